/*
 * Holds a driver's report count and an int display status, with plain accessors. It is
 * Serializable with a fixed serialVersionUID.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class FakeInfoDriverBean implements Serializable {

	private static final long serialVersionUID = 3186122212476291374L;

	/**
	 * 被举报数
	 */
	private int informNum;

	/**
	 * 显示状态
	 */
	private int status;

	public int getInformNum() {
		return informNum;
	}

	public int getStatus() {
		return status;
	}

	public void setInformNum(int informNum) {
		this.informNum = informNum;
	}

	public void setStatus(int status) {
		this.status = status;
	}


}
