package com.fenbetra.client.activity.decide;

import com.fenbetra.client.view.CountDownView;

/** When the wait runs out and the user has not chosen to cancel, offers the next step. */
class CountDownCallback implements CountDownView.CountDownListener {
	private final NewDecideWaitActivity activity;

	CountDownCallback(NewDecideWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onFinish() {
		if (!activity.cancelled) {
			activity.showNoticeDialog();
		}
	}

	@Override
	public void onTick(int count) {
	}
}
