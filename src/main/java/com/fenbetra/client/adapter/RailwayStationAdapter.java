/*
 * Lists RailwayStations by name in single-line rows, reusing the new_item_chooseairport layout and
 * its name TextView. setStations replaces the list and redraws. A null list reports zero rows, so
 * getView is never asked for one.
 */
package com.fenbetra.client.adapter;

import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.BaseAdapter;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.systemdata.RailwayStations;

import java.util.ArrayList;
import java.util.List;

public class RailwayStationAdapter extends BaseAdapter {

	private List<RailwayStations> stations = new ArrayList<RailwayStations>();
	private LayoutInflater inflater;
	private Context context;

	public RailwayStationAdapter(Context ctx, List<RailwayStations> stations) {
		inflater = LayoutInflater.from(ctx);
		this.stations = stations;
		this.context = ctx;
	}

	public void setStations(List<RailwayStations> stations) {
		this.stations = stations;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		if (stations == null) {
			return 0;
		}
		return stations.size();
	}

	@Override
	public Object getItem(int position) {
		// Returns the station object itself, so callers can cast the clicked item back to
		// RailwayStations.
		return stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {

		RailwayStationViewHolder holder;
		RailwayStations station = stations.get(position);
		if (convertView == null) {
			holder = new RailwayStationViewHolder();
			
			// Rows are built from the airport chooser layout, so a change to that layout also
			// changes this list.
			convertView = inflater.inflate(R.layout.new_item_chooseairport, null);
			
			holder.name = (TextView) convertView.findViewById(R.id.n_i_c_airportname);
			convertView.setTag(holder);
		} else {
			holder = (RailwayStationViewHolder) convertView.getTag();
		}

		// Each bind sets the name again, so a recycled row never shows the previous station.
		holder.name.setText(station.getName());
		

		return convertView;
	}

	private static class RailwayStationViewHolder {
		public TextView name;
	}
}
