/*
 * Shows a city list grouped under letter headers and filters it by a typed key through the Android
 * Filter machinery. Row headers come from a separate cities list that runs index-parallel with the
 * items array, and pinyin search keys are built once per item, also by index. The first filter run
 * copies the full item list into originalItems. After that, cityAt maps each visible row back to
 * its original index, so headers and search keys stay correct after filtering. publishResults
 * swaps the visible list and notifies the view.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.Filter;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.data.ItemData;
import com.fenbetra.client.utils.PinyinUtil;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashSet;
import java.util.List;
import java.util.Set;

public class CitySelectAdapter<T> extends BaseAdapter {

	private LayoutInflater inflater;
	private List<ItemData> cities;
	/**
	 * Starts as a fixed-size view of the constructor array; after any filter run it is the list
	 * the filter returned.
	 */
	private List<T> visibleItems;
	private String filterPrefix;
	/**
	 * Null until the first filter run. It then holds the unfiltered items, and its index i lines
	 * up with searchKeys and cities.
	 */
	private ArrayList<T> originalItems;

	/**
	 * One set of pinyin strings per item, in the same order as the constructor array.
	 */
	private List<Set<String>> searchKeys;
	public CitySelectAdapter(Context context, List<ItemData> cities, T[] items) {
		this.inflater = LayoutInflater.from(context);
		this.cities = cities;
		this.searchKeys = buildSearchKeys(items);
		// The cities list must have at least as many entries as items, because headers are read
		// from it by the same index.
		this.visibleItems = Arrays.asList(items);
	}
	
	@Override
	public int getCount() {
		return visibleItems.size();
	}

	@Override
	public Object getItem(int position) {
		return visibleItems.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		ViewHolder viewHolder = null;
		
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.city_select_item, null);
			viewHolder = new ViewHolder();
			viewHolder.alphaView = (TextView) convertView.findViewById(R.id.city_select_alpha_text);
			viewHolder.nameView = (TextView) convertView.findViewById(R.id.city_select_name);
            viewHolder.divider = convertView.findViewById(R.id.item_line);
			convertView.setTag(viewHolder);
		} else{
			viewHolder = (ViewHolder) convertView.getTag();
		}
		
		
		// Letters are read from the cities entry paired with the item's index in the original
		// list.
		String current = cityAt(position).getAlpha();
		// The first row always shows its letter. A later row shows it only when its letter differs
		// from the row above. For letters A, A, B, rows 0 and 2 show the header and row 1 hides
		// it.
		if (position - 1 < 0) {
			viewHolder.alphaView.setVisibility(View.VISIBLE);
		} else{
			String pre = cityAt(position - 1).getAlpha();
			if (!pre.equals(current)) {
				viewHolder.alphaView.setVisibility(View.VISIBLE);
			} else{
				viewHolder.alphaView.setVisibility(View.GONE);
			}
		}
        // The divider shows only when the next row shares this row's letter, and never on the last
        // row. For A, A, B: row 0 has a divider, while rows 1 and 2 do not.
        if (position+1 != getCount()) {
            String next = cityAt(position+1).getAlpha();
            if(next.equals(current)){
                viewHolder.divider.setVisibility(View.VISIBLE);
            }else{
                viewHolder.divider.setVisibility(View.GONE);
            }
        }else{
            viewHolder.divider.setVisibility(View.GONE);
        }


		viewHolder.alphaView.setText(current);
		viewHolder.nameView.setText(getItem(position).toString());
		return convertView;
	}

	public final class ViewHolder {
		TextView alphaView, nameView;
        public View divider;
	}

	/**
	 * Before any filtering, visible positions are original positions. After filtering, indexOf
	 * finds the item's first equal entry in the full list, so an item equal to an earlier one
	 * takes that earlier entry's city.
	 */
	private ItemData cityAt(int position) {
		if (originalItems == null) {
			return cities.get(position);
		}
		return cities.get(originalItems.indexOf(visibleItems.get(position)));
	}




	/**
	 * Same pinyin key building as buildSearchKeys, but it reads from a List instead of an array.
	 */
	private List<Set<String>> buildSearchKeysFromList(List<T> list)
	{
		List<Set<String>> result = new ArrayList<Set<String>>();
		PinyinUtil pinyin = new PinyinUtil();

		for (int i = 0; i < list.size(); i++) {
			result.add(pinyin.toPinyinSet(list.get(i).toString()));
		}

		return result;
	}
	
	
	private List<Set<String>> buildSearchKeys(T[] items)
	{
		List<Set<String>> result = new ArrayList<Set<String>>();
		PinyinUtil pinyin = new PinyinUtil();
		
		for (int i = 0; i < items.length; i++) {
			result.add(pinyin.toPinyinSet(items[i].toString()));
		}
			
		return result;
	}
	

	
	
	
	
	
	
	
	
	private CityFilter filter;

	/**
	 * Guards the copy into originalItems, since performFiltering runs on the Filter's worker
	 * thread while the adapter is used on the UI thread.
	 */
	private final Object lock = new Object();
	
	/**
	 * The filter is created lazily on first request and reused for every call after that.
	 */
	public Filter getFilter() {
		if (filter == null) {
			filter = new CityFilter();
		}
		return filter;
	}

	private class CityFilter extends Filter
	{

		@Override
		protected FilterResults performFiltering(CharSequence key) {
			FilterResults result = new FilterResults();

			// Snapshots the unfiltered list on the first run only. Every later run filters this
			// snapshot, not the already-narrowed visible list.
			if (originalItems == null) {
				synchronized (lock) {
					originalItems = new ArrayList<T>(visibleItems);
				}
			}


			// An empty or null key returns a fresh copy of every original item.
			if (key == null || key.length() == 0) {
				ArrayList<T> list;

				synchronized (lock) {
					list = new ArrayList<T>(originalItems);
				}

				result.values = list;
				result.count = list.size();
			} else {
				String filterString = key.toString().toLowerCase();

				ArrayList<T> localOriginalItems = originalItems;
				int count = localOriginalItems.size();


				// A HashSet lets an item that matches through several keys be stored once. The
				// result list then follows the set's iteration order, not the original city order.
				Set<T> newItems = new HashSet<T>(count);


				for (int i = 0; i < count; i++) {
					T item = localOriginalItems.get(i);

					String itemName = item.toString().toLowerCase();

					// searchKeys.get(i) belongs to originalItems.get(i) because both were built
					// from the same constructor array in the same order.
					Set<String> keys = searchKeys.get(i);
					for (CharSequence c : keys) {
						String name = c.toString();
						// Matching is a case-insensitive substring test against each pinyin key,
						// or else against the item's own text. For example, the key "bei" matches
						// any item whose pinyin set contains a string with "bei" in it.
						if (name.toLowerCase().indexOf(filterString) != -1) {
							newItems.add(item);
							continue;
						} else if (itemName.indexOf(filterString) != -1) {
							newItems.add(item);
							continue;
						}
					}
				}

				List<T> newList = toArrayList(newItems);
				result.values = newList;
				result.count = newList.size();
			}
			return result;
		}

		@Override
		protected void publishResults(CharSequence constraint, FilterResults results) {
			//noinspection unchecked
            visibleItems = (List<T>) results.values;
			// A result with rows refreshes the list. An empty result marks the data invalid
			// instead.
			if (results.count > 0) {
				notifyDataSetChanged();
			} else {
				notifyDataSetInvalidated();
			}
		}
	}
	
	
	
	/**
	 * Copies a list into a new HashSet; duplicates collapse to one entry.
	 */
	public <T> Set<T> toHashSet(List<T> items)
	{
		return new HashSet<T>(items);
	}
	
	
	/**
	 * Copies a set into a new ArrayList, in the set's iteration order.
	 */
	public <T> List<T> toArrayList(Set<T> set)
	{
		return new ArrayList<T>(set);
	}
}
