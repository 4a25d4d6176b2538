/* Stand-in for the Baidu map SDK v2 (not served): receives MKSearch results; error is 0, or
 * MKSearch.ERROR_RESULT_NOT_FOUND when nothing was found. */
package com.baidu.mapapi.search;

public interface MKSearchListener {
    void onGetDrivingRouteResult(MKDrivingRouteResult result, int error);

    void onGetAddrResult(MKAddrInfo result, int error);
}
