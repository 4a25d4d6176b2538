package com.fenbetra.client.activity.login;

import android.view.View;

/** The login button of LoginActivity. */
class LoginClickListener implements View.OnClickListener {
	private final LoginActivity activity;

	LoginClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.attemptLogin();
	}
}
