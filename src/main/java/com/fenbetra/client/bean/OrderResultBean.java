package com.fenbetra.client.bean;

import java.io.Serializable;

/**
 * 下单结果：状态、提示、订单号，余额不足时所差金额
 */
public class OrderResultBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int status;
	private String msg;
	private long orderId;
	private String needPrice;
	private String invalidCarTypes;
	private boolean company;

	public int getStatus() {
		return status;
	}

	public String getMsg() {
		return msg;
	}

	public long getOrderId() {
		return orderId;
	}

	public String getNeedPrice() {
		return needPrice;
	}

	public String getInvalidCarTypes() {
		return invalidCarTypes;
	}

	public boolean isCompany() {
		return company;
	}

	public void setCompany(boolean company) {
		this.company = company;
	}
}
