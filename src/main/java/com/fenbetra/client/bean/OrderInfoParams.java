/*
 * Holds the details of one order as plain mutable fields, each with its own getter and setter.
 * Nothing is checked, converted or derived, so each value reads back exactly as the caller set it.
 */
package com.fenbetra.client.bean;

public class OrderInfoParams {
	/**
	 * Every String field stays null until its setter runs, so any getter may return null for a
	 * detail the caller never supplied.
	 */
	private String shangChe;
	private String shangcheAddress;
	private String xiaChe;
	private String xiacheAddress;
	private String cityId;
	private String origin;
	/**
	 * The coordinates are kept as Strings rather than numbers, so no parsing or range check
	 * happens here. A caller that needs numeric values must parse them and deal with malformed or
	 * empty text itself.
	 */
	private String shangCheLat;
	private String shangCheLng;
	private String xiaCheLat;
	private String xiaCheLng;
	private String product;
	private String ccrName;
	private String ccrPhone;
	private String jiesongTime;
	/**
	 * serviceType is the only primitive field, so an instance that was never given one reads 0
	 * rather than null. A caller cannot tell an explicit 0 from a value that was never set.
	 */
	private int serviceType;

	public String getCcrName() {
		return ccrName;
	}

	public String getCcrPhone() {
		return ccrPhone;
	}

	public String getCityId() {
		return cityId;
	}

	public String getJiesongTime() {
		return jiesongTime;
	}

	public String getOrigin() {
		return origin;
	}

	public String getProduct() {
		return product;
	}

	public int getServiceType() {
		return serviceType;
	}

	public String getShangChe() {
		return shangChe;
	}

	public String getShangCheLat() {
		return shangCheLat;
	}

	public String getShangCheLng() {
		return shangCheLng;
	}

	public String getShangcheAddress() {
		return shangcheAddress;
	}

	public String getXiaChe() {
		return xiaChe;
	}

	public String getXiaCheLat() {
		return xiaCheLat;
	}

	public String getXiaCheLng() {

		return xiaCheLng;
	}

	public String getXiacheAddress() {
		return xiacheAddress;
	}

	public void setCcrName(String ccrName) {
		this.ccrName = ccrName;
	}

	public void setCcrPhone(String ccrPhone) {
		this.ccrPhone = ccrPhone;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setJiesongTime(String jiesongTime) {
		this.jiesongTime = jiesongTime;
	}

	public void setOrigin(String origin) {
		this.origin = origin;
	}

	public void setProduct(String product) {
		this.product = product;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public void setShangChe(String shangChe) {
		this.shangChe = shangChe;
	}

	public void setShangCheLat(String shangCheLat) {
		this.shangCheLat = shangCheLat;
	}

	public void setShangCheLng(String shangCheLng) {
		this.shangCheLng = shangCheLng;
	}

	public void setShangcheAddress(String shangcheAddress) {
		this.shangcheAddress = shangcheAddress;
	}

	public void setXiaChe(String xiaChe) {
		this.xiaChe = xiaChe;
	}

	public void setXiaCheLat(String xiaCheLat) {
		this.xiaCheLat = xiaCheLat;
	}

	public void setXiaCheLng(String xiaCheLng) {
		this.xiaCheLng = xiaCheLng;
	}

	public void setXiacheAddress(String xiacheAddress) {
		this.xiacheAddress = xiacheAddress;
	}
}
