package com.fenbetra.client.activity.order;

import android.content.Context;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.BaseBean;

/** A status answer loads the order's detail, which shows the status reached. */
class ReloadOrderCallback extends AjaxCheckCallBack<BaseBean> {
	private final New_OrderDetailActivity activity;

	ReloadOrderCallback(Context context, New_OrderDetailActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(BaseBean result) {
		activity.loadOrderDetail();
	}
}
