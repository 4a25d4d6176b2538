package com.fenbetra.client.activity.bookcar;

import android.content.Context;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.data.FeeData;
import com.fenbetra.client.utils.LoadingDialogUtils;

/** The city's fee rules for EvaluationActivity: the route is priced with them. */
class FeeCallback extends AjaxCheckCallBack<FeeData> {
	private final EvaluationActivity activity;

	FeeCallback(Context context, EvaluationActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(FeeData result) {
		LoadingDialogUtils.dismiss();
		activity.renderFee(result);
	}

	@Override
	public void showError(String errorMsg) {
		LoadingDialogUtils.dismiss();
		activity.showToast(errorMsg);
	}
}
