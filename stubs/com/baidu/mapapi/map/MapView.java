/* Stand-in for the Baidu map SDK (not served): a plain view, usable from layouts, that stands for the map. It draws a
 * plain background with its map's overlays and the user's position, places the info window, and turns a tap on a
 * marker into a marker click and a drag into a move of the map. */
package com.baidu.mapapi.map;

import android.content.Context;
import android.graphics.Canvas;
import android.graphics.Color;
import android.graphics.Paint;
import android.graphics.Point;
import android.graphics.Rect;
import android.os.Bundle;
import android.util.AttributeSet;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewConfiguration;
import android.widget.FrameLayout;

import com.baidu.mapapi.model.LatLng;

import java.util.ArrayList;
import java.util.List;

public class MapView extends FrameLayout {
    private final BaiduMap map = new BaiduMap(this);
    private final List<Overlay> overlays = new ArrayList<>();
    private final Paint locationPaint = new Paint(Paint.ANTI_ALIAS_FLAG);
    private float downX, downY;

    public MapView(Context context) {
        this(context, null);
    }

    public MapView(Context context, AttributeSet attrs) {
        super(context, attrs);
        setWillNotDraw(false);
        setBackgroundColor(Color.rgb(0xF2, 0xEF, 0xE9));
        locationPaint.setColor(Color.rgb(0x33, 0x77, 0xFF));
    }

    public BaiduMap getMap() {
        return map;
    }

    /** The overlays of the older map API, kept for the app. */
    public List<Overlay> getOverlays() {
        return overlays;
    }

    public MapController getController() {
        return new MapController(map);
    }

    @Override
    protected void onLayout(boolean changed, int left, int top, int right, int bottom) {
        super.onLayout(changed, left, top, right, bottom);
        InfoWindow window = map.infoWindow;
        if (window != null && window.view.getParent() == this) {
            View v = window.view;
            Point p = map.getProjection().toScreenLocation(window.position);
            int x = p.x - v.getMeasuredWidth() / 2, y = p.y + window.yOffset - v.getMeasuredHeight();
            v.layout(x, y, x + v.getMeasuredWidth(), y + v.getMeasuredHeight());
        }
    }

    @Override
    protected void onDraw(Canvas canvas) {
        super.onDraw(canvas);
        Projection projection = map.getProjection();
        for (Overlay overlay : new ArrayList<>(map.overlays)) {
            overlay.draw(canvas, projection, getContext());
        }
        MyLocationData data = map.locationData;
        if (map.myLocationEnabled && data != null) {
            Point p = projection.toScreenLocation(new LatLng(data.latitude, data.longitude));
            android.graphics.Bitmap icon = map.locationConfiguration == null || map.locationConfiguration.icon == null
                    ? null : map.locationConfiguration.icon.getBitmap(getContext());
            if (icon != null) {
                canvas.drawBitmap(icon, p.x - icon.getWidth() / 2f, p.y - icon.getHeight() / 2f, null);
            } else {
                canvas.drawCircle(p.x, p.y, 12, locationPaint);
            }
        }
    }

    @Override
    public boolean onTouchEvent(MotionEvent event) {
        if (event.getAction() == MotionEvent.ACTION_DOWN) {
            downX = event.getX();
            downY = event.getY();
            return true;
        }
        if (event.getAction() != MotionEvent.ACTION_UP) {
            return true;
        }
        float dx = event.getX() - downX, dy = event.getY() - downY;
        if (Math.hypot(dx, dy) < ViewConfiguration.get(getContext()).getScaledTouchSlop()) {
            List<Overlay> all = map.overlays;
            for (int i = all.size() - 1; i >= 0; i--) {
                if (all.get(i) instanceof Marker) {
                    Marker marker = (Marker) all.get(i);
                    Rect r = marker.bounds(map.getProjection(), getContext());
                    if (r != null && r.contains((int) downX, (int) downY) && map.markerListener != null) {
                        map.markerListener.onMarkerClick(marker);
                        return true;
                    }
                }
            }
            return performClick();
        }
        if (map.getUiSettings().gesturesEnabled) {
            LatLng centre = map.getProjection().fromScreenLocation(
                    new Point(Math.round(getWidth() / 2f - dx), Math.round(getHeight() / 2f - dy)));
            map.changeStatus(new MapStatus(centre, map.getMapStatus().zoom), BaiduMap.REASON_GESTURE);
        }
        return true;
    }

    public void refresh() {
        invalidate();
    }

    public void onResume() {
    }

    public void onPause() {
    }

    public void onDestroy() {
        map.clear();
    }

    public void destroy() {
        onDestroy();
    }

    public void onSaveInstanceState(Bundle state) {
    }

    public void onRestoreInstanceState(Bundle state) {
    }

    public void showZoomControls(boolean show) {
    }

    public void setBuiltInZoomControls(boolean show) {
    }
}
