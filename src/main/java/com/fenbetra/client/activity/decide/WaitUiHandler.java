package com.fenbetra.client.activity.decide;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.DriverBean;

import java.util.Collections;
import java.util.Comparator;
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
		if (msg.what == 400) {
			activity.showToast(activity.getString(R.string.app_withoutnetwork));
		} else if (msg.what == 3 && activity.driverListAdapter != null) {
			List<DriverBean> list = activity.getFilteredDrivers();
			final int sort = activity.sortIndex;
			Collections.sort(list, new Comparator<DriverBean>() {
				@Override
				public int compare(DriverBean a, DriverBean b) {
					if (sort == 0) {
						return Double.compare(b.getStar(), a.getStar());
					} else if (sort == 1) {
						return b.getOrderTimes() - a.getOrderTimes();
					}
					return Double.compare(distance(a), distance(b));
				}
			});
			activity.driverListAdapter.setDrivers(list);
		}
	}

	private static double distance(DriverBean driver) {
		try {
			return Double.parseDouble(driver.getDistance());
		} catch (RuntimeException e) {
			return Double.MAX_VALUE;
		}
	}
}
