package com.fenbetra.client.activity.account;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenbetra.client.R;

/**
 * The verification-code countdown of New_UpayActivity: message 0 shows the seconds left, message
 * 1 (the end) offers the code again, message 2 (a code asked for while counting) says to wait.
 */
class UpayHandler extends Handler {
	private final New_UpayActivity activity;

	UpayHandler(New_UpayActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		switch (msg.what) {
		case 0:
			activity.sendCodeView.setText(activity.countdown + "秒");
			break;
		case 1:
			activity.counting = false;
			activity.sendCodeView.setText(activity.getString(R.string.register_txt_regetverify));
			activity.sendCodeView.setEnabled(true);
			activity.sendCodeView.setBackgroundColor(activity.getResources().getColor(R.color.orange));
			break;
		default:
			activity.showToast("验证码已发送，请稍候");
			break;
		}
	}
}
