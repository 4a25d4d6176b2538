package com.fenbetra.client.activity.bookcar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/**
 * Closes BookCarTrainActivity when another screen broadcasts "close.trainstation".
 */
public class TrainCloseReceiver extends BroadcastReceiver {

	private final Activity activity;

	public TrainCloseReceiver(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
