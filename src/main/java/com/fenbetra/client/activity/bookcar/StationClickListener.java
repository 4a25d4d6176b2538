package com.fenbetra.client.activity.bookcar;

import android.view.View;
import android.widget.AdapterView;

import com.fenbetra.client.bean.systemdata.RailwayStations;

import java.util.List;

/** A station picked in New_Order_RightNow's popup, taken like an airport (AirportClickListener). */
class StationClickListener implements AdapterView.OnItemClickListener {
	private final New_Order_RightNow activity;
	private final List<RailwayStations> stations;

	StationClickListener(New_Order_RightNow activity, List<RailwayStations> stations) {
		this.activity = activity;
		this.stations = stations;
	}

	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position, long id) {
		RailwayStations station = stations.get(position - 1);
		AirportClickListener.choose(activity, station.getId(), station.getName(), station.getLat(), station.getLng());
	}
}
