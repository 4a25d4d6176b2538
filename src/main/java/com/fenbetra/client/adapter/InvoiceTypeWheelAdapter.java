/*
 * Feeds a wheel picker with the content text of each InvoiceTypeDetailBean. The texts are copied
 * into a string list and handed to ArrayWheelAdapter as its items.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;

import com.fenbetra.client.bean.InvoiceTypeDetailBean;

import java.util.ArrayList;
import java.util.List;

import kankan.wheel.widget.adapters.ArrayWheelAdapter;

public class InvoiceTypeWheelAdapter extends ArrayWheelAdapter<String> {

	private List<InvoiceTypeDetailBean> types;
	private List<String> contents = new ArrayList<String>();

	public InvoiceTypeWheelAdapter(Context ctx, List<InvoiceTypeDetailBean> types) {
		super(ctx);
		this.types = types;
		loadContents();
	}

	public String getContent(int position) {
		// Index i matches wheel item i, since both come from the same contents list.
		return contents.get(position);
	}

	@Override
	public View getItem(int index, View cachedView, ViewGroup parent) {
		return super.getItem(index, cachedView, parent);
	}

	/**
	 * contents is not cleared first, so each call appends another copy of every type's text.
	 */
	public void loadContents() {
		for (int i = 0; i < types.size(); i++) {
			contents.add(types.get(i).getContent());
		}
		setItems(contents.toArray(new String[contents.size()]));
	}

}
