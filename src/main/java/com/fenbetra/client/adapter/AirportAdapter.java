/*
 * Feeds a list of airports to a list widget, one row per airport showing its name. Row views are
 * recycled through a view holder kept in each view's tag. The list is held by reference, and
 * callers swap it with setAirports, which makes the list redraw.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.ImageButton;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.systemdata.Airports;

import java.util.List;

public class AirportAdapter extends BaseAdapter {

	private LayoutInflater inflater;
	/**
	 * This list must be non-null while the adapter is attached, because getCount, getItem and
	 * getView read it without a check.
	 */
	private List<Airports> airports;

	public AirportAdapter(Context context, List<Airports> airports) {
		this.inflater = LayoutInflater.from(context);

		this.airports = airports;
	}

	/**
	 * Replaces the backing list. notifyDataSetChanged makes the attached list view ask again for
	 * the count and for each visible row.
	 */
	public void setAirports(List<Airports> airports) {
		this.airports = airports;

		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return this.airports.size();
	}

	@Override
	public Object getItem(int position) {
		return this.airports.get(position);
	}

	@Override
	public long getItemId(int position) {
		// The position doubles as the row id, so an id names a slot, not an airport, and changes
		// meaning after setAirports.
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		AirportViewHolder holder;
		// A null convertView means no recycled row is available. A row is inflated and its child
		// views are cached in a holder stored as the tag, so a recycled row skips findViewById.
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_airport, parent, false);
			holder = new AirportViewHolder();
			holder.nameView = (TextView) convertView.findViewById(R.id.select_name);
			holder.selectImage = (ImageButton) convertView.findViewById(R.id.select_image);
			convertView.setTag(holder);
		} else {
			holder = (AirportViewHolder) convertView.getTag();
		}
		Airports airport = this.airports.get(position);

		holder.nameView.setText(airport.getName());
		holder.selectImage.setVisibility(View.VISIBLE);
		holder.selectImage.setVisibility(View.INVISIBLE);

		return convertView;
	}

	private static class AirportViewHolder {
		public ImageButton selectImage;
		public TextView nameView;
	}

}
