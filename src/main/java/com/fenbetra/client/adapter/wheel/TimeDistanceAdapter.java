/*
 * Offers three fixed time and distance choices on a wheel and keeps their plain text in texts, so
 * getText(index) returns the string of the chosen item.
 */
package com.fenbetra.client.adapter.wheel;

import android.content.Context;
import android.text.SpannableString;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class TimeDistanceAdapter extends ArrayWheelAdapter<SpannableString> {

	private SpannableString[] items;

	public List<String> texts = new ArrayList<String>();

	public String getText(int index) {
		return texts.get(index);
	}

	public TimeDistanceAdapter(Context context, String daijiaTimes) {
		super(context);
		loadItems(daijiaTimes);
	}
	
	public void loadItems(String daijiaTimes) {
		// Clearing first keeps texts at exactly three entries when loadItems is called again.
		texts.clear();
		
		items = new SpannableString[3];
		SpannableString item0 = new SpannableString("20分钟  10公里");
		
		SpannableString item1 = new SpannableString("30分钟  20公里");
		
		SpannableString item2 = new SpannableString("40分钟  30公里");
		
		items[0] = item0;
		items[1] = item1;
		items[2] = item2;
		
		// Added in the same order as items, so text i is label i.
		texts.add(item0.toString());
		texts.add(item1.toString());
		texts.add(item2.toString());
		
		
		setItems(items);
	}
	
	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		return super.getItem(index, cachedView, parent);
	}
}
