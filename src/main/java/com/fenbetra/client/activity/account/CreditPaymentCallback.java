package com.fenbetra.client.activity.account;

import android.content.Context;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.BaseBean;

/**
 * The card payment of NewCreditActivity answered: the server's word is shown and its status is the
 * next step (1: bind a card first, 2: open the quick payment).
 */
class CreditPaymentCallback extends AjaxCheckCallBack<BaseBean> {
	private final NewCreditActivity activity;

	CreditPaymentCallback(Context context, NewCreditActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(BaseBean result) {
		activity.showToast(result.getMsg());
		activity.handleDialogResult(result.getStatus());
	}
}
