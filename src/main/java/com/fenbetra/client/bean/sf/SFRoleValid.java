/*
 * Carries a role check result: a city id, status and isDriver ints, an untyped sijiType value and
 * an optional nested DriverInfoBean with a driver's car and profile details. Both classes are
 * plain Serializable beans with no logic: each getter returns its field as set, int fields read 0
 * until set, and object fields read null.
 */
package com.fenbetra.client.bean.sf;

import java.io.Serializable;

public class SFRoleValid implements Serializable{

	private int cityId;
	/**
	 * Null until set; Java serialization writes this nested bean along with the outer object
	 * because DriverInfoBean is itself Serializable.
	 */
	private DriverInfoBean driverInfo;
	private int isDriver;
	/**
	 * Typed Object, so callers must check or cast what they get back; serializing this object
	 * throws NotSerializableException if the value held here does not implement Serializable.
	 */
	private Object sijiType;
	private int status;

	public int getCityId() {
		return cityId;
	}

	public DriverInfoBean getDriverInfo() {
		return driverInfo;
	}

	public int getIsDriver() {
		return isDriver;
	}

	public Object getSijiType() {
		return sijiType;
	}

	public int getStatus() {
		return status;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setDriverInfo(DriverInfoBean driverInfo) {
		this.driverInfo = driverInfo;
	}

	public void setIsDriver(int isDriver) {
		this.isDriver = isDriver;
	}

	public void setSijiType(Object sijiType) {
		this.sijiType = sijiType;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	/**
	 * Static nested, so it keeps no reference to an outer SFRoleValid and can be built or
	 * serialized on its own.
	 */
	public static class DriverInfoBean implements Serializable{

		private int carApc;
		private String carColor;
		private String carNo;
		private String carSubBrand;
		private int completedCount;
		private String corporationName;
		/**
		 * The field and its accessors share this exact spelling, and default serialization records
		 * field names, so renaming the field changes the serialized form of this class.
		 */
		private String dirverMobile;
		private String driverHeadPicUrl;
		/**
		 * An int, unlike the String ids used in the sfck beans; an unset value reads 0, which
		 * cannot be told apart from a real id of 0.
		 */
		private int driverId;
		private String driverNick;
		private int favoriteCount;
		private String realName;
		private int sex;
		private String wxHeadPicUrl;
		private String wxNick;

		public int getCarApc() {
			return carApc;
		}

		public String getCarColor() {
			return carColor;
		}

		public String getCarNo() {
			return carNo;
		}

		public String getCarSubBrand() {
			return carSubBrand;
		}

		public int getCompletedCount() {
			return completedCount;
		}

		public String getCorporationName() {
			return corporationName;
		}

		public String getDirverMobile() {
			return dirverMobile;
		}

		public String getDriverHeadPicUrl() {
			return driverHeadPicUrl;
		}

		public int getDriverId() {
			return driverId;
		}

		public String getDriverNick() {
			return driverNick;
		}

		public int getFavoriteCount() {
			return favoriteCount;
		}

		public String getRealName() {
			return realName;
		}

		public int getSex() {
			return sex;
		}

		public String getWxHeadPicUrl() {
			return wxHeadPicUrl;
		}

		public String getWxNick() {
			return wxNick;
		}

		public void setCarApc(int carApc) {
			this.carApc = carApc;
		}

		public void setCarColor(String carColor) {
			this.carColor = carColor;
		}

		public void setCarNo(String carNo) {
			this.carNo = carNo;
		}

		public void setCarSubBrand(String carSubBrand) {
			this.carSubBrand = carSubBrand;
		}

		public void setCompletedCount(int completedCount) {
			this.completedCount = completedCount;
		}

		public void setCorporationName(String corporationName) {
			this.corporationName = corporationName;
		}

		public void setDirverMobile(String dirverMobile) {
			this.dirverMobile = dirverMobile;
		}

		public void setDriverHeadPicUrl(String driverHeadPicUrl) {
			this.driverHeadPicUrl = driverHeadPicUrl;
		}

		public void setDriverId(int driverId) {
			this.driverId = driverId;
		}

		public void setDriverNick(String driverNick) {
			this.driverNick = driverNick;
		}

		public void setFavoriteCount(int favoriteCount) {
			this.favoriteCount = favoriteCount;
		}

		public void setRealName(String realName) {
			this.realName = realName;
		}

		public void setSex(int sex) {
			this.sex = sex;
		}

		public void setWxHeadPicUrl(String wxHeadPicUrl) {
			this.wxHeadPicUrl = wxHeadPicUrl;
		}

		public void setWxNick(String wxNick) {
			this.wxNick = wxNick;
		}
	}
}
