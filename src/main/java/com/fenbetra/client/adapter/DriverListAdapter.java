package com.fenbetra.client.adapter;

import android.app.Activity;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.utils.DistanceUtil;
import com.fenbetra.client.bean.DriverBean;
import com.fenbetra.client.bean.SubmitOrderBean;

import java.util.List;

/**
 * The drivers a waiting order may take, in the rows of the driver list; it keeps the order's
 * service type and the point the drivers are measured from, and measures between two points in
 * metres.
 */
public class DriverListAdapter extends DriverAdapter {
	private SubmitOrderBean order;
	private int serviceType;
	private double lat, lng;

	public DriverListAdapter(Activity activity, List<DriverBean> drivers, SubmitOrderBean order) {
		super(activity, drivers);
		this.order = order;
	}

	public DriverListAdapter(Activity activity, List<DriverBean> drivers) {
		super(activity, drivers);
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public void setLocation(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}

	public void setStartLocation(double lat, double lng) {
		setLocation(lat, lng);
	}

	public double getDistance(double lat1, double lng1, double lat2, double lng2) {
		return DistanceUtil.getDistance(new LatLng(lat1, lng1), new LatLng(lat2, lng2));
	}
}
