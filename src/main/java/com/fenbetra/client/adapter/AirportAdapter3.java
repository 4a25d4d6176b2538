/*
 * Shows a list of Airports as single-line rows, each putting the airport's name into a TextView
 * from the new_item_chooseairport layout. setAirports swaps the list and triggers a redraw, and a
 * null list counts as empty.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.systemdata.Airports;

import java.util.ArrayList;
import java.util.List;

public class AirportAdapter3 extends BaseAdapter {

	private List<Airports> airports = new ArrayList<Airports>();
	private LayoutInflater inflater;
	private Context context;

	public AirportAdapter3(Context ctx, List<Airports> airports) {
		inflater = LayoutInflater.from(ctx);
		this.airports = airports;
		this.context = ctx;
	}

	public void setAirports(List<Airports> airports) {
		this.airports = airports;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		// A null list yields zero rows, so the list view never asks getView for an item.
		if (airports == null) {
			return 0;
		}
		return airports.size();
	}

	@Override
	public Object getItem(int position) {
		return airports.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		AirportViewHolder holder;
		Airports airport = airports.get(position);
		if (convertView == null) {
			holder = new AirportViewHolder();
			
			// Inflated without a parent, so the row's root layout parameters from XML are not
			// applied.
			convertView = inflater.inflate(R.layout.new_item_chooseairport, null);
			
			holder.name = (TextView) convertView.findViewById(R.id.n_i_c_airportname);
			// The holder kept in the tag lets recycled rows skip findViewById.
			convertView.setTag(holder);
		} else {
			holder = (AirportViewHolder) convertView.getTag();
		}

		holder.name.setText(airport.getName());
		

		return convertView;
	}

	private static class AirportViewHolder {
		public TextView name;
	}
}
