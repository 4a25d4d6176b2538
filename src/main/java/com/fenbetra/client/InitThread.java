package com.fenbetra.client;

import android.app.Activity;
import android.content.Intent;

/**
 * Start-up work of the older main screen for a saved user: logs them in again through
 * AutoLoginService, off the main thread.
 */
class InitThread extends Thread {
	private final Activity activity;

	InitThread(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void run() {
		Intent intent = new Intent();
		intent.setClassName(activity, "com.fenbetra.client.service.AutoLoginService");
		activity.startService(intent);
	}
}
