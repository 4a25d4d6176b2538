package com.fenbetra.client.bean.data;

/** Where a driver is (siJiPositionUrl). */
public class DriverPosData {
	private double lat;
	private double lng;

	public double getLat() {
		return lat;
	}

	public double getLng() {
		return lng;
	}
}
