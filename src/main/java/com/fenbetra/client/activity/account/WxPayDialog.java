package com.fenbetra.client.activity.account;

import com.fenbetra.client.utils.AlertDialogHelper;

/** Asks before recharging by WeChat; when confirmed the order is asked of the server. */
class WxPayDialog extends AlertDialogHelper {
	private final NewAccountActivity activity;

	WxPayDialog(NewAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.requestWxPay();
	}
}
