package com.fenbetra.client.utils;

import android.app.Activity;
import android.content.Context;

import com.fenbetra.client.FenbeTraApplication;

/** Remembers which one-time guides (by key) the user has seen. */
public class TutorialRecorder {
	private static final String PREFS = "tutorial_record";

	public static boolean isRecorded(String key) {
		return FenbeTraApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
				.getBoolean(key, false);
	}

	public static void record(Activity activity, String key) {
		activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
	}
}
