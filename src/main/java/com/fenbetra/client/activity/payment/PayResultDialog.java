package com.fenbetra.client.activity.payment;

import android.content.Context;

import com.fenbetra.client.utils.AlertDialogHelper;

/** Tells how a payment ended; after a success its OK goes on to rating the order. */
class PayResultDialog extends AlertDialogHelper {
	private final AfterPaymentActivity activity;
	private final String payResult;

	PayResultDialog(AfterPaymentActivity activity, String payResult) {
		this.activity = activity;
		this.payResult = payResult;
	}

	public void showNotice(Context context, String title, String message) {
		showConfirmDialogNoCancel(context, title, message);
	}

	@Override
	public void onConfirm() {
		if ("success".equalsIgnoreCase(payResult)) {
			activity.goAppraise();
		}
	}
}
