package com.fenbetra.client.activity.bookcar;

/** Near midnight no time is left to book today: New_Order_RightNow's date wheel moves to tomorrow. */
class DelayedRefresh implements Runnable {
	private final New_Order_RightNow activity;

	DelayedRefresh(New_Order_RightNow activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.dateWheel.setCurrentItem(2);
	}
}
