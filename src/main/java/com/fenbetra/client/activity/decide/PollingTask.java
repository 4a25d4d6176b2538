package com.fenbetra.client.activity.decide;

import java.util.TimerTask;

/** Runs on the Timer's thread and hands each poll to the screen's handler. */
class PollingTask extends TimerTask {
	private final NewDecideWaitActivity activity;

	PollingTask(NewDecideWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
