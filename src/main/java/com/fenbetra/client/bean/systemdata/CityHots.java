/*
 * Holds one hot spot in a city: city id, coordinates, short and long address text and a uid. It is
 * stored as a LitePal DataSupport row and is Serializable, and its accessors only copy values.
 */
package com.fenbetra.client.bean.systemdata;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

//热点
public class CityHots extends DataSupport implements Serializable {
	private static final long serialVersionUID = 1L;
	private long cityId;
	/**
	 * Latitude and longitude are kept as strings, so callers must parse them before any numeric
	 * use, and nothing checks that they are numbers or in range.
	 */
	private String lat;
	private String lng;
	private String longAddress;
	private String shortAddress;
	private String uid;

	public long getCityId() {
		return cityId;
	}

	public String getLat() {
		return lat;
	}

	public String getLng() {
		return lng;
	}

	public String getLongAddress() {
		return longAddress;
	}

	public String getShortAddress() {
		return shortAddress;
	}

	public String getUid() {
		return uid;
	}

	public void setCityId(long cityId) {
		this.cityId = cityId;
	}

	public void setLat(String lat) {
		this.lat = lat;
	}

	public void setLng(String lng) {
		this.lng = lng;
	}

	public void setLongAddress(String longAddress) {
		this.longAddress = longAddress;
	}

	public void setShortAddress(String shortAddress) {
		this.shortAddress = shortAddress;
	}

	public void setUid(String uid) {
		this.uid = uid;
	}

}
