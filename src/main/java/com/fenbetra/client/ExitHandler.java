package com.fenbetra.client;

import android.os.Handler;

/**
 * Ends the older main screen's wait for a second back press: its message 0 comes two seconds after
 * the first press, and the count starts over.
 */
class ExitHandler extends Handler {
	private final MainActivity activity;

	ExitHandler(MainActivity activity) {
		this.activity = activity;
	}

	@Override
	public void handleMessage(android.os.Message msg) {
		if (msg.what == 0) {
			activity.exitPressCount = 1;
		}
	}
}
