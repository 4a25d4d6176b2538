package com.fenbetra.client.activity.login;

import android.view.View;

/** Clears LoginActivity's mobile field. */
class DeleteClickListener implements View.OnClickListener {
	private final LoginActivity activity;

	DeleteClickListener(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onClick(View v) {
		activity.usernameInput.setText("");
	}
}
