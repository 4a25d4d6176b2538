/*
 * Draws a car marker on a Baidu map for each cloud POI point it is given. The constructor takes
 * the map from the supplied MapView once. Each call to setData stores the point list and adds one
 * marker per point.
 */
package com.fenbetra.client.bean;

import android.content.Context;

import com.baidu.mapapi.cloud.CloudPoiInfo;
import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.BitmapDescriptor;
import com.baidu.mapapi.map.BitmapDescriptorFactory;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.MarkerOptions;
import com.baidu.mapapi.model.LatLng;
import com.fenbetra.client.R;

import java.util.List;

public class CloudOverlay {

	private BaiduMap mBaiduMap = null;
	private List<CloudPoiInfo> mLbsPoints;
	private Context mContext;

	public CloudOverlay(Context context, MapView mapView) {
		super();
		this.mContext = context;
		mBaiduMap = mapView.getMap();
	}

	/**
	 * Picks a prefix by length: "abcd" or longer gives "ab", "abc" gives "a", "ab" gives "a", "a"
	 * gives "a", and "" gives "". A null argument throws NullPointerException at the length call.
	 */
	private String getFirstName(String string) {
		String fistName = "";
		if (string.length() > 1) {
			if (string.length() >= 4) {
				fistName = string.substring(0, 2);
			} else {
				fistName = string.substring(0, 1);
			}
		} else if (string.length() == 1) {
			fistName = string;
		} else {
			fistName = "";
		}
		return fistName;
	}

	/**
	 * A null argument keeps the list stored by an earlier call. Markers are only added here, so
	 * repeated calls stack new markers on the ones already drawn.
	 */
	public void setData(List<CloudPoiInfo> data) {
		if (data != null) {
			this.mLbsPoints = data;
		}
		// One icon descriptor is built per call and shared by every marker in the loop.
		BitmapDescriptor bd = BitmapDescriptorFactory
				.fromResource(R.drawable.car_online_new);
		for (CloudPoiInfo point : mLbsPoints) {
			LatLng position = new LatLng(point.latitude, point.longitude);
			// Each marker is centred on its point by the 0.5/0.5 anchor, turned 30 degrees, and
			// placed at z-index 7.
			MarkerOptions markerOptions = new MarkerOptions().position(position).icon(bd)
					.perspective(false).anchor(0.5f, 0.5f).rotate(30)
					.zIndex(7);
			mBaiduMap.addOverlay(markerOptions);
		}
	}

}
