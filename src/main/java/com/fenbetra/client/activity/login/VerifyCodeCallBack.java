package com.fenbetra.client.activity.login;

import android.content.Context;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.data.LoginData;
import com.fenbetra.client.utils.LoadingDialogUtils;

/**
 * The verification code asked for in RegisterActivity: a sent code (status 1) keeps the session it
 * belongs to, for the registration, and starts the countdown; a refusal is shown.
 */
class VerifyCodeCallBack extends AjaxCheckCallBack<LoginData> {
	private final RegisterActivity activity;

	VerifyCodeCallBack(Context context, RegisterActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(LoginData result) {
		LoadingDialogUtils.dismiss();
		if (result.getStatus() == 1) {
			activity.sessionId = result.getJSESSIONID();
			activity.countdownThread = activity.new CountdownThread();
			activity.countdownThread.start();
		} else {
			showError(result.getMsg());
		}
	}

	@Override
	public void showError(String errorMsg) {
		LoadingDialogUtils.dismiss();
		activity.showToast(errorMsg);
		activity.countdownText.setEnabled(true);
		activity.getCodeButton.setEnabled(true);
	}
}
