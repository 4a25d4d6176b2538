package com.fenbetra.client.activity.account;

import android.content.Context;
import android.view.View;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.ChargeBean;

/** The recharge settings of NewAccountActivity (amounts, package mode, hints, sale code). */
class ChargeConfigCallback extends AjaxCheckCallBack<ChargeBean> {
	private final NewAccountActivity activity;

	ChargeConfigCallback(Context context, NewAccountActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(ChargeBean result) {
		activity.chargeBean = result;
		activity.applyChargeBean(result);
	}

	@Override
	public void showError(String errorMsg) {
		activity.errorView.setVisibility(View.VISIBLE);
	}
}
