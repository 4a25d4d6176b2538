package com.fenbetra.client.activity.payment;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/** Takes the pay config's Yeepay flag; the next payment screen shows or hides Yeepay by it. */
class PayConfigCallback extends AjaxCallBack<Object> {
	private final AfterPaymentActivity activity;

	PayConfigCallback(AfterPaymentActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object body) {
		try {
			ChannelHelper.epayFlag = new JSONObject(String.valueOf(body)).optInt("epayFlag", 0);
		} catch (JSONException e) {
			activity.showToast(e.getMessage());
		}
	}
}
