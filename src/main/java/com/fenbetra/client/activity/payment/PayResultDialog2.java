package com.fenbetra.client.activity.payment;

import android.content.Context;

import com.fenbetra.client.utils.AlertDialogHelper;

/** Tells how a payment ended, with one OK button. */
class PayResultDialog2 extends AlertDialogHelper {
	PayResultDialog2(PaymentActivity activity) {
	}

	@Override
	public void show(Context context, String title, String message) {
		showConfirmDialogNoCancel(context, title, message);
	}
}
