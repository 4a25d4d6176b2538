/*
 * Extends AddressBean with the source of the address, a geocoded city name, a service type, two
 * flags, a map uid and a package name. Every member is a plain accessor except setPackageName.
 * That setter consults UserData for the login info reachable from the given Context. It then
 * stores the name wrapped in an HTML font tag whose color depends on the last login type.
 */
package com.fenbetra.client.bean;

import android.content.Context;

import com.fenbetra.client.bean.data.UserData;

public class SelectAddressBean extends AddressBean {
	private static final long serialVersionUID = -958555368799566258L;

	private String geoCodeCityName;
	private int serviceType;
	/**
	 * These are the sources an address can be tagged with. addressType stays null until
	 * setAddressType runs, so none is not the default value.
	 */
	public static enum ADDRESS_TYPE {none, current, recommend, search, history, cityhot}

	;
	private boolean isFastAddr;
	private boolean isCityHotAddr;
	private ADDRESS_TYPE addressType;
	/**
	 * Not declared in AddressBean here, so this subclass alone carries it.
	 */
	private String baidu_uid;
	private String packageName;

	// 百度地图的uid
	public String getBaidu_uid() {
		return baidu_uid;
	}

	public void setBaidu_uid(String baidu_uid) {
		this.baidu_uid = baidu_uid;
	}

	// 记录这个地址是从那里来的
	public ADDRESS_TYPE getAddressType() {
		return addressType;
	}

	public void setAddressType(ADDRESS_TYPE addressType) {
		this.addressType = addressType;
	}

	public String getGeoCodeCityName() {
		return geoCodeCityName;
	}

	public void setGeoCodeCityName(String geoCodeCityName) {
		this.geoCodeCityName = geoCodeCityName;
	}

	public int getServiceType() {
		return serviceType;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	// 快捷地址
	public boolean isFastAddr() {
		return isFastAddr;
	}

	public void setFastAddr(boolean isFastAddr) {
		this.isFastAddr = isFastAddr;
	}

	// 城市热门点
	public boolean isCityHotAddr() {
		return isCityHotAddr;
	}

	public void setCityHotAddr(boolean isCityHotAddr) {
		this.isCityHotAddr = isCityHotAddr;
	}

	/**
	 * Stores HTML markup, not the raw name. A last login type of 1 or 2 gets the first color and
	 * every other type gets the second. A null packageName becomes the text "null" inside the tag,
	 * by Java string concatenation.
	 */
	public void setPackageName(String packageName, Context context) {
		// Both comparisons call UserData.getLoinInfo(context). The context must therefore be one
		// it accepts, and the result must be non-null, or this line throws.
		if (UserData.getLoinInfo(context).getLastLoginFromType() == 1 || UserData.getLoinInfo(context).getLastLoginFromType() == 2)
			this.packageName="<font color='#48b4ff'>" + packageName+"</font>";
		else
			this.packageName= "<font color='#fea805'>"+packageName+"</font>";
	}

	/**
	 * Returns the markup built by setPackageName, or null if that setter never ran. There is no
	 * setter that stores plain text.
	 */
	public String getPackageName() {
		return packageName;
	}
}
