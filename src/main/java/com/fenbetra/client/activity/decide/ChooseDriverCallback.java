package com.fenbetra.client.activity.decide;

import android.content.Context;

import com.fenbetra.client.auth.AjaxAuthCheckCallBack;
import com.fenbetra.client.bean.BaseBean;

/**
 * The chosen driver has the order: the wait ends and the order goes on, to payment or its detail
 * (on the older screen, once its detail is loaded).
 */
class ChooseDriverCallback extends AjaxAuthCheckCallBack<BaseBean> {
	private New_DecideWaitActivity activity;
	private DecideWaitActivity decideWait;

	ChooseDriverCallback(Context context, New_DecideWaitActivity activity) {
		super(context);
		this.activity = activity;
	}

	ChooseDriverCallback(Context context, DecideWaitActivity decideWait) {
		super(context);
		this.decideWait = decideWait;
	}

	@Override
	public void onSuccessData(BaseBean result) {
		if (activity != null) {
			activity.stopTimers();
			activity.goToDetail();
		} else {
			decideWait.stopCountDowns();
			decideWait.requestOrderInfo();
		}
	}

	@Override
	public void showError(String errMsg) {
		if (activity != null) {
			activity.showToast(errMsg);
		} else {
			decideWait.showToast(errMsg);
		}
	}
}
