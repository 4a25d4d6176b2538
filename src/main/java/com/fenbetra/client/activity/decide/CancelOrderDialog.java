package com.fenbetra.client.activity.decide;

import com.fenbetra.client.utils.AlertDialogHelper;

/** The cancel button asks before cancelling the order. */
class CancelOrderDialog extends AlertDialogHelper {
	private final DecideWaitActivity activity;

	CancelOrderDialog(DecideWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.requestCancelOrder();
	}
}
