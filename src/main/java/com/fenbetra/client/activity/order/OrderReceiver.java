package com.fenbetra.client.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** The order was sent on (OrderSendUtil): the server's word is shown and the order loaded anew. */
class OrderReceiver extends BroadcastReceiver {
	private final New_OrderDetailActivity activity;

	OrderReceiver(New_OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.showToast(intent.getStringExtra("msg"));
		activity.loadOrderDetail();
	}
}
