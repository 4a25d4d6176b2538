package com.fenbetra.client.activity.bookcar;

import android.view.View;
import android.widget.AdapterView;

/** Shows the estimate and coupons of the car type PlaceOrder's gallery settles on. */
class CarGallerySelectListener implements AdapterView.OnItemSelectedListener {
	private final PlaceOrder activity;

	CarGallerySelectListener(PlaceOrder activity) {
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
