/*
 * Groups a DemandBean, an int nearMe and a UserInfoBean into one Serializable value, and each
 * nested bean is itself Serializable, so the whole tree can go through Java serialization. The
 * classes hold state only: setters store what they get and getters hand it back, with no
 * validation or defaults, so demand and userInfo stay null until set and nearMe reads 0. Several
 * field names match those in the nested beans of PassengerDemandDetailData, but the types are
 * separate and share no code, so a change to one is not reflected in the other.
 */
package com.fenbetra.client.activity.minibus.activity.data.passenger;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from the class structure; changing
 * fields here breaks reading of instances serialized earlier.
 */
public class SFMatchData implements Serializable {
	/**
	 * Callers must null-check before reading demand fields, since nothing here fills them in.
	 */
	private DemandBean demand;
	/**
	 * An int, not a boolean; this class does not interpret it, and it reads 0 by default.
	 */
	private int nearMe;
	private UserInfoBean userInfo;

	public DemandBean getDemand() {
		return demand;
	}

	public int getNearMe() {
		return nearMe;
	}

	public UserInfoBean getUserInfo() {
		return userInfo;
	}

	public void setDemand(DemandBean demand) {
		this.demand = demand;
	}

	public void setNearMe(int nearMe) {
		this.nearMe = nearMe;
	}

	public void setUserInfo(UserInfoBean userInfo) {
		this.userInfo = userInfo;
	}

	/**
	 * Must stay Serializable because SFMatchData stores an instance in a non-transient field, and
	 * Java serialization throws NotSerializableException for a non-null field whose class does not
	 * implement Serializable.
	 */
	public static class UserInfoBean implements Serializable {
		private int isSiji;
		private String userHeadPicUrl;
		private int userId;
		private String userMobile;
		private String userNick;
		private int userSex;
		private String wxUserHeadImgUrl;
		private String wxUserNick;
		private String wxUserOpenId;
		private int wxUserSex;

		public int getIsSiji() {
			return isSiji;
		}

		public String getUserHeadPicUrl() {
			return userHeadPicUrl;
		}

		public int getUserId() {
			return userId;
		}

		public String getUserMobile() {
			return userMobile;
		}

		public String getUserNick() {
			return userNick;
		}

		public int getUserSex() {
			return userSex;
		}

		public String getWxUserHeadImgUrl() {
			return wxUserHeadImgUrl;
		}

		public String getWxUserNick() {
			return wxUserNick;
		}

		public String getWxUserOpenId() {
			return wxUserOpenId;
		}

		public int getWxUserSex() {
			return wxUserSex;
		}

		public void setIsSiji(int isSiji) {
			this.isSiji = isSiji;
		}

		public void setUserHeadPicUrl(String userHeadPicUrl) {
			this.userHeadPicUrl = userHeadPicUrl;
		}

		public void setUserId(int userId) {
			this.userId = userId;
		}

		public void setUserMobile(String userMobile) {
			this.userMobile = userMobile;
		}

		public void setUserNick(String userNick) {
			this.userNick = userNick;
		}

		public void setUserSex(int userSex) {
			this.userSex = userSex;
		}

		public void setWxUserHeadImgUrl(String wxUserHeadImgUrl) {
			this.wxUserHeadImgUrl = wxUserHeadImgUrl;
		}

		public void setWxUserNick(String wxUserNick) {
			this.wxUserNick = wxUserNick;
		}

		public void setWxUserOpenId(String wxUserOpenId) {
			this.wxUserOpenId = wxUserOpenId;
		}

		public void setWxUserSex(int wxUserSex) {
			this.wxUserSex = wxUserSex;
		}
	}

	/**
	 * Implements Serializable for the same reason as UserInfoBean. Its fields match ValueBean in
	 * PassengerDemandDetailData without price, orderIds and orders.
	 */
	public static class DemandBean implements Serializable {
		private int ccrNum;
		private int customId;
		private String endAddress;
		private int endDistrictCode;
		private double endLat;
		private double endLng;
		private String endStreetName;
		private int id;
		/**
		 * Spelled instertTime; any binding by field or accessor name depends on this exact
		 * spelling, so a rename changes which input key it matches.
		 */
		private String instertTime;
		private String jieSongTime;
		private String remark;
		private String shangChe;
		private String startAddress;
		private int startDistrictCode;
		/**
		 * Latitude and longitude are doubles that default to 0.0, so by value alone an unset point
		 * cannot be told from one at 0,0.
		 */
		private double startLat;
		private double startLng;
		private String startStreetName;
		private int status;
		private String xiaChe;

		public int getCcrNum() {
			return ccrNum;
		}

		public int getCustomId() {
			return customId;
		}

		public String getEndAddress() {
			return endAddress;
		}

		public int getEndDistrictCode() {
			return endDistrictCode;
		}

		public double getEndLat() {
			return endLat;
		}

		public double getEndLng() {
			return endLng;
		}

		public String getEndStreetName() {
			return endStreetName;
		}

		public int getId() {
			return id;
		}

		public String getInstertTime() {
			return instertTime;
		}

		public String getJieSongTime() {
			return jieSongTime;
		}

		public String getRemark() {
			return remark;
		}

		public String getShangChe() {
			return shangChe;
		}

		public String getStartAddress() {
			return startAddress;
		}

		public int getStartDistrictCode() {
			return startDistrictCode;
		}

		public double getStartLat() {
			return startLat;
		}

		public double getStartLng() {
			return startLng;
		}

		public String getStartStreetName() {
			return startStreetName;
		}

		public int getStatus() {
			return status;
		}

		public String getXiaChe() {
			return xiaChe;
		}

		public void setCcrNum(int ccrNum) {
			this.ccrNum = ccrNum;
		}

		public void setCustomId(int customId) {
			this.customId = customId;
		}

		public void setEndAddress(String endAddress) {
			this.endAddress = endAddress;
		}

		public void setEndDistrictCode(int endDistrictCode) {
			this.endDistrictCode = endDistrictCode;
		}

		public void setEndLat(double endLat) {
			this.endLat = endLat;
		}

		public void setEndLng(double endLng) {
			this.endLng = endLng;
		}

		public void setEndStreetName(String endStreetName) {
			this.endStreetName = endStreetName;
		}

		public void setId(int id) {
			this.id = id;
		}

		public void setInstertTime(String instertTime) {
			this.instertTime = instertTime;
		}

		public void setJieSongTime(String jieSongTime) {
			this.jieSongTime = jieSongTime;
		}

		public void setRemark(String remark) {
			this.remark = remark;
		}

		public void setShangChe(String shangChe) {
			this.shangChe = shangChe;
		}

		public void setStartAddress(String startAddress) {
			this.startAddress = startAddress;
		}

		public void setStartDistrictCode(int startDistrictCode) {
			this.startDistrictCode = startDistrictCode;
		}

		public void setStartLat(double startLat) {
			this.startLat = startLat;
		}

		public void setStartLng(double startLng) {
			this.startLng = startLng;
		}

		public void setStartStreetName(String startStreetName) {
			this.startStreetName = startStreetName;
		}

		public void setStatus(int status) {
			this.status = status;
		}

		public void setXiaChe(String xiaChe) {
			this.xiaChe = xiaChe;
		}
	}
}
