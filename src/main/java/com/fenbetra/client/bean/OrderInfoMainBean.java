/*
 * Holds a status code, a message, a display type and three waiting-time texts as a serializable
 * object with plain accessors and no logic; no field is derived from another.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class OrderInfoMainBean implements Serializable{
	private static final long serialVersionUID = 1L;
	/**
	 * status and displayType start at 0 and the three strings at null, so an unset status reads
	 * the same as a real 0.
	 */
	private int status;
	private String msg;
	
	private int displayType;
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getMsg() {
		return msg;
	}
	public void setMsg(String msg) {
		this.msg = msg;
	}
	
	/**
	 * 获取当前状态的等待时间（最新方式）
	 */
	private String systemWaitingTime4Minutes;
	
	/**
	 * 等待时长（失败时显示）(旧)
	 */
	private String countDown4Minutes;
	/**
	 * 系统等待时长（失败时显示）(旧)
	 */
	private String waitingTips;
	public int getDisplayType() {
		return displayType;
	}
	public void setDisplayType(int displayType) {
		this.displayType = displayType;
	}
	/**
	 * Returned as stored; although its name mentions minutes it is a string, so callers must parse
	 * it before any arithmetic.
	 */
	public String getSystemWaitingTime4Minutes() {
		return systemWaitingTime4Minutes;
	}
	public void setSystemWaitingTime4Minutes(String systemWaitingTime4Minutes) {
		this.systemWaitingTime4Minutes = systemWaitingTime4Minutes;
	}
	public String getCountDown4Minutes() {
		return countDown4Minutes;
	}
	public void setCountDown4Minutes(String countDown4Minutes) {
		this.countDown4Minutes = countDown4Minutes;
	}
	public String getWaitingTips() {
		return waitingTips;
	}
	public void setWaitingTips(String waitingTips) {
		this.waitingTips = waitingTips;
	}
	
}
