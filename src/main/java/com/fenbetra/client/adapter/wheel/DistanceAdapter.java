/*
 * Turns a list of distances into wheel labels with a 公里 suffix, keeping those at or above a
 * minimum, and maps each wheel index back to its number through getValue.
 */
package com.fenbetra.client.adapter.wheel;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

//返回距离 wheel 适配器
public class DistanceAdapter extends ArrayWheelAdapter<String> {
	
	private String tag = DistanceAdapter.class.getSimpleName();
	
	private List<Integer> values = new ArrayList<Integer>();
	
	private List<String> labels = new ArrayList<String>();
	
	/**
	 * index counts the kept values, not the positions in the constructor's list.
	 */
	public int getValue(int index) {
		return Integer.valueOf(values.get(index));
	}
	
	public DistanceAdapter(Context context, double minDistance, List<Integer> values) {
		super(context);
		fillItems(minDistance, values);
	}
	
	/**
	 * values must be non-empty, because its last element is read first. Example: values 5, 10, 20
	 * with minimum 12 keep only 20; a minimum of 25 is above the last value, so that last value,
	 * 20, becomes the single entry.
	 */
	private void fillItems(double minDistance, List<Integer> values) {
		if (minDistance > values.get(values.size() - 1)) {
			labels.add(String.format("%s公里", values.get(values.size() - 1)));
			this.values.add(values.get(values.size() - 1));
		}else {
			for (Integer integer : values) {
				if (integer >= minDistance) {
					labels.add(String.format("%s公里", integer));
					this.values.add(integer);
				}
			}
		}
		// setItems is skipped when nothing is kept.
		if (this.labels != null && this.labels.size() > 0) {
			setItems(this.labels.toArray(new String[this.labels.size()]));
		}
	}
	
	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		return super.getItem(index, cachedView, parent);
	}
}
