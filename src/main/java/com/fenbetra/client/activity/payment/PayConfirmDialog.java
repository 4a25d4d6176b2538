package com.fenbetra.client.activity.payment;

import android.content.Context;

import com.fenbetra.client.utils.AlertDialogHelper;

/** Asks before paying; yes pays the order through the chosen channel. */
class PayConfirmDialog extends AlertDialogHelper {
	private final AfterPaymentActivity activity;
	private final int payType;

	PayConfirmDialog(AfterPaymentActivity activity, int payType) {
		this.activity = activity;
		this.payType = payType;
	}

	public void showConfirm(Context context, String title, String message) {
		show(context, title, message);
	}

	@Override
	public void onConfirm() {
		activity.submitPay(payType);
	}
}
