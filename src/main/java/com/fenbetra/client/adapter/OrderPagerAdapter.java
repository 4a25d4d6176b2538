package com.fenbetra.client.adapter;

import android.support.v4.app.Fragment;
import android.support.v4.app.FragmentActivity;
import android.support.v4.app.FragmentPagerAdapter;

import java.util.List;

/**
 * The pages of the older order list screen (OrderMainFragment), one fragment a page.
 */
public class OrderPagerAdapter extends FragmentPagerAdapter {

	private final List<Fragment> fragments;

	public OrderPagerAdapter(FragmentActivity activity, List<Fragment> fragments) {
		super(activity.getSupportFragmentManager());
		this.fragments = fragments;
	}

	@Override
	public Fragment getItem(int position) {
		return fragments.get(position);
	}

	@Override
	public int getCount() {
		return fragments.size();
	}
}
