/* Stand-in for the Baidu map SDK (not served): an icon at a position on the map, drawn at its anchor and clickable. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Bitmap;
import android.graphics.Canvas;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;

import com.baidu.mapapi.model.LatLng;

public final class Marker extends Overlay {
    private final MarkerOptions options;

    Marker(MarkerOptions options) {
        this.options = options;
        zIndex = options.zIndex;
    }

    public LatLng getPosition() {
        return options.position;
    }

    public Bundle getExtraInfo() {
        return options.extraInfo;
    }

    /** Where the icon stands on screen, or null without an icon. */
    Rect bounds(Projection projection, Context context) {
        Bitmap icon = options.icon == null ? null : options.icon.getBitmap(context);
        if (icon == null || options.position == null) {
            return null;
        }
        Point p = projection.toScreenLocation(options.position);
        int left = p.x - Math.round(icon.getWidth() * options.anchorX);
        int top = p.y - Math.round(icon.getHeight() * options.anchorY);
        return new Rect(left, top, left + icon.getWidth(), top + icon.getHeight());
    }

    @Override
    void draw(Canvas canvas, Projection projection, Context context) {
        Rect r = bounds(projection, context);
        if (r != null) {
            canvas.save();
            canvas.rotate(-options.rotate, r.centerX(), r.centerY());
            canvas.drawBitmap(options.icon.getBitmap(context), r.left, r.top, null);
            canvas.restore();
        }
    }
}
