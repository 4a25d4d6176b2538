/*
 * Filters repeated taps: onClick forwards to the subclass's onSingleClick only when more than
 * CLICK_INTERVAL milliseconds have passed since the last forwarded click.
 */
package com.fenbetra.client.activity.order;

import android.view.View;

import java.util.Calendar;

/**
 * 防抖动点击事件，只有延迟时间超过一定值时才会再次触发点击事件
 */
abstract class DebouncedClickListener implements View.OnClickListener {
	// 两次点击按钮之间的点击间隔不能少于500毫秒
	public static final int CLICK_INTERVAL = 500;
	/**
	 * Starting at zero lets the first click through.
	 */
	private long lastClickTime = 0;

	@Override
	public void onClick(View v) {
		long currentTime = Calendar.getInstance().getTimeInMillis();
		if (currentTime - lastClickTime > CLICK_INTERVAL) {
			lastClickTime = currentTime;
			onSingleClick(v);
		}

	}

	public abstract void onSingleClick(View v);

}
