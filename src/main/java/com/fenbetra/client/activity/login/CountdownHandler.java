package com.fenbetra.client.activity.login;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenbetra.client.R;

/**
 * The verification-code countdown of RegisterActivity: message 0 shows the seconds left, message
 * 1 (the end) offers the code again.
 */
class CountdownHandler extends Handler {
	private final RegisterActivity activity;

	CountdownHandler(RegisterActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.countdownText.setText(activity.countdown + "秒");
		} else {
			activity.stopCountdown();
			activity.countdownText.setText(activity.getString(R.string.register_txt_regetverify));
			activity.countdownText.setEnabled(true);
		}
	}
}
