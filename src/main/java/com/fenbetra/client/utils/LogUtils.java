package com.fenbetra.client.utils;

import android.util.Log;

import com.fenbetra.client.base.api.AppConstants;

/** Debug lines, written only in a build with AppConstants.appFlag on. */
public class LogUtils {
	public static void debug(String tag, String message) {
		if (AppConstants.appFlag) {
			Log.d(tag, message);
		}
	}
}
