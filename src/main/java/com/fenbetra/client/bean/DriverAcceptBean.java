package com.fenbetra.client.bean;

/** Whether a driver of another car type would take the order (hasDriverUrl), and that type and its time. */
public class DriverAcceptBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private String carType;
	private String time;

	public String getCarType() {
		return carType;
	}

	public String getTime() {
		return time;
	}
}
