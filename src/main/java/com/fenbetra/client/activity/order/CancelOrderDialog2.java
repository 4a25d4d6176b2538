package com.fenbetra.client.activity.order;

import android.os.Bundle;

import com.fenbetra.client.activity.common.ActivityHelper;
import com.fenbetra.client.utils.AlertDialogHelper;

/** Asks whether to cancel the order; yes opens the cancel screen for it. */
class CancelOrderDialog2 extends AlertDialogHelper {
	private final OrderInfoActivity activity;

	CancelOrderDialog2(OrderInfoActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		Bundle bundle = new Bundle();
		bundle.putSerializable(ActivityHelper.EXTRA_ORDER_INFO, activity.order);
		ActivityHelper.startCancelOrder(activity, bundle, 0);
	}
}
