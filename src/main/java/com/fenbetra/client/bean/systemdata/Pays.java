/*
 * Plain holder for five payment-method strings with matching getters and setters. Unlike the beans
 * around it, it does not extend DataSupport and declares no serialVersionUID, so Java derives one
 * from the class shape and any change to its fields alters that value.
 */
package com.fenbetra.client.bean.systemdata;

import java.io.Serializable;

public class Pays implements Serializable {

	private String wechatPay;
	private String aliPay;
	private String unionPay;
	private String creditPay;
	private String applePay;

	public String getAliPay() {
		return aliPay;
	}

	public String getApplePay() {
		return applePay;
	}

	public String getCreditPay() {
		return creditPay;
	}

	public String getUnionPay() {
		return unionPay;
	}

	public String getWechatPay() {
		return wechatPay;
	}

	public void setAliPay(String aliPay) {
		this.aliPay = aliPay;
	}

	public void setApplePay(String applePay) {
		this.applePay = applePay;
	}

	public void setCreditPay(String creditPay) {
		this.creditPay = creditPay;
	}

	public void setUnionPay(String unionPay) {
		this.unionPay = unionPay;
	}

	public void setWechatPay(String wechatPay) {
		this.wechatPay = wechatPay;
	}
	
	
}
