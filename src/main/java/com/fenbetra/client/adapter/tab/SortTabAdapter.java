package com.fenbetra.client.adapter.tab;

import android.content.Context;
import android.view.View;
import android.view.ViewGroup;
import android.widget.TextView;

import com.fenbetra.client.bean.tab.TabData;
import com.fenbetra.client.bean.tab.TabDriverOrderData;

import java.util.ArrayList;
import java.util.List;

/**
 * The driver list's sort tabs: each title with its icon, the chosen tab's icon when it is checked.
 */
public class SortTabAdapter extends TabAdapter {
	private final List<TabDriverOrderData> tabs;
	private int checked = 0;

	public SortTabAdapter(Context context, List<TabDriverOrderData> tabs) {
		super(context, new ArrayList<TabData>(tabs));
		this.tabs = tabs;
	}

	public void setChecked(int position) {
		checked = position;
		notifyDataSetChanged();
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		View view = super.getView(position, convertView, parent);
		TabDriverOrderData tab = tabs.get(position);
		TextView button = (TextView) view.findViewById(com.fenbetra.client.R.id.btn);
		button.setCompoundDrawablesWithIntrinsicBounds(
				position == checked ? tab.getCheckedImage() : tab.getNomalImage(), 0, 0, 0);
		return view;
	}
}
