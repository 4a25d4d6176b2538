package com.fenbetra.client.bean;

import java.io.Serializable;

/**
 * The driver matched to an order, as the match result shows it: the car, the driver's photo, the
 * distance to the passenger in kilometres and the minutes the driver needs.
 */
public class MatchDriverInfoBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String carBrand;
	private String carType;
	private String colour;
	private double distance;
	private String headPicUrl;
	private int travelTime;

	public String getCarBrand() {
		return carBrand;
	}

	public String getCarType() {
		return carType;
	}

	public String getColour() {
		return colour;
	}

	public double getDistance() {
		return distance;
	}

	public String getHeadPicUrl() {
		return headPicUrl;
	}

	public int getTravelTime() {
		return travelTime;
	}
}
