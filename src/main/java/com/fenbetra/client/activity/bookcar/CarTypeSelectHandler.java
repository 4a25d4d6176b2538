package com.fenbetra.client.activity.bookcar;

import com.fenbetra.client.adapter.CarTypeAdapter;

/** A tap on a car type in PlaceOrder's gallery selects it or clears it. */
class CarTypeSelectHandler implements CarTypeAdapter.OnCarTypeSelectListener {
	private final PlaceOrder activity;

	CarTypeSelectHandler(PlaceOrder activity) {
		this.activity = activity;
	}

	@Override
	public void onCarTypeSelect(int position) {
		PlaceOrder.toggleCarType(position, activity);
	}
}
