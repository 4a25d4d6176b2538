package com.fenbetra.client.activity.bookcar;

import android.app.Activity;
import android.content.Context;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.BaseBean;

/** The quick address saved by QuickAddressActivity: a saved one closes the screen, a refusal is shown and saving is offered again. */
class QuickAddressCallback extends AjaxCheckCallBack<BaseBean> {
	private final QuickAddressActivity activity;

	QuickAddressCallback(Context context, QuickAddressActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(BaseBean result) {
		activity.submitting = false;
		activity.showToast(result.getMsg());
		if (result.getStatus() == 1) {
			activity.setResult(Activity.RESULT_OK);
			activity.finish();
		}
	}

	@Override
	public void showError(String errorMsg) {
		activity.submitting = false;
		activity.showToast(errorMsg);
	}
}
