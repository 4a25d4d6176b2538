/*
 * Holds an order's amounts and identifiers: paiedAmt and totalAmt as doubles, orderId and sijiId
 * as longs, plus orderCode, sijiName, status, ex_status, orderCount and cityId. All numeric fields
 * are primitives, so unset ones read 0 rather than null.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class NeedPayOrder implements Serializable{
	private static final long serialVersionUID = -4431923523618315079L;

	/**
	 * Amounts are doubles, so a derived value such as totalAmt minus paiedAmt can carry binary
	 * rounding error. For example, 0.3 - 0.1 yields 0.19999999999999998, so round before
	 * displaying or comparing.
	 */
	private double paiedAmt;

	private double totalAmt;

	/**
	 * This is separate from status, and each of the two ints is written only by its own setter.
	 */
	private int ex_status;

	private long orderId;
	
	private String orderCode;
	
	private String sijiName;
	
	private long sijiId; 

	private int status;
	
	private int orderCount;

	private int cityId;

	public int getCityId() {
		return cityId;
	}

	public int getEx_status() {
		return ex_status;
	}

	public String getOrderCode() {
		return orderCode;
	}

	public int getOrderCount() {
		return orderCount;
	}

	public long getOrderId() {
		return orderId;
	}

	public double getPaiedAmt() {
		return paiedAmt;
	}

	public long getSijiId() {
		return sijiId;
	}

	public String getSijiName() {
		return sijiName;
	}

	public int getStatus() {
		return status;
	}

	public double getTotalAmt() {
		return totalAmt;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setEx_status(int ex_status) {
		this.ex_status = ex_status;
	}

	public void setOrderCode(String orderCode) {
		this.orderCode = orderCode;
	}

	public void setOrderCount(int orderCount) {
		this.orderCount = orderCount;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setPaiedAmt(double paiedAmt) {
		this.paiedAmt = paiedAmt;
	}

	public void setSijiId(long sijiId) {
		this.sijiId = sijiId;
	}

	public void setSijiName(String sijiName) {
		this.sijiName = sijiName;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTotalAmt(double totalAmt) {
		this.totalAmt = totalAmt;
	}

}
