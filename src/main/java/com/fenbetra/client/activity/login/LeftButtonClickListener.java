package com.fenbetra.client.activity.login;

import android.view.View;

/** The back button of ResetPasswordActivity. */
class LeftButtonClickListener implements View.OnClickListener {
	private final ResetPasswordActivity activity;

	LeftButtonClickListener(ResetPasswordActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
