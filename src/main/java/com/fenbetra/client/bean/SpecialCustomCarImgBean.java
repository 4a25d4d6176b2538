/*
 * Extends LitePal's DataSupport, so instances can be saved as database rows through that library,
 * and it is also Serializable. It holds three image references, a car type id, isxz and type, all
 * as Strings.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class SpecialCustomCarImgBean extends DataSupport implements Serializable{
	private static final long serialVersionUID = 5213038881902085224L;
	private String bigImg;
	/**
	 * Kept as a String even though SubmitOrderBean holds carTypeId as an int. Matching the two
	 * requires a conversion outside this class.
	 */
	private String car_type_id;
	/**
	 * A String, not a boolean; any meaning given to its text is decided by callers.
	 */
	private String isxz;
	private String middleImg;
	private String smallImg;
	private String type;

	public String getBigImg() {
		return bigImg;
	}

	public String getCar_type_id() {

		return car_type_id;
	}

	public String getIsxz() {
		return isxz;
	}

	public String getMiddleImg() {
		return middleImg;
	}

	public String getSmallImg() {
		return smallImg;
	}

	public String getType() {
		return type;
	}

	public void setBigImg(String bigImg) {
		this.bigImg = bigImg;
	}

	public void setCar_type_id(String car_type_id) {
		this.car_type_id = car_type_id;
	}

	public void setIsxz(String isxz) {
		this.isxz = isxz;
	}

	public void setMiddleImg(String middleImg) {
		this.middleImg = middleImg;
	}

	public void setSmallImg(String smallImg) {
		this.smallImg = smallImg;
	}

	public void setType(String type) {
		this.type = type;
	}
}
