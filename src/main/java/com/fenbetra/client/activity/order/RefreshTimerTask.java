package com.fenbetra.client.activity.order;

import java.util.TimerTask;

/** Each tick of the order detail's timer asks for the order's status again. */
class RefreshTimerTask extends TimerTask {
	private final New_OrderDetailActivity activity;

	RefreshTimerTask(New_OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.reloadOrderStatus();
	}
}
