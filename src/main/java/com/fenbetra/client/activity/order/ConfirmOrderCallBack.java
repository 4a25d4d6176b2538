package com.fenbetra.client.activity.order;

import android.content.Context;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.BaseBean;

/** A confirmed order is loaded again; a refusal shows the server's word. */
class ConfirmOrderCallBack extends AjaxCheckCallBack<BaseBean> {
	private final OrderDetailActivity activity;

	ConfirmOrderCallBack(Context context, OrderDetailActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(BaseBean result) {
		if (result.getStatus() == 1) {
			activity.loadOrderDetail();
		} else {
			activity.showToast(result.getMsg());
		}
	}
}
