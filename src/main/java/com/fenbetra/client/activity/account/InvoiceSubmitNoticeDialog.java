package com.fenbetra.client.activity.account;

import android.app.Activity;

/** The same notice for the bottom submit button, which it lets be tapped again on cancelling. */
class InvoiceSubmitNoticeDialog extends InvoiceAddNoticeDialog {
	InvoiceSubmitNoticeDialog(Activity activity) {
		super(activity);
	}

	@Override
	protected void onCancel() {
		activity.submitting = false;
		activity.findViewById(com.fenbetra.client.R.id.button_submit).setEnabled(true);
	}
}
