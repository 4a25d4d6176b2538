package com.fenbetra.client.activity.decide;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.fenbetra.client.bean.DriverBean;

/** The driving route from a driver to the pickup point. */
class RouteSearchListener implements MKSearchListener {
	RouteSearchListener(New_DecideWaitActivity activity, DriverBean driver) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
	}
}
