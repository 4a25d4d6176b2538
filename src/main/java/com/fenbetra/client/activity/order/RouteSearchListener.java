package com.fenbetra.client.activity.order;

import android.view.View;

import com.fenbetra.client.R;
import com.baidu.mapapi.search.MKAddrInfo;
import com.baidu.mapapi.search.MKDrivingRouteResult;
import com.baidu.mapapi.search.MKRoutePlan;
import com.baidu.mapapi.search.MKSearchListener;

/** Tells the length and time of the drive planned from the pickup to the drop-off. */
class RouteSearchListener implements MKSearchListener {
	private final OrderDetailActivity activity;

	RouteSearchListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGetDrivingRouteResult(MKDrivingRouteResult result, int error) {
		if (error != 0 || result == null || result.getNumPlan() == 0 || activity.infoBookTxt == null) {
			return;
		}
		MKRoutePlan plan = result.getPlan(0);
		activity.infoBookLayout.setVisibility(View.VISIBLE);
		activity.infoBookTxt.setText(activity.getString(R.string.order_detail_route_plan,
				plan.getDistance() / 1000.0, (plan.getTime() + 59) / 60));
	}

	@Override
	public void onGetAddrResult(MKAddrInfo result, int error) {
	}
}
