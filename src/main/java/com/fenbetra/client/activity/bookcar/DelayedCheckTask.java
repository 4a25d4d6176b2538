package com.fenbetra.client.activity.bookcar;

import java.util.TimerTask;

import com.fenbetra.client.utils.AppUtils;

/** Stops PlaceOrder's location request when it has not answered in time (on the timer's thread). */
class DelayedCheckTask extends TimerTask {
	private final PlaceOrder activity;

	DelayedCheckTask(PlaceOrder activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		if (AppUtils.getLocationClient() != null && AppUtils.getLocationClient().isStarted()) {
			AppUtils.stopLocationClient();
			activity.handler.sendEmptyMessage(204);
		}
	}
}
