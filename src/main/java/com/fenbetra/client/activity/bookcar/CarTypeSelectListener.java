package com.fenbetra.client.activity.bookcar;

import com.fenbetra.client.adapter.CarTypeAdapter;

/** A tap on a car type in Theme_Car's gallery selects it or clears it. */
class CarTypeSelectListener implements CarTypeAdapter.OnCarTypeSelectListener {
	private final Theme_Car activity;

	CarTypeSelectListener(Theme_Car activity) {
		this.activity = activity;
	}

	@Override
	public void onCarTypeSelect(int position) {
		Theme_Car.toggleCarType(position, activity);
	}
}
