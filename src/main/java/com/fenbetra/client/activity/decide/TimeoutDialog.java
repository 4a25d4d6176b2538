package com.fenbetra.client.activity.decide;

import com.fenbetra.client.utils.AlertDialogHelper;

/** No driver yet: keep waiting, or take the manual-dispatch choice. */
class TimeoutDialog extends AlertDialogHelper {
	private final New_DecideWaitActivity activity;

	TimeoutDialog(New_DecideWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.startWaiting();
	}

	@Override
	public void onCancel() {
		activity.showManualCancelDialog();
	}
}
