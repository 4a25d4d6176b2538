package com.fenbetra.client.bean;

import java.util.List;

/** Where the driver of an order is (driverStatusUrl), and the coupons the order may use. */
public class ShowDriverBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private double lat;
	private double lng;
	private List<CouponBean> coupons;

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}

	public List<CouponBean> getCoupons() {
		return coupons;
	}
}
