/*
 * Mutable holder for one order record: a long id, an int type, an insertTime string, and three
 * location groups (shangChe, xiaChe, jieSong). Each group has a name, an address and a
 * longitude/latitude pair. Every field has a plain getter and setter with no validation or
 * conversion, and toString renders all of them for logging.
 */
package com.fenbetra.client.bean;

public class AllOrderInfoBean {
	/**
	 * Stored as a long, whereas QuickCarBean keeps its id as an int.
	 */
	private long id;
	private int type;
	/**
	 * Kept as text; this class neither parses nor checks its format.
	 */
	private String insertTime;
	private String shangChe;
	private String shangCheAddress;
	/**
	 * Primitive doubles default to 0.0, so a location whose coordinates were never set reads as
	 * 0.0, 0.0 and cannot be told apart from a real point at those values.
	 */
	private double shangCheLng;
	private double shangCheLat;

	private String xiaChe;
	private String xiaCheAddress;
	private double xiaCheLng;
	private double xiaCheLat;
	/**
	 * Third location group, laid out like shangChe and xiaChe: a name, an address held in
	 * jieSongAdderess, and coordinates.
	 */
	private String jieSong;
	private String jieSongAdderess;
	private double jieSongLng;
	private double jieSongLat;

	public long getId() {
		return id;
	}

	public void setId(long id) {
		this.id = id;
	}

	public int getType() {
		return type;
	}

	public void setType(int type) {
		this.type = type;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public String getShangChe() {
		return shangChe;
	}

	public void setShangChe(String shangChe) {
		this.shangChe = shangChe;
	}

	public String getShangCheAddress() {
		return shangCheAddress;
	}

	public void setShangCheAddress(String shangCheAddress) {
		this.shangCheAddress = shangCheAddress;
	}

	public double getShangCheLng() {
		return shangCheLng;
	}

	public void setShangCheLng(double shangCheLng) {
		this.shangCheLng = shangCheLng;
	}

	public double getShangCheLat() {
		return shangCheLat;
	}

	public void setShangCheLat(double shangCheLat) {
		this.shangCheLat = shangCheLat;
	}

	public String getXiaChe() {
		return xiaChe;
	}

	public void setXiaChe(String xiaChe) {
		this.xiaChe = xiaChe;
	}

	public String getXiaCheAddress() {
		return xiaCheAddress;
	}

	public void setXiaCheAddress(String xiaCheAddress) {
		this.xiaCheAddress = xiaCheAddress;
	}

	public double getXiaCheLng() {
		return xiaCheLng;
	}

	public void setXiaCheLng(double xiaCheLng) {
		this.xiaCheLng = xiaCheLng;
	}

	public double getXiaCheLat() {
		return xiaCheLat;
	}

	public void setXiaCheLat(double xiaCheLat) {
		this.xiaCheLat = xiaCheLat;
	}

	public String getJieSong() {
		return jieSong;
	}

	public void setJieSong(String jieSong) {
		this.jieSong = jieSong;
	}

	public String getJieSongAdderess() {
		return jieSongAdderess;
	}

	public void setJieSongAdderess(String jieSongAdderess) {
		this.jieSongAdderess = jieSongAdderess;
	}

	public double getJieSongLng() {
		return jieSongLng;
	}

	public void setJieSongLng(double jieSongLng) {
		this.jieSongLng = jieSongLng;
	}

	public double getJieSongLat() {
		return jieSongLat;
	}

	public void setJieSongLat(double jieSongLat) {
		this.jieSongLat = jieSongLat;
	}

	@Override
	public String toString() {
		// Lists every field in declaration order; unset String fields print as null and unset
		// coordinates as 0.0.
		return "AllOrderInfoBean [id=" + id + ", type=" + type + ", insertTime="
				+ insertTime + ", shangChe=" + shangChe + ", shangCheAddress="
				+ shangCheAddress + ", shangCheLng=" + shangCheLng
				+ ", shangCheLat=" + shangCheLat + ", xiaChe=" + xiaChe
				+ ", xiaCheAddress=" + xiaCheAddress + ", xiaCheLng="
				+ xiaCheLng + ", xiaCheLat=" + xiaCheLat + ", jieSong="
				+ jieSong + ", jieSongAdderess=" + jieSongAdderess
				+ ", jieSongLng=" + jieSongLng + ", jieSongLat=" + jieSongLat
				+ "]";
	}

}
