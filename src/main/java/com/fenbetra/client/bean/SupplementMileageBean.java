package com.fenbetra.client.bean;

/**
 * A stretch of a trip whose mileage is charged on top: its number in the trip and its start and
 * end in the map's integer coordinates (degrees times 1e6).
 */
public class SupplementMileageBean {
	private int num;
	private double startLat;
	private double startLng;
	private double endLat;
	private double endLng;

	public int getNum() {
		return num;
	}

	public double getStartLat() {
		return startLat;
	}

	public double getStartLng() {
		return startLng;
	}

	public double getEndLat() {
		return endLat;
	}

	public double getEndLng() {
		return endLng;
	}
}
