package com.fenbetra.client.activity.decide;

import com.fenbetra.client.view.SETab;

/** A sort tab: marks it, keeps its index and shows the list again in its order. */
class SortTabListener implements SETab.OnTabClickListener {
	private final New_DecideWaitActivity activity;

	SortTabListener(New_DecideWaitActivity activity) {
		this.activity = activity;
	}

	@Override
	public void onTabClick(int position) {
		activity.sortIndex = position;
		activity.sortTabAdapter.setChecked(position);
		activity.uiHandler.sendEmptyMessage(3);
	}
}
