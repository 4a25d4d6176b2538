/*
 * Holds one fare rule for a car type in a city: day and night start prices, per-kilometre and
 * per-minute rates, package limits, overage thresholds and surcharges. Every member only reads or
 * writes a field, so no fare is computed here, and callers choose between the day and night
 * values. Extending LitePal's DataSupport makes it a stored table row whose columns follow the
 * field names. Implementing Serializable lets the same object be written to an object stream.
 */
package com.fenbetra.client.bean.systemdata;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class Fees extends DataSupport implements Serializable {
	/**
	 * Fixed so that instances serialized earlier stay readable; changing it makes reading that
	 * data fail with InvalidClassException.
	 */
	private static final long serialVersionUID = 8986515549017633916L;
	/**
	 * LitePal treats a field named id as the table's auto-assigned primary key, filled in when the
	 * object is saved, so it is the local row key and is independent of fees_id.
	 */
	private long id;
	private long fees_id;// 原服务器的id
	private long orderBy;
	private int state;
	/**
	 * Declared as double while cityId is long; the getter and setter use double too, so a change
	 * of type has to be made in all three places and in callers.
	 */
	private double carTypeId; // 车型id
	private long cityId; // 城市id
	private double dayStartingPrice; // 日间起步价
	private double dayPerPrice; // 日间每公里加价
	private double dayTimePrice; // 日间超公里后每分钟时长价
	private double nightStartingPrice; // 夜间起步价
	private double nightPerPrice; // 夜间每公里加价
	private double nightTimePrice; // 夜间超里后每公里价
	private double timePrice; // 每分钟时长价
	private double dayJourneyPrice; // 日间每公里收多少 *
	private double nightJourneyPrice; // 夜间每公里收多少 *
	private int isPackage; // 是否有套餐：0无,1有
	private int packageKm; // 套餐公里
	private int packageTime; // 套餐时长
	private int overTime; // 低于多少时长算一个时长【超时长公里计费的配置】
	private double overKm; // 超出 多少 公里再加价
	private double overKmAgain; // 超出 多少 公里每公里加价
	private double overTimeAgain; // 超出多少时长每分钟加价
	private double carCleanPrice; // 洗车费
	private int serviceType;
	private int nightBillingMode; // 夜间计费模式：1普通计费，2计费时间多于白天
	private double nightServicePrice;
	/**
	 * The night window bounds are kept as text exactly as set and are never parsed or compared
	 * with nightEndTime here, so callers must parse them and handle null when unset.
	 */
	private String nightStartTime;
	private String nightEndTime;
	/**
	 * 数据库版本:1,2,3
	 */
	private int dataType;
	/**
	 * ——低速附加费，单价/公里，最低车速以下额外收取的费用，单位元/公里,用户端设置
	 * */
	private double lowConsumption;
	/**
	 * Each accessor below only reads or writes the field of the same name, with no checks or
	 * defaults, so unset numbers read as 0 and unset strings as null.
	 */
	public double getCarCleanPrice() {
		return carCleanPrice;
	}
	public double getCarTypeId() {
		return carTypeId;
	}
	public long getCityId() {
		return cityId;
	}
	public int getDataType() {
		return dataType;
	}
	public double getDayJourneyPrice() {
		return dayJourneyPrice;
	}
	public double getDayPerPrice() {
		return dayPerPrice;
	}
	public double getDayStartingPrice() {
		return dayStartingPrice;
	}
	public double getDayTimePrice() {
		return dayTimePrice;
	}
	public long getFees_id() {
		return fees_id;
	}
	public long getId() {
		return id;
	}
	public int getIsPackage() {
		return isPackage;
	}
	public double getLowConsumption() {
		return lowConsumption;
	}
	public int getNightBillingMode() {
		return nightBillingMode;
	}
	public String getNightEndTime() {
		return nightEndTime;
	}
	public double getNightJourneyPrice() {
		return nightJourneyPrice;
	}
	public double getNightPerPrice() {
		return nightPerPrice;
	}
	public double getNightServicePrice() {
		return nightServicePrice;
	}
	public String getNightStartTime() {
		return nightStartTime;
	}
	public double getNightStartingPrice() {
		return nightStartingPrice;
	}
	public double getNightTimePrice() {
		return nightTimePrice;
	}
	public long getOrderBy() {
		return orderBy;
	}
	public double getOverKm() {
		return overKm;
	}
	public double getOverKmAgain() {
		return overKmAgain;
	}
	public int getOverTime() {
		return overTime;
	}
	public double getOverTimeAgain() {
		return overTimeAgain;
	}
	public int getPackageKm() {
		return packageKm;
	}
	public int getPackageTime() {
		return packageTime;
	}
	public int getServiceType() {
		return serviceType;
	}
	public int getState() {
		return state;
	}
	public double getTimePrice() {
		return timePrice;
	}
	public void setCarCleanPrice(double carCleanPrice) {
		this.carCleanPrice = carCleanPrice;
	}
	/**
	 * Takes a double to match the field; a long id passed in is widened and stays exact only up to
	 * 2^53.
	 */
	public void setCarTypeId(double carTypeId) {
		this.carTypeId = carTypeId;
	}
	public void setCityId(long cityId) {
		this.cityId = cityId;
	}
	public void setDataType(int dataType) {
		this.dataType = dataType;
	}
	public void setDayJourneyPrice(double dayJourneyPrice) {
		this.dayJourneyPrice = dayJourneyPrice;
	}
	public void setDayPerPrice(double dayPerPrice) {
		this.dayPerPrice = dayPerPrice;
	}
	public void setDayStartingPrice(double dayStartingPrice) {
		this.dayStartingPrice = dayStartingPrice;
	}
	public void setDayTimePrice(double dayTimePrice) {
		this.dayTimePrice = dayTimePrice;
	}
	/**
	 * Only the server id is set here and LitePal's id is untouched; nothing in this class stops
	 * two stored rows from sharing the same fees_id.
	 */
	public void setFees_id(long fees_id) {
		this.fees_id = fees_id;
	}
	/**
	 * Setting id by hand replaces the primary key value LitePal uses to identify this object's
	 * row.
	 */
	public void setId(long id) {
		this.id = id;
	}
	public void setIsPackage(int isPackage) {
		this.isPackage = isPackage;
	}
	public void setLowConsumption(double lowConsumption) {
		this.lowConsumption = lowConsumption;
	}
	public void setNightBillingMode(int nightBillingMode) {
		this.nightBillingMode = nightBillingMode;
	}
	public void setNightEndTime(String nightEndTime) {
		this.nightEndTime = nightEndTime;
	}
	public void setNightJourneyPrice(double nightJourneyPrice) {
		this.nightJourneyPrice = nightJourneyPrice;
	}
	public void setNightPerPrice(double nightPerPrice) {
		this.nightPerPrice = nightPerPrice;
	}
	public void setNightServicePrice(double nightServicePrice) {
		this.nightServicePrice = nightServicePrice;
	}
	public void setNightStartTime(String nightStartTime) {
		this.nightStartTime = nightStartTime;
	}
	public void setNightStartingPrice(double nightStartingPrice) {
		this.nightStartingPrice = nightStartingPrice;
	}
	public void setNightTimePrice(double nightTimePrice) {
		this.nightTimePrice = nightTimePrice;
	}
	public void setOrderBy(long orderBy) {
		this.orderBy = orderBy;
	}
	public void setOverKm(double overKm) {
		this.overKm = overKm;
	}
	public void setOverKmAgain(double overKmAgain) {
		this.overKmAgain = overKmAgain;
	}
	public void setOverTime(int overTime) {
		this.overTime = overTime;
	}
	public void setOverTimeAgain(double overTimeAgain) {
		this.overTimeAgain = overTimeAgain;
	}
	public void setPackageKm(int packageKm) {
		this.packageKm = packageKm;
	}
	public void setPackageTime(int packageTime) {
		this.packageTime = packageTime;
	}
	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}
	public void setState(int state) {
		this.state = state;
	}
	public void setTimePrice(double timePrice) {
		this.timePrice = timePrice;
	}
}
