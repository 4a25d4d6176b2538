package com.fenbetra.client.activity.decide;

import java.util.TimerTask;

/** Each poll asks for the drivers near the order. */
class PollTask extends TimerTask {
	private final New_DecideWaitActivity activity;

	PollTask(New_DecideWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.requestNearbyDrivers();
	}
}
