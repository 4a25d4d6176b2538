package com.fenbetra.client.activity.decide;

import android.content.Context;

import com.fenbetra.client.auth.AjaxAuthCheckCallBack;
import com.fenbetra.client.bean.BaseBean;

/** The order was sent out again: the wait starts over. */
class ResendOrderCallback extends AjaxAuthCheckCallBack<BaseBean> {
	private final NewDecideWaitActivity activity;

	ResendOrderCallback(Context context, NewDecideWaitActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(BaseBean result) {
		activity.countDownView.start();
		activity.startPolling();
	}

	@Override
	public void showError(String errMsg) {
		activity.showToast(errMsg);
	}
}
