/* Stand-in for the Baidu map SDK (not served): something the map holds and draws; remove() takes it off its map. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;

public class Overlay {
    BaiduMap map;
    int zIndex;

    public void remove() {
        if (map != null) {
            map.removeOverlay(this);
            map = null;
        }
    }

    void draw(Canvas canvas, Projection projection, Context context) {
    }
}
