package com.fenbetra.client.activity.minibus.utils.mapmarker;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.map.Polyline;
import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.route.DrivingRouteLine;

import java.util.ArrayList;
import java.util.List;

/**
 * A driving route on the map: a marker at its start, its end and each point it passes, with the
 * icons a subclass gives (none by default, and a null icon draws no marker).
 */
public class MarkerIconProvider extends MarkerOverlayManager {
	private DrivingRouteLine routeLine;

	public MarkerIconProvider(BaiduMap map) {
		super(map);
	}

	public void setData(DrivingRouteLine routeLine) {
		this.routeLine = routeLine;
	}

	public BitmapDescriptor getStartIcon() {
		return null;
	}

	public BitmapDescriptor getEndIcon() {
		return null;
	}

	public BitmapDescriptor getTransitIcon() {
		return null;
	}

	@Override
	public List<OverlayOptions> buildOptions() {
		List<OverlayOptions> options = new ArrayList<OverlayOptions>();
		if (routeLine == null) {
			return options;
		}
		List<LatLng> points = new ArrayList<LatLng>();
		for (DrivingRouteLine.DrivingStep step : routeLine.getAllStep()) {
			points.addAll(step.getWayPoints());
		}
		for (int i = 1; i < points.size() - 1; i++) {
			addMarker(options, points.get(i), getTransitIcon());
		}
		addMarker(options, routeLine.getStarting().getLocation(), getStartIcon());
		addMarker(options, routeLine.getTerminal().getLocation(), getEndIcon());
		return options;
	}

	private void addMarker(List<OverlayOptions> options, LatLng position, BitmapDescriptor icon) {
		if (icon != null) {
			options.add(new MarkerOptions().position(position).icon(icon).zIndex(10));
		}
	}

	@Override
	public boolean onMarkerClick(Marker marker) {
		return false;
	}

	@Override
	public boolean onPolylineClick(Polyline polyline) {
		return false;
	}
}
