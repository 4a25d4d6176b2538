package com.fenbetra.client.activity.order;

import android.content.Context;

import com.fenbetra.client.auth.AjaxAuthCheckCallBack;
import com.fenbetra.client.bean.data.DriverPosData;

/** Moves the driver's marker to the position the server gives. */
class DriverPosCallBack extends AjaxAuthCheckCallBack<DriverPosData> {
	private final OrderDetailActivity activity;

	DriverPosCallBack(Context context, OrderDetailActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(DriverPosData position) {
		if (activity.mapView != null && position.getLat() > 0) {
			activity.showMarker(position.getLat(), position.getLng(), OrderDetailActivity.MarkerType.DRIVER_POS);
		}
	}
}
