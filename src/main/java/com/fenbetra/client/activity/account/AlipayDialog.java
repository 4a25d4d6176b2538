package com.fenbetra.client.activity.account;

import com.fenbetra.client.utils.AlertDialogHelper;

/** Asks before recharging by Alipay; when confirmed the order is asked of the server. */
class AlipayDialog extends AlertDialogHelper {
	private final NewAccountActivity activity;

	AlipayDialog(NewAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.requestAlipayOrder();
	}
}
