package com.fenbetra.client.activity.order;

import android.view.View;
import android.widget.Toast;

/** The OK of CancelDialog: a reason must be picked before the cancellation is sent. */
class CancelSubmitListener implements View.OnClickListener {
	private final CancelDialog dialog;

	CancelSubmitListener(CancelDialog dialog) {
		this.dialog = dialog;
	}

	@Override
	public void onClick(View v) {
		if (dialog.hasSelectedReason()) {
			dialog.submitCancel();
		} else {
			Toast.makeText(dialog, "请选择取消原因", Toast.LENGTH_SHORT).show();
		}
	}
}
