package com.fenbetra.client.view;

import android.content.Context;
import android.util.AttributeSet;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

/**
 * The two direction tabs (pick-up, drop-off) of an airport or station order in the older order
 * screens' header. A tap on the other tab tells the listener set by setListener, then moves the
 * selection of the bar registered (the screens register the bar itself); setCount(index, offset)
 * selects a tab without telling anyone, start() selects the first. getTotal() is the bar's width
 * and getUsed() one tab's width; setLeftText and setRightText name the two directions.
 */
public class ServiceTabBar extends LinearLayout {

	public interface OnTabChangeListener {
		void onTabChanged(int index);
	}

	private OnTabChangeListener listener;
	private ServiceTabBar registered;
	private int selected;

	public ServiceTabBar(Context context, AttributeSet attrs) {
		super(context, attrs);
	}

	@Override
	protected void onFinishInflate() {
		super.onFinishInflate();
		for (int i = 0; i < getChildCount(); i++) {
			final int index = i;
			getChildAt(i).setOnClickListener(new View.OnClickListener() {
				@Override
				public void onClick(View v) {
					if (index != selected) {
						if (listener != null) {
							listener.onTabChanged(index);
						}
						if (registered != null) {
							registered.setCount(index, getChildAt(index).getLeft());
						}
					}
				}
			});
		}
	}

	public void setListener(OnTabChangeListener listener) {
		this.listener = listener;
	}

	public void register(ServiceTabBar follower) {
		registered = follower;
	}

	public void start() {
		setCount(0, 0);
	}

	/** The offset is where the selected tab starts, from 0 to getTotal() - getUsed(). */
	public void setCount(int index, int offset) {
		selected = index;
		for (int i = 0; i < getChildCount(); i++) {
			getChildAt(i).setSelected(i == index);
		}
	}

	public void setLeftText(String text) {
		((TextView) getChildAt(0)).setText(text);
	}

	public void setRightText(String text) {
		((TextView) getChildAt(1)).setText(text);
	}

	public int getTotal() {
		return getWidth();
	}

	public int getUsed() {
		return getChildCount() == 0 ? 0 : getChildAt(0).getWidth();
	}
}
