package com.fenbetra.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.SharedPreferences;

import com.fenbetra.client.FenbeTraApplication;

/** Remembers which one-time guides (by key) the user has seen. */
public class TutorialRecorder {
	private static final String PREFS = "tutorial_record";

	public static boolean isRecorded(String key) {
		return FenbeTraApplication.getInstance().getSharedPreferences(PREFS, Context.MODE_PRIVATE)
				.getBoolean(key, false);
	}

	/** Records the guides the server lists as seen for the user: keys separated by commas. */
	public static void storeTutorialRecord(String keys) {
		if (keys == null) {
			return;
		}
		SharedPreferences.Editor editor = FenbeTraApplication.getInstance()
				.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit();
		for (String key : keys.split(",")) {
			if (key.trim().length() > 0) {
				editor.putBoolean(key.trim(), true);
			}
		}
		editor.apply();
	}

	public static void record(Activity activity, String key) {
		activity.getSharedPreferences(PREFS, Context.MODE_PRIVATE).edit().putBoolean(key, true).apply();
	}
}
