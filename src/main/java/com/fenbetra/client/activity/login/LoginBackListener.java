package com.fenbetra.client.activity.login;

import android.view.View;

/** The back button of LoginActivity. */
class LoginBackListener implements View.OnClickListener {
	private final LoginActivity activity;

	LoginBackListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.finish();
	}
}
