/*
 * Serializable holder for three values: a carTypeId, a car type name and a driver name. They are
 * set and read through plain accessors with no checks. carTypeId is an int here, whereas
 * DriverData keeps it as a long.
 */
package com.fenbetra.client.bean.data;

import java.io.Serializable;

public class FakeDriverInfo implements Serializable {
	private static final long serialVersionUID = 8092178963858548972L;
	private int carTypeId;

	private String carTypeName;

	private String driverName;

	public int getCarTypeId() {
		return carTypeId;
	}

	public String getCarTypeName() {
		return carTypeName;
	}

	public String getDriverName() {
		return driverName;
	}

	public void setCarTypeId(int carTypeId) {
		this.carTypeId = carTypeId;
	}

	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}

	public void setDriverName(String driverName) {
		this.driverName = driverName;
	}

}
