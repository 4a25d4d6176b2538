package com.fenbetra.client.activity.decide;

import com.fenbetra.client.utils.AlertDialogHelper;

/** A driver already has the order: the first button still cancels it, the second opens its detail. */
class MatchedDialog extends AlertDialogHelper {
	private final NewDecideWaitActivity activity;

	MatchedDialog(NewDecideWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		new CancelDialog(activity).onConfirm();
	}

	@Override
	public void onCancel() {
		activity.openOrderDetail();
	}
}
