package com.fenbetra.client.activity.decide;

import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.OrderSendUtil;

/**
 * No driver yet. On the list screen: keep waiting, or take the manual-dispatch choice. On the older
 * screen: cancel the order, or hand it to manual dispatch.
 */
class TimeoutDialog extends AlertDialogHelper {
	private New_DecideWaitActivity activity;
	private DecideWaitActivity decideWait;

	TimeoutDialog(New_DecideWaitActivity activity) {
		this.activity = activity;
	}

	TimeoutDialog(DecideWaitActivity decideWait) {
		this.decideWait = decideWait;
	}

	@Override
	public void onConfirm() {
		if (activity != null) {
			activity.startWaiting();
		} else {
			decideWait.requestCancelOrder();
		}
	}

	@Override
	public void onCancel() {
		if (activity != null) {
			activity.showManualCancelDialog();
		} else {
			OrderSendUtil.sendOrder(decideWait, decideWait.order, 1, "action_finish_order");
			decideWait.finish();
		}
	}
}
