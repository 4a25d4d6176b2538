package com.fenbetra.client.activity.decide;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.AlertDialogHelper;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/** Asks before cancelling the waiting order: yes cancels it, no keeps waiting. */
class CancelDialog extends AlertDialogHelper {
	private final NewDecideWaitActivity activity;

	CancelDialog(NewDecideWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onConfirm() {
		FinalHttp http = new FinalHttp();
		http.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
		AjaxParams params = new AjaxParams();
		params.put("orderId", activity.order.getId() + "");
		http.post(ApiUrls.CANCEL_ORDER, params, new CancelOrderCallback(activity, activity));
	}

	@Override
	public void onCancel() {
		activity.cancelled = false;
		activity.countDownView.start();
	}
}
