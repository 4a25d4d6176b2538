package com.fenbetra.client.activity.account;

import android.app.Activity;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to a saved profile: its message shows, and status 1 closes the screen.
 */
class UserInfoSaveCallback extends AjaxCallBack<Object> {
	private final Activity context;
	private final NewMyInfoActivity activity;

	UserInfoSaveCallback(Activity context, NewMyInfoActivity activity) {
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
			}
		} catch (JSONException e) {
			activity.showToast(e.getMessage());
		}
	}

	@Override
	public void onFailure(Throwable t, int errorNo, String strMsg) {
		activity.showToast(strMsg);
	}
}
