package com.fenbetra.client.activity.account;

import android.content.Intent;

import com.fenbetra.client.utils.AlertDialogHelper;

/** Asks before recharging by card; when confirmed the cards screen (NewCreditActivity) opens. */
class EpayDialog extends AlertDialogHelper {
	private final NewAccountActivity activity;

	EpayDialog(NewAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		Intent intent = new Intent(activity, NewCreditActivity.class);
		intent.putExtra("isComeFromOrder", activity.isComeFromOrder);
		activity.startActivity(intent);
	}
}
