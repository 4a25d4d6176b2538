package com.fenbetra.client.activity.decide;

/** Loads the waiting screen's order and lists once the screen is up. */
class InitDataRunnable implements Runnable {
	private final New_DecideWaitActivity activity;

	InitDataRunnable(New_DecideWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.initData();
	}
}
