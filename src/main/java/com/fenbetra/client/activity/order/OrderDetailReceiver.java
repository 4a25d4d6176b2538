package com.fenbetra.client.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The order was sent again (OrderSendUtil): it is loaded anew. */
class OrderDetailReceiver extends BroadcastReceiver {
	private final OrderDetailActivity activity;

	OrderDetailReceiver(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.loadOrderDetail();
	}
}
