package com.fenbetra.client.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The order's line was updated: the order is loaded anew. */
class OrderUpdateReceiver extends BroadcastReceiver {
	private final OrderInfoActivity activity;

	OrderUpdateReceiver(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.requestOrderDetail();
	}
}
