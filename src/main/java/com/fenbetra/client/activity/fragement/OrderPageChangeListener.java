package com.fenbetra.client.activity.fragement;

import android.support.v4.view.ViewPager;

/**
 * Page changes of the older order list screen. The pages are chosen by its switch
 * (OrderSwitchListener), which already shows the side chosen, so a page change updates nothing
 * more.
 */
public class OrderPageChangeListener extends ViewPager.SimpleOnPageChangeListener {

	private final OrderMainFragment screen;

	public OrderPageChangeListener(OrderMainFragment screen) {
		this.screen = screen;
	}
}
