package com.fenbetra.client.activity.bookcar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes BookCarAirPlaneActivity when another screen broadcasts "close.airplane".
 */
public class AirplaneCloseReceiver extends BroadcastReceiver {

	private final Activity activity;

	public AirplaneCloseReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
