package com.fenbetra.client.activity.decide;

import android.content.Context;

import com.fenbetra.client.auth.AjaxAuthCheckCallBack;
import com.fenbetra.client.bean.BaseBean;

/** The chosen driver has the order: the wait ends and the order goes on to payment or its detail. */
class ChooseDriverCallback extends AjaxAuthCheckCallBack<BaseBean> {
	private final New_DecideWaitActivity activity;

	ChooseDriverCallback(Context context, New_DecideWaitActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(BaseBean result) {
		activity.stopTimers();
		activity.goToDetail();
	}

	@Override
	public void showError(String errMsg) {
		activity.showToast(errMsg);
	}
}
