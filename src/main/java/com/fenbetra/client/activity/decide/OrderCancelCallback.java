package com.fenbetra.client.activity.decide;

import android.content.Context;

import com.fenbetra.client.auth.AjaxAuthCheckCallBack;
import com.fenbetra.client.bean.BaseBean;

/** The order left the waiting state (cancelled or handed to manual dispatch): says so and closes the screen. */
class OrderCancelCallback extends AjaxAuthCheckCallBack<BaseBean> {
	private final NewDecideWaitActivity activity;

	OrderCancelCallback(Context context, NewDecideWaitActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(BaseBean result) {
		activity.showToast(result.getMsg());
		activity.finish();
	}

	@Override
	public void showError(String errMsg) {
		activity.showToast(errMsg);
	}
}
