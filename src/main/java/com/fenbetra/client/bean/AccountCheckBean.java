/*
 * Carries the result of an account check for an order: a code for what the user must do next, the
 * order id, an amount, the bound payment type and a pre-pay type. It has plain getters and setters
 * and a readable dump, and it is Serializable.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class AccountCheckBean implements Serializable {
	private static final long serialVersionUID = 6953918246892497537L;

	private int excCode; // 0:需要补充金额 1:需要输入密码
	private String orderid;
	private double money;
	private int bindCardType;// 1：公司支付宝；2：公司微信；3：公司Unpay;4:私人支付宝；5：私人微信；6：私人Unpay
	private String prePayType;

	public int getBindCardType() {
		return bindCardType;
	}

	public int getExcCode() {
		return excCode;
	}

	public double getMoney() {
		return money;
	}

	public String getOrderid() {
		return orderid;
	}

	public String getPrePayType() {
		return prePayType;
	}

	public void setBindCardType(int bindCardType) {
		this.bindCardType = bindCardType;
	}

	public void setExcCode(int excCode) {
		this.excCode = excCode;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setOrderid(String orderid) {
		this.orderid = orderid;
	}

	public void setPrePayType(String prePayType) {
		this.prePayType = prePayType;
	}
	
	/**
	 * Prints every field in declaration order. Null strings appear as the text null, and money
	 * uses Java's double formatting, so 12.5 prints as 12.5 and 10 as 10.0.
	 */
	@Override
	public String toString() {
		return "AccountCheckBean [" +
				"excCode=" + excCode +
				", orderid=" + orderid +
				", money=" + money +
				", bindCardType=" + bindCardType +
				", prePayType=" + prePayType +
				"]";
	}
}
