/*
 * Holds the fields of a verify-code login result: checkCode, isReg, msg and sessionId as strings,
 * and status and time as ints. The setters store values unchecked, and the int fields read 0 when
 * unset. isReg is a string rather than a boolean, so callers compare text.
 */
package com.fenbetra.client.bean;

public class LoginVerifyCodeResultBean {
	private String checkCode;
	private String isReg;
	private String msg;
    private String sessionId;

	private int status;
	private int time;

	public String getCheckCode() {
		return checkCode;
	}

	public String getIsReg() {
		return isReg;
	}

	public String getMsg() {
		return msg;
	}

	public String getSessionId() {
		return sessionId;
	}

	public int getStatus() {
		return status;
	}

	public int getTime() {
		return time;
	}

	public void setCheckCode(String checkCode) {
		this.checkCode = checkCode;
	}

	public void setIsReg(String isReg) {
		this.isReg = isReg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setSessionId(String sessionId) {
		this.sessionId = sessionId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTime(int time) {
		this.time = time;
	}

}
