/*
 * Serializable holder for an exception code, an order id, a XiaoFeiBeanData payload, a display
 * flag and a message. Every field is a String except the payload.
 */
package com.fenbetra.client.bean;

import com.fenbetra.client.bean.data.XiaoFeiBeanData;

import java.io.Serializable;

public class XiaoFeiBean implements Serializable {
	private static final long serialVersionUID = 8122083343035570866L;
	/**
	 * A String code that is independent of the other fields; this class does not relate it to data
	 * or msg.
	 */
	private String excCode;
	private String orderid;
	private XiaoFeiBeanData data;
	/**
	 * A String, not a boolean, so callers test its text. It is null until set.
	 */
	private String canShowOrderXiaofei;
	private String msg;

	public String getCanShowOrderXiaofei() {
		return canShowOrderXiaofei;
	}

	public XiaoFeiBeanData getData() {
		return data;
	}

	public String getExcCode() {
		return excCode;
	}

	public String getMsg() {
		return msg;
	}

	public String getOrderid() {
		return orderid;
	}

	public void setCanShowOrderXiaofei(String canShowOrderXiaofei) {
		this.canShowOrderXiaofei = canShowOrderXiaofei;
	}

	public void setData(XiaoFeiBeanData data) {
		this.data = data;
	}

	public void setExcCode(String excCode) {
		this.excCode = excCode;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}
}
