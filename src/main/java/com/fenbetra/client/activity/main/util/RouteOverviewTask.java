/*
 * Runs 500 ms after showRoute. It adds the start and end markers and name labels, then animates
 * the camera to the bounds of the two points, sized to the map view's current pixel size. It then
 * queues RouteCenterZoomTask 500 ms later, which adjusts the centre and zoom from the map's zoom
 * at that time.
 */
package com.fenbetra.client.activity.main.util;

import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;
import com.fenbetra.client.bean.sf.SFLocationData;

import java.util.ArrayList;
import java.util.List;

class RouteOverviewTask implements  Runnable {

    final MapManager mapManager;

    final SFLocationData start;
    final SFLocationData end;

    RouteOverviewTask(MapManager mapManager, SFLocationData start, SFLocationData end) {
        this.mapManager = mapManager;
        this.start = start;
        this.end = end;
    }

    @Override
    public void run() {
        List<LatLng> points = new ArrayList<>();

        points.add(start.getLatLng());
        points.add(end.getLatLng());

        mapManager.addStartEndMarkers(start.getLatLng(),end.getLatLng());
        mapManager.addLocationLabels(start,end);

        LatLngBounds.Builder builder = new LatLngBounds.Builder();
        for (LatLng p : points) {
            builder = builder.include(p);
        }
        // 设置地图范围为路线两点间的距离
        mapManager.geoCodeEnabled = false;
        MapStatusUpdate status = MapStatusUpdateFactory.newLatLngBounds(builder.build(), mapManager.mapView.getWidth(), mapManager.mapView.getHeight());
        mapManager.baiduMap.animateMapStatus(status);
        mapManager.handler.postDelayed(new RouteCenterZoomTask(this),500);
    }

}
