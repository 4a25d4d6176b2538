package com.fenbetra.client.activity.fragement;

import android.content.Context;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.BaseBean;

/** The code sent by ExchangeFragment answered: the server's word is shown and the button is offered again; an exchanged code is cleared. */
class ExchangeCallBack extends AjaxCheckCallBack<BaseBean> {
	private final ExchangeFragment activity;

	ExchangeCallBack(ExchangeFragment activity, Context context) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(BaseBean result) {
		activity.showToast(result.getMsg());
		if (result.getStatus() == 1) {
			activity.codeInput.setText("");
		}
		enableSubmit();
	}

	@Override
	public void showError(String errorMsg) {
		activity.showToast(errorMsg);
		enableSubmit();
	}

	private void enableSubmit() {
		activity.notSubmitting = true;
		activity.submitButton.setEnabled(true);
	}
}
