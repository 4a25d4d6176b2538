package com.fenbetra.client.activity.account;

import android.content.Context;
import android.content.Intent;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.BaseBean;

/** The card bound in New_UpayActivity: the card list reloads (NewCreditActivity.REFRESH_ACTION) and the screen closes. */
class BindCallback extends AjaxCheckCallBack<BaseBean> {
	private final New_UpayActivity activity;

	BindCallback(Context context, New_UpayActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(BaseBean result) {
		activity.showToast(result.getMsg());
		if (result.getStatus() == 1) {
			activity.sendBroadcast(new Intent(NewCreditActivity.REFRESH_ACTION));
			activity.finish();
		}
	}
}
