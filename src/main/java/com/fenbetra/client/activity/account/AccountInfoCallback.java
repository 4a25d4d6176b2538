package com.fenbetra.client.activity.account;

import android.content.Context;
import android.view.View;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.data.AmountData;

/** The balance of NewAccountActivity; when it can't be had the error view offers a retry. */
class AccountInfoCallback extends AjaxCheckCallBack<AmountData> {
	private final NewAccountActivity activity;

	AccountInfoCallback(Context context, NewAccountActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(AmountData result) {
		activity.errorView.setVisibility(View.GONE);
		activity.accountAmountText.setText(String.valueOf(result.getYuE()));
	}

	@Override
	public void showError(String errorMsg) {
		activity.errorView.setVisibility(View.VISIBLE);
	}
}
