/*
 * Wraps a list of FastAddress entries with a string status.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;
import java.util.List;

public class FastAddressBean implements Serializable {
	private String status;
	private List<FastAddress> customCommonAddress;

	public String getStatus() {
		return status;
	}

	/**
	 * Returns the stored list itself, not a copy, so changes made through it affect this bean.
	 */
	public List<FastAddress> getCustomCommonAddress() {
		return customCommonAddress;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setCustomCommonAddress(List<FastAddress> customCommonAddress) {
		this.customCommonAddress = customCommonAddress;
	}

}
