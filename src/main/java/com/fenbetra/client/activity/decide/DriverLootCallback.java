package com.fenbetra.client.activity.decide;

import android.content.Context;

import com.fenbetra.client.auth.AjaxAuthCheckCallBack;
import com.fenbetra.client.bean.MatchDriverInfoBean;

/** The driver who took the order: the screen confirms the match with the server. */
class DriverLootCallback extends AjaxAuthCheckCallBack<MatchDriverInfoBean> {
	private final NewDecideWaitActivity activity;

	DriverLootCallback(Context context, NewDecideWaitActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(MatchDriverInfoBean match) {
		activity.handleDriverMatched(activity, activity.order, 2, match);
	}
}
