package com.fenbetra.client.activity.payment;

import com.fenbetra.client.utils.AlertDialogHelper;

/** Asks before paying; yes pays the order the chosen way. */
class PayConfirmDialog2 extends AlertDialogHelper {
	private final PaymentActivity activity;
	private final int payWay;

	PayConfirmDialog2(PaymentActivity activity, int payWay) {
		this.activity = activity;
		this.payWay = payWay;
	}

	@Override
	public void onConfirm() {
		activity.submitPayment(payWay);
	}
}
