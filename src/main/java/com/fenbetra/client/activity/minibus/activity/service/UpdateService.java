/*
 * Runs a download through HttpClient on the IntentService worker thread while a non-cancellable
 * NormalDialog shows the percent. startUpdate packs two strings into an intent with ACTION_UPDATE;
 * onHandleIntent unpacks them for startDownload, which shows the dialog and then hands both
 * strings and downloadListener to HttpClient.download. The listener rewrites the dialog text on
 * progress and dismisses it on completion or failure. Intents are handled one at a time, so a
 * second request waits until the first has returned.
 */
package com.fenbetra.client.activity.minibus.activity.service;

import android.app.IntentService;
import android.content.Context;
import android.content.Intent;

import app.http.HttpClient;

import com.fenbetra.client.activity.minibus.activity.widget.NormalDialog;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;

/**
 * 下载app
 */
public class UpdateService extends IntentService {
    private static final String ACTION_UPDATE = "com.star.minibus.activity.service.action.UPDATE";

    private static final String EXTRA_PARAM1 = "com.star.minibus.activity.service.extra.PARAM1";
    private static final String EXTRA_PARAM2 = "com.star.minibus.activity.service.extra.PARAM2";

    HttpClient.DownloadListener2 downloadListener = new HttpClient.DownloadListener2() {
        @Override
        public void onProgress(int max, int posi) {
            // The multiplication is done in long so large sizes do not overflow int: 30,000,000
            // times 100 exceeds the int range, while in long 30,000,000 of 60,000,000 gives 50.
            int p = (int) (posi * 100L / max);
            progressDialog.setContent("下载进度" + p + "%...");
        }

        @Override
        public void onComplete() {
            progressDialog.dismiss();
        }

        @Override
        public void onFailure() {
            progressDialog.dismiss();
        }
    };

    public UpdateService() {
        super("UpdateService");
    }

    /**
     * Starts this service to download with the given parameters. If
     * the service is already performing a task this action will be queued.
     *
     * @see IntentService
     */
    public static void startUpdate(Context context, String param1, String param2) {
        Intent intent = new Intent(context, UpdateService.class);
        intent.setAction(ACTION_UPDATE);
        intent.putExtra(EXTRA_PARAM1, param1);
        intent.putExtra(EXTRA_PARAM2, param2);
        // Going through startService queues the intent for the service's single worker thread.
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            final String action = intent.getAction();
            // Intents with any other action are ignored.
            if (ACTION_UPDATE.equals(action)) {
                final String param1 = intent.getStringExtra(EXTRA_PARAM1);
                final String param2 = intent.getStringExtra(EXTRA_PARAM2);
                startDownload(param1, param2);
            }
        }
    }

    /**
     * Assigned in startDownload before the download is requested, so the listener callbacks find
     * the dialog already set.
     */
    NormalDialog progressDialog;
    private void startDownload(String param1, String param2) {
        // The callback does nothing and both buttons are hidden, so only the listener's dismiss
        // closes the dialog; setCancelable(false) blocks the back key as well.
        progressDialog = new NormalDialog(this, "正在下载", "下载进度0%...", new UpdateCallback() {
            @Override
            public void onUpdate(Object... objects) {

            }
        });
        progressDialog.hideCancelButton();
        progressDialog.hideConfirmButton();
        progressDialog.showProgress();
        progressDialog.setCancelable(false);
        progressDialog.show();

        HttpClient.getInstance().download(param1, param2, downloadListener);
    }
}
