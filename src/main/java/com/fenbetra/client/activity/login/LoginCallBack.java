package com.fenbetra.client.activity.login;

import android.content.Context;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.data.LoginData;
import com.fenbetra.client.bean.data.UserData;

/**
 * The password login of LoginActivity answered: a login (status 1) keeps the user, the session
 * and the entered mobile and password, then closes the screen; a refusal shows the server's word.
 */
class LoginCallBack extends AjaxCheckCallBack<LoginData> {
	private final LoginActivity activity;

	LoginCallBack(Context context, LoginActivity activity) {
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
		activity.showToast(activity.getString(R.string.newlogin_success));
		activity.finish();
	}
}
