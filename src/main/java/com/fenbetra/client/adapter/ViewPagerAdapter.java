/*
 * Pages a fixed list of views that were built in advance. Each page object is the view itself: it
 * is added to the container when the pager needs it, removed when the pager drops it, and matched
 * back by identity.
 */
package com.fenbetra.client.adapter;

import android.support.v4.view.PagerAdapter;
import android.view.View;
import android.view.ViewGroup;

import java.util.List;

public class ViewPagerAdapter extends PagerAdapter {
	
	private List<View> views;
	
	public ViewPagerAdapter(List<View> views){
		this.views = views;
	}

	@Override
	public void destroyItem(ViewGroup container, int position,
			Object object) {
		// The removed view stays in the list, so it can be added again later when the pager
		// scrolls back to that page.
		container.removeView((View) object);
	}

	@Override
	public int getCount() {
		if(null != views && views.size() > 0){
			return views.size();
		}
		return 0;
	}

	@Override
	public Object instantiateItem(ViewGroup container, int position) {
		// Adding a view that already has a parent throws in Android, so each view must be detached
		// before the pager asks for its page again.
		container.addView(views.get(position));
		return views.get(position);
	}

	@Override
	public boolean isViewFromObject(View view, Object object) {
		return view == object;
	}
	
	@Override
	public int getItemPosition(Object object) {
		// POSITION_NONE makes the pager drop and re-create every page when notifyDataSetChanged is
		// called.
		return POSITION_NONE;
	}

}
