package com.fenbetra.client.activity.decide;

import android.content.Context;

import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.auth.AjaxAuthCheckCallBack;
import com.fenbetra.client.bean.BaseBean;

/** The order was cancelled or went back for manual dispatch: the server's message shows and the waiting screen closes. */
class CancelOrderCallback extends AjaxAuthCheckCallBack<BaseBean> {
	private final BaseActivity activity;

	CancelOrderCallback(Context context, BaseActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(BaseBean result) {
		activity.showToast(result.getMsg());
		activity.finish();
	}

	@Override
	public void showError(String errMsg) {
		activity.showToast(errMsg);
	}
}
