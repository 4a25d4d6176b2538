package com.fenbetra.client.activity.bookcar;

import java.util.TimerTask;

/** MapInfoActivity's timer step: the driver's position is asked again, on the main thread. */
class LocationPollTask extends TimerTask {
	private final MapInfoActivity activity;

	LocationPollTask(MapInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.runOnUiThread(new Runnable() {
			@Override
			public void run() {
				if (activity.driverId > 0) {
					activity.queryDriverLocation();
				}
			}
		});
	}
}
