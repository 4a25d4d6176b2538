/*
 * Second step of the route view: after the bounds fit, it recentres on the route's southern edge
 * and zooms out a little, with geocoding of that move suppressed.
 */
package com.fenbetra.client.activity.main.util;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;

class RouteCenterZoomTask implements Runnable {
    final RouteOverviewTask overviewTask;

    RouteCenterZoomTask(RouteOverviewTask overviewTask) {
        this.overviewTask = overviewTask;
    }

    @Override
    public void run() {
        // 取两端中较小的纬度与两端经度的中点
        overviewTask.mapManager.geoCodeEnabled = false;
        double  latitude = overviewTask.start.getLatLng().latitude < overviewTask.end.getLatLng().latitude ? overviewTask.start.getLatLng().latitude : overviewTask.end.getLatLng().latitude ;
        double longitudeCenter = (overviewTask.start.getLatLng().longitude + overviewTask.end.getLatLng().longitude) / 2;
        LatLng latLngCenter = new LatLng(latitude,longitudeCenter);
        // Example: start (30.0, 120.0), end (31.0, 121.0) and current zoom 14 give centre (30.0,
        // 120.5) at zoom 12.8.
        MapStatusUpdate centerUpdate = MapStatusUpdateFactory.newLatLngZoom(latLngCenter,overviewTask.mapManager.baiduMap.getMapStatus().zoom - 1.2f);
        overviewTask.mapManager.baiduMap.animateMapStatus(centerUpdate);
    }
}
