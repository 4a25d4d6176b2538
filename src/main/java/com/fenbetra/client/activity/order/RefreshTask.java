package com.fenbetra.client.activity.order;

import java.util.TimerTask;

/** Each tick of the order screen's timer asks for the order's status again. */
class RefreshTask extends TimerTask {
	private final OrderInfoActivity activity;

	RefreshTask(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestOrderStatus();
	}
}
