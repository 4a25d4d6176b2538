package com.fenbetra.client.activity.payment;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.data.AmountData;

/** The account's balance before paying: kept for the balance check and shown on the screen. */
class PrepayCallback extends AjaxCheckCallBack<AmountData> {
	private final PaymentActivity activity;

	PrepayCallback(PaymentActivity activity) {
		super(activity);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(AmountData result) {
		activity.amount = result;
		activity.accountAmountText.setText(String.valueOf(result.getTotleMoney()));
	}
}
