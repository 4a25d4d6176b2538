package com.fenbetra.client.activity.order;

import android.view.View;

/** The close icon of CancelDialog: leaves without cancelling. */
class CancelCloseListener implements View.OnClickListener {
	private final CancelDialog dialog;

	CancelCloseListener(CancelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		dialog.finish();
	}
}
