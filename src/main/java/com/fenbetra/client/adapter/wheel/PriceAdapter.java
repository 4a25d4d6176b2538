/*
 * Builds price labels with a 元 suffix from a list of amounts, keeping those at or above a minimum,
 * and getValue returns the amount behind a wheel index.
 */
package com.fenbetra.client.adapter.wheel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

//返回价格 wheel 适配器
public class PriceAdapter extends ArrayWheelAdapter<String> {
	
	private String tag = PriceAdapter.class.getSimpleName();
	
	private List<Integer> values = new ArrayList<Integer>();
	
	private List<String> labels = new ArrayList<String>();
	
	public int getValue(int index) {
		return Integer.valueOf(values.get(index));
	}
	
	public PriceAdapter(Context context, int minPrice, List<Integer> values) {
		super(context);
		fillItems(minPrice, values);
	}
	
	private void fillItems(int minPrice, List<Integer> values) {
		// A null or empty list leaves the adapter without items.
		if (values == null || values.size() <= 0) {
			return;
		}
		// Example: minimum 50 over 30, 60, 90 keeps 60 and 90; minimum 100 exceeds the last
		// amount, so only 90 is offered.
		if (minPrice > values.get(values.size() - 1)) {
			labels.add(String.format("%s元", values.get(values.size() - 1)));
			this.values.add(values.get(values.size() - 1));
		}else {
			for (Integer integer : values) {
				if (integer >= minPrice) {
					labels.add(String.format("%s元", integer));
					this.values.add(integer);
				}
			}
		}
		if(this.labels != null && this.labels.size() > 0){
			setItems(this.labels.toArray(new String[this.labels.size()]));
		}
	}
	
	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		return super.getItem(index, cachedView, parent);
	}
}
