package com.fenbetra.client.activity.bookcar;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKSearchListener;
import com.fenbetra.client.utils.LoadingDialogUtils;

/** The drive planned for MapInfoActivity: the planning notice goes; without a route it says so. */
class PlanSearchListener implements MKSearchListener {
	private final MapInfoActivity activity;

	PlanSearchListener(MapInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
		LoadingDialogUtils.dismiss();
		if (error != 0 || result == null) {
			activity.showToast("无法规划路线");
		}
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
	}
}
