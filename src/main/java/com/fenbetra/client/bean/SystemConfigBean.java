/*
 * Holds two double ratios with accessors. Both read 0.0 until set, and nothing here applies them
 * or checks their range.
 */
package com.fenbetra.client.bean;

public class SystemConfigBean {
	private double mileage_ratio;
	private double time_ratio;

	public double getMileage_ratio() {
		return mileage_ratio;
	}

	public double getTime_ratio() {
		return time_ratio;
	}

	public void setMileage_ratio(double mileage_ratio) {
		this.mileage_ratio = mileage_ratio;
	}

	public void setTime_ratio(double time_ratio) {
		this.time_ratio = time_ratio;
	}
}
