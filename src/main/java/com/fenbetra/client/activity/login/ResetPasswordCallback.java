package com.fenbetra.client.activity.login;

import android.content.Context;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.BaseBean;

/** The new password of ResetPasswordActivity answered: the server's word is shown, and a reset closes the screen. */
class ResetPasswordCallback extends AjaxCheckCallBack<BaseBean> {
	private final ResetPasswordActivity activity;

	ResetPasswordCallback(Context context, ResetPasswordActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(BaseBean result) {
		activity.showToast(result.getMsg());
		if (result.getStatus() == 1) {
			activity.stopCountdown();
			activity.finish();
		}
	}
}
