package com.fenbetra.client.activity.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenbetra.client.R;

/**
 * The verification-code countdown of UnBindCreditActivity: message 0 shows the seconds left,
 * message 1 (the end) offers the code again.
 */
class UnbindHandler extends Handler {
	private final UnBindCreditActivity activity;

	UnbindHandler(UnBindCreditActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == 0) {
			activity.verifyCodeTimeView.setText(UnBindCreditActivity.remainingSeconds + "秒");
		} else {
			activity.verifyCodeTimeView.setText(activity.getString(R.string.register_txt_regetverify));
			activity.verifyCodeTimeView.setEnabled(true);
		}
	}
}
