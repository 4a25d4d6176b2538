package com.fenbetra.client.activity.fragement;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes the older order list screen on "action_finish_orderlist".
 */
public class OrderListReceiver extends BroadcastReceiver {

	private final Activity activity;

	public OrderListReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
