/*
 * Serializable holder of a driver's car brand, plate number, head picture URL and star rating as
 * strings.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class DriverDetailForMapBean implements Serializable {
	private String carBrand;
	private String carNo;
	private String headPicUrl;
	private String starRate;

	public String getCarNo() {
		return carNo;
	}

	/**
	 * The accessor pair is named CatBrand while the field is carBrand. Accessor-based mapping sees
	 * the property catBrand, while field-based mapping sees carBrand.
	 */
	public String getCatBrand() {
		return carBrand;
	}

	public String getHeadPicUrl() {
		return headPicUrl;
	}

	public String getStarRate() {
		return starRate;
	}

	public void setCarNo(String carNo) {
		this.carNo = carNo;
	}

	public void setCatBrand(String carBrand) {
		this.carBrand = carBrand;
	}

	public void setHeadPicUrl(String headPicUrl) {
		this.headPicUrl = headPicUrl;
	}

	public void setStarRate(String starRate) {
		this.starRate = starRate;
	}
}
