/*
 * Downloads one file named by the start intent into a download folder on external storage and
 * shows its progress in a notification. onStartCommand fills in the URL, save path and title, then
 * starts a worker thread unless one is still alive. The worker streams the response to disk and
 * posts codes to messageHandler, which updates the notification on the main thread. When the
 * download finishes, the file is offered to the package installer only if its signing certificates
 * match this app's; otherwise it is deleted.
 */
package com.fenbetra.client.service;

import android.app.Notification;
import android.app.NotificationManager;
import android.app.Service;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.content.pm.Signature;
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
import java.util.Arrays;
import java.util.HashSet;

/**
 * 文件下载，通知栏显示下载进度
 */
public class DownloadService extends Service {
    private static final String DOWNLOAD_DIR = Environment.getExternalStorageDirectory() +
            File.separator + "SampleRide" + File.separator + "download" + File.separator;
    private Context context;
    /**
     * A single id, so every notify replaces the previous notification and cancel removes whichever
     * one is shown.
     */
    private static final int NOTIFICATION_ID = -1899;
    private NotificationManager notificationManager;
    private Thread downloadThread;
    private Notification notification;
    private String savePath;
    private String downloadUrl;
    /**
     * Formatted with the intent's title on the first start; afterwards it holds no %s, so later
     * titles are ignored.
     */
    private String titleFormat = "正在下载示例出行%s";

    @Override
    public IBinder onBind(Intent intent) {
        return null;
    }

    @Override
    public void onCreate() {
        super.onCreate();
        context = this;
        notificationManager = (NotificationManager) getSystemService(Service.NOTIFICATION_SERVICE);
        stopForeground(true);
    }

    /**
     * Message codes: 0 finished, open the APK; 1 progress percent in arg1; 2 cancel the
     * notification; 3 the server answered 404; 4 the download failed. Routing through this handler moves notification
     * updates off the download thread.
     */
    private Handler messageHandler = new Handler() {
        @Override
        public void handleMessage(Message msg) {
            super.handleMessage(msg);
            switch (msg.what) {
                case 0:
                    notificationManager.cancel(NOTIFICATION_ID);
                    openApk();
                    break;
                case 1:
                    int persent = msg.arg1;
                    if (persent < 100) {
                        // Changes the custom view set in showPreparingNotification; the notify
                        // below pushes the change.
                        RemoteViews view = notification.contentView;
                        view.setTextViewText(R.id.tv_download_state, titleFormat + "(" + persent + "%)");
                        view.setProgressBar(R.id.pb_download, 100, persent, false);
                    } else {
                        String apkDiaPlayName = "文件已下载完毕";
                        // At 100 the progress view is replaced by a plain auto-cancel notice and
                        // the service stops; message 0, which downloadFile sends after its last
                        // progress report, then cancels this notice and opens the file.
                        notification = new Notification.Builder(context)
                                .setTicker("下载完成")
                                .setContentText(apkDiaPlayName)
                                .setSmallIcon(R.drawable.app_logo)
                                .setWhen(System.currentTimeMillis())
                                .getNotification();
                        notification.flags = Notification.FLAG_AUTO_CANCEL;
                        stopSelf();
                    }
                    notificationManager.notify(NOTIFICATION_ID, notification);
                    break;
                case 2:
                    notificationManager.cancel(NOTIFICATION_ID);
                    break;
                case 3:
                case 4:
                    // A failure after a 404 keeps the 404's notice.
                    if (msg.what == 4 && (notification.flags & Notification.FLAG_ONGOING_EVENT) == 0) {
                        break;
                    }
                    notification = new Notification.Builder(context)
                            .setTicker("下载异常")
                            .setContentTitle("下载异常")
                            .setContentText(msg.what == 3 ? "文件地址错误" : "下载失败")
                            .setSmallIcon(R.drawable.app_logo)
                            .setWhen(System.currentTimeMillis())
                            .getNotification();
                    // Replacing the flags drops FLAG_ONGOING_EVENT, which the check above reads,
                    // so a 4 arriving after a 404 notice, or after the finished notice, is
                    // ignored.
                    notification.flags = Notification.FLAG_AUTO_CANCEL;
                    notificationManager.notify(NOTIFICATION_ID, notification);
                    stopSelf();
                    break;
            }
        }
    };

    @Override
    public int onStartCommand(Intent intent, int flags, int startId) {
        // A sticky restart can deliver a null intent; with nothing to download, that start is
        // ended and the service is not recreated for it.
        if (intent == null) {
            stopSelf(startId);
            return START_NOT_STICKY;
        }
        downloadUrl = intent.getStringExtra("downloadUrl");
        savePath = DOWNLOAD_DIR + getFileName(downloadUrl);
        titleFormat = String.format(titleFormat, intent.getStringExtra("title"));
        // Only one download runs at a time; a start while the worker is alive still overwrites
        // downloadUrl and savePath but launches nothing.
        boolean startDown = downloadThread == null || !downloadThread.isAlive();
        if (startDown) {
            showPreparingNotification();
            startDownload();
        }
        return super.onStartCommand(intent, flags, startId);
    }

    private void openApk() {
        File apkFile = new File(savePath);
        if (!apkFile.exists()) {
            return;
        }
        if (!apkFile.exists()) {
            return;
        }
        // The downloaded file is kept and opened only if hasSameSigner agrees; otherwise it is
        // deleted.
        if (!hasSameSigner(apkFile)) {
            apkFile.delete();
            return;
        }
        Intent i = new Intent();
        // NEW_TASK is needed because the activity is started from a service context.
        i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
        i.setAction(Intent.ACTION_VIEW);
        i.setDataAndType(Uri.fromFile(apkFile), "application/vnd.android.package-archive");
        context.startActivity(i);
    }

