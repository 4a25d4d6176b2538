package com.fenbetra.client.bean;

import java.io.Serializable;

/**
 * A quick address: a named pair of places (pick-up and drop-off) in a city, saved by the user
 * and offered when booking.
 */
public class QuickAddressBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private String name;
	private int cityId;
	private String shangChe;
	private String shangCheAddress;
	private double shangCheLat;
	private double shangCheLng;
	private String xiaChe;
	private String xiaCheAddress;
	private double xiaCheLat;
	private double xiaCheLng;

	/** Type 1 fills the pick-up from the address, type 2 the drop-off. */
	public void setAddressToData(AddressBean address, int type) {
		if (type == 1) {
			shangChe = address.getShort_address();
			shangCheAddress = address.getDetail_address();
			shangCheLat = address.getLat();
			shangCheLng = address.getLng();
		} else if (type == 2) {
			xiaChe = address.getShort_address();
			xiaCheAddress = address.getDetail_address();
			xiaCheLat = address.getLat();
			xiaCheLng = address.getLng();
		}
	}

	/** The pick-up (type 1) or the drop-off (type 2) as an address of the city. */
	public AddressBean getDataToAddress(int type) {
		AddressBean address = new AddressBean();
		address.setShort_address(type == 1 ? shangChe : xiaChe);
		address.setDetail_address(type == 1 ? shangCheAddress : xiaCheAddress);
		address.setLat(type == 1 ? shangCheLat : xiaCheLat);
		address.setLng(type == 1 ? shangCheLng : xiaCheLng);
		address.setCity_id(cityId);
		return address;
	}

	public String getName() {
		return name;
	}

	public int getCityId() {
		return cityId;
	}

	public void setCityId(int cityId) {
		this.cityId = cityId;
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
}
