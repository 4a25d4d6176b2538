package com.fenbetra.client.activity.order;

import android.text.Html;

import com.fenbetra.client.bean.data.RouteMatrixElement;
import com.fenbetra.client.bean.data.RouteMatrixElementData;
import com.fenbetra.client.utils.RouteMatrixUtil;

/** Tells how far the driver is from the pickup and how soon it can be there. */
class DriverLocationCallback implements RouteMatrixUtil.RouteCallback {
	private final New_OrderDetailActivity activity;

	DriverLocationCallback(New_OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onStart() {
	}

	@Override
	public void onRouteFound(int routeDistanceMeters, int estDurationSeconds) {
		RouteMatrixElement element = new RouteMatrixElement();
		element.setDistance(new RouteMatrixElementData(routeDistanceMeters));
		element.setDuration(new RouteMatrixElementData(estDurationSeconds));
		onMatrixResult(element);
	}

	@Override
	public void onMatrixResult(RouteMatrixElement routeMatrixElement) {
		activity.tipText.setText(Html.fromHtml(routeMatrixElement.getFormat()));
	}

	@Override
	public void onError(String errStr) {
	}
}
