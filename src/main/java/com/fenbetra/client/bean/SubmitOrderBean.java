/*
 * Extends OnOffBaseBean with the details of one order to submit: id, city, fee estimate, service
 * and car type, timing, area, airport data and two int flags. Every member is a plain getter or
 * setter.
 */
package com.fenbetra.client.bean;

public class SubmitOrderBean extends OnOffBaseBean {
	private static final long serialVersionUID = 1L;
	/**
	 * ONCAR is 1 and OFFCAR is 2. These are fixed constants that this class itself never reads.
	 */
	public static final int ONCAR = 1;
	public static final int OFFCAR = 2;
	private long id;
	private int cityId;// 城市ID
	private String des;// 途径描述
	/**
	 * Held as a String, so no arithmetic, rounding or currency handling happens here.
	 */
	private String estimateFee;// 估价
	private int serviceType;// 服务类型
	private int carTypeId;// 车类型ID
	private int useTime;// 用车时间
	/**
	 * shangCheTime is a String while useTime is an int. The two are stored independently, and
	 * nothing keeps them in agreement.
	 */
	private String shangCheTime;
	private int useArea;// 用车范围
	/**
	 * airportId, isTeShuChengKe and isTalk are explicitly initialised to 0, which matches the int
	 * default. A bean whose setters were never called reads 0 for all three.
	 */
	private int airportId = 0;// 机场ID
	/**
	 * Null until set. Nothing ties it to airportId, so either one can be present without the
	 * other.
	 */
	private String ariplaneNo;// 飞机航班号
	private int isTeShuChengKe = 0;// 是否有特殊乘客
	private int isTalk = 0;// 是否愿意聊天


	public int getAirportId() {
		return airportId;
	}

	public String getAriplaneNo() {
		return ariplaneNo;
	}

	public int getCarTypeId() {
		return carTypeId;
	}

	public int getCityId() {
		return cityId;
	}

	public String getEstimateFee() {
		return estimateFee;
	}

	public long getId() {
		return id;
	}

	public int getIsTalk() {
		return isTalk;
	}

	public int getIsTeShuChengKe() {
		return isTeShuChengKe;
	}

	public int getServiceType() {
		return serviceType;
	}

	public String getShangCheTime() {
		return shangCheTime;
	}

	public int getUseArea() {
		return useArea;
	}

	public int getUseTime() {
		return useTime;
	}

	public void setAirportId(int airportId) {
		this.airportId = airportId;
	}

	public void setAriplaneNo(String ariplaneNo) {
		this.ariplaneNo = ariplaneNo;
	}

	public void setCarTypeId(int carTypeId) {
		this.carTypeId = carTypeId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
	}

	public void setEstimateFee(String estimateFee) {
		this.estimateFee = estimateFee;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIsTalk(int isTalk) {
		this.isTalk = isTalk;
	}

	public void setIsTeShuChengKe(int isTeShuChengKe) {
		this.isTeShuChengKe = isTeShuChengKe;
	}

	public void setServiceType(int serviceType) {
		this.serviceType = serviceType;
	}

	public void setShangCheTime(String shangCheTime) {
		this.shangCheTime = shangCheTime;
	}

	public void setUseArea(int useArea) {
		this.useArea = useArea;
	}

	public void setUseTime(int useTime) {
		this.useTime = useTime;
	}

}
