package com.fenbetra.client.activity.bookcar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Closes an order screen when "action_finish_order" is broadcast. */
class FinishOrderReceiver extends BroadcastReceiver {
	private final Activity activity;

	FinishOrderReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
