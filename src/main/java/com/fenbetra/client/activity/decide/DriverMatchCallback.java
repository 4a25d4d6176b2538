package com.fenbetra.client.activity.decide;

import android.content.Context;

import com.fenbetra.client.auth.AjaxAuthCheckCallBack;
import com.fenbetra.client.bean.BaseBean;

/** The order's wait status: once a driver has taken it (status 2), asks which driver it is. */
class DriverMatchCallback extends AjaxAuthCheckCallBack<BaseBean> {
	private final NewDecideWaitActivity activity;

	DriverMatchCallback(Context context, NewDecideWaitActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(BaseBean result) {
		if (result.getStatus() == 2) {
			activity.requestDriverMatch();
		}
	}
}
