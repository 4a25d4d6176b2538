/*
 * Carries a single hint string, with a plain getter and setter.
 */
package com.fenbetra.client.bean;

/**
 * 兑换提示
 *
 */
public class ExchangeHintBean {

	private String exchangeHint;

	public String getExchangeHint() {
		return exchangeHint;
	}

	public void setExchangeHint(String exchangeHint) {
		this.exchangeHint = exchangeHint;
	}
	
	
}
