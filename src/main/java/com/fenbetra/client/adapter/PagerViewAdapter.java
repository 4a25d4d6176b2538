/*
 * Pager adapter over a fixed list of prebuilt page views: instantiateItem adds the view for a
 * position to the container and returns that same view as the page key, isViewFromObject matches
 * by identity, and destroyItem removes the view again.
 */
package com.fenbetra.client.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

/**
 * 用来显示页面的适配器
 */
public class PagerViewAdapter extends PagerAdapter {
	private List<View> pages;

	public PagerViewAdapter(List<View> pages) {
		super();
		this.pages = pages;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		container.removeView(pages.get(position));
	}

	@Override
	public int getCount() {
		return pages.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		container.addView(pages.get(position), 0);
		return pages.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
}
