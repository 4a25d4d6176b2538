/*
 * Base class for drawing a set of overlays on a BaiduMap. Subclasses supply OverlayOptions from
 * buildOptions. drawOverlays first removes what it drew before, then adds each option and keeps
 * the returned Overlay objects, so clearOverlays can remove them and fitBoundsToMarkers can zoom
 * to the markers among them. Each of these operations does nothing when the map is null.
 */
package com.fenbetra.client.activity.minibus.utils.mapmarker;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapStatusUpdate;
import com.baidu.mapapi.map.MapStatusUpdateFactory;
import com.baidu.mapapi.map.Marker;
import com.baidu.mapapi.map.Overlay;
import com.baidu.mapapi.map.OverlayOptions;
import com.baidu.mapapi.model.LatLngBounds;

import java.util.ArrayList;
import java.util.List;

public abstract class MarkerOverlayManager implements
		BaiduMap.OnMarkerClickListener, BaiduMap.OnPolylineClickListener {

	BaiduMap map = null;
	private List<OverlayOptions> options = null;
	List<Overlay> overlays = null;

	public MarkerOverlayManager(BaiduMap map) {
		this.map = map;
		if (options == null) {
			options = new ArrayList<OverlayOptions>();
		}
		if (overlays == null) {
			overlays = new ArrayList<Overlay>();
		}
	}

	public abstract List<OverlayOptions> buildOptions();

	public final void drawOverlays() {
		if (map == null) {
			return;
		}
		clearOverlays();
		// buildOptions is called twice here, once for the null check and once for the items added.
		if (buildOptions() != null) {
			options.addAll(buildOptions());
		}
		for (OverlayOptions option : options) {
			overlays.add(map.addOverlay(option));
		}
	}

	public final void clearOverlays() {
		if (map == null) {
			return;
		}
		// Overlays are removed from the map before both lists are emptied, so the next draw starts
		// from nothing.
		for (Overlay overlay : overlays) {
			overlay.remove();
		}
		options.clear();
		overlays.clear();
	}

	public void fitBoundsToMarkers() {
		if (map == null) {
			return;
		}
		// Only Marker overlays widen the bounds, and other overlay types such as polylines are
		// skipped.
		if (overlays.size() > 0) {
			LatLngBounds.Builder builder = new LatLngBounds.Builder();
			for (Overlay overlay : overlays) {
				if (overlay instanceof Marker) {
					Marker marker = (Marker) overlay;
					builder.include(marker.getPosition());
				}
			}
			LatLngBounds bounds = builder.build();
			MapStatusUpdate u = MapStatusUpdateFactory.newLatLngBounds(bounds);
			map.setMapStatus(u);
		}
	}

}
