/*
 * Serializable holder pairing an int status with a ThemeCarBean.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class ThemeCarInfoBean implements Serializable {

	private static final long serialVersionUID = -5510144280496378265L;
	private int status;
	/**
	 * When non-null, this is serialized with the bean, so ThemeCarBean must be serializable for
	 * that to succeed.
	 */
	private ThemeCarBean themeCar;

	public int getStatus() {
		return status;
	}

	public ThemeCarBean getThemeCar() {
		return themeCar;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setThemeCar(ThemeCarBean themeCar) {
		this.themeCar = themeCar;
	}
}
