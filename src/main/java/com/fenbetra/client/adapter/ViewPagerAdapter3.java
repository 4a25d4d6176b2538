/*
 * Pages through a fixed list of views in an endless cycle for a ViewPager. It reports
 * Integer.MAX_VALUE pages and maps each page position to a view by taking it modulo the list size.
 */
package com.fenbetra.client.adapter;

import android.os.Parcelable;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;

import java.util.List;

public class ViewPagerAdapter3 extends PagerAdapter {

	// 界面列表
	private List<View> views;

	public ViewPagerAdapter3(List<View> views) {
		this.views = views;
	}

	// 销毁position位置的界面
	@Override
	public void destroyItem(View container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position % views.size()));
	}

	/**
	 * 获得当前界面数
	 */
	@Override
	public int getCount() {
		// A very large count lets the pager scroll in the same direction for a very long time. The
		// list must be non-empty for the modulo in the other methods.
		return Integer.MAX_VALUE;
	}

	@Override
	public int getItemPosition(Object object) {
		return super.getItemPosition(object);
	}

	/**
	 * 初始化position位置的界面
	 */
	@Override
	public Object instantiateItem(View container, int position) {
		// With 3 views, page 5 adds view 2 at child index 0. Any exception from addView is
		// swallowed, and the view is still returned as the page key.
		try {
			((ViewPager) container).addView(views.get(position % views.size()), 0);
		} catch (Exception e) {

		}

		return views.get(position % views.size());
	}

	// 判断是否由对象生成界面
	@Override
	public boolean isViewFromObject(View view, Object object) {
		// The view itself is the page key, so matching is by identity.
		return (view == object);
	}

	@Override
	public void startUpdate(View container) {

	}

	@Override
	public void finishUpdate(View container) {
	}

	@Override
	public void restoreState(Parcelable state, ClassLoader loader) {
	}

	@Override
	public Parcelable saveState() {
		// Returning null means no page state is saved.
		return null;
	}
}
