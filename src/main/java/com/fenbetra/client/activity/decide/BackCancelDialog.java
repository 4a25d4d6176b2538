package com.fenbetra.client.activity.decide;

import com.fenbetra.client.utils.AlertDialogHelper;

/** Back on a waiting screen asks before cancelling the order. */
class BackCancelDialog extends AlertDialogHelper {
	private New_DecideWaitActivity activity;
	private DecideWaitActivity decideWait;

	BackCancelDialog(New_DecideWaitActivity activity) {
		this.activity = activity;
	}

	BackCancelDialog(DecideWaitActivity decideWait) {
		this.decideWait = decideWait;
	}

	@Override
	public void onConfirm() {
		if (activity != null) {
			activity.cancelOrder();
		} else {
			decideWait.requestCancelOrder();
		}
	}
}
