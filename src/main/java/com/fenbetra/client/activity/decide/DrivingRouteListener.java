package com.fenbetra.client.activity.decide;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKSearchListener;

/** The driving route from the passenger to a driver. */
class DrivingRouteListener implements MKSearchListener {
	DrivingRouteListener(DecideWaitActivity activity) {
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
	}
}
