/* Stand-in for the Baidu map SDK (not served): a change of the map's centre and/or zoom, or a box to fit in view. */
package com.baidu.mapapi.map;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.model.LatLngBounds;

public final class MapStatusUpdate {
    private final LatLng target;
    private final float zoom;
    private final LatLngBounds bounds;
    private final int width, height;

    MapStatusUpdate(LatLng target, float zoom, LatLngBounds bounds, int width, int height) {
        this.target = target;
        this.zoom = zoom;
        this.bounds = bounds;
        this.width = width;
        this.height = height;
    }

    /** The status after this change, on a map of the given size in pixels; what isn't given stays. */
    MapStatus apply(MapStatus current, int viewWidth, int viewHeight) {
        if (bounds != null) {
            double north = bounds.northeast.latitude, south = bounds.southwest.latitude;
            double east = bounds.northeast.longitude, west = bounds.southwest.longitude;
            LatLng centre = new LatLng((north + south) / 2, (east + west) / 2);
            int w = width > 0 ? width : viewWidth > 0 ? viewWidth : 1080;
            int h = height > 0 ? height : viewHeight > 0 ? viewHeight : 1920;
            double span = Math.max((east - west) / w, (north - south) / h);
            float fit = span <= 0 ? current.zoom : (float) (Math.log(360 / (256 * span)) / Math.log(2));
            return new MapStatus(centre, Math.max(Projection.MIN_ZOOM, Math.min(Projection.MAX_ZOOM, fit)));
        }
        return new MapStatus(target != null ? target : current.target, Float.isNaN(zoom) ? current.zoom : zoom);
    }
}
