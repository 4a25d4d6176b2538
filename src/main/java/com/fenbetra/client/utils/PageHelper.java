package com.fenbetra.client.utils;

import android.app.Activity;

/**
 * Counts a page as shown: load() reports the screen's name to the usage counting.
 */
public class PageHelper {
	private final Activity activity;

	private PageHelper(Activity activity) {
		this.activity = activity;
	}

	public static PageHelper create(Activity activity) {
		return new PageHelper(activity);
	}

	public void load() {
		BICountUtil.logPageExplain(activity, activity.getClass().getSimpleName(), null);
	}
}
