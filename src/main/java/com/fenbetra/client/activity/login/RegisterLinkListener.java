package com.fenbetra.client.activity.login;

import android.content.Intent;
import android.view.View;

/** The register button of LoginActivity opens RegisterActivity. */
class RegisterLinkListener implements View.OnClickListener {
	private final LoginActivity activity;

	RegisterLinkListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.startActivity(new Intent(activity, RegisterActivity.class));
	}
}
