package com.fenbetra.client.activity.order;

import android.content.Intent;
import android.net.Uri;

import com.fenbetra.client.utils.AlertDialogHelper;

/** Asks whether to call the driver; yes opens the dialler with the driver's number. */
class CallDriverDialog extends AlertDialogHelper {
	private final New_OrderDetailActivity activity;

	CallDriverDialog(New_OrderDetailActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		activity.startActivity(new Intent(Intent.ACTION_DIAL, Uri.parse("tel:" + activity.order.getSiJiMobile())));
	}
}
