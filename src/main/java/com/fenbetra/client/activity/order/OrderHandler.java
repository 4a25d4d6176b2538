package com.fenbetra.client.activity.order;

import android.os.Handler;
import android.os.Message;

import com.fenbetra.client.R;

/** Message 0x01: the order could not be loaded for want of a network. */
class OrderHandler extends Handler {
	private final New_OrderDetailActivity activity;

	OrderHandler(New_OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0x01) {
			activity.showToast(activity.getString(R.string.app_withoutnetwork));
		}
	}
}
