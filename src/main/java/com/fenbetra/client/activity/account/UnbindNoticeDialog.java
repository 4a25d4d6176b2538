package com.fenbetra.client.activity.account;

import com.fenbetra.client.utils.AlertDialogHelper;

/** Asks before unbinding; confirming closes UnBindCreditActivity. */
class UnbindNoticeDialog extends AlertDialogHelper {
	private final UnBindCreditActivity activity;

	UnbindNoticeDialog(UnBindCreditActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.finish();
	}
}
