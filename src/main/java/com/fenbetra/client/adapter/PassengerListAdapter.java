/*
 * Shows passengers as name and number rows, with a letter header shown only on the first row of
 * each run of rows that share the same initial. Rows come from filteredPassengers, which starts as
 * the list passed to the constructor and is replaced by setFilteredPassengers, which also redraws.
 * getSortLetter derives each row's letter from its short name, and getView compares that letter
 * with the previous row's, so headers appear once per group only when the list is ordered by that
 * letter.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.PassengerBean;

import java.util.List;
import java.util.regex.Pattern;

public class PassengerListAdapter extends BaseAdapter {
	private LayoutInflater inflater;
	private List<PassengerBean> passengers;
	private Object lock=new Object();
	private List<PassengerBean> filteredPassengers;
	private List<PassengerBean> cachedPassengers;

	public PassengerListAdapter(Context context, List<PassengerBean> passengers) {
		this.passengers = passengers;
		this.filteredPassengers = passengers;
		this.inflater = LayoutInflater.from(context);
	}

	/**
	 * A null or blank name, or one whose first non-space character is not an ASCII letter, gives
	 * "#"; for example " li" gives "L" and "3a" gives "#". The pattern is compiled again on every
	 * call.
	 */
	public String getSortLetter(String shortName) {//获取排序字母
		if (shortName == null) {
			return "#";
		}
		if (shortName.trim().length() == 0) {
			return "#";
		}
		char c = shortName.trim().substring(0, 1).charAt(0);
		Pattern pattern = Pattern.compile("^[A-Za-z]+$");
		if (pattern.matcher(c + "").matches()) {
			return (c + "").toUpperCase();
		} else {
			return "#";
		}
	}

	@Override
	public int getCount() {
		// Count, item and row lookups all read the filtered list, never the full one.
		return filteredPassengers.size();
	}

	@Override
	public Object getItem(int position) {
		return filteredPassengers.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		PassengerViewHolder holder = null;
		if (convertView == null) {
			holder = new PassengerViewHolder();
			// With a null parent the root layout params from the XML are not applied to the row.
			convertView = inflater.inflate(R.layout.item_passenger_name_number, null);
			holder.nameText= (TextView) convertView.findViewById(R.id.nameText);
			holder.numberText= (TextView) convertView.findViewById(R.id.numberText);
			holder.alphaText= (TextView) convertView.findViewById(R.id.alpha);
			convertView.setTag(holder);
		} else {
			holder = (PassengerViewHolder) convertView.getTag();
		}
		PassengerBean passenger = filteredPassengers.get(position);
		holder.nameText.setText(passenger.getName());
		holder.numberText.setText(passenger.getNumber());
		String alpha = getSortLetter(passenger.getShortName());
		holder.alphaText.setText(getSortLetter(passenger.getShortName()));
		// The first row always shows its header; later rows show it only when their letter differs
		// from the previous row's. Both branches set visibility because rows are recycled.
		int lastPos=position-1;
		if(lastPos<0){
			holder.alphaText.setVisibility(View.VISIBLE);
		}else{
			String lastAlpha = getSortLetter(filteredPassengers.get(lastPos).getShortName());
			if (!alpha.equals(lastAlpha)) {//当前已经变成大写字母，所以比较的也应该是大写字母之间
				holder.alphaText.setVisibility(View.VISIBLE);
			} else {
				holder.alphaText.setVisibility(View.GONE);
			}
		}

		return convertView;
	}
	public void setFilteredPassengers(List<PassengerBean> filteredPassengers){
		this.filteredPassengers=filteredPassengers;
		notifyDataSetChanged();
	}

	private class PassengerViewHolder {
		private TextView alphaText;
		private TextView nameText;
		private TextView numberText;
	}
}
