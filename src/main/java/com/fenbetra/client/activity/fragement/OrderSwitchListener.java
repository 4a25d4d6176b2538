package com.fenbetra.client.activity.fragement;

import com.fenbetra.client.view.SwitchView;

/**
 * The switch of the older order list screen: its left side shows the orders in progress (page 0),
 * its right side the history (page 1).
 */
public class OrderSwitchListener implements SwitchView.OnSwitchListener {

	private final OrderMainFragment screen;

	public OrderSwitchListener(OrderMainFragment screen) {
		this.screen = screen;
	}

	@Override
	public void onSwitch(SwitchView switchView, boolean isOn, boolean doAnimation) {
		screen.viewPager.setCurrentItem(isOn ? 0 : 1);
	}
}
