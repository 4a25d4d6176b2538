package com.fenbetra.client.activity.decide;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

/** The older waiting screen's main-thread handler: each poll asks for the drivers who took the order. */
class DecideWaitHandler extends Handler {
	private final DecideWaitActivity activity;

	DecideWaitHandler(DecideWaitActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		activity.pollCount++;
		activity.requestDriverList();
	}
}
