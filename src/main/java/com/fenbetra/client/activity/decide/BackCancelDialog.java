package com.fenbetra.client.activity.decide;

import com.fenbetra.client.utils.AlertDialogHelper;

/** Back on the waiting screen asks before cancelling the order. */
class BackCancelDialog extends AlertDialogHelper {
	private final New_DecideWaitActivity activity;

	BackCancelDialog(New_DecideWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.cancelOrder();
	}
}
