package com.fenbetra.client.activity.decide;

import java.util.TimerTask;

/** Runs on the Timer's thread and hands each poll to the screen's handler. */
class PollDriversTask extends TimerTask {
	private final DecideWaitActivity activity;

	PollDriversTask(DecideWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		activity.handler.sendEmptyMessage(0);
	}
}
