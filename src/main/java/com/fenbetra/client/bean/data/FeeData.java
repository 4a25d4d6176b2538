/*
 * Fare settings for one car type and service type, split into day and night rates plus over-time,
 * over-distance and package limits. The class only stores these values. No method computes a fare,
 * compares times or chooses between day and night prices, so combining them is left to callers.
 * Counts and limits are ints, while prices are doubles.
 */
package com.fenbetra.client.bean.data;

public class FeeData {
	/**
	 * id and orderBy are longs and carTypeId is an int; no field is checked against another when
	 * set.
	 */
	private long id;
	private int carTypeId;
	/**
	 * isPackage is an int flag, not a boolean, so callers decide which values mean a package
	 * applies.
	 */
	private int isPackage;
	/**
	 * overTime and overKm are ints, while overTimeAgain and overKmAgain are doubles; the class
	 * gives no formula linking the members of each pair.
	 */
	private int overTime;
	private int overKm;
	private double overTimeAgain;
	private double overKmAgain;
	private double dayStartingPrice;
	private double dayJourneyPrice;
	/**
	 * Night start and end times are kept as raw Strings and nothing here parses them. A window
	 * that crosses midnight, with a start later than its end, is stored exactly as given.
	 */
	private String nightStartTime;
	private String nightEndTime;
	private double nightStartingPrice;
	private double nightJourneyPrice;
	/**
	 * packageKm and packageTime are int limits whose effect, like that of isPackage, is decided
	 * outside this class.
	 */
	private int packageKm;
	private int packageTime;
	private int serviceType;
	/**
	 * Four more day and night rate doubles follow, plus nightServicePrice, which has no day
	 * counterpart in this class.
	 */
	private double dayTimePrice;
	private double dayPerPrice;
	private double nightTimePrice;
	private double nightPerPrice;
	private double nightServicePrice;
	/**
	 * orderBy is a long, and no sorting happens inside the class.
	 */
	private long orderBy;

	public int getCarTypeId() {
		return carTypeId;
	}

	/**
	 * 日间行程金额
	 */
	public double getDayJourneyPrice() {
		return dayJourneyPrice;
	}

	public double getDayPerPrice() {
		return dayPerPrice;
	}

	/**
	 * 日间起步价
	 */
	public double getDayStartingPrice() {
		return dayStartingPrice;
	}

	public double getDayTimePrice() {
		return dayTimePrice;
	}

	public long getId() {
		return id;
	}

	public int getIsPackage() {
		return isPackage;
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

	/**
	 * 超里程
	 */
	public int getOverKm() {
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

	public void setCarTypeId(int carTypeId) {
		this.carTypeId = carTypeId;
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

	public void setId(long id) {
		this.id = id;
	}

	/**
	 * 是否支持产品套餐
	 */
	public void setIsPackage(int isPackage) {
		this.isPackage = isPackage;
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

	public void setOverKm(int overKm) {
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

}
