package com.fenbetra.client.map.overlay;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.search.route.DrivingRouteLine;
import com.fenbetra.client.activity.minibus.utils.mapmarker.MarkerIconProvider;

/**
 * A planned drive on the map, its start and end marked with the icons a subclass gives: the route
 * overlay of MarkerIconProvider under the names the ride screens call.
 */
public abstract class RouteOverlayBase extends MarkerIconProvider {

	public RouteOverlayBase(BaiduMap baiduMap) {
		super(baiduMap);
	}

	public void setRouteLine(DrivingRouteLine routeLine) {
		setData(routeLine);
	}

	public void addToMap() {
		drawOverlays();
	}

	/** Frames the map on the route's markers. */
	public void setOffset(int x, int y) {
		fitBoundsToMarkers();
	}
}
