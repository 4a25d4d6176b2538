package com.fenbetra.client.activity.decide;

import com.fenbetra.client.view.CountDownView;

/** No driver took the order in time: the countdowns stop and the timeout notice shows. */
class WaitCountDownListener implements CountDownView.CountDownListener {
	private final DecideWaitActivity activity;

	WaitCountDownListener(DecideWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		if (activity.waitingForDrivers) {
			activity.stopCountDowns();
			activity.showTimeoutDialog();
		}
	}

	@Override
	public void onTick(int count) {
	}
}
