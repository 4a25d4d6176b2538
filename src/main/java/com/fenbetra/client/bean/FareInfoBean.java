/*
 * Holds a fare result: the numeric fare, its rules as an unparsed JSON string, two message
 * strings, and two int status codes, one for the fare and one for the client screen. Every
 * accessor is a plain field read or write.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class FareInfoBean implements Serializable {


	private static final long serialVersionUID = -3823865114207416593L;
	
	/**
	 * As a double, fare reads 0.0 until set, the same as a real zero fare.
	 */
	private double fare;
	private String fareInfo;//计费规则 json串
	private String msg;
	/**提示语或者异常语*/
	private String fareMsg;
	private int status;//计费状态
	private int showStatus;//客户端界面显示状态
	public double getFare() {
		return fare;
	}
	public String getFareInfo() {
		return fareInfo;
	}
	public String getMsg() {
		return msg;
	}
	public String getFareMsg() {
		return fareMsg;
	}
	public int getStatus() {
		return status;
	}
	public int getShowStatus() {
		return showStatus;
	}
	public void setFare(double fare) {
		this.fare = fare;
	}
	public void setFareInfo(String fareInfo) {
		this.fareInfo = fareInfo;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	public void setFareMsg(String fareMsg) {
		this.fareMsg = fareMsg;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setShowStatus(int showStatus) {
		this.showStatus = showStatus;
	}

}
