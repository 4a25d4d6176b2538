/*
 * Wraps one DriverDetailForMapBean with a String status. It declares no serialVersionUID, so
 * changing its fields changes the id Java derives.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class DriveDetailForMapData implements Serializable {
	private DriverDetailForMapBean data;
	private String status;

	public DriverDetailForMapBean getData() {
		return data;
	}

	public String getStatus() {
		return status;
	}

	public void setData(DriverDetailForMapBean data) {
		this.data = data;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
