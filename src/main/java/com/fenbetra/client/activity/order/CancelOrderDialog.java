package com.fenbetra.client.activity.order;

import android.app.Activity;
import android.os.Bundle;

import com.fenbetra.client.activity.common.ActivityHelper;
import com.fenbetra.client.utils.AlertDialogHelper;

/** Asks whether to cancel the order; yes opens the cancel screen for it. */
class CancelOrderDialog extends AlertDialogHelper {
	private final New_OrderDetailActivity activity;

	CancelOrderDialog(New_OrderDetailActivity activity) {
		this.activity = activity;
	}

	public void showDialog(Activity context, String title, String message) {
		show(context, title, message);
	}

	@Override
	public void onConfirm() {
		Bundle bundle = new Bundle();
		bundle.putSerializable(ActivityHelper.EXTRA_ORDER_INFO, activity.order);
		ActivityHelper.startCancelOrder(activity, bundle, 0);
	}
}
