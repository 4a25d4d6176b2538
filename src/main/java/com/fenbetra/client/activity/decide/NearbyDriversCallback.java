package com.fenbetra.client.activity.decide;

import android.content.Context;

import com.fenbetra.client.auth.AjaxAuthCheckCallBack;
import com.fenbetra.client.bean.DriverBean;

import java.lang.reflect.Type;
import java.util.List;

/** The drivers near the order replace the list shown. */
class NearbyDriversCallback extends AjaxAuthCheckCallBack<List<DriverBean>> {
	private final New_DecideWaitActivity activity;

	NearbyDriversCallback(Context context, New_DecideWaitActivity activity, Type type) {
		super(context, type);
		this.activity = activity;
	}

	@Override
	public void onSuccessData(List<DriverBean> result) {
		activity.drivers.clear();
		if (result != null) {
			activity.drivers.addAll(result);
		}
		activity.uiHandler.sendEmptyMessage(New_DecideWaitActivity.MSG_REFRESH_LIST);
	}
}
