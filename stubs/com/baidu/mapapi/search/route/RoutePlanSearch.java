/* Stand-in for the Baidu search SDK (not served): plans a drive as the straight legs from the start through the
 * pass-by points to the end; its length is the sum of their great-circle distances and its time that length at
 * CITY_SPEED. Answers through the listener on the main thread, RESULT_NOT_FOUND without a start or end point. */
package com.baidu.mapapi.search.route;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.utils.DistanceUtil;

import java.util.ArrayList;
import java.util.Collections;
import java.util.List;

public class RoutePlanSearch {
    /** Metres a second: 30 km/h. */
    public static final double CITY_SPEED = 30 / 3.6;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private OnGetRoutePlanResultListener listener;

    public static RoutePlanSearch newInstance() {
        return new RoutePlanSearch();
    }

    public void setOnGetRoutePlanResultListener(OnGetRoutePlanResultListener listener) {
        this.listener = listener;
    }

    public boolean drivingSearch(DrivingRoutePlanOption option) {
        final DrivingRouteResult result = new DrivingRouteResult();
        if (option.from != null && option.from.getLocation() != null && option.to != null
                && option.to.getLocation() != null) {
            List<LatLng> points = new ArrayList<>();
            points.add(option.from.getLocation());
            if (option.passBy != null) {
                for (PlanNode node : option.passBy) {
                    if (node != null && node.getLocation() != null) {
                        points.add(node.getLocation());
                    }
                }
            }
            points.add(option.to.getLocation());
            double metres = 0;
            for (int i = 1; i < points.size(); i++) {
                metres += DistanceUtil.getDistance(points.get(i - 1), points.get(i));
            }
            result.routeLines = Collections.singletonList(new DrivingRouteLine(points,
                    (int) Math.round(metres), (int) Math.round(metres / CITY_SPEED)));
            result.error = SearchResult.ERRORNO.NO_ERROR;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result);
                }
            }
        });
        return true;
    }

    public void destroy() {
        listener = null;
    }
}
