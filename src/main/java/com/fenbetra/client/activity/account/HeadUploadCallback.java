package com.fenbetra.client.activity.account;

import android.app.Activity;

import net.tsz.afinal.http.AjaxCallBack;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * The server's answer to an uploaded head picture: status 1 gives the picture's address ("url"),
 * which the profile is then saved with; otherwise its message shows.
 */
class HeadUploadCallback extends AjaxCallBack<Object> {
	private final Activity context;
	private final NewMyInfoActivity activity;

	HeadUploadCallback(Activity context, NewMyInfoActivity activity) {
		this.context = context;
		this.activity = activity;
	}

	@Override
	public void onSuccess(Object body) {
		try {
			JSONObject reply = new JSONObject(String.valueOf(body));
			if (reply.optInt("status") == 1) {
				activity.userData.setHeadPicUrl(reply.optString("url"));
				activity.photoPath = null;
				activity.saveUserInfo();
			} else {
				activity.showToast(reply.optString("msg"));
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
