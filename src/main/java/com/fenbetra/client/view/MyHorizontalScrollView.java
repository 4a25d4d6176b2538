package com.fenbetra.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.HorizontalScrollView;
import android.widget.LinearLayout;

import com.fenbetra.client.adapter.CarTypeAdapter;

/**
 * The horizontal row of car types of the older booking screens: one item a car type, built by the
 * CarTypeAdapter; a tapped item is reported with its position.
 */
public class MyHorizontalScrollView extends HorizontalScrollView {

	public interface CarItemClickListener {
		void onItemClick(View v, int position);
	}

	private final LinearLayout row;
	private CarItemClickListener listener;

	public MyHorizontalScrollView(Context context, AttributeSet attrs) {
		super(context, attrs);
		row = new LinearLayout(context);
		row.setOrientation(LinearLayout.HORIZONTAL);
		addView(row);
	}

	/** Shows the adapter's first count items in place of the ones shown before. */
	public void setAdapter(CarTypeAdapter adapter, int count) {
		row.removeAllViews();
		for (int i = 0; i < count; i++) {
			final int position = i;
			View item = adapter.getView(i, null, row);
			item.setOnClickListener(new OnClickListener() {
				@Override
				public void onClick(View v) {
					if (listener != null) {
						listener.onItemClick(v, position);
					}
				}
			});
			row.addView(item);
		}
	}

	public void setOnItemClickListener(CarItemClickListener listener) {
		this.listener = listener;
	}
}
