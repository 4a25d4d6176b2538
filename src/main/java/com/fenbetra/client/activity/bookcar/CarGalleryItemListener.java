package com.fenbetra.client.activity.bookcar;

import android.view.View;
import android.widget.AdapterView;

/** Shows the estimate and coupons of the car type the gallery settles on. */
class CarGalleryItemListener implements AdapterView.OnItemSelectedListener {
	private final Theme_Car activity;

	CarGalleryItemListener(Theme_Car activity) {
		this.activity = activity;
	}

	@Override
	public void onItemSelected(AdapterView<?> parent, View view, int position, long id) {
		activity.showEstimate(position);
	}

	@Override
	public void onNothingSelected(AdapterView<?> parent) {
	}
}
