/* Stand-in for the Baidu map SDK v2 (not served): plans a drive as the straight line from start to end (its
 * great-circle length, its time that length at RoutePlanSearch.CITY_SPEED) and finds a point's address the way
 * GeoCoder does; answers through the listener on the main thread. */
package com.baidu.mapapi.search;

import android.os.Handler;
import android.os.Looper;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.utils.DistanceUtil;
import com.baidu.platform.comapi.basestruct.GeoPoint;

public class MKSearch {
    public static final int ERROR_RESULT_NOT_FOUND = 100;
    private final Handler handler = new Handler(Looper.getMainLooper());
    private MKSearchListener listener;

    public boolean init(BMapManager manager, MKSearchListener listener) {
        this.listener = listener;
        return true;
    }

    public int setDrivingPolicy(int policy) {
        return 0;
    }

    public int drivingSearch(String startCity, MKPlanNode start, String endCity, MKPlanNode end) {
        return drive(start == null ? null : toLatLng(start.pt), end == null ? null : toLatLng(end.pt));
    }

    public int drivingSearch(String startCity, PlanNode start, String endCity, PlanNode end) {
        return drive(start == null ? null : start.getLocation(), end == null ? null : end.getLocation());
    }

    private int drive(LatLng from, LatLng to) {
        final MKDrivingRouteResult result;
        if (from != null && to != null) {
            double metres = DistanceUtil.getDistance(from, to);
            result = new MKDrivingRouteResult(new MKRoutePlan((int) Math.round(metres),
                    (int) Math.round(metres / RoutePlanSearch.CITY_SPEED)));
        } else {
            result = null;
        }
        handler.post(new Runnable() {
            @Override
            public void run() {
                if (listener != null) {
                    listener.onGetDrivingRouteResult(result, result == null ? ERROR_RESULT_NOT_FOUND : 0);
                }
            }
        });
        return 0;
    }

    public int reverseGeocode(final GeoPoint point) {
        GeoCoder coder = GeoCoder.newInstance();
        coder.setOnGetGeoCodeResultListener(new OnGetGeoCoderResultListener() {
            @Override
            public void onGetGeoCodeResult(GeoCodeResult result) {
            }

            @Override
            public void onGetReverseGeoCodeResult(ReverseGeoCodeResult result) {
                MKAddrInfo info = new MKAddrInfo();
                info.geoPt = point;
                info.strAddr = result.getAddress();
                info.addressComponents = result.getAddressDetail();
                if (listener != null) {
                    listener.onGetAddrResult(info, result.error == SearchResult.ERRORNO.NO_ERROR ? 0 : ERROR_RESULT_NOT_FOUND);
                }
            }
        });
        coder.reverseGeoCode(new ReverseGeoCodeOption().location(toLatLng(point)));
        return 0;
    }

    private static LatLng toLatLng(GeoPoint point) {
        return point == null ? null : new LatLng(point.getLatitudeE6() / 1E6, point.getLongitudeE6() / 1E6);
    }
}
