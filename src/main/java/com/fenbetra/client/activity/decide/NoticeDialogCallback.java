package com.fenbetra.client.activity.decide;

import com.fenbetra.client.utils.AlertDialogHelper;

/**
 * No driver took the order in time: the first button resends it (service type 2, once its status
 * is checked) or hands it to manual dispatch; the second cancels it.
 */
class NoticeDialogCallback extends AlertDialogHelper {
	private final NewDecideWaitActivity activity;

	NoticeDialogCallback(NewDecideWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		if (activity.order.getServiceType() == 2) {
			activity.checkOrderStatus();
		} else {
			activity.requestOrderDispatch();
		}
	}

	@Override
	public void onCancel() {
		new CancelDialog(activity).onConfirm();
	}
}
