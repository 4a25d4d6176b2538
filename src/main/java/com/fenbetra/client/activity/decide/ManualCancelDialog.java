package com.fenbetra.client.activity.decide;

import com.fenbetra.client.utils.AlertDialogHelper;

/** Hands the order back for manual dispatch, or cancels it. */
class ManualCancelDialog extends AlertDialogHelper {
	private final New_DecideWaitActivity activity;

	ManualCancelDialog(New_DecideWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.returnOrder();
	}

	@Override
	public void onCancel() {
		activity.cancelOrder();
	}
}
