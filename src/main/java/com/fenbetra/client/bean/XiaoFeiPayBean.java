/*
 * Serializable holder for a pay status, an order id, a pay main id, a message, a XiaoFeiPayResult
 * and a XiaoFeiFWData. Each is read and written only through its accessors.
 */
package com.fenbetra.client.bean;

import com.fenbetra.client.bean.data.XiaoFeiFWData;

import java.io.Serializable;

public class XiaoFeiPayBean implements Serializable {
	private static final long serialVersionUID = -7228647742372304274L;
	private int payStatus;
	/**
	 * A long here, while XiaoFeiBean keeps its orderid as a String, so any conversion between the
	 * two is left to callers.
	 */
	private long orderid;
	private String payMainId;
	private String msg;
	/**
	 * When non-null, this nested result and xiaofei are serialized along with the bean, so both
	 * types must be serializable for that to succeed.
	 */
	private XiaoFeiPayResult payResult;
	private XiaoFeiFWData xiaofei;

	public String getMsg() {
		return msg;
	}

	public long getOrderid() {
		return orderid;
	}

	public String getPayMainId() {
		return payMainId;
	}

	public XiaoFeiPayResult getPayResult() {
		return payResult;
	}

	public int getPayStatus() {
		return payStatus;
	}

	public XiaoFeiFWData getXiaofei() {
		return xiaofei;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOrderid(long orderid) {
		this.orderid = orderid;
	}

	public void setPayMainId(String payMainId) {
		this.payMainId = payMainId;
	}

	public void setPayResult(XiaoFeiPayResult payResult) {
		this.payResult = payResult;
	}

	public void setPayStatus(int payStatus) {
		this.payStatus = payStatus;
	}

	public void setXiaofei(XiaoFeiFWData xiaofei) {
		this.xiaofei = xiaofei;
	}
}
