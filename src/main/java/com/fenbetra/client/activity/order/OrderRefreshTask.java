package com.fenbetra.client.activity.order;

import java.util.TimerTask;

/** Each tick of the order detail's timer loads the order again. */
class OrderRefreshTask extends TimerTask {
	private final OrderDetailActivity activity;

	OrderRefreshTask(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.loadOrderDetail();
	}
}
