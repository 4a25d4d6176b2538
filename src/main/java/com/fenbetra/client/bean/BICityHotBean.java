/*
 * Records one tap on a hot area: who tapped, when, which area and city pinyin, and details of the
 * device and app version. All nine fields are strings with plain getters and setters and no
 * checks. The caller must format clicktime as its field comment states and supply the device
 * values itself.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class BICityHotBean implements Serializable{
	private static final long serialVersionUID = 1L;
	private String userid;  //用户ID
	private String clicktime;  //点击时间，yyyy-MM-dd HH:mm:ss
	private String cityname;  //热门区域名称
	private String cityhot;  //点击城市拼音
	/**
	 * phone has no format rule here and is stored exactly as passed.
	 */
	private String phone;
	private String equimark; //设备唯一标识（手机IMEI号码/IOS的MAC地址）
	private String sore;  //设备名称
	private String equisys;  //手机操作系统名称
	private String versiono;  //版本号
	
	
	public String getUserid() {
		return userid;
	}
	public String getClicktime() {
		return clicktime;
	}
	public String getCityname() {
		return cityname;
	}
	public String getCityhot() {
		return cityhot;
	}
	public String getPhone() {
		return phone;
	}
	public String getEquimark() {
		return equimark;
	}
	public String getSore() {
		return sore;
	}
	public String getEquisys() {
		return equisys;
	}
	public String getVersiono() {
		return versiono;
	}
	public void setUserid(String userid) {
		this.userid = userid;
	}
	public void setClicktime(String clicktime) {
		this.clicktime = clicktime;
	}
	public void setCityname(String cityname) {
		this.cityname = cityname;
	}
	public void setCityhot(String cityhot) {
		this.cityhot = cityhot;
	}
	public void setPhone(String phone) {
		this.phone = phone;
	}
	public void setEquimark(String equimark) {
		this.equimark = equimark;
	}
	public void setSore(String sore) {
		this.sore = sore;
	}
	public void setEquisys(String equisys) {
		this.equisys = equisys;
	}
	public void setVersiono(String versiono) {
		this.versiono = versiono;
	}
	
	
}
