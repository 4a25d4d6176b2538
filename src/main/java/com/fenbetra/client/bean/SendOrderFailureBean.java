/*
 * Serializable holder for an int status, an int sendcoupon and a message, with plain accessors.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class SendOrderFailureBean implements Serializable {
	private static final long serialVersionUID = 6953918246892497537L;
	private int status;
	/**
	 * An int, not a boolean, with no meaning given here; it reads 0 until it is set.
	 */
	private int sendcoupon;
	private String msg;

	public String getMsg() {
		return msg;
	}

	public int getSendcoupon() {
		return sendcoupon;
	}

	public int getStatus() {
		return status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSendcoupon(int sendcoupon) {
		this.sendcoupon = sendcoupon;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
