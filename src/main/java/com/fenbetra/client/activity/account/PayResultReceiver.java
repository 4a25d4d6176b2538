package com.fenbetra.client.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** A recharge paid elsewhere ("com.pay"): NewAccountActivity shows the new balance. */
class PayResultReceiver extends BroadcastReceiver {
	private final NewAccountActivity activity;

	PayResultReceiver(NewAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.requestAccountInfo();
	}
}
