/*
 * Plans a driving route between a SupplementMileageBean's start and end coordinates with the Baidu
 * RoutePlanSearch, using the time-first policy, and reports the first route's distance and
 * duration. Either entry point builds a new search and a DrivingRouteListener that carries that
 * request's Handler or callback and its bean, then starts the asynchronous search. The SDK later
 * calls onGetDrivingRouteResult, which formats the numbers and forwards them to the callback when
 * one was given. The Handler entry point remembers the last bean and skips a repeat request with
 * the same getNum.
 */
package com.fenbetra.client.utils;

import android.os.Handler;

import com.baidu.mapapi.model.LatLng;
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
import com.fenbetra.client.bean.SupplementMileageBean;

/**
 * 驾车规划管理器
 */
public class DrivingRouteHelper {

    /**
     * Replaced by a fresh instance on every search, so it always refers to the most recently
     * started request.
     */
    private RoutePlanSearch routeSearch = null;
    public static final int ROUTE_REQUEST_CODE = 100;
    /**
     * Last bean searched through the Handler entry point; it is the basis for skipping repeats
     * there.
     */
    private SupplementMileageBean surchargeBean;

    /**
     * 使用Handler的方式进行查询
     *
     * @param h
     * @param reqCode
     * @param surchargeBean surchargeBean
     */
    public void searchRouteWithHandler(Handler h, int reqCode,
                                       SupplementMileageBean surchargeBean) {
        // A null handler or bean starts no search and leaves the remembered bean unchanged.
        if (h == null || surchargeBean == null) {
            return;
        }
        if (this.surchargeBean == null) {//未查询过下次费用
            this.surchargeBean = surchargeBean;
        } else {
            // Repeats are detected by getNum alone: if the last num was 3, a new bean with num 3
            // returns here, while num 4 replaces the remembered bean and searches.
            int comparableNum = surchargeBean.getNum();
            if (comparableNum == this.surchargeBean.getNum()) {//查询过该费用
                return;
            } else {
                this.surchargeBean = surchargeBean;
            }
        }
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(new DrivingRouteListener(h, reqCode,
                surchargeBean));
        // LatLng takes latitude first, then longitude, so the bean's lat and lng getters must keep
        // that order.
        PlanNode startPoint = PlanNode.withLocation(new LatLng(surchargeBean.getStartLat(),
                surchargeBean.getStartLng()));
        PlanNode endPoint = PlanNode.withLocation(new LatLng(surchargeBean.getEndLat(), surchargeBean
                .getEndLng()));
        // drivingSearch returns at once; the result arrives later on the listener registered
        // above.
        DrivingRoutePlanOption drivingOption = new DrivingRoutePlanOption().policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST).from(startPoint).to(endPoint);
        routeSearch.drivingSearch(drivingOption);
    }

    /**
     * 使用回调接口的形式
     *
     * @param callback
     * @param isCompanyVersion
     * @param surchargeBean    surchargeBean
     */
    public void searchRouteWithCallback(RouteResultCallback callback,
                                        boolean isCompanyVersion,
                                        SupplementMileageBean surchargeBean) {
        // This entry point neither consults nor updates the remembered bean, so every non-null
        // call searches again.
        if (callback == null || surchargeBean == null) {
            return;
        }
        routeSearch = RoutePlanSearch.newInstance();
        routeSearch.setOnGetRoutePlanResultListener(new DrivingRouteListener(callback,
                isCompanyVersion, surchargeBean));
        PlanNode startPoint = PlanNode.withLocation(new LatLng(surchargeBean.getStartLat(),
                surchargeBean.getStartLng()));
        PlanNode endPoint = PlanNode.withLocation(new LatLng(surchargeBean.getEndLat(), surchargeBean
                .getEndLng()));
        DrivingRoutePlanOption drivingOption = new DrivingRoutePlanOption().policy(DrivingRoutePlanOption.DrivingPolicy.ECAR_TIME_FIRST).from(startPoint).to(endPoint);
        routeSearch.drivingSearch(drivingOption);
    }

    /**
     * One instance per request. The Handler constructor fills h and requestCode, and the callback
     * constructor fills callback and isCompanyVersion; the other pair keeps its default values.
     */
    private class DrivingRouteListener implements OnGetRoutePlanResultListener {

        Handler h;
        int requestCode;
        RouteResultCallback callback;
        boolean isCompanyVersion;
        SupplementMileageBean surchargeBean;

        public DrivingRouteListener(Handler h, int reqCode,
                                    SupplementMileageBean surchargeBean) {
            this.h = h;
            this.requestCode = reqCode;
            this.surchargeBean = surchargeBean;
        }

        public DrivingRouteListener(RouteResultCallback callback,
                                    boolean isCompanyVersion, SupplementMileageBean surchargeBean) {
            this.callback = callback;
            this.isCompanyVersion = isCompanyVersion;
            this.surchargeBean = surchargeBean;
        }

        /**
         * Only drivingSearch is started on these searches, so the other route callbacks have
         * nothing to handle.
         */
        @Override
        public void onGetBikingRouteResult(BikingRouteResult arg0) {

        }

        @Override
        public void onGetDrivingRouteResult(DrivingRouteResult result) {
            // A missing result or an empty route list delivers nothing to the caller.
            if (result == null || result.getRouteLines() == null || result.getRouteLines().isEmpty()) {
                return;
            }
            // Only the first route line is used. Its distance is in metres and its duration in
            // seconds.
            int distance = result.getRouteLines().get(0).getDistance();
            int duration = result.getRouteLines().get(0).getDuration();
            String distanceStr = "";
            String durationStr = "";
            // Example: 1500 m gives ceil(1.5), so "2公里", while exactly 1000 m stays in metres as
            // "1000米".
            if (distance > 1000) {
                distanceStr = (int) Math.ceil(distance / 1000.0) + "公里";
            } else {
                distanceStr = (int) Math.ceil((double) distance) + "米";
            }
            // The division runs on ints before ceil, so 150 seconds gives 2 and 59 seconds gives
            // "0".
            durationStr = (int) Math.ceil((double) (duration / 60)) + "";
            // The result is delivered only through a callback, when one was set.
            if (callback != null) {
                callback.onRouteResult(distanceStr, durationStr, isCompanyVersion,surchargeBean);
            }
        }

        @Override
        public void onGetIndoorRouteResult(IndoorRouteResult arg0) {

        }

        @Override
        public void onGetMassTransitRouteResult(MassTransitRouteResult arg0) {

        }

        @Override
        public void onGetTransitRouteResult(TransitRouteResult arg0) {

        }

        @Override
        public void onGetWalkingRouteResult(WalkingRouteResult arg0) {

        }
    }
}
