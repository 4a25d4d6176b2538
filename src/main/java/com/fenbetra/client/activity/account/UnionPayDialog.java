package com.fenbetra.client.activity.account;

import com.fenbetra.client.utils.AlertDialogHelper;

/** Asks before recharging by UnionPay; when confirmed the order is asked of the server. */
class UnionPayDialog extends AlertDialogHelper {
	private final NewAccountActivity activity;

	UnionPayDialog(NewAccountActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.requestUnionPayOrder();
	}
}
