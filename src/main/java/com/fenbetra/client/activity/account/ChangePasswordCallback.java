package com.fenbetra.client.activity.account;

import android.content.Context;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.BaseBean;

/** The password change answered: the server's word is shown, and a change made closes the screen. */
class ChangePasswordCallback extends AjaxCheckCallBack<BaseBean> {
	private final ChangePasswordActivity activity;

	ChangePasswordCallback(Context context, ChangePasswordActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(BaseBean result) {
		activity.showToast(result.getMsg());
		if (result.getStatus() == 1) {
			activity.finish();
		}
	}
}
