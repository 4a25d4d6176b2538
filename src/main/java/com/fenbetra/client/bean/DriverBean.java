/*
 * Serializable record of one driver and vehicle, as shown by the Chinese field comments, with
 * plain getters and setters. toString builds a one-line debug string from most fields. No accessor
 * converts or checks its value.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

//司机信息

public class DriverBean implements Serializable{
	
	
	/**
	 * The fixed version id keeps older serialized DriverBean objects readable when fields change
	 * compatibly.
	 */
	private static final long serialVersionUID = 6288961714085811766L;

	//司机编号
	private int siJiId;
	//车辆类型编号
	private int carTypeId;
	//司机姓名
	private String siJiName;
	//车型名称
	private String carName;
	//车辆品牌名称
	private String carTypeName;
	//司机头像
	private String headPicUrl;
	//接单数
	private int orderTimes;
	//评星次数
	private String starRate;
	//星级
	private double star;
	//基础价格
	private double priceBase;
	//车辆配置
	private String carConfig;
	/**
	 * brandName, carNo and id have no field comment. id is separate from siJiId, and the two are
	 * set independently.
	 */
	private String brandName;
	private String carNo;
	private int id;
    /**
     * isService is explicitly initialised to 0, the same value an int field gets by default.
     */
    private int isService=0;
    
  
    /**
     * distance and estimatePrice are strings, so any arithmetic on them needs parsing by the
     * caller first.
     */
    private String distance;
    
    private String estimatePrice;
    
    /**
     * lng and lat default to 0.0, so a driver whose position was never set reads as 0.0, 0.0
     * rather than as missing.
     */
    private double lng;//经度
    
	private double lat;//纬度
	
	/**
	 * carOrderBy is an int and time is a String; nothing in this class orders drivers by either
	 * value.
	 */
	private int carOrderBy;
	
	private String time;
	
	private int monthOrderNum;//月服务量

	
	public String getBrandName() {
		return brandName;
	}
	public String getCarConfig() {
		return carConfig;
	}
	public String getCarName() {
		return carName;
	}
	public String getCarNo() {
		return carNo;
	}
	public int getCarOrderBy() {
		return carOrderBy;
	}
	public int getCarTypeId() {
		return carTypeId;
	}
	public String getCarTypeName() {
		return carTypeName;
	}
	public String getDistance() {
		return distance;
	}
	public String getEstimatePrice() {
		return estimatePrice;
	}
	public String getHeadPicUrl() {
		return headPicUrl;
	}
	public int getId() {
		return id;
	}
	public int getIsService() {
		return isService;
	}
	public double getLat() {
		return lat;
	}
	public double getLng() {
		return lng;
	}
	public int getMonthOrderNum() {
		return monthOrderNum;
	}
	public int getOrderTimes() {
		return orderTimes;
	}
	public double getPriceBase() {
		return priceBase;
	}
	public int getSiJiId() {
		return siJiId;
	}
	public String getSiJiName() {
		return siJiName;
	}
	public double getStar() {
		return star;
	}
	public String getStarRate() {
		return starRate;
	}
	public String getTime() {
		return time;
	}
	public void setBrandName(String brandName) {
		this.brandName = brandName;
	}
	public void setCarConfig(String carConfig) {
		this.carConfig = carConfig;
	}
	public void setCarName(String carName) {
		this.carName = carName;
	}
	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}
	public void setCarOrderBy(int carOrderBy) {
		this.carOrderBy = carOrderBy;
	}
	public void setCarTypeId(int carTypeId) {
		this.carTypeId = carTypeId;
	}
	public void setCarTypeName(String carTypeName) {
		this.carTypeName = carTypeName;
	}
	public void setDistance(String distance) {
		this.distance = distance;
	}
	public void setEstimatePrice(String estimatePrice) {
		this.estimatePrice = estimatePrice;
	}
	public void setHeadPicUrl(String headPicUrl) {
		this.headPicUrl = headPicUrl;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setIsService(int isService) {
		this.isService = isService;
	}
	public void setLat(double lat) {
		this.lat = lat;
	}
	public void setLng(double lng) {
		this.lng = lng;
	}
	public void setMonthOrderNum(int monthOrderNum) {
		this.monthOrderNum = monthOrderNum;
	}
	public void setOrderTimes(int orderTimes) {
		this.orderTimes = orderTimes;
	}
	public void setPriceBase(double priceBase) {
		this.priceBase = priceBase;
	}
	public void setSiJiId(int siJiId) {
		this.siJiId = siJiId;
	}
	public void setSiJiName(String siJiName) {
		this.siJiName = siJiName;
	}
	public void setStar(double star) {
		this.star = star;
	}
	public void setStarRate(String starRate) {
		this.starRate = starRate;
	}
	public void setTime(String time) {
		this.time = time;
	}
	/**
	 * The string covers siJiId through lng and lat but leaves out starRate, estimatePrice,
	 * carOrderBy, time and monthOrderNum. Null strings appear as "null".
	 */
	@Override
	public String toString() {
		return "DriverBean [siJiId=" + siJiId + ", carTypeId=" + carTypeId
				+ ", siJiName=" + siJiName + ", carName=" + carName
				+ ", carTypeName=" + carTypeName + ", headPicUrl="
				+ headPicUrl + ", orderTimes=" + orderTimes + ", star=" + star
				+ ", priceBase=" + priceBase + ", carConfig=" + carConfig
				+ ", brandName=" + brandName + ", carNo=" + carNo + ", id="
				+ id + ", isService=" + isService + ", distance=" + distance
				+ ", lng=" + lng + ", lat=" + lat + "]";
	}

    
	
}
