/* Stand-in for the Baidu map SDK v2 (not served): moves and zooms the map of a MapView. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public final class MapController {
    private final BaiduMap map;

    MapController(BaiduMap map) {
        this.map = map;
    }

    public void animateTo(GeoPoint point) {
        map.setMapStatus(MapStatusUpdateFactory.newLatLng(
                new LatLng(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6)));
    }

    public float setZoom(float zoom) {
        float z = Math.max(Projection.MIN_ZOOM, Math.min(Projection.MAX_ZOOM, zoom));
        map.setMapStatus(MapStatusUpdateFactory.newMapStatus(new MapStatus(map.getMapStatus().target, z)));
        return z;
    }

    public void enableClick(boolean enable) {
    }
}
