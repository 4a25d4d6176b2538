/*
 * Downloads one city's offline map in a background IntentService and reports progress through a
 * single notification. startDownload packs the city id into an intent. onHandleIntent builds an
 * OfflineMapUtil with this service as the listener and starts the download. The map SDK then calls
 * onGetOfflineMapState with progress, which showNotification renders. offlineMapUtil is replaced
 * on every handled intent, and the callback reads it, so progress lookups use the most recent
 * instance.
 */
package com.fenbetra.client.activity.main.util;

import android.app.IntentService;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.Context;
import android.content.Intent;
import android.support.v4.app.NotificationCompat;
import android.util.Log;
import android.widget.RemoteViews;

import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.fenbetra.client.R;
import com.fenbetra.client.utils.LogUtil;

public class OfflineMapIntentService extends IntentService implements MKOfflineMapListener {
    private static final String EXTRA_CITY_ID = "com.fenbetra.client.activity.main.util.extra.cityId";
    private static final String EXTRA_PARAM2 = "com.fenbetra.client.activity.main.util.extra.PARAM2";

    OfflineMapUtil offlineMapUtil;

    public OfflineMapIntentService() {
        super("OfflineMapIntentService");
    }

    /**
     * Callers pass a city id, such as one returned by OfflineMapUtil.findCityId.
     */
    public static void startDownload(Context context, int cityId) {
        Intent intent = new Intent(context, OfflineMapIntentService.class);
        intent.putExtra(EXTRA_CITY_ID, cityId);
        context.startService(intent);
    }

    @Override
    protected void onHandleIntent(Intent intent) {
        if (intent != null) {
            offlineMapUtil = new OfflineMapUtil(this, this);
            // If the extra is missing, the city id is 0.
            final int cityId = intent.getIntExtra(EXTRA_CITY_ID, 0);
            offlineMapUtil.startDownload(cityId);
        }
    }

    @Override
    public void onGetOfflineMapState(int type, int state) {
        switch (type) {
            case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
                // For download updates, state carries the city id, which is used to look up that
                // city's progress record.
                MKOLUpdateElement update = offlineMapUtil.offlineMap.getUpdateInfo(state);
                if (update != null) {
                    // Records whose city name contains this text are skipped and show no
                    // notification.
                    if (update.cityName.contains("全国")) {
                        return;
                    }
                    showNotification("正在下载离线地图 - " + update.ratio + "%", update.ratio);
                    LogUtil.logError("#########", update.cityName + "  下载进度  " + update.ratio);
                    // At 100 the progress text is replaced at once by the completion text in the
                    // same notification.
                    if (update.ratio == 100) {
                        showNotification("下载完成！", update.ratio);
                    }
                }
            }
            break;
            case MKOfflineMap.TYPE_NEW_OFFLINE:
                Log.d("OfflineDemo", String.format("add offlinemap num:%d", state));
                break;
            case MKOfflineMap.TYPE_VER_UPDATE:
                // 版本更新情况
                break;
            case MKOfflineMap.TYPE_NETWORK_ERROR:
                showNotification("网络错误！", 0);
                break;
        }
    }

    /**
     * Only the first notification from this service instance plays the default sound; later
     * updates replace it silently.
     */
    boolean firstNotification = true;

    /**
     * 显示通知
     */
    private void showNotification(String text, int pgsCurrent) {
        NotificationCompat.Builder builder = new NotificationCompat.Builder(this);
        RemoteViews rv = new RemoteViews(getPackageName(),
                R.layout.view_download_notifi);
        // 通知bar
        NotificationManager notificationManager = (NotificationManager) getSystemService(Context.NOTIFICATION_SERVICE);
        builder.setSmallIcon(R.drawable.app_logo);
        Intent intent = new Intent();
        builder.setContent(rv);
        if (firstNotification) {
            builder.setDefaults(Notification.DEFAULT_SOUND);
            firstNotification = false;
        }
        rv.setImageViewResource(R.id.image, R.drawable.app_logo);
        rv.setTextViewText(R.id.title, getResources().getString(R.string.app_name));
        rv.setTextViewText(R.id.content, text);
        // A maximum of 100 matches ratio read as a percentage. Example: a ratio of 40 fills 40 of
        // 100.
        rv.setProgressBar(R.id.pBar, 100, pgsCurrent, false);
        Notification notification = builder.build();
        // A fixed id means each call replaces the previous notification instead of adding another.
        notificationManager.notify(666666, notification);

    }

}
