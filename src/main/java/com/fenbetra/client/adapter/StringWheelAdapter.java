package com.fenbetra.client.adapter;

import android.content.Context;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

/** A wheel of texts; getValue gives the text at a position. */
public class StringWheelAdapter extends ArrayWheelAdapter<String> {

	public StringWheelAdapter(Context context, String[] items) {
		super(context, items);
	}

	public String getValue(int index) {
		return getItems()[index];
	}
}
