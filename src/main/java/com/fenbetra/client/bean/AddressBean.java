/*
 * Describes a place the user chose: coordinates, a short and a detailed address, the city by name
 * and id, and an airport id. Coordinates are stored only as strings. The double-based
 * getLat/getLng and setLat/setLng convert on each call, so the string and double views always read
 * the same single backing field.
 */
package com.fenbetra.client.bean;

import android.text.TextUtils;

import java.io.Serializable;

/**
 * 地址信息
 */
public class AddressBean implements Serializable {
	private static final long serialVersionUID = 1947041498691241695L;

	private String strlat;// 纬度字符串
	private String strlng;// 经度字符串

	private String short_address, detail_address;
	private String city_name;
	private long city_id;
	private int airportId;

	public int getAirportId() {
		return airportId;
	}

	public long getCity_id() {
		return city_id;
	}

	public String getCity_name() {
		return city_name;
	}

	public String getDetail_address() {
		return detail_address;
	}

	/**
	 * Parses strlat on each call. A null or empty string gives 0, so an unset point reads as 0.0.
	 * A non-numeric string such as "abc" makes Double.parseDouble throw NumberFormatException.
	 */
	public double getLat() {
		String str = getStrlat();
		if (!TextUtils.isEmpty(str)) {
			return Double.parseDouble(str);
		} else {
			return 0;
		}
	}

	/**
	 * Same conversion as getLat, applied to strlng.
	 */
	public double getLng() {
		String str = getStrlng();
		if (!TextUtils.isEmpty(str)) {
			return Double.parseDouble(str);
		} else {
			return 0;
		}
	}

	public String getShort_address() {
		return short_address;
	}

	/**
	 * @return the strlat
	 */
	public String getStrlat() {
		return strlat;
	}

	/**
	 * @return the strlng
	 */
	public String getStrlng() {
		return strlng;
	}

	public void setAirportId(int airportId) {
		this.airportId = airportId;
	}

	public void setCity_id(long city_id) {
		this.city_id = city_id;
	}

	public void setCity_name(String city_name) {
		this.city_name = city_name;
	}

	public void setDetail_address(String detail_address) {
		this.detail_address = detail_address;
	}

	/**
	 * Stores the text form, so 116.4 becomes "116.4", and getLat then parses it back to exactly
	 * 116.4.
	 */
	public void setLat(double lat) {
		strlat = String.valueOf(lat);
	}

	public void setLng(double lng) {
		strlng = String.valueOf(lng);
	}

	public void setShort_address(String short_address) {
		this.short_address = short_address;
	}

	/**
	 * @param strlat
	 *            the strlat to set
	 */
	public void setStrlat(String strlat) {
		this.strlat = strlat;
	}

	/**
	 * @param strlng
	 *            the strlng to set
	 */
	public void setStrlng(String strlng) {
		this.strlng = strlng;
	}
    @Override
    public String toString() {
        return "AddressBean{" +
                "strlat='" + strlat + '\'' +
                ", strlng='" + strlng + '\'' +
                ", short_address='" + short_address + '\'' +
                ", detail_address='" + detail_address + '\'' +
                ", city_name='" + city_name + '\'' +
                ", city_id=" + city_id +
                ", airportId=" + airportId +
                '}';
    }
}
