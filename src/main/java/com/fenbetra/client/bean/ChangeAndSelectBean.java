/*
 * Carries the reply to a change-car or book-car request: a status code, the resulting order id and
 * a message, with plain accessors.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class ChangeAndSelectBean implements Serializable{
	/**
	 * 换车约车
	 */
	private int status;
	private long orderId;
	private String msg;
	
	
	public String getMsg() {
		return msg;
	}
	public long getOrderId() {
		return orderId;
	}
	public int getStatus() {
		return status;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	

}
