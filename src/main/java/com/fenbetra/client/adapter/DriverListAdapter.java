package com.fenbetra.client.adapter;

import android.app.Activity;

import com.fenbetra.client.bean.DriverBean;
import com.fenbetra.client.bean.SubmitOrderBean;

import java.util.List;

/**
 * The drivers a waiting order may take, in the rows of the driver list; it keeps the order's
 * service type and the point the drivers are measured from.
 */
public class DriverListAdapter extends DriverAdapter {
	private SubmitOrderBean order;
	private int serviceType;
	private double lat, lng;

	public DriverListAdapter(Activity activity, List<DriverBean> drivers, SubmitOrderBean order) {
		super(activity, drivers);
		this.order = order;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public void setLocation(double lat, double lng) {
		this.lat = lat;
		this.lng = lng;
	}
}
