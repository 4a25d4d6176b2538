package com.fenbetra.client.activity.decide;

import com.fenbetra.client.view.CountDownView;

/** No driver was chosen from the list in time: the countdowns stop and the timeout notice shows. */
class SelectCountDownListener implements CountDownView.CountDownListener {
	private final DecideWaitActivity activity;

	SelectCountDownListener(DecideWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		if (!activity.waitingForDrivers) {
			activity.stopCountDowns();
			activity.showTimeoutDialog();
		}
	}

	@Override
	public void onTick(int count) {
	}
}
