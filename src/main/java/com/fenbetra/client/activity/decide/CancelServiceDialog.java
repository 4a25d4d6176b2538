package com.fenbetra.client.activity.decide;

import com.fenbetra.client.utils.AlertDialogHelper;

/** Asks before cancelling the order: yes cancels it, no keeps waiting. */
class CancelServiceDialog extends AlertDialogHelper {
	private final New_DecideWaitActivity activity;

	CancelServiceDialog(New_DecideWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.cancelOrder();
	}
}
