package com.fenbetra.client.activity.bookcar;

import android.app.Activity;

import com.fenbetra.client.utils.AlertDialogHelper;

/** Asks whether to give up the booking; confirming closes the screen. */
class CancelConfirmDialog extends AlertDialogHelper {
	private final Activity activity;

	CancelConfirmDialog(Activity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}
}
