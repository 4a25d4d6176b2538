/*
 * Mutable, serializable holder for the last recorded position, filled field by field by
 * LocationHelper's listener; coordinates and time start at 0.
 */
package com.fenbetra.client.location;

import java.io.Serializable;

public class LocationRecord implements Serializable {

	private static final long serialVersionUID = 1L;

	/**
	 * Because the defaults are 0, a first fix at exactly 0,0 matches them and is not recorded by
	 * the listener.
	 */
	private double latitude = 0; // 纬度
	private double longitude = 0; // 经度
	private String locationDescribe; // 位置描述
	private int locType;  //定位类型：（GPS定位或网络定位返回）
	
	private int provider;
	/**
	 * Milliseconds since the epoch; 0 means nothing has been recorded yet.
	 */
	private long time = 0;// 时间

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public double getLatitude() {
		return latitude;
	}
	public int getProvider() {
		return provider;
	}
	public int getLocType() {
		return locType;
	}

	
	public double getLongitude() {
		return longitude;
	}

	

	/**
	 * 获取位置描述
	 * 
	 * @return String
	 */
	public String getLocationDescribe() {
		return locationDescribe;
	}

	public void setLocType(int locType) {
		this.locType = locType;
	}
	
	public void setLocationDescribe(String locationDescribe) {
		this.locationDescribe = locationDescribe;
	}

	public long getTime() {
		return time;
	}
	public void setProvider(int provider) {
		this.provider = provider;
	}
	
	public void setTime(long time) {
		this.time = time;
	}

}
