/*
 * Lists railway stations by name in reusable rows built from the item_airport layout, holding view
 * lookups in a holder that is stored as the row's tag. setStations swaps the list and redraws.
 * Each row's selection image ends up invisible, so it still takes up its space in the row.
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
import com.fenbetra.client.bean.systemdata.RailwayStations;

import java.util.List;

public class StationListAdapter extends BaseAdapter {

	private List<RailwayStations> stations;
	private LayoutInflater inflater;

	public StationListAdapter(Context context, List<RailwayStations> stations) {
		inflater = LayoutInflater.from(context);
		// The list is kept as given, and setStations replaces it later.
		this.stations = stations;
	}

	public void setStations(List<RailwayStations> stations) {
		this.stations = stations;
		notifyDataSetChanged();
	}

	@Override
	public int getCount() {
		return stations.size();
	}

	@Override
	public Object getItem(int position) {
		return stations.get(position);
	}

	@Override
	public long getItemId(int position) {
		return position;
	}

	@Override
	public View getView(int position, View convertView, ViewGroup parent) {
		StationViewHolder holder;
		if (convertView == null) {
			convertView = inflater.inflate(R.layout.item_airport, parent, false);
			holder = new StationViewHolder();
			holder.selectName = (TextView) convertView.findViewById(R.id.select_name);
			holder.selectImage = (ImageButton) convertView.findViewById(R.id.select_image);
			convertView.setTag(holder);
		} else {
			holder = (StationViewHolder) convertView.getTag();
		}
		// The name is set on every bind, so recycled rows show the current station.
		holder.selectName.setText(stations.get(position).getName());
		holder.selectImage.setVisibility(View.VISIBLE);
		// The second call wins, leaving the image INVISIBLE, which keeps its space in the layout,
		// unlike GONE.
		holder.selectImage.setVisibility(View.INVISIBLE);
		return convertView;
	}

	/**
	 * Caches the name and image views so each row's lookup runs once.
	 */
	private static class StationViewHolder {
		public TextView selectName;
		public ImageButton selectImage;
	}
}
