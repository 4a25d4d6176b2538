/*
 * Pages a fixed list of views. instantiateItem adds the view at a position to the container and
 * returns that same view as its key, so isViewFromObject is an identity check and destroyItem
 * removes that view again. The container is cast to ViewPager, so it must be one.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.support.v4.view.PagerAdapter;
import android.support.v4.view.ViewPager;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter2 extends PagerAdapter {
	private List<View> views;
	private Context context;
	public ViewPagerAdapter2(List<View> views,Context context) {
		this.views = views;
		this.context = context;
	}

	@Override
	public void destroyItem(ViewGroup container, int position, Object object) {
		((ViewPager) container).removeView(views.get(position));
	}

	@Override
	public int getCount() {
		return views.size();
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		((ViewPager) container).addView(views.get(position));
		return views.get(position);

	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view==object;
	}

}
