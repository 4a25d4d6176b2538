package com.fenbetra.client.bean.data;

/** One measure of a route: metres for its distance, seconds for its duration. */
public class RouteMatrixElementData {
	private int value;

	public RouteMatrixElementData(int value) {
		this.value = value;
	}

	public int getValue() {
		return value;
	}
}
