package com.fenbetra.client.activity.order;

import android.app.Activity;
import android.content.Intent;
import android.widget.Toast;

import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.BaseBean;

/** The cancel reason was taken: the order screens are told to close, and this one closes. */
class CancelOrderCallback extends AjaxCheckCallBack<BaseBean> {
	private final Activity activity;

	CancelOrderCallback(Activity context, Activity activity) {
		super(context);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(BaseBean result) {
		Toast.makeText(activity, result.getMsg(), Toast.LENGTH_SHORT).show();
		if (result.getStatus() == 1) {
			activity.sendBroadcast(new Intent("action_main_refresh_user"));
			activity.finish();
		}
	}
}
