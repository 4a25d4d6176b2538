package com.fenbetra.client.bean;

import java.io.Serializable;

/** Whether cancelling an order costs a fee (status 1), the text saying so and the page of the rule. */
public class CancelOrderForFeeDeductionBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int status;
	private String message;
	private String orderCancelDesURL;

	public int getStatus() {
		return status;
	}

	public String getMessage() {
		return message;
	}

	public String getOrderCancelDesURL() {
		return orderCancelDesURL;
	}
}
