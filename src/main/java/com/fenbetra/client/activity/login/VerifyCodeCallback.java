package com.fenbetra.client.activity.login;

import android.content.Context;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.data.LoginData;

/**
 * The verification code asked for in ResetPasswordActivity: a sent code (status 1) keeps the
 * session it belongs to, for the reset, and starts the countdown; a refusal is shown.
 */
class VerifyCodeCallback extends AjaxCheckCallBack<LoginData> {
	private final ResetPasswordActivity activity;

	VerifyCodeCallback(Context context, ResetPasswordActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(LoginData result) {
		if (result.getStatus() == 1) {
			activity.sessionId = result.getJSESSIONID();
			activity.countdownThread = activity.new CountdownThread();
			activity.countdownThread.start();
		} else {
			activity.showToast(result.getMsg());
		}
	}
}
