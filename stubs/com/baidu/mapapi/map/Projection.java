/* Stand-in for the Baidu map SDK (not served): converts between points of the map and pixels of its view (a flat
 * projection around the map's centre, 256 pixels for 360 degrees at zoom 0). */
package com.baidu.mapapi.map;

import android.graphics.Point;

import com.baidu.mapapi.model.LatLng;

public final class Projection {
    static final float MIN_ZOOM = 3, MAX_ZOOM = 21;
    private final MapStatus status;
    private final int width, height;

    Projection(MapStatus status, int width, int height) {
        this.status = status;
        this.width = width;
        this.height = height;
    }

    private double degreesPerPixel() {
        return 360 / (256 * Math.pow(2, status.zoom));
    }

    public Point toScreenLocation(LatLng point) {
        double d = degreesPerPixel();
        return new Point((int) Math.round(width / 2.0 + (point.longitude - status.target.longitude) / d),
                (int) Math.round(height / 2.0 - (point.latitude - status.target.latitude) / d));
    }

    public LatLng fromScreenLocation(Point point) {
        double d = degreesPerPixel();
        return new LatLng(status.target.latitude - (point.y - height / 2.0) * d,
                status.target.longitude + (point.x - width / 2.0) * d);
    }
}
