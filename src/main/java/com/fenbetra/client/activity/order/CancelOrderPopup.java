package com.fenbetra.client.activity.order;

import com.fenbetra.client.utils.AlertDialogHelper;

/** Asks whether to cancel the order; yes cancels it. */
class CancelOrderPopup extends AlertDialogHelper {
	private final OrderDetailActivity activity;

	CancelOrderPopup(OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.cancelOrderRequest();
	}
}
