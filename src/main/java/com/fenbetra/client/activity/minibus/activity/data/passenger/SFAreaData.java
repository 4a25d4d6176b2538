/*
 * Stores a city id, a district code and a district name as plain fields; unset ints read as 0 and
 * the name as null, and setters store values unchecked.
 */
package com.fenbetra.client.activity.minibus.activity.data.passenger;

import java.io.Serializable;

public class SFAreaData implements Serializable{
	private int cityId;
	private int districtCode;
	private String districtName;
	public int getCityId() {
		return cityId;
	}
	public int getDistrictCode() {
		return districtCode;
	}
	public String getDistrictName() {
		return districtName;
	}
	public void setCityId(int cityId) {
		this.cityId = cityId;
	}
	public void setDistrictCode(int districtCode) {
		this.districtCode = districtCode;
	}
	public void setDistrictName(String districtName) {
		this.districtName = districtName;
	}

}
