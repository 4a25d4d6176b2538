package com.fenbetra.client.activity.login;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Closes LoginActivity when a login made elsewhere says so ("finishLoginActivity"). */
class LoginFinishReceiver extends BroadcastReceiver {
	private final LoginActivity activity;

	LoginFinishReceiver(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.finish();
	}
}
