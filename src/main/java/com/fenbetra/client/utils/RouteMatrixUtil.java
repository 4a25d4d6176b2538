/*
 * Looks up a driver's position and plans a driving route from it to a given point. queryRoute
 * posts the driver id to the server asynchronously. On success, if both coordinates are positive,
 * a Baidu driving search runs from the driver to the point with the time-first policy, and the
 * first route's distance and duration go to onRouteFound. Request failures and route errors are
 * only logged, non-positive coordinates are dropped silently, and onRouteFound is the only
 * callback method this class invokes.
 */
package com.fenbetra.client.utils;

import android.util.Log;

import app.http.HttpClient;
import app.http.HttpResponse;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.route.BikingRouteResult;
import com.baidu.mapapi.search.route.DrivingRoutePlanOption;
import com.baidu.mapapi.search.route.DrivingRouteResult;
import com.baidu.mapapi.search.route.IndoorRouteResult;
import com.baidu.mapapi.search.route.MassTransitRouteResult;
import com.baidu.mapapi.search.route.OnGetRoutePlanResultListener;
import com.baidu.mapapi.search.route.PlanNode;
import com.baidu.mapapi.search.route.RoutePlanSearch;
import com.baidu.mapapi.search.route.TransitRouteResult;
import com.baidu.mapapi.search.route.WalkingRouteResult;
import com.fenbetra.client.bean.data.DriverPosData;
import com.fenbetra.client.bean.data.RouteMatrixElement;
import com.fenbetra.client.config.ApiUrls;

import java.util.HashMap;
import java.util.Map;

public class RouteMatrixUtil {

    private static String TAG = "RouteMatrixUtil";

    /**
     * Earth radius in meters, so calculateDistance returns meters.
     */
    private static final double EARTH_RADIUS = 6378137;

    public static void queryRoute(final double lat, final double lng, int siJiId, final RouteCallback callback) {
        fetchDriverPos(lat, lng, siJiId, callback);
    }

    private static void routeToDriver(final double lat, final double lng, final DriverPosData data, final RouteCallback callback) {
        // A driver position with a zero or negative latitude or longitude is skipped, and the
        // callback hears nothing.
        if (data.getLat() > 0 && data.getLng() > 0) {
            planRoute(lat, lng, callback, data);
        }
    }

    private static void fetchDriverPos(final double lat, final double lng, int siJiId,
                               final RouteCallback callback) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("siJiId", String.valueOf(siJiId));
        // The driver id is sent as a string parameter, and the response body is mapped to
        // DriverPosData.
        HttpClient.getInstance().postAsync(ApiUrls.siJiPositionUrl, params, DriverPosData.class, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int errorType, HttpResponse error) {
                Log.e(TAG, "getDriverPos, Error");
            }

            @Override
            public void onSuccess(int code, HttpResponse response) {
                final DriverPosData data = (DriverPosData) response.getData();
                routeToDriver(lat, lng, data, callback);
            }
        });
    }

    /**
     * Great-circle distance between two points by the haversine formula, scaled by EARTH_RADIUS
     * into meters.
     */
    private static double calculateDistance(double lat1, double lng1, double lat2, double lng2) {
        double radLat1 = toRadians(lat1);
        double radLat2 = toRadians(lat2);
        double a = radLat1 - radLat2;
        double b = toRadians(lng1) - toRadians(lng2);
        double s = 2 * Math.asin(Math.sqrt( Math.pow(Math.sin(a / 2), 2) + Math.cos(radLat1) * Math.cos(radLat2) * Math.pow(Math.sin(b / 2), 2)));
        s = s * EARTH_RADIUS;
        // Math.round yields a long and the division by 10000 is on longs, so the result is whole
        // meters: 1234.56789 m becomes 12345679 / 10000 = 1234.
        s = Math.round(s * 10000) / 10000;
        return s;
    }

    private static void planRoute(final double lat, final double lng,
                                  final RouteCallback callback, final DriverPosData data) {

        // Results arrive only through this listener, and of its handlers only the driving one
        // acts.
        RoutePlanSearch search = RoutePlanSearch.newInstance();
        search.setOnGetRoutePlanResultListener(new OnGetRoutePlanResultListener() {
            @Override
            public void onGetWalkingRouteResult(WalkingRouteResult walkingRouteResult) {
            }

            @Override
            public void onGetTransitRouteResult(TransitRouteResult transitRouteResult) {
            }

            @Override
            public void onGetMassTransitRouteResult(MassTransitRouteResult massTransitRouteResult) {
            }

            @Override
            public void onGetDrivingRouteResult(DrivingRouteResult routeResult) {
                // A null result or any error code other than NO_ERROR is logged and ends handling
                // without notifying the callback.
                if (routeResult == null || routeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                    Log.e(TAG, "onGetDrivingRouteResult, Error");
                    return;
                }
                if (routeResult.error == SearchResult.ERRORNO.AMBIGUOUS_ROURE_ADDR) {
                    Log.e(TAG, "onGetDrivingRouteResult, AMBIGUOUS_ROURE_ADDR");
                    return;
                }
                if (routeResult.error == SearchResult.ERRORNO.NO_ERROR) {
                    // Only the first proposed route is read.
                    int distanceMeters = routeResult.getRouteLines().get(0).getDistance();
                    int durationSeconds = routeResult.getRouteLines().get(0).getDuration();
                    // A zero or negative duration is estimated at 10 meters per second, so a 5000
                    // m route gives 500 seconds.
                    if(durationSeconds <= 0){
                        durationSeconds = distanceMeters / 10;
                    }
                    callback.onRouteFound(distanceMeters, durationSeconds);
                }

            }

            @Override
            public void onGetIndoorRouteResult(IndoorRouteResult indoorRouteResult) {
            }

            @Override
            public void onGetBikingRouteResult(BikingRouteResult bikingRouteResult) {
            }
        });
        DrivingRoutePlanOption option = new DrivingRoutePlanOption();
        // The route starts at the driver's position and ends at the queried point.
        PlanNode from = PlanNode.withLocation(new LatLng(data.getLat(), data.getLng()));
        PlanNode to = PlanNode
                .withLocation(new LatLng(lat, lng));
        option.policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST).from(from).to(to);
        search.drivingSearch(option);
    }

    /**
     * Degrees to radians with pi written out; 180 degrees gives pi.
     */
    private static double toRadians(double degrees){
        return (degrees * 3.141592653589793) / 180;
    }

    /**
     * Receiver for route results; onRouteFound gets the distance and duration of the first route.
     */
    public interface RouteCallback{
        void onStart();
        void onRouteFound(int routeDistanceMeters, int estDurationSeconds);
        void onMatrixResult(RouteMatrixElement routeMatrixElement);
        void onError(String errStr);
    }

}
