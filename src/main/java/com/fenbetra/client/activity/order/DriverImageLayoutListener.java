package com.fenbetra.client.activity.order;

import android.view.ViewGroup;
import android.view.ViewTreeObserver;

/** Once laid out, the driver's picture is made as wide as it is high. */
class DriverImageLayoutListener implements ViewTreeObserver.OnGlobalLayoutListener {
	private final OrderDetailActivity activity;

	DriverImageLayoutListener(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onGlobalLayout() {
		if (activity.driverImg.getHeight() == 0) {
			return;
		}
		activity.driverImg.getViewTreeObserver().removeOnGlobalLayoutListener(this);
		ViewGroup.LayoutParams params = activity.driverImg.getLayoutParams();
		params.width = activity.driverImg.getHeight();
		activity.driverImg.setLayoutParams(params);
	}
}
