package com.fenbetra.client.view;

import android.content.Context;
import android.database.DataSetObserver;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.ListAdapter;

/**
 * A row of tabs, one view per row of its adapter, side by side; a tap tells the listener which tab.
 */
public class SETab extends LinearLayout {
	private ListAdapter adapter;
	private OnTabClickListener listener;
	private final DataSetObserver observer = new DataSetObserver() {
		@Override
		public void onChanged() {
			layoutTabs();
		}
	};

	public SETab(Context context, AttributeSet attrs) {
		super(context, attrs);
		setOrientation(HORIZONTAL);
	}

	public void setAdapter(ListAdapter adapter) {
		if (this.adapter != null) {
			this.adapter.unregisterDataSetObserver(observer);
		}
		this.adapter = adapter;
		adapter.registerDataSetObserver(observer);
		layoutTabs();
	}

	public void setOnTabClickListener(OnTabClickListener listener) {
		this.listener = listener;
	}

	private void layoutTabs() {
		removeAllViews();
		for (int i = 0; i < adapter.getCount(); i++) {
			final int position = i;
			View tab = adapter.getView(i, null, this);
			tab.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onTabClick(position);
					}
				}
			});
			addView(tab, new LayoutParams(0, LayoutParams.MATCH_PARENT, 1));
		}
	}

	public interface OnTabClickListener {
		void onTabClick(int position);
	}
}
