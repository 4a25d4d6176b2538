/*
 * Mutable record of one driver and that driver's car. It holds identity and contact fields, a
 * rating, online state, order counts, collection and service flags, and car details. Apart from
 * toString, there are only getters and setters; no field is derived from another and no setter
 * checks its argument. toString is the one method that reads every field together, printing them
 * all in a single bracketed line.
 */
package com.fenbetra.client.bean.data;

public class DriverData {

	/**
	 * id is a long, while cityId, sex, isOnline and the three order counts are ints.
	 */
	private long id; // 司机主键ID
	private String nick; // 司机昵称
	private int sex; // 司机性别
	private int cityId;// 城市ID
	private String realName;// 司机姓名
	private String headPicUrl;// 司机头像
	private String mobile;// 司机手机号
	/**
	 * star is a float and starRate is a separate String; neither is computed from the other.
	 */
	private float star;
	private String starRate;
	private String carNo;// 车牌号
	private String carBrand;// 车品牌
	private String carType;// 车型号
	private String carPicUrl;// 车图片
	private String carColor; // 车颜色
	private int isOnline; // 司机是否在线
	private String carConfig; // 车配置
	private int todayOrderNum;//今日接单数
	private int weekOrderNum;//本周接单数
	private int monthOrderNum;//本月接单数
	/**
	 * carTypeId is a long here, whereas FakeDriverInfo and FeeData keep carTypeId as an int.
	 */
	private long carTypeId;
	/**
	 * lowConsumption is a double with no unit or range fixed by this class.
	 */
	private double lowConsumption;

	/**
	 * 是否收藏
	 */
	private int isCollect=0;

	/**
	 * The getter and setter for isService appear above the field's declaration, which Java allows;
	 * the field still starts at 0.
	 */
	public int getIsService() {
		return isService;
	}

	public void setIsService(int isService) {
		this.isService = isService;
	}

	private int isService=0;
	/**
	 * APP0019 keeps its upper-case name, which is why its setter can assign to it without this.
	 */
	private String APP0019;
	/**
	 * catBrand and catType are held apart from carBrand and carType. Setting one pair does not
	 * change the other, and toString prints both pairs.
	 */
	private String catBrand;
	private String catType;


	public String getAPP0019() {
		return APP0019;
	}

	public String getCarBrand() {
		return carBrand;
	}

	public String getCarColor() {
		return carColor;
	}

	public String getCarConfig() {
		return carConfig;
	}

	public String getCarNo() {
		return carNo;
	}

	public String getCarPicUrl() {
		return carPicUrl;
	}

	public String getCarType() {
		return carType;
	}

	public long getCarTypeId() {
		return carTypeId;
	}

	public String getCatBrand() {
		return catBrand;
	}

	public String getCatType() {
		return catType;
	}

	public int getCityId() {
		return cityId;
	}

	public String getHeadPicUrl() {
		return headPicUrl;
	}

	public long getId() {
		return id;
	}

	public int getIsCollect() {
		return isCollect;
	}

	public int getIsOnline() {
		return isOnline;
	}

	public double getLowConsumption() {
		return lowConsumption;
	}

	public String getMobile() {
		return mobile;
	}

	public int getMonthOrderNum() {
		return monthOrderNum;
	}

	public String getNick() {
		return nick;
	}

	public String getRealName() {
		return realName;
	}

	public int getSex() {
		return sex;
	}

	public float getStar() {
		return star;
	}

	public String getStarRate() {
		return starRate;
	}

	public int getTodayOrderNum() {
		return todayOrderNum;
	}

	public int getWeekOrderNum() {
		return weekOrderNum;
	}

	/**
	 * The parameter differs from the field only in the case of its first letter, so the plain
	 * assignment reaches the field.
	 */
	public void setAPP0019(String aPP0019) {
		APP0019 = aPP0019;
	}

	public void setCarBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public void setCarColor(String carColor) {
		this.carColor = carColor;
	}

	public void setCarConfig(String carConfig) {
		this.carConfig = carConfig;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public void setCarPicUrl(String carPicUrl) {
		this.carPicUrl = carPicUrl;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public void setCarTypeId(long carTypeId) {
		this.carTypeId = carTypeId;
	}

	public void setCatBrand(String catBrand) {
		this.catBrand = catBrand;
	}

	public void setCatType(String catType) {
		this.catType = catType;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setHeadPicUrl(String headPicUrl) {
		this.headPicUrl = headPicUrl;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIsCollect(int isCollect) {
		this.isCollect = isCollect;
	}

	public void setIsOnline(int isOnline) {
		this.isOnline = isOnline;
	}

	public void setLowConsumption(double lowConsumption) {
		this.lowConsumption = lowConsumption;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMonthOrderNum(int monthOrderNum) {
		this.monthOrderNum = monthOrderNum;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setStar(float star) {
		this.star = star;
	}

	public void setStarRate(String starRate) {
		this.starRate = starRate;
	}

	public void setTodayOrderNum(int todayOrderNum) {
		this.todayOrderNum = todayOrderNum;
	}

	public void setWeekOrderNum(int weekOrderNum) {
		this.weekOrderNum = weekOrderNum;
	}

	@Override
	public String toString() {
		// Concatenates every field into the form "DriverData [name=value, ...]", in an order that
		// differs from the declarations. Unset String fields appear as null. Star prints in float
		// form, so 4 shows as 4.0 and 4.5 as 4.5.
		return "DriverData [id=" + id + ", nick=" + nick + ", sex=" + sex + ", cityId=" + cityId + ", realName="
				+ realName + ", star=" + star + ", headPicUrl=" + headPicUrl + ", mobile=" + mobile + ", carNo="
				+ carNo + ", catBrand=" + catBrand + ", carBrand=" + carBrand + ", catType=" + catType + ", carType="
				+ carType + ", carPicUrl=" + carPicUrl + ", carColor=" + carColor + ", isOnline=" + isOnline
				+ ", carConfig=" + carConfig + ", todayOrderNum=" + todayOrderNum + ", weekOrderNum=" + weekOrderNum
				+ ", monthOrderNum=" + monthOrderNum + ", isCollect=" + isCollect + ", isService=" + isService
				+ ", starRate=" + starRate + ", lowConsumption=" + lowConsumption + ", carTypeId=" + carTypeId
				+ ", APP0019=" + APP0019 + "]";
	}



}
