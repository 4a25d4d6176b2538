/*
 * Serializable holder of string values for a car booking, whose public accessor names differ from
 * the backing field names. The From/Start accessors read and write the shangChe fields and the
 * To/End accessors the xiaChe fields, while ProductTypeId maps to serviceId, PassengerName to
 * ccrName, PassengerPhone to ccrMobile and CarTypeId to carTypeIds. Coordinates are kept as
 * strings and never parsed here, and most String fields start as an empty string rather than null.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class QuickCarBean implements Serializable {
	/**
	 * A fixed version id means Java serialization accepts saved forms of this class as compatible
	 * even after its fields change.
	 */
	private static final long serialVersionUID = 1L;

	/**
	 * Reads xiaChe; getFromPos is its counterpart over shangChe.
	 */
	public String getToPos() {
		return xiaChe;
	}

	public void setToPos(String xiaChe) {
		this.xiaChe = xiaChe;
	}

	public String getAddress() {
		return address;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public String getBgImage() {
		return bg_image;
	}

	public void setBgImage(String bg_image) {
		this.bg_image = bg_image;
	}

	public String getCarTypeId() {
		return carTypeIds;
	}

	public void setCarTypeId(String carTypeIds) {
		this.carTypeIds = carTypeIds;
	}

	public String getCity() {
		return city;
	}

	public void setCity(String city) {
		this.city = city;
	}

	public String getCorporateId() {
		return corporate_id;
	}

	public void setCorporateId(String corporate_id) {
		this.corporate_id = corporate_id;
	}

	public String getMsg() {
		return msg;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public String getEndAddress() {
		return xiaCheAddress;
	}

	public void setEndAddress(String xiaCheAddress) {
		this.xiaCheAddress = xiaCheAddress;
	}

	/**
	 * Returns the stored string, for example "" until setEndLat is called, so callers must parse
	 * it themselves.
	 */
	public String getEndLat() {
		return xiaCheLat;
	}

	public void setEndLat(String xiaCheLat) {
		this.xiaCheLat = xiaCheLat;
	}

	public String getTimeLength() {
		return time_length;
	}

	public void setTimeLength(String time_length) {
		this.time_length = time_length;
	}

	public String getStartLng() {
		return shangCheLng;
	}

	public void setStartLng(String shangCheLng) {
		this.shangCheLng = shangCheLng;
	}

	public String getStartLat() {
		return shangCheLat;
	}

	public void setStartLat(String shangCheLat) {
		this.shangCheLat = shangCheLat;
	}

	public String getStartAddress() {
		return shangCheAddress;
	}

	public void setStartAddress(String shangCheAddress) {
		this.shangCheAddress = shangCheAddress;
	}

	public String getProductTypeId() {
		return serviceId;
	}

	public void setProductTypeId(String serviceId) {
		this.serviceId = serviceId;
	}

	public String getPassengerName() {
		return ccrName;
	}

	public void setPassengerName(String ccrName) {
		this.ccrName = ccrName;
	}

	public String getFromPos() {
		return shangChe;
	}

	public void setFromPos(String shangChe) {
		this.shangChe = shangChe;
	}

	public String getEndLng() {
		return xiaCheLng;
	}

	public void setEndLng(String xiaCheLng) {
		this.xiaCheLng = xiaCheLng;
	}

	public String getIconImage() {
		return iconImage;
	}

	public void setIconImage(String iconImage) {
		this.iconImage = iconImage;
	}

	public String getPassengerPhone() {
		return ccrMobile;
	}

	public void setPassengerPhone(String ccrMobile) {
		this.ccrMobile = ccrMobile;
	}

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	/**
	 * The only primitive field; it is 0 until set.
	 */
	public int getId() {
		return id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public String getCrmUrl() {
		return crmUrl;
	}

	public void setCrmUrl(String crmUrl) {
		this.crmUrl = crmUrl;
	}

	public String getAuxiliary() {
		return auxiliary;
	}

	public void setAuxiliary(String auxiliary) {
		this.auxiliary = auxiliary;
	}

	/**
	 * The empty-string defaults mean getters return "" instead of null for values that were never
	 * set.
	 */
	private String address = "";
	private String bg_image = "";
	private String carTypeIds = "";
	private String city = "";
	/**
	 * Defaults to "0" rather than "", unlike the other String fields.
	 */
	private String corporate_id = "0";
	private String xiaCheAddress = "";
	private String xiaCheLat = "";
	private String xiaCheLng = "";
	private String shangChe = "";
	private String iconImage = "";
	private String msg = "";
	private String ccrName = "";
	private String ccrMobile = "";
	private String serviceId = "";
	private String shangCheAddress = "";
	private String shangCheLat = "";
	private String shangCheLng = "";
	private String time_length = "";
	private String xiaChe = "";
	private String name = "";
	private String auxiliary = "";
	private int id;
	/**
	 * Has no initializer, so unlike the other String fields it stays null until setCrmUrl is
	 * called.
	 */
	private String crmUrl;
}
