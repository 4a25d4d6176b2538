/*
 * Wraps the Baidu MKOfflineMap API to look up city ids, start, pause and delete city downloads,
 * and check whether a city is finished. Both constructors create and initialise the map with a
 * listener, either this object or one the caller supplies, and take a snapshot of the update
 * records at that moment. startDownload and isNotDownloaded read that snapshot, not live data.
 * Progress callbacks update a dialog field, and release destroys the map, so release must be the
 * last call.
 */
package com.fenbetra.client.activity.main.util;

import android.content.Context;
import android.net.ConnectivityManager;
import android.net.NetworkInfo;
import android.util.Log;
import android.widget.Toast;

import com.baidu.mapapi.map.offline.MKOLSearchRecord;
import com.baidu.mapapi.map.offline.MKOLUpdateElement;
import com.baidu.mapapi.map.offline.MKOfflineMap;
import com.baidu.mapapi.map.offline.MKOfflineMapListener;
import com.fenbetra.client.activity.minibus.activity.widget.NormalDialog;
import com.fenbetra.client.utils.LogUtil;

import java.util.ArrayList;

public class OfflineMapUtil implements MKOfflineMapListener {
    public MKOfflineMap offlineMap = null;
    private ArrayList<MKOLUpdateElement> updateInfos = null;
    private Context context;

    public OfflineMapUtil(Context context) {
        this.context = context;
        offlineMap = new MKOfflineMap();
        offlineMap.init(this);
        // Taken once, so records that change during later downloads are not reflected. Null is
        // replaced by an empty list so the loops below need no check.
        updateInfos = offlineMap.getAllUpdateInfo();
        if (updateInfos == null)
            updateInfos = new ArrayList<MKOLUpdateElement>();
    }

    public OfflineMapUtil(Context context, MKOfflineMapListener mkOfflineMapListener) {
        this.context = context;
        offlineMap = new MKOfflineMap();
        // The supplied listener receives the callbacks in place of this object, so this class's
        // onGetOfflineMapState does not run for this instance.
        offlineMap.init(mkOfflineMapListener);
        updateInfos = offlineMap.getAllUpdateInfo();
        if (updateInfos == null)
            updateInfos = new ArrayList<MKOLUpdateElement>();
    }

    public int findCityId(String city) {
        ArrayList<MKOLSearchRecord> records = offlineMap.searchCity(city);
        // Only a single exact match counts. Null, zero matches or several matches show a toast and
        // return 0, which callers must treat as no city.
        if (records != null && records.size() == 1) {
            return records.get(0).cityID;
        } else {
            Toast.makeText(context, "不支持该城市离线地图", Toast.LENGTH_SHORT).show();
            return 0;
        }
    }

    public void pauseIfDownloading(int cityId) {
        // 查询下载信息
        MKOLUpdateElement update = offlineMap.getUpdateInfo(cityId);
        if (update != null) {
            // Pauses only when the record's status is 1; a missing record or any other status does
            // nothing.
            if (update.status == 1) {
                offlineMap.pause(cityId);
            }
        }
    }

    public void deleteOfflineMap(int cityId) {
        offlineMap.remove(cityId);
        LogUtil.logError("#########", "删除离线地图. cityid: " + cityId);
    }

    public void startDownload(int cityId) {
        // Any snapshot record for this city with a status other than 4 is removed first, so the
        // download starts over. A record with status 4 is kept, and start is still called.
        for (MKOLUpdateElement ui : updateInfos) {
            if (ui.cityID == cityId) {
                if (ui.status != 4) {
                    // 城市处于未完成状态，删除该地图
                    deleteOfflineMap(cityId);
                }
            }
        }
        offlineMap.start(cityId);
        LogUtil.logError("#########", "开始下载离线地图. cityid: " + cityId);
    }

    public void pauseDownload(int cityId) {
        offlineMap.pause(cityId);
        LogUtil.logError("#########", "暂停下载离线地图. cityid: " + cityId);
    }

    NormalDialog dialog;

    @Override
    public void onGetOfflineMapState(int type, int state) {
        switch (type) {
            case MKOfflineMap.TYPE_DOWNLOAD_UPDATE: {
                // For this callback type, state is the city id.
                MKOLUpdateElement update = offlineMap.getUpdateInfo(state);
                // 处理下载进度更新提示
                if (update != null) {
                    if (update.cityName.contains("全国")) {
                        return;
                    }
                    // Progress is written to the dialog field, so it must be set before a download
                    // reports progress. At 100 the dialog is dismissed.
                    dialog.setContent("下载进度" + update.ratio + "%...");
                    LogUtil.logError("#########", update.cityName + "  下载进度  " + update.ratio);
                    if (update.ratio == 100) {
                        dialog.dismiss();
                    }
                }
            }
            break;
            case MKOfflineMap.TYPE_NEW_OFFLINE:
                // 有新离线地图安装
                Log.d("OfflineDemo", String.format("add offlinemap num:%d", state));
                break;
            case MKOfflineMap.TYPE_VER_UPDATE:
                // 版本更新情况
                break;
        }
    }

    public void release() {
        // 反初始化
        offlineMap.destroy();
        // destroy runs first; the dialog is dismissed and cleared only while it is showing.
        if (dialog.isShowing()) {
            dialog.dismiss();
            dialog = null;
        }
    }

    /**
     * 检查当前网络是否是 WIFI 网络
     *
     * @return 当前网络是否是 WIFI 网络
     */
    public boolean isWifiConnected() {
        ConnectivityManager connectivityManager = (ConnectivityManager) context.getSystemService(Context.CONNECTIVITY_SERVICE);
        //获取当前网络连接的信息
        NetworkInfo activeNetInfo = connectivityManager.getActiveNetworkInfo();
        // getActiveNetworkInfo gives null when there is no active network, so this returns false
        // when offline.
        return activeNetInfo != null && activeNetInfo.getType() == ConnectivityManager.TYPE_WIFI;
    }

    /**
     * 查询某个城市是否已经下载
     */
    public boolean isNotDownloaded(int cityId) {
        // Defaults to true, so a city missing from the snapshot counts as not downloaded. Only a
        // record with status 4 makes the result false.
        boolean isNotDownloadedCityId = true;
        for (MKOLUpdateElement element : updateInfos) {
            if (element.cityID == cityId) {
                if (element.status == 4) {
                    isNotDownloadedCityId = false;
                }
            }
        }
        return isNotDownloadedCityId;
    }
}
