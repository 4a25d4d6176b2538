/*
 * Receives a planned driving route's formatted distance and duration, together with the request's
 * flag and bean.
 */
package com.fenbetra.client.utils;

import com.fenbetra.client.bean.SupplementMileageBean;

public interface RouteResultCallback {
    public void onRouteResult(String distanceStr, String durationStr,
                              boolean isSuccess,SupplementMileageBean supplementMileageBean);
}
