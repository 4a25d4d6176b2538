package com.fenbetra.client.activity.decide;

import android.content.Context;

import com.fenbetra.client.auth.AjaxAuthCheckCallBack;
import com.fenbetra.client.bean.DriverBean;

import java.lang.reflect.Type;
import java.util.List;

/** The drivers who took the order: once there are any, the screen turns to the list to choose from. */
class DriverListCallback extends AjaxAuthCheckCallBack<List<DriverBean>> {
	private final DecideWaitActivity activity;

	DriverListCallback(Context context, DecideWaitActivity activity, Type type) {
		super(context, type);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(List<DriverBean> result) {
		if (result == null || result.isEmpty()) {
			return;
		}
		activity.drivers.clear();
		activity.drivers.addAll(result);
		activity.totalDriverText.setText(String.valueOf(result.size()));
		if (activity.waitingForDrivers) {
			activity.showDriverList();
		}
		activity.driverAdapter.setDrivers(activity.drivers);
	}
}
