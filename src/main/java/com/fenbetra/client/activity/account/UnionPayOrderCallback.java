package com.fenbetra.client.activity.account;

import android.content.Context;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.Newuppay;

/** The UnionPay recharge order of NewAccountActivity: its TN (zfCode) is paid in UnionPay's client. */
class UnionPayOrderCallback extends AjaxCheckCallBack<Newuppay> {
	private final NewAccountActivity activity;

	UnionPayOrderCallback(Context context, NewAccountActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(Newuppay result) {
		if (result.getStatus() == 1) {
			activity.unionPayTn = result.getZfCode();
			activity.startUnionPay();
		} else {
			activity.showToast(result.getMsg());
		}
	}
}
