package com.fenbetra.client.activity.decide;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The waiting screen's handler on the main thread: each poll asks for the order's wait status. */
class WaitHandler extends Handler {
	private final NewDecideWaitActivity activity;

	WaitHandler(NewDecideWaitActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.requestWaitStatus();
	}
}
