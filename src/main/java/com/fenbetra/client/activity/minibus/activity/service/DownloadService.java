/*
 * Downloads a file from the URL in the start intent on a background thread, saves it under a fixed
 * folder on external storage and reports through one notification. onStartCommand reads the URL
 * and title, posts a preparing notification and starts the worker thread unless one is still
 * running. The worker runs downloadTask and downloadFile, reading savePath and downloadUrl set in
 * onStartCommand, and streams the body to disk. It never touches the notification itself; it sends
 * message codes to the handler, which updates the progress view, shows an error notice, or clears
 * the notification and opens the package installer.
 */
package com.fenbetra.client.activity.minibus.activity.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.net.Uri;
import android.os.Environment;
import android.os.Handler;
import android.os.IBinder;
import android.os.Message;
import android.text.TextUtils;
import android.widget.RemoteViews;

import com.fenbetra.client.R;

import java.io.File;
import java.io.FileOutputStream;
import java.io.InputStream;
import java.net.HttpURLConnection;
import java.net.URL;

public class DownloadService extends Service {

    private Context context;
    private String downloadUrl;
    private NotificationManager notificationManager;
    private Notification notification;

    /**
     * Holds one %s placeholder that onStartCommand fills with the title extra; the result heads
     * the custom notification and, with a percentage appended, each progress update.
     */
    private String titleFormat = "正在下载星小巴%s";
    private String savePath;
    private Thread downloadThread;
    /**
     * Download folder under the external storage root; it ends with a separator so the name from
     * getFileName is appended directly.
     */
    private static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory()
            + File.separator + "StarMinibus" + File.separator + "download" + File.separator;
    /**
     * Every notification this service posts or cancels uses this one id, so each new one replaces
     * the previous one.
     */
    private static final int NOTIFICATION_ID = -1899;

