package com.fenbetra.client.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.net.Uri;

import com.fenbetra.client.utils.AlertDialogHelper;

/** Asks whether to call the driver; yes opens the dialler with the driver's number. */
class CallDriverDialog2 extends AlertDialogHelper {
	private final OrderInfoActivity activity;

	CallDriverDialog2(OrderInfoActivity activity) {
		this.activity = activity;
	}

	public void show(Activity context, String title, String message, String callText, String cancelText) {
		showDialog(context, title, message, callText, cancelText);
	}

	@Override
	public void onConfirm() {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.order.getSiJiMobile())));
	}
}