    /**
     * Compares certificate sets, so order is ignored: archive {A} against installed {A} gives
     * true, while {A, B} against {A} gives false. Any missing or empty signature data, or an
     * exception from the package manager, gives false.
     */
    private boolean hasSameSigner(File apkFile) {
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo archive = pm.getPackageArchiveInfo(apkFile.getAbsolutePath(), PackageManager.GET_SIGNATURES);
            PackageInfo installed = pm.getPackageInfo(getPackageName(), PackageManager.GET_SIGNATURES);
            if (archive == null || archive.signatures == null || archive.signatures.length == 0
                    || installed == null || installed.signatures == null) {
                return false;
            }
            return new HashSet<Signature>(Arrays.asList(archive.signatures))
                    .equals(new HashSet<Signature>(Arrays.asList(installed.signatures)));
        } catch (Exception e) {
            e.printStackTrace();
            return false;
        }
    }

    private void showPreparingNotification() {
        notification = new Notification.Builder(context)
                .setContentTitle("准备下载")
                .setSmallIcon(R.drawable.app_logo)
                .setWhen(System.currentTimeMillis())
                .getNotification();
        // Stays ongoing until a finish or failure message replaces it with an auto-cancel
        // notification.
        notification.flags = Notification.FLAG_ONGOING_EVENT;
        // This RemoteViews is later updated in place by progress messages.
        RemoteViews remoteViews = new RemoteViews(getPackageName(), R.layout.download_notification_show);
        remoteViews.setTextViewText(R.id.tv_download_state, titleFormat);
        notification.contentView = remoteViews;
        notificationManager.notify(NOTIFICATION_ID, notification);
    }

    private String getFileName(String url) {
        if (TextUtils.isEmpty(url)) {
            return "";
        }
        // Keeps the leading slash: for a URL ending in /a/app.apk it returns /app.apk, and a null
        // or empty URL gives an empty name.
        return url.substring(url.lastIndexOf("/"));
    }

    private void startDownload() {
        downloadThread = new Thread(downloadTask);
        downloadThread.start();
    }

    private Runnable downloadTask = new Runnable() {
        public void run() {

            File file = new File(savePath);
            try {
                // Creates the parent folders and an empty file first; downloadFile then truncates
                // and fills it.
                if (!file.exists()) {
                    File dir = new File(file.getParent());
                    if (!dir.exists()) {
                        dir.mkdirs();
                    }
                    file.createNewFile();
                }
                downloadFile(downloadUrl, file);
            } catch (Exception e) {
                e.printStackTrace();
                // Any failure, including the exception thrown after a 404, ends here as code 4.
                messageHandler.sendEmptyMessage(4);
            }
        }
    };

    /**
     * 下载文件
     */
    public long downloadFile(String httpUrl, File file) throws Exception {
        long length = 0;
        HttpURLConnection conn = null;
        InputStream input = null;
        FileOutputStream output = null;
        try {
            URL url = new URL(httpUrl);
            conn = (HttpURLConnection) url.openConnection();
            conn.setRequestProperty("User-Agent", "PacificHttpClient");
            conn.setConnectTimeout(10 * 1000);
            conn.setReadTimeout(20 * 1000);
            // getContentLength gives -1 when the server sends no length; progress is then not
            // reported inside the loop.
            int total = conn.getContentLength();
            // A 404 posts code 3 first, then throws, so the worker's catch posts a 4 that the
            // handler skips.
            if (conn.getResponseCode() == 404) {
                Message mes = messageHandler.obtainMessage();
                mes.what = 3;
                messageHandler.sendMessage(mes);
                throw new Exception("fail!");
            }
            input = conn.getInputStream();
            output = new FileOutputStream(file, false);// 文件输出流
            byte buffer[] = new byte[1024];// 设置临时缓冲区
            int readLength = 0;// 每次读取的字节长度
            int percent = 0;
            // read returns -1 at the end of the stream, which ends the loop.
            while ((readLength = input.read(buffer)) > 0) {
                output.write(buffer, 0, readLength);// 写入文件
                length += readLength;// 累加已经读取的字节数
                int currentPercent = total > 0 ? (int) (length * 100L / total) : 0;// 以100为单位，计算当前下载的百分比
                // Progress is reported in 10-point steps when the length is known. The first chunk always reports 10; after
                // that, a report is sent only when the real percentage is at least 10 above the
                // last one. For example, at a real 25% after reporting 10, it reports 20.
                if (total > 0 && (percent == 0 || currentPercent - 10 >= percent)) {
                    percent += 10;
                    Message msg = messageHandler.obtainMessage();
                    msg.what = 1;
                    msg.arg1 = percent;
                    messageHandler.sendMessage(msg);
                }
            }
            // Without a known length, a single 100 is posted after the loop so the finished notice
            // still appears.
            if (total <= 0) {
                messageHandler.sendMessage(messageHandler.obtainMessage(1, 100, 0));
            }
            // Posted after every progress message, so the handler processes it after them.
            messageHandler.sendEmptyMessage(0);
        } finally {
            // Closes the connection and both streams whether the copy finished or threw.
            if (conn != null) {
                conn.disconnect();
            }
            if (input != null) {
                input.close();
            }
            if (output != null) {
                output.close();
            }
        }
        return length;
    }
}
