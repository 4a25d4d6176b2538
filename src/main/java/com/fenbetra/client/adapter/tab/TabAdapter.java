/*
 * Supplies a list or grid with one text row per TabData, showing each tab's title. The list passed
 * to the constructor is kept by reference, and getView reuses recycled rows through a ViewHolder
 * stored in each row's tag.
 */
package com.fenbetra.client.adapter.tab;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.tab.TabData;

import java.util.ArrayList;
import java.util.List;

public class TabAdapter extends BaseAdapter{
	private List<TabData> tabs = new ArrayList<TabData>();
	private LayoutInflater inflater;
	private Context context;
	
	public TabAdapter(Context context, List<TabData> tabs) {
		this.inflater = (LayoutInflater) context.getSystemService(Context.LAYOUT_INFLATER_SERVICE);
		this.tabs = tabs;
		this.context = context;
	}
	
	@Override
	public int getCount() {
		// A null list reports zero rows, so the view draws nothing instead of failing on size().
		if (this.tabs == null) {
			return 0;
		}
		return tabs.size();
	}

	@Override
	public Object getItem(int position) {
		return tabs.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		TabData data = tabs.get(position);
		
		ViewHolder holder;
		
		// A row is inflated only when nothing can be recycled; the holder saved in its tag lets
		// later calls skip findViewById.
		if (convertView == null) {
			holder = new ViewHolder();
			// Inflating with a null parent ignores the layout_ attributes on the item's root view.
			convertView = inflater.inflate(R.layout.item_tab_btn, null);
			holder.button = (TextView) convertView.findViewById(R.id.btn);
			convertView.setTag(holder);
		}else {
			holder = (ViewHolder) convertView.getTag();
		}
		
		holder.button.setText(data.getTitle());
		return convertView;
	}
	
	private static class ViewHolder {
		public TextView button;
	}

}
