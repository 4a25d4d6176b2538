package com.fenbetra.client.activity.account;

import android.content.Context;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.AlipayChargeBean;

/** The Alipay recharge order of NewAccountActivity: a created order (status 1) is paid on Alipay's page. */
class AlipayOrderCallback extends AjaxCheckCallBack<AlipayChargeBean> {
	private final NewAccountActivity activity;

	AlipayOrderCallback(Context context, NewAccountActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(AlipayChargeBean result) {
		if ("1".equals(result.getStatus())) {
			activity.openAlipayWeb(activity.selectedMoney);
		} else {
			activity.showToast(result.getMsg());
		}
	}
}
