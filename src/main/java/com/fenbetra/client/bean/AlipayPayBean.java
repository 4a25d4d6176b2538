/*
 * Carries the reply to starting an Alipay payment: a message, the charge data to pay with, the
 * payment main id, a status, a pay code, an Alipay type and a binding marker. Fields are only
 * stored and returned, and nothing is validated.
 */
package com.fenbetra.client.bean;

import com.fenbetra.client.bean.data.AlipayChargeData;

public class AlipayPayBean {
	/**
	 * 支付宝支付信息类
	 */
	private String msg = null;
	/**
	 * payInfo stays null, and payMainId and status stay -1, until they are set, so -1 shows that
	 * no value arrived for them.
	 */
	private AlipayChargeData payInfo = null;
	private long payMainId = -1;
	private int status = -1;
	private String payCode;
    private String alipaytype;
    private String isBandingAlipay;

    public String getAlipaytype() {
        return alipaytype;
    }

    public String getIsBandingAlipay() {
        return isBandingAlipay;
    }

    public String getMsg() {
		return msg;
	}

    public String getPayCode() {
		return payCode;
	}

    public AlipayChargeData getPayInfo() {
		return payInfo;
	}

    public long getPayMainId() {
		return payMainId;
	}

	public int getStatus() {
		return status;
	}

    public void setAlipaytype(String alipaytype) {
        this.alipaytype = alipaytype;
    }

    public void setIsBandingAlipay(String isBandingAlipay) {
        this.isBandingAlipay = isBandingAlipay;
    }

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public void setPayInfo(AlipayChargeData payInfo) {
		this.payInfo = payInfo;
	}

	public void setPayMainId(long payMainId) {
		this.payMainId = payMainId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