    /**
     * Built while the service is created on the main thread, so all notification and installer
     * work runs there; the worker only sends codes, with arg1 carrying the percent for code 1.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    notificationManager.cancel(NOTIFICATION_ID);
                    installApk();
                    break;
                case 1:
                    int progress = msg.arg1;
                    // Below 100 the existing custom view is edited in place, which relies on
                    // showPreparingNotification having installed contentView first; the changed
                    // notification is re-posted after the if/else.
                    if (progress < 100) {
                        RemoteViews contentView = DownloadService.this.notification.contentView;
                        contentView.setTextViewText(R.id.tv_download_state, titleFormat + "(" + progress + "%)");
                        contentView.setProgressBar(R.id.pb_download, 100, progress, false);
                    } else {

                        // At 100 the custom view is replaced by a plain auto-cancel completion
                        // notice and the service asks to stop; the code 0 message the worker sends
                        // after its loop then cancels it and opens the installer.
                        DownloadService.this.notification = new Notification.Builder(context)
                                .setTicker("下载完成")
                                .setContentText("文件已下载完毕")
                                .setSmallIcon(R.drawable.sf_app_logo)
                                .setWhen(System.currentTimeMillis())
                                .getNotification();
                        DownloadService.this.notification.flags = Notification.FLAG_AUTO_CANCEL;
                        stopSelf();
                    }
                    DownloadService.this.notificationManager.notify(NOTIFICATION_ID, DownloadService.this.notification);
                    break;
                case 2:
                    notificationManager.cancel(NOTIFICATION_ID);
                    break;
                // Error path, reached from a 404 response or any exception in the worker: replaces
                // the notification with a dismissible error notice and stops the service.
                case 3:
                    DownloadService.this.notification = new Notification.Builder(context)
                            .setTicker("下载异常")
                            .setContentTitle("下载异常")
                            .setContentText("文件地址错误")
                            .setSmallIcon(R.drawable.sf_app_logo)
                            .setWhen(System.currentTimeMillis())
                            .getNotification();
                    DownloadService.this.notification.flags = Notification.FLAG_AUTO_CANCEL;
                    DownloadService.this.notificationManager.notify(NOTIFICATION_ID, DownloadService.this.notification);
                    stopSelf();
                    break;
            }
            return true;
        }
    });

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        this.context = this;
        notificationManager = (NotificationManager) this.getSystemService(NOTIFICATION_SERVICE);
        stopForeground(true);
    }


    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A null intent comes from a system restart without a start request; with no URL to fetch,
        // the service stops and asks not to be restarted.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        downloadUrl = intent.getStringExtra("downloadUrl");
        String fileName = getFileName(downloadUrl);
        this.savePath = DOWNLOAD_DIR + fileName;
        this.titleFormat = String.format(titleFormat, intent.getStringExtra("title"));
        // Only one download runs at a time; a start while the thread is alive launches nothing
        // new.
        if (downloadThread == null || !downloadThread.isAlive()) {
            //这里开启一个通知显示下载状态
            showPreparingNotification();
            //开启下载带线程
            startDownloadThread();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    //安装APK
    private void installApk() {
        File apkfile = new File(savePath);
        if (!apkfile.exists()) {
            return;
        }
        if (!apkfile.exists()) {
            return;
        }
        Intent i = new Intent();
        // NEW_TASK is required because the activity is started from a Service context rather than
        // an Activity.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        // The file URI together with the package-archive MIME type makes the system open its
        // package installer for the saved file.
        i.setDataAndType(Uri.fromFile(apkfile), "application/vnd.android.package-archive");
        context.startActivity(i);
    }

    private void showPreparingNotification() {
        this.notification = new Notification.Builder(context).setContentTitle("准备下载")
                .setSmallIcon(R.drawable.sf_app_logo)
                .setWhen(System.currentTimeMillis())
                .getNotification();
        // ONGOING_EVENT keeps the user from swiping the notification away while the download runs.
        this.notification.flags = Notification.FLAG_ONGOING_EVENT;
        // This custom view holds the state text and progress bar that handler code 1 later edits.
        RemoteViews contentView = new RemoteViews(getPackageName(), R.layout.sf_download_notification_show);
        contentView.setTextViewText(R.id.tv_download_state, titleFormat);
        this.notification.contentView = contentView;
        notificationManager.notify(NOTIFICATION_ID, this.notification);

    }

    private String getFileName(String downloadUrl) {
        if (TextUtils.isEmpty(downloadUrl)) {
            return "";
        }
        // Keeps the leading slash: for a URL ending in /files/app.apk the result is /app.apk. An
        // empty or null URL gives an empty name, so savePath becomes the folder itself.
        return downloadUrl.substring(downloadUrl.lastIndexOf("/"));
    }

    private void startDownloadThread() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    private Runnable downloadTask = new Runnable() {
        @Override
        public void run() {
            // Creates missing parent folders and an empty target file before downloading; any
            // failure here or in downloadFile, including its 404 exception, ends in handler code
            // 3.
            File file = new File(savePath);
            try {
                if(!file.exists()){
                    File parents = new File(file.getParent());
                    if (!parents.exists())
                        parents.mkdirs();
                    file.createNewFile();
                }
                downloadFile(downloadUrl, file);
            } catch (Exception e) {
                e.printStackTrace();
                handler.sendEmptyMessage(3);
            }
        }
    };

    /**
     * Streams the response body into fileSave, overwriting it, and returns the number of bytes
     * written; progress goes to the handler as code 1 in steps of ten and completion as code 0.
     * The finally block closes the connection and streams on success and failure alike.
     */
    public long downloadFile(String downLoadUrl, File fileSave) throws Exception {
        long downloadCount = 0;
        int currentSize = 0;
        int totalSize = 0;
        HttpURLConnection httpConnection = null;
        InputStream is = null;
        FileOutputStream fos = null;
        try {
            URL url = new URL(downLoadUrl);
            httpConnection = (HttpURLConnection) url.openConnection();
            httpConnection.setRequestProperty("User-Agent", "PacificHttpClient");
            // Gives up after 10 s without a connection or 20 s without data; the resulting
            // exception reaches the catch in downloadTask.
            httpConnection.setConnectTimeout(10000);
            httpConnection.setReadTimeout(20000);
            // The content length read here is the denominator of the percent computed in the loop.
            totalSize = httpConnection.getContentLength();
            if (httpConnection.getResponseCode() == 404) {
                Message msg = handler.obtainMessage();
                msg.what = 3;
                handler.sendMessage(msg);
                throw new Exception("fail!");
            }
            is = httpConnection.getInputStream();
            fos = new FileOutputStream(fileSave, false);
            byte buffer[] = new byte[1024];
            int readSize = 0;

            while ((readSize = is.read(buffer)) > 0) {
                fos.write(buffer, 0, readSize);
                downloadCount += readSize;
                // report progress in steps of 10 percent
                if (currentSize == 0 || (int) (downloadCount * 100 / totalSize) - 10 >= currentSize) {
                    // The first chunk always reports 10; after that the level rises by 10 only
                    // when the real percent reaches the current level plus 10, at most one step
                    // per chunk. With totalSize 1000, after 200 bytes the percent is 20, and 20 -
                    // 10 >= 10 raises the level to 20.
                    currentSize += 10;

                    Message msg = handler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = currentSize;
                    handler.sendMessage(msg);
                }
            }
            // Sent only after the read loop ends normally, so it arrives after every progress
            // message.
            handler.sendEmptyMessage(0);
        } finally {
            if (httpConnection != null) {
                httpConnection.disconnect();
            }
            if (is != null) {
                is.close();
            }
            if (fos != null) {
                fos.close();
            }
        }
        return downloadCount;
    }
}
