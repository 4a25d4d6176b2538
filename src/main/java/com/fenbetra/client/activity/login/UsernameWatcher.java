package com.fenbetra.client.activity.login;

import android.view.View;

import com.fenbetra.client.view.ChangeColorEditText;

/** Shows the clear button of LoginActivity's mobile field only while it holds text. */
class UsernameWatcher implements ChangeColorEditText.OnTextChangeListener {
	private final LoginActivity activity;

	UsernameWatcher(LoginActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTextChange() {
		activity.deleteButton.setVisibility(activity.usernameInput.getText().length() > 0 ? View.VISIBLE : View.GONE);
	}
}
