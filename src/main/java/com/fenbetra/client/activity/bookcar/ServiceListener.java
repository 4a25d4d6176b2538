package com.fenbetra.client.activity.bookcar;

import com.fenbetra.client.view.ServiceTabBar;

/**
 * New_Order_RightNow's direction tabs: the left tab makes the order a pick-up (3 or 5), the right
 * one a drop-off (4 or 6), and the airport or station moves to the other address.
 */
class ServiceListener implements ServiceTabBar.OnTabChangeListener {
	private final New_Order_RightNow activity;

	ServiceListener(New_Order_RightNow activity) {
		this.activity = activity;
	}

	@Override
	public void onTabChanged(int index) {
		activity.setServiceTypeByDirection(index == 0);
		activity.resetAddress(index == 0, activity.isAirportChanging);
	}
}
