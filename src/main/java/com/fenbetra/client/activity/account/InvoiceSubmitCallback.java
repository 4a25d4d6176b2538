package com.fenbetra.client.activity.account;

import android.app.Activity;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to an invoice application: status 1 closes the form with its message;
 * otherwise the message shows and the form can be sent again.
 */
class InvoiceSubmitCallback extends AjaxCallBack<Object> {
	private final Activity context;
	private final NewAddInvoiceActivity activity;

	InvoiceSubmitCallback(Activity context, NewAddInvoiceActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object body) {
		try {
			JSONObject reply = new JSONObject(String.valueOf(body));
			activity.showToast(reply.optString("msg"));
			if (reply.optInt("status") == 1) {
				context.finish();
				return;
			}
		} catch (JSONException e) {
			activity.showToast(e.getMessage());
		}
		activity.submitting = false;
		activity.findViewById(com.fenbetra.client.R.id.button_right).setEnabled(true);
		activity.findViewById(com.fenbetra.client.R.id.button_submit).setEnabled(true);
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		activity.showToast(strMsg);
		activity.submitting = false;
		activity.findViewById(com.fenbetra.client.R.id.button_right).setEnabled(true);
		activity.findViewById(com.fenbetra.client.R.id.button_submit).setEnabled(true);
	}
}
