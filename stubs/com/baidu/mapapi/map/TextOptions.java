/* Stand-in for the Baidu map SDK (not served): a text label at a position, drawn centred on it. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Typeface;

import com.baidu.mapapi.model.LatLng;

public final class TextOptions extends OverlayOptions {
    private String text;
    private LatLng position;
    private final Paint paint = new Paint(Paint.ANTI_ALIAS_FLAG);

    public TextOptions() {
        paint.setTextAlign(Paint.Align.CENTER);
        paint.setTextSize(12);
    }

    public TextOptions text(String text) {
        this.text = text;
        return this;
    }

    public TextOptions position(LatLng position) {
        this.position = position;
        return this;
    }

    public TextOptions fontSize(int size) {
        paint.setTextSize(size);
        return this;
    }

    public TextOptions typeface(Typeface typeface) {
        paint.setTypeface(typeface);
        return this;
    }

    public TextOptions align(int alignX, int alignY) {
        return this;
    }

    @Override
    Overlay createOverlay() {
        return new Overlay() {
            @Override
            void draw(Canvas canvas, Projection projection, Context context) {
                if (text != null && position != null) {
                    Point p = projection.toScreenLocation(position);
                    canvas.drawText(text, p.x, p.y, paint);
                }
            }
        };
    }
}
