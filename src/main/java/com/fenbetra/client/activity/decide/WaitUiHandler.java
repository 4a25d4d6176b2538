package com.fenbetra.client.activity.decide;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.DriverBean;

import java.util.List;

/**
 * The waiting screen's main-thread handler: no network says so; a refresh shows the drivers of the
 * chosen car type, by the chosen tab: best rated, most orders, or nearest first.
 */
class WaitUiHandler extends Handler {
	private final New_DecideWaitActivity activity;

	WaitUiHandler(New_DecideWaitActivity activity) {
		super(Looper.getMainLooper());
		this.activity = activity;
	}

	@Override
	public void handleMessage(Message msg) {
		if (msg.what == New_DecideWaitActivity.MSG_NO_NETWORK) {
			activity.showToast(activity.getString(R.string.app_withoutnetwork));
		} else if (msg.what == New_DecideWaitActivity.MSG_REFRESH_LIST && activity.driverListAdapter != null) {
			List<DriverBean> list = activity.getFilteredDrivers();
			SortTabListener.sort(list, activity.sortIndex);
			activity.driverListAdapter.setDrivers(list);
		}
	}
}
