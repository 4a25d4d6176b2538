package com.fenbetra.client.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;

/** Reloads the cards of NewCreditActivity when a card was bound elsewhere (REFRESH_ACTION). */
class CreditRefreshReceiver extends BroadcastReceiver {
	private final NewCreditActivity activity;

	CreditRefreshReceiver(NewCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		activity.startLoadingTask();
	}
}
