package com.fenbetra.client.activity.account;

import android.content.Context;

import com.fenbetra.client.utils.AlertDialogHelper;

/** Tells how a recharge of NewAccountActivity ended, with a single OK. */
class PayResultDialog extends AlertDialogHelper {

	PayResultDialog(NewAccountActivity activity) {
	}

	public void showResult(Context context, String title, String message) {
		showConfirmDialogNoCancel(context, title, message);
	}
}
