package com.fenbetra.client.activity.decide;

import com.fenbetra.client.view.MatchResultDialog;

/** The matched driver's dialog: cancel cancels the order; the other button opens the order's detail. */
class MatchedDetailDialog implements MatchResultDialog.OrderActionListener {
	private final NewDecideWaitActivity activity;

	MatchedDetailDialog(NewDecideWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onCancelOrder() {
		new CancelDialog(activity).onConfirm();
	}

	@Override
	public void onCouponSelected() {
		activity.openOrderDetail();
	}

	@Override
	public void onOrderDetail() {
		activity.openOrderDetail();
	}
}
