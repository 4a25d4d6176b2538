package com.fenbetra.client.activity.bookcar;

import com.fenbetra.client.utils.LocationUtil;

/** Waits up to ten seconds for New_Order_RightNow's location; one still pending then counts as failed (204). */
class LocateTask extends Thread {
	private final New_Order_RightNow activity;

	LocateTask(New_Order_RightNow activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		for (int i = 0; i < 100 && LocationUtil.locationStatus == LocationUtil.STATUS_LOCATING; i++) {
			try {
				Thread.sleep(100);
			} catch (InterruptedException e) {
				return;
			}
		}
		if (LocationUtil.locationStatus == LocationUtil.STATUS_LOCATING) {
			activity.handler.sendEmptyMessage(204);
		}
	}
}
