package com.fenbetra.client.activity.account;

import android.app.Activity;
import android.app.AlertDialog;
import android.content.DialogInterface;

/**
 * The notice shown before an invoice application is sent from the title bar's button: confirming
 * sends it, cancelling lets the button be tapped again.
 */
class InvoiceAddNoticeDialog {
	protected final NewAddInvoiceActivity activity;

	InvoiceAddNoticeDialog(Activity activity) {
		this.activity = (NewAddInvoiceActivity) activity;
	}

	void show(Activity context, String title, String message) {
		new AlertDialog.Builder(context).setTitle(title).setMessage(message)
				.setPositiveButton("确定", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						activity.submitOrder();
					}
				})
				.setNegativeButton("取消", new DialogInterface.OnClickListener() {
					@Override
					public void onClick(DialogInterface dialog, int which) {
						onCancel();
					}
				})
				.setCancelable(false).show();
	}

	protected void onCancel() {
		activity.submitting = false;
		activity.findViewById(com.fenbetra.client.R.id.button_right).setEnabled(true);
	}
}
