/*
 * Serializable holder for a driver latitude and longitude, an int status and a message.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class TipsBean implements Serializable {
	private static final long serialVersionUID = -3422271940966851487L;
	/**
	 * These coordinates are primitive doubles, so an unset bean reports 0.0 for both. That is a
	 * valid coordinate pair and cannot be told apart from a real position by its value alone.
	 */
	private double driver_lat;
	private double driver_lng;
	private int status;
	private String msg;

	public double getDriver_lat() {
		return driver_lat;
	}

	public double getDriver_lng() {
		return driver_lng;
	}

	public String getMsg() {
		return msg;
	}

	public int getStatus() {
		return status;
	}

	public void setDriver_lat(double driver_lat) {
		this.driver_lat = driver_lat;
	}

	public void setDriver_lng(double driver_lng) {
		this.driver_lng = driver_lng;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
