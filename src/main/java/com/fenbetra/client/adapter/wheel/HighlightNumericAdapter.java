/*
 * Numeric wheel adapter with sans-serif text at size 16 that colours the item whose index equals
 * the position given to the constructor.
 */
package com.fenbetra.client.adapter.wheel;

import android.content.Context;
import android.graphics.Typeface;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class HighlightNumericAdapter extends NumericWheelAdapter {
	int position;
	int selectedIndex;
	
	public HighlightNumericAdapter(Context context, int minValue, int maxValue, int position) {
		super(context, minValue, maxValue);
		selectedIndex = position;
		setTextSize(16);
	}
	
	@Override
	protected void configureTextView(TextView textView) {
		super.configureTextView(textView);
		if (position == selectedIndex) {
			textView.setTextColor(0xFF0000F0);
		}
		textView.setTypeface(Typeface.SANS_SERIF);
	}
	
	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		// Records the index being built, so a configureTextView call made during super.getItem can
		// tell whether this item is the highlighted one.
		position = index;
		return super.getItem(index, cachedView, parent);
	}

}
