/*
 * Serializable bean for one position reading, with address, altitude, accuracy and speed. It only
 * holds values: there is no validation and nothing is derived, and its two time stamps, time and
 * fixTime, are set independently with nothing here relating them.
 */
package com.fenbetra.client.location;

import java.io.Serializable;

public class LocationSnapshot implements Serializable {

	/**
	 * Numeric fields default to 0 and strings to null, so a reader cannot tell an unset value from
	 * a real zero reading.
	 */
	private double latitude = 0; // 纬度
	private double longitude = 0; // 经度
	private String locationDescribe; // 位置描述
	private int locType; // 定位类型
	private long time;// 时间
	private long fixTime;
	private String address;// 地址信息

	public void setAddress(String address) {
		this.address = address;
	}

	public void setLongitude(double longitude) {
		this.longitude = longitude;
	}

	public void setLatitude(double latitude) {
		this.latitude = latitude;
	}

	public double getLatitude() {
		return latitude;
	}

	public long getFixTime() {
		return fixTime;
	}

	public String getAddress() {
		return address;
	}

	/**
	 * Altitude is stored as a double, accuracy and speed as floats; each keeps whatever unit its
	 * setter's caller supplies, and all three stay 0 until set.
	 */
	private double altitude; // 海拔
	private float accuracy; // 精度
	private float speed; // 速度

	/**
	 * 获取位置描述
	 * 
	 * @return String
	 */
	public String getLocationDescribe() {
		return locationDescribe;
	}

	public int getLocType() {
		return locType;
	}

	public long getTime() {
		return time;
	}

	public float getSpeed() {
		return speed;
	}

	public void setLocType(int locType) {
		this.locType = locType;
	}

	public void setLocationDescribe(String locationDescribe) {
		this.locationDescribe = locationDescribe;
	}

	public double getLongitude() {
		return longitude;
	}

	public void setFixTime(long fixTime) {
		this.fixTime = fixTime;
	}

	public void setTime(long time) {
		this.time = time;
	}

	public double getAltitude() {
		return altitude;
	}

	public float getAccuracy() {
		return accuracy;
	}

	public void setAltitude(double altitude) {
		this.altitude = altitude;
	}

	public void setSpeed(float speed) {
		this.speed = speed;
	}

	public void setAccuracy(float accuracy) {
		this.accuracy = accuracy;
	}
}
