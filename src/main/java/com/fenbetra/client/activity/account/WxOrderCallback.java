package com.fenbetra.client.activity.account;

import android.content.Context;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.WxChargeBean;

/** The WeChat recharge order of NewAccountActivity: a created order (status 1) is paid in WeChat. */
class WxOrderCallback extends AjaxCheckCallBack<WxChargeBean> {
	private final NewAccountActivity activity;

	WxOrderCallback(Context context, NewAccountActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(WxChargeBean result) {
		if (result.getStatus() == 1 && result.getData() != null) {
			activity.launchWxPay(result.getData());
		} else {
			activity.showToast(result.getMsg());
		}
	}
}
