package com.fenbetra.client.activity.bookcar;

import android.view.View;

/** The fee line of BookCarNowActivity: opens the fee details of its order's trip. */
class NowFeeDetailListener implements View.OnClickListener {
	private final BookCarNowActivity activity;

	NowFeeDetailListener(BookCarNowActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		FeeDetailClickListener.open(activity, activity.order, activity.carTypes);
	}
}
