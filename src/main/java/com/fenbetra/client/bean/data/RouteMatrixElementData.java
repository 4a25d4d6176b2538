package com.fenbetra.client.bean.data;

/**
 * One measure of a route estimate: a distance in meters or a duration in seconds.
 */
public class RouteMatrixElementData {
	private int value;

	public int getValue() {
		return value;
	}
}
