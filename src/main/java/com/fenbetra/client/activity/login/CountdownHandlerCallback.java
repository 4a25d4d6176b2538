package com.fenbetra.client.activity.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenbetra.client.R;

/**
 * The verification-code countdown of ResetPasswordActivity: message 0 shows the seconds left,
 * message 1 (the end) offers the code again.
 */
class CountdownHandlerCallback extends Handler {
	private final ResetPasswordActivity activity;

	CountdownHandlerCallback(ResetPasswordActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.verifyTimeText.setText(activity.countdown + "秒");
		} else {
			activity.isCounting = false;
			activity.verifyTimeText.setText(activity.getString(R.string.register_txt_regetverify));
		}
	}
}
