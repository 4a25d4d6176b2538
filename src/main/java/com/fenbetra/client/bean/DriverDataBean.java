/*
 * Serializable summary of a driver count, a distance and a spend-time string, with plain accessors
 * and a short toString.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class DriverDataBean implements Serializable {

	private static final long serialVersionUID = 7732453401858093255L;
	/**
	 * driverNum starts at -1 instead of 0, so an instance whose count was never set reads -1.
	 * spendTimes starts as "" rather than null.
	 */
	int driverNum = -1;
	double distance = 0;
	String spendTimes = "";

	public double getDistance() {
		return distance;
	}

	public int getDriverNum() {
		return driverNum;
	}

	public String getSpendTimes() {
		return spendTimes;
	}

	public void setDistance(double distance) {
		this.distance = distance;
	}

	public void setDriverNum(int driverNum) {
		this.driverNum = driverNum;
	}

	public void setSpendTimes(String spendTimes) {
		this.spendTimes = spendTimes;
	}

	/**
	 * Only driverNum and distance are printed; spendTimes is left out.
	 */
	@Override
	public String toString() {
		return "DriverDataBean [driverNum=" + driverNum + ", distance="
				+ distance + "]";
	}

}
