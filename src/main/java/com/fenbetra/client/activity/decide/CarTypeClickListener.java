package com.fenbetra.client.activity.decide;

import android.view.View;

/** A car type of the arc menu: marks it and shows only its drivers. */
class CarTypeClickListener implements View.OnClickListener {
	private final New_DecideWaitActivity activity;
	private final int position;

	CarTypeClickListener(New_DecideWaitActivity activity, int position) {
		this.activity = activity;
		this.position = position;
	}

	@Override
	public void onClick(View v) {
		activity.selectCarTypeIcon(position);
		activity.filterByCarType(position);
	}
}
