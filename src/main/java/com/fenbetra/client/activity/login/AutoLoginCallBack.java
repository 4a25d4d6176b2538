package com.fenbetra.client.activity.login;

import android.content.Context;
import android.content.Intent;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.data.LoginData;
import com.fenbetra.client.bean.data.UserData;

/**
 * The login that follows a registration in RegisterActivity: the user, the session and the new
 * mobile and password are kept, the password login screen is closed ("finishLoginActivity") and
 * so is this one. A refusal shows the server's word.
 */
class AutoLoginCallBack extends AjaxCheckCallBack<LoginData> {
	private final RegisterActivity activity;

	AutoLoginCallBack(Context context, RegisterActivity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(LoginData data) {
		if (data.getStatus() != 1) {
			activity.showToast(data.getMsg());
			return;
		}
		data.setUsername(activity.mobile);
		data.setPassword(activity.password);
		data.setIslogin(true);
		UserData.SaveInfo(activity, data.getCustom());
		FenbeTraApplication.getInstance().setSessionId(data.getJSESSIONID());
		UserData.saveLoinInfo(activity, data);
		activity.sendBroadcast(new Intent("finishLoginActivity"));
		activity.finish();
	}
}
