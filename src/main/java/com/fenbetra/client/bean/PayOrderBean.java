package com.fenbetra.client.bean;

import java.io.Serializable;

/** The order a payment screen pays: its id, code, city and the amount due. */
public class PayOrderBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	private String code;
	private int cityId;
	private double price;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setCode(String code) {
		this.code = code;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public double getPrice() {
		return price;
	}

	public void setPrice(double price) {
		this.price = price;
	}
}
