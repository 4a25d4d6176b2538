/*
 * Holds the daily rental prices of one enterprise car type for a city and service type, as a
 * LitePal DataSupport row that is also Serializable. Accessors copy values with no checks.
 */
package com.fenbetra.client.bean.systemdata;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

/**
 * 企业用车车型价格信息
 * */
public class CityServicesCar4Ent extends DataSupport implements Serializable {
	private static final long serialVersionUID = -4990929944445842476L;

	/**
	 * The ids, service type and date are all strings here, whereas CityHots keeps cityId as a
	 * long, so matching rows across these classes needs a conversion.
	 */
	private String carForDate;
	private String carTypeId;
	private String cityId;
	private double dayJourneyPrice;// 日租服务超公里
	private double dayPerPrice;// 日租服务
	private String serviceType;

	public String getCarForDate() {
		return carForDate;
	}

	public String getCarTypeId() {
		return carTypeId;
	}

	public String getCityId() {
		return cityId;
	}

	public double getDayJourneyPrice() {
		return dayJourneyPrice;
	}

	public double getDayPerPrice() {
		return dayPerPrice;
	}

	public String getServiceType() {
		return serviceType;
	}

	public void setCarForDate(String carForDate) {
		this.carForDate = carForDate;
	}

	public void setCarTypeId(String carTypeId) {
		this.carTypeId = carTypeId;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setDayJourneyPrice(double dayJourneyPrice) {
		this.dayJourneyPrice = dayJourneyPrice;
	}

	public void setDayPerPrice(double dayPerPrice) {
		this.dayPerPrice = dayPerPrice;
	}

	public void setServiceType(String serviceType) {
		this.serviceType = serviceType;
	}

}
