/* Stand-in for the Baidu map SDK (not served): how the user's position is shown; its icon is drawn by the map. */
package com.baidu.mapapi.map;

public final class MyLocationConfiguration {
    public enum LocationMode {NORMAL}

    final BitmapDescriptor icon;

    public MyLocationConfiguration(LocationMode mode, boolean showDirection, BitmapDescriptor icon) {
        this.icon = icon;
    }
}
