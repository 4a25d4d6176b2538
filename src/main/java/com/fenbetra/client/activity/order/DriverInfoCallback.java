package com.fenbetra.client.activity.order;

import android.content.Context;
import android.content.Intent;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.data.DriverData;

/** Takes the driver the server describes and has the screen show it (its refresh broadcast). */
class DriverInfoCallback extends AjaxCheckCallBack<DriverData> {
	private final NewDriverInfoActivity activity;

	DriverInfoCallback(Context context, NewDriverInfoActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(DriverData driver) {
		activity.driver = driver;
		activity.sendBroadcast(new Intent("com.fenbetra.client.MainActivity.RefreshDriverInfo"));
	}
}
