/*
 * Holds the addressId, msg and status of a result through plain accessors. The int fields read 0
 * when unset, so an addressId of 0 cannot be told apart from a missing one.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class OperateFastAddressResultBean implements Serializable {

	private int addressId;
	private String msg;
	private int status;

	public int getAddressId() {
		return addressId;
	}

	public String getMsg() {
		return msg;
	}

	public int getStatus() {
		return status;
	}

	public void setAddressId(int addressId) {
		this.addressId = addressId;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
