package com.fenbetra.client.activity.order;

import android.content.Context;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.BaseBean;

/** A cancelled order asks for its reason (CancelReason_Activity); a refusal shows the server's word. */
class CancelOrderCallBack extends AjaxCheckCallBack<BaseBean> {
	private final OrderDetailActivity activity;

	CancelOrderCallBack(Context context, OrderDetailActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(BaseBean result) {
		activity.showToast(result.getMsg());
		if (result.getStatus() == 1) {
			activity.openCancelReason();
		}
	}
}
