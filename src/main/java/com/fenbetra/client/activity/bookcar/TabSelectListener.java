package com.fenbetra.client.activity.bookcar;

import com.fenbetra.client.view.ServiceTabBar;

/**
 * PlaceOrder's direction tabs: the other tab turns an airport or station pick-up into a drop-off
 * or back, moving the airport or station to the other address.
 */
class TabSelectListener implements ServiceTabBar.OnTabChangeListener {
	private final PlaceOrder activity;

	TabSelectListener(PlaceOrder activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(int index) {
		activity.swapServiceType();
		activity.swapAddresses();
		activity.refreshDialogService();
	}
}
