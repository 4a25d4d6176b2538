/*
 * Carries the reply to a change-destination request: an int status, a message, and a needRecharge
 * value that is a string rather than a boolean.
 */
package com.fenbetra.client.bean;

public class ChangeDestinationBean {
    /**
     * 改变目的地
     */
	private int status;
	private String msg;
	private String needRecharge;

	public String getMsg() {
		return msg;
	}

	public String getNeedRecharge() {
		return needRecharge;
	}

	public int getStatus() {
		return status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setNeedRecharge(String needRecharge) {
		this.needRecharge = needRecharge;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
