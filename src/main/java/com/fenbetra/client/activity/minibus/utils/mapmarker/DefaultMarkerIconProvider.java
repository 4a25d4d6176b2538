/*
 * Supplies the standard start, end and transit marker bitmaps for a BaiduMap by loading drawable
 * resources through BitmapDescriptorFactory. Each getter loads its resource on every call, and the
 * map is passed on to the MarkerIconProvider base.
 */
package com.fenbetra.client.activity.minibus.utils.mapmarker;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.fenbetra.client.R;

public class DefaultMarkerIconProvider extends MarkerIconProvider {

	public DefaultMarkerIconProvider(BaiduMap map) {
		super(map);
	}

	@Override
	public BitmapDescriptor getStartIcon() {
		return BitmapDescriptorFactory.fromResource(R.drawable.sf_main_map_start);
	}

	@Override
	public BitmapDescriptor getEndIcon() {
		return BitmapDescriptorFactory.fromResource(R.drawable.main_map_end);
	}

	@Override
	public BitmapDescriptor getTransitIcon() {
		return BitmapDescriptorFactory.fromResource(R.drawable.sf_main_map_transit);
	}

}
