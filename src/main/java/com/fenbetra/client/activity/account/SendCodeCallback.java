package com.fenbetra.client.activity.account;

import android.content.Context;

import com.fenbetra.client.R;
import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.BaseBean;

/** The verification code asked for in New_UpayActivity: a sent code starts the countdown, a refusal is shown. */
class SendCodeCallback extends AjaxCheckCallBack<BaseBean> {
	private final New_UpayActivity activity;

	SendCodeCallback(Context context, New_UpayActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(BaseBean result) {
		if (result.getStatus() == 1) {
			activity.startCountdown();
		} else {
			showError(result.getMsg());
		}
	}

	@Override
	public void showError(String errorMsg) {
		activity.showToast(errorMsg);
		activity.sendCodeView.setEnabled(true);
		activity.sendCodeView.setBackgroundColor(activity.getResources().getColor(R.color.orange));
	}
}
