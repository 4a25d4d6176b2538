/*
 * Pairs an int status with an UpdateTimeDataBean, which stays null until setData runs.
 */
package com.fenbetra.client.bean;

public class UpdateTimeBean {
	private int status;
	private UpdateTimeDataBean data;

	public UpdateTimeDataBean getData() {
		return data;
	}

	public int getStatus() {
		return status;
	}

	public void setData(UpdateTimeDataBean data) {
		this.data = data;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
