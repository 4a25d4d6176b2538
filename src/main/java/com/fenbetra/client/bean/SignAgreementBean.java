/*
 * Holds a status, a message and a singUrl value, all as Strings, with plain accessors.
 */
package com.fenbetra.client.bean;

public class SignAgreementBean {
	/**
	 * status is a String here, not an int as in most sibling beans, so callers compare it as text.
	 */
	private String status;
	private String msg;
	private String singUrl;

	public String getMsg() {
		return msg;
	}

	public String getSingUrl() {
		return singUrl;
	}

	public String getStatus() {
		return status;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSingUrl(String singUrl) {
		this.singUrl = singUrl;
	}

	public void setStatus(String status) {
		this.status = status;
	}
}
