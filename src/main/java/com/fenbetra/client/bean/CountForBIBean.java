/*
 * Holds one analytics record as plain fields with getters and setters that store and return values
 * without checks or conversion. The class is Serializable but declares no serialVersionUID, so
 * Java derives one from the class shape. Adding, removing or retyping a field changes that id and
 * breaks reading back instances written before the change.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class CountForBIBean implements Serializable {
	/**
	 * Int fields (accountType, bannerpos, id, infoType, isLogin, picnum) read 0 until set, so an
	 * unset value cannot be told apart from a real 0.
	 */
	private int accountType;
	private String activityID;
	private String address;
	private String addressType;
	private String appVersion;
	/**
	 * bannerorder and pairorder are kept as text even though bannerpos and picnum beside them are
	 * ints. Any numeric use must be parsed by the caller.
	 */
	private String bannerorder;
	private int bannerpos;
	private String cityName;
	private String deviceMAC;
	private String devicePlatform;
	/**
	 * happenTime and timestamp are both plain strings; nothing here parses them, checks their
	 * format or ties one to the other.
	 */
	private String happenTime;
	private int id;
	private String infoID;
	private String infoTitle;
	private int infoType;
	/**
	 * isHotCity and isout are flags stored as String, while isLogin is an int. Callers must
	 * compare each one in its own type.
	 */
	private String isHotCity;
	private int isLogin;
	private String isout;
	private String pairorder;
	private int picnum;
	private String shareSource;
	private String shortAddress;
	private String systemPlatform;
	/**
	 * String fields stay null until set. Any caller that builds text or maps from them must handle
	 * null.
	 */
	private String timestamp;
	private String trajectory;
	private String userID;
	private String userIP;
	private String userTel;

	/**
	 * Getters return the stored field as is; for String fields that means null when the setter was
	 * never called.
	 */
	public int getAccountType() {
		return this.accountType;
	}

	public String getActivityID() {
		return this.activityID;
	}

	public String getAddress() {
		return this.address;
	}

	public String getAddressType() {
		return this.addressType;
	}

	public String getAppVersion() {
		return this.appVersion;
	}

	public String getBannerorder() {
		return this.bannerorder;
	}

	public int getBannerpos() {
		return this.bannerpos;
	}

	public String getCityName() {
		return this.cityName;
	}

	public String getDeviceMAC() {
		return this.deviceMAC;
	}

	public String getDevicePlatform() {
		return this.devicePlatform;
	}

	public String getHappenTime() {
		return this.happenTime;
	}

	public int getId() {
		return this.id;
	}

	public String getInfoID() {
		return this.infoID;
	}

	public String getInfoTitle() {
		return this.infoTitle;
	}

	public int getInfoType() {
		return this.infoType;
	}

	public String getIsHotCity() {
		return this.isHotCity;
	}

	public int getIsLogin() {
		return this.isLogin;
	}

	public String getIsout() {
		return this.isout;
	}

	public String getPairorder() {
		return this.pairorder;
	}

	public int getPicnum() {
		return this.picnum;
	}

	public String getShareSource() {
		return this.shareSource;
	}

	public String getShortAddress() {
		return this.shortAddress;
	}

	public String getSystemPlatform() {
		return this.systemPlatform;
	}

	public String getTimestamp() {
		return this.timestamp;
	}

	public String getTrajectory() {
		return this.trajectory;
	}

	public String getUserID() {
		return this.userID;
	}

	public String getUserIP() {
		return this.userIP;
	}

	public String getUserTel() {
		return this.userTel;
	}

	/**
	 * Setters overwrite the field with whatever is passed, including null or a negative int, with
	 * no validation.
	 */
	public void setAccountType(int accountType) {
		this.accountType = accountType;
	}

	public void setActivityID(String activityID) {
		this.activityID = activityID;
	}

	public void setAddress(String address) {
		this.address = address;
	}

	public void setAddressType(String addressType) {
		this.addressType = addressType;
	}

	public void setAppVersion(String appVersion) {
		this.appVersion = appVersion;
	}

	public void setBannerorder(String bannerorder) {
		this.bannerorder = bannerorder;
	}

	public void setBannerpos(int bannerpos) {
		this.bannerpos = bannerpos;
	}

	public void setCityName(String cityName) {
		this.cityName = cityName;
	}

	public void setDeviceMAC(String deviceMAC) {
		this.deviceMAC = deviceMAC;
	}

	public void setDevicePlatform(String devicePlatform) {
		this.devicePlatform = devicePlatform;
	}

	public void setHappenTime(String happenTime) {
		this.happenTime = happenTime;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setInfoID(String infoID) {
		this.infoID = infoID;
	}

	public void setInfoTitle(String infoTitle) {
		this.infoTitle = infoTitle;
	}

	public void setInfoType(int infoType) {
		this.infoType = infoType;
	}

	public void setIsHotCity(String isHotCity) {
		this.isHotCity = isHotCity;
	}

	public void setIsLogin(int isLogin) {
		this.isLogin = isLogin;
	}

	public void setIsout(String isout) {
		this.isout = isout;
	}

	public void setPairorder(String pairorder) {
		this.pairorder = pairorder;
	}

	public void setPicnum(int picnum) {
		this.picnum = picnum;
	}

	public void setShareSource(String shareSource) {
		this.shareSource = shareSource;
	}

	public void setShortAddress(String shortAddress) {
		this.shortAddress = shortAddress;
	}

	public void setSystemPlatform(String systemPlatform) {
		this.systemPlatform = systemPlatform;
	}

	public void setTimestamp(String timestamp) {
		this.timestamp = timestamp;
	}

	public void setTrajectory(String trajectory) {
		this.trajectory = trajectory;
	}

	public void setUserID(String userID) {
		this.userID = userID;
	}

	public void setUserIP(String userIP) {
		this.userIP = userIP;
	}

	public void setUserTel(String userTel) {
		this.userTel = userTel;
	}
}
