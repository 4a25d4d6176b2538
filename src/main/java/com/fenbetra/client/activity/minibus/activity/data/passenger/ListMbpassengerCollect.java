/*
 * Holds one record of string fields, each with a getter and a setter and no other logic, so
 * whatever a caller or a mapper sets is read back unchanged, nulls included.
 */
package com.fenbetra.client.activity.minibus.activity.data.passenger;

import java.io.Serializable;

/**
 * Implements Serializable without declaring serialVersionUID, so the runtime derives one from the
 * class shape; adding, removing or retyping a field makes copies serialized earlier unreadable.
 */
public class ListMbpassengerCollect implements Serializable{
	private String carColor;
	/**
	 * Starts as the empty string rather than null, so a fresh instance returns "" until setCarNo
	 * runs, but setCarNo(null) still stores null.
	 */
	private String carNo = "";
	private String collectTime;
	private String customerId;
	private String driverId;
	/**
	 * Kept as a String, so any numeric use needs parsing by the caller.
	 */
	private String finalMiniOrderCount;
	private String headimgurl;
	private String id;
	private String mobile;
	private String realName;
	private String status;
	private String subBrand;
	public String getCarColor() {
		return carColor;
	}
	public String getCarNo() {
		return carNo;
	}
	public String getCollectTime() {
		return collectTime;
	}
	public String getCustomerId() {
		return customerId;
	}
	public String getDriverId() {
		return driverId;
	}
	public String getFinalMiniOrderCount() {
		return finalMiniOrderCount;
	}
	public String getHeadimgurl() {
		return headimgurl;
	}
	public String getId() {
		return id;
	}
	public String getMobile() {
		return mobile;
	}
	public String getRealName() {
		return realName;
	}
	public String getStatus() {
		return status;
	}
	public String getSubBrand() {
		return subBrand;
	}
	public void setCarColor(String carColor) {
		this.carColor = carColor;
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	public void setCollectTime(String collectTime) {
		this.collectTime = collectTime;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public void setDriverId(String driverId) {
		this.driverId = driverId;
	}
	public void setFinalMiniOrderCount(String finalMiniOrderCount) {
		this.finalMiniOrderCount = finalMiniOrderCount;
	}
	public void setHeadimgurl(String headimgurl) {
		this.headimgurl = headimgurl;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setMobile(String mobile) {
		this.mobile = mobile;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
	public void setStatus(String status) {
		this.status = status;
	}
	public void setSubBrand(String subBrand) {
		this.subBrand = subBrand;
	}
	
}
