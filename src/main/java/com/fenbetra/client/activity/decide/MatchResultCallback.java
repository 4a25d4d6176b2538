package com.fenbetra.client.activity.decide;

import android.content.Context;

import com.fenbetra.client.auth.AjaxAuthCheckCallBack;
import com.fenbetra.client.bean.MatchDriverInfoBean;
import com.fenbetra.client.bean.MatchResultBean;

import java.lang.reflect.Type;

/** The server's word on the match: the driver is shown, as matched when it answers status 2. */
class MatchResultCallback extends AjaxAuthCheckCallBack<MatchResultBean> {
	private final NewDecideWaitActivity activity;
	private final MatchDriverInfoBean match;

	MatchResultCallback(NewDecideWaitActivity activity, Context context, Type type, int status,
			MatchDriverInfoBean match, Context owner) {
		super(context, type);
		this.activity = activity;
		this.match = match;
	}

	@Override
	public void onSuccessData(MatchResultBean result) {
		activity.showMatchedDriver(match, result.getStatus() == 2);
	}

	@Override
	public void showError(String errMsg) {
		activity.showMatchedDriver(match, false);
	}
}
