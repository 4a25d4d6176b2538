package com.fenbetra.client.activity.decide;

import com.fenbetra.client.bean.DriverBean;
import com.fenbetra.client.view.SETab;

import java.util.ArrayList;
import java.util.Collections;
import java.util.Comparator;
import java.util.List;

/**
 * A sort tab: marks it and shows the drivers again, best rated, most orders or nearest first (the
 * older screen's fourth tab shows them all as they came).
 */
class SortTabListener implements SETab.OnTabClickListener {
	private New_DecideWaitActivity activity;
	private DecideWaitActivity decideWait;

	SortTabListener(New_DecideWaitActivity activity) {
		this.activity = activity;
	}

	SortTabListener(DecideWaitActivity decideWait) {
		this.decideWait = decideWait;
	}

	@Override
	public void onTabClick(int position) {
		if (activity != null) {
			activity.sortIndex = position;
			activity.sortTabAdapter.setChecked(position);
			activity.uiHandler.sendEmptyMessage(New_DecideWaitActivity.MSG_REFRESH_LIST);
		} else {
			decideWait.sortedByStar = position == 0;
			decideWait.sortedByTimes = position == 1;
			decideWait.sortedByDistance = position == 2;
			decideWait.tabAdapter.setChecked(position);
			List<DriverBean> list = new ArrayList<DriverBean>(decideWait.drivers);
			if (position < 3) {
				sort(list, position);
			}
			decideWait.driverAdapter.setDrivers(list);
		}
	}

	static void sort(List<DriverBean> list, final int by) {
		Collections.sort(list, new Comparator<DriverBean>() {
			@Override
			public int compare(DriverBean a, DriverBean b) {
				if (by == 0) {
					return Double.compare(b.getStar(), a.getStar());
				} else if (by == 1) {
					return b.getOrderTimes() - a.getOrderTimes();
				}
				return Double.compare(distance(a), distance(b));
			}
		});
	}

	private static double distance(DriverBean driver) {
		try {
			return Double.parseDouble(driver.getDistance());
		} catch (RuntimeException e) {
			return Double.MAX_VALUE;
		}
	}
}
