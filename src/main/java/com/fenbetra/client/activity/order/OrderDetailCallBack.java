package com.fenbetra.client.activity.order;

import android.content.Context;
import android.view.View;

import com.fenbetra.client.auth.AjaxAuthCheckCallBack;
import com.fenbetra.client.bean.OrderBean;

/**
 * Shows the order the server answered in its status's layout; once a driver has it, the pickup and
 * drop-off on the map, the driver (loadDriverInfo) and, on the first load, the planned route.
 */
class OrderDetailCallBack extends AjaxAuthCheckCallBack<OrderBean> {
	private final OrderDetailActivity activity;

	OrderDetailCallBack(Context context, OrderDetailActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(OrderBean order) {
		activity.linkErrorView.setVisibility(View.GONE);
		activity.order = order;
		activity.previousStatus = activity.currentStatus;
		activity.currentStatus = order.getStatus();
		activity.submitOrder.setId(order.getId());
		activity.submitOrder.setCityId(order.getCityId());
		activity.inflateStatusViews();
		activity.dispatchStatus();
		if (activity.isDriverAssigned()) {
			activity.showMarker(order.getShangCheLat(), order.getShangCheLng(), OrderDetailActivity.MarkerType.GETON_POS);
			if (order.getXiaCheLat() > 0) {
				activity.showMarker(order.getXiaCheLat(), order.getXiaCheLng(), OrderDetailActivity.MarkerType.GETOFF_POS);
			}
			activity.loadDriverInfo();
			if (!activity.isDetailLoaded) {
				activity.searchDrivingRoute();
			}
		}
		activity.isDetailLoaded = true;
	}

	/** Before the order was ever shown, its failure shows the retry view. */
	@Override
	public void showError(String errorMsg) {
		if (!activity.isDetailLoaded) {
			activity.linkErrorView.setVisibility(View.VISIBLE);
		}
	}
}
