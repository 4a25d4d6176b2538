package com.fenbetra.client.activity.bookcar;

import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKRoutePlan;
import com.baidu.mapapi.search.MKSearchListener;
import com.fenbetra.client.utils.LoadingDialogUtils;

/**
 * The drive planned for EvaluationActivity: its length (km) and time (minutes, rounded up) are
 * kept, then the fee rules are fetched to price it. Without a route the estimate stops.
 */
class SearchListener implements MKSearchListener {
	private final EvaluationActivity activity;

	SearchListener(EvaluationActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
		if (error != 0 || result == null || result.getNumPlan() == 0) {
			LoadingDialogUtils.dismiss();
			activity.showToast("无法规划路线");
			return;
		}
		MKRoutePlan plan = result.getPlan(0);
		activity.km = plan.getDistance() / 1000;
		activity.time = (plan.getTime() + 59) / 60;
		activity.fetchFee();
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
	}
}
