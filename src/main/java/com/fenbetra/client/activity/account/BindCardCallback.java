package com.fenbetra.client.activity.account;

import android.content.Context;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.BaseBean;

/** The card chosen in NewCreditActivity answered: the server's word is shown and the list reloads. */
class BindCardCallback extends AjaxCheckCallBack<BaseBean> {
	private final NewCreditActivity activity;

	BindCardCallback(Context context, NewCreditActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(BaseBean result) {
		activity.showToast(result.getMsg());
		if (result.getStatus() == 1) {
			activity.loadCredits();
		}
	}
}
