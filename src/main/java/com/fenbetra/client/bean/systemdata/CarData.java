/*
 * Stores one car-use choice as a LitePal DataSupport row: car type and date as text, two int codes
 * whose values the field comments list, and a package string. Accessors only copy values, and
 * nothing limits type to 1–5 or isEnt to 0/1.
 */
package com.fenbetra.client.bean.systemdata;

import org.litepal.crud.DataSupport;

public class CarData extends DataSupport{

	private String carType;
	private String date;

	private int isEnt; // 是否是企业服务 0 非企业用车，1 企业用车(不可取消)
	private String mPackage;

	private int type; // 服务类型用车类型，1为及时用车，2为预约用车，3为企业租车,4 企业接机，5企业送机 
	
	
	public String getCarType() {
		return carType;
	}

	public String getDate() {
		return date;
	}

	public int getIsEnt() {
		return isEnt;
	}

	public int getType() {
		return type;
	}

	public String getmPackage() {
		return mPackage;
	}

	public void setCarType(String carType) {
		this.carType = carType;
	}

	public void setDate(String date) {
		this.date = date;
	}

	public void setIsEnt(int isEnt) {
		this.isEnt = isEnt;
	}

	public void setType(int type) {
		this.type = type;
	}

	public void setmPackage(String mPackage) {
		this.mPackage = mPackage;

	}

}
