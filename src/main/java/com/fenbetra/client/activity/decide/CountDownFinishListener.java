package com.fenbetra.client.activity.decide;

import com.fenbetra.client.view.CountDownView;

/** When the wait runs out, polling stops and the timeout notice shows. */
class CountDownFinishListener implements CountDownView.CountDownListener {
	private final New_DecideWaitActivity activity;

	CountDownFinishListener(New_DecideWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		activity.stopTimers();
		activity.showTimeoutDialog();
	}

	@Override
	public void onTick(int count) {
	}
}
