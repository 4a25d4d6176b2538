/*
 * Keeps two independent address slots, shangChe and xiaChe, each with a short name, a detail
 * address, a latitude and a longitude. getDataToAddress copies one slot out into a new
 * AddressDataBaseBean, and setAddressToData copies an AddressBean into one slot. The int argument
 * picks the slot: ONCAR (1) selects the shangChe fields and OFFCAR (2) the xiaChe fields. Filling
 * both slots takes two calls.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

/**
 * 上下车地址的基础类，支持与地址类 AddressBean 互相转换
 */
public class OnOffBaseBean implements Serializable {

	private String shangChe,xiaChe ,shangCheAddress,xiaCheAddress;

	private double shangCheLat,xiaCheLat ,shangCheLng,xiaCheLng;

	private static final long serialVersionUID = 1L;

	/**
	 * These two values are the only carType cases that either conversion method handles.
	 */
	public  static final int ONCAR = 1;
	public static final int OFFCAR = 2;

	/**
	 * Returns a new object on every call; for example, getDataToAddress(2) fills it from xiaChe,
	 * xiaCheAddress, xiaCheLat and xiaCheLng. A carType other than 1 or 2 matches no case and
	 * returns the fresh bean unfilled.
	 */
	public AddressDataBaseBean getDataToAddress(int carType){
		AddressDataBaseBean addressBean =new AddressDataBaseBean();
		switch (carType) {
		case ONCAR:
			addressBean.setShort_address(getShangChe());
			addressBean.setDetail_address(getShangCheAddress());
			addressBean.setLat(getShangCheLat());
			addressBean.setLng(getShangCheLng());
			break;
		case OFFCAR:
			addressBean.setShort_address(getXiaChe());
			addressBean.setDetail_address(getXiaCheAddress());
			addressBean.setLat(getXiaCheLat());
			addressBean.setLng(getXiaCheLng());
			break;
		}

		return addressBean;
	}


	public String getShangChe() {
		return shangChe;
	}

	public String getShangCheAddress() {
		return shangCheAddress;
	}

	public double getShangCheLat() {
		return shangCheLat;
	}

	public double getShangCheLng() {
		return shangCheLng;
	}

	public String getXiaChe() {
		return xiaChe;
	}

	public String getXiaCheAddress() {
		return xiaCheAddress;
	}

	public double getXiaCheLat() {
		return xiaCheLat;
	}

	public double getXiaCheLng() {
		return xiaCheLng;
	}

	/**
	 * A null addressBean is replaced by a placeholder with empty strings and 0.0 coordinates, so
	 * the chosen slot is cleared rather than left unchanged. A carType other than ONCAR or OFFCAR
	 * changes nothing at all.
	 */
	public void setAddressToData(AddressBean addressBean,int carType){
		// Without this replacement, the getter calls in the switch would throw
		// NullPointerException on a null argument.
		if(addressBean==null){
			addressBean =new AddressBean();
			addressBean.setShort_address("");
			addressBean.setDetail_address("");
			addressBean.setLat(0.0d);
			addressBean.setLng(0.0d);
		}

		switch (carType) {
		case ONCAR:

			setShangChe(addressBean.getShort_address());
			setShangCheAddress(addressBean.getDetail_address());
			setShangCheLat( addressBean.getLat());
			setShangCheLng( addressBean.getLng());
			break;
		case OFFCAR:

			setXiaChe(addressBean.getShort_address());
			setXiaCheAddress(addressBean.getDetail_address());
			setXiaCheLat( addressBean.getLat());
			setXiaCheLng(addressBean.getLng());
			break;
		}


	}

	public void setShangChe(String shangChe) {
		this.shangChe = shangChe;
	}

	public void setShangCheAddress(String shangCheAddress) {
		this.shangCheAddress = shangCheAddress;
	}

	public void setShangCheLat(double shangCheLat) {
		this.shangCheLat = shangCheLat;
	}

	public void setShangCheLng(double shangCheLng) {
		this.shangCheLng = shangCheLng;
	}

	public void setXiaChe(String xiaChe) {
		this.xiaChe = xiaChe;
	}

	public void setXiaCheAddress(String xiaCheAddress) {
		this.xiaCheAddress = xiaCheAddress;
	}

	public void setXiaCheLat(double xiaCheLat) {
		this.xiaCheLat = xiaCheLat;
	}

	public void setXiaCheLng(double xiaCheLng) {
		this.xiaCheLng = xiaCheLng;
	}
}
