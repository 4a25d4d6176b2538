/*
 * Keeps at most one loading dialog in a static field: showLoading builds and shows it, and
 * hideLoading cancels it and clears the field. showLoading does nothing when the context is null,
 * a dialog is already showing, or the activity is finishing. The context is cast to Activity, so
 * other context types fail there. Each new dialog reassigns the static view fields to its own
 * views.
 */
package com.fenbetra.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.widget.ImageView;
import android.widget.ProgressBar;
import android.widget.TextView;

import com.fenbetra.client.R;

public class LoadingDialog extends Dialog {
    /**
     * Holds the currently shown dialog; hideLoading sets it back to null.
     */
    private static LoadingDialog instance;
    private static TextView messageView;
    private static ProgressBar progressBar;
    private static ImageView loadingImage;
    private static Context appContext;

    private LoadingDialog(Context context, int theme) {
        super(context, theme);
        appContext = context;
        initViews();
    }

    private void initViews() {
        setContentView(R.layout.loading_dialog);
        messageView = (TextView) findViewById(R.id.message);
        progressBar = (ProgressBar) findViewById(R.id.progress);
        loadingImage = (ImageView) findViewById(R.id.loading_img);
    }

    public static void showLoading(Context context, CharSequence message) {
        if (context == null) {
            return;
        }
        // A second call while a dialog is showing leaves it unchanged, so the message passed here
        // is not shown.
        if (instance != null && instance.isShowing()) {
            return;
        }
        // Skips showing on a finishing activity, where adding a dialog window fails.
        if (((Activity) context).isFinishing()) {
            return;
        }
        instance = new LoadingDialog(context, R.style.common_loading_dialog);
        instance.show();
    }

    public static boolean isLoadingShowing() {
        return (instance != null && instance.isShowing());
    }

    public static void hideLoading() {
        try {
            if (instance != null && instance.isShowing()) {
                // The runnable is run inline on the calling thread, so hideLoading must be called
                // on the thread that owns the dialog.
                Runnable runnable = new Runnable() {
                    @Override
                    public void run() {
                        try {
                            if (instance != null && instance.isShowing()) {
                                instance.cancel();
                                // Clearing the field lets the next showLoading build a fresh
                                // dialog.
                                instance = null;
                            }
                        } catch (Exception e) {
                            e.printStackTrace();
                        }
                    }
                };
                runnable.run();
            }
        } catch (Exception e) {
            e.printStackTrace();
        }
    }

    /**
     * Affects only the dialog showing now; a dialog built later is cancelable again by default.
     */
    public static void disableCancel() {
        if ((instance != null) && (instance.isShowing())) {
            instance.setCancelable(false);
        }
    }
}
