package com.fenbetra.client.bean;

/**
 * A contact offered as the passenger: its name, its mobile number and the lower-case pinyin
 * initials of its name that the list is sorted and indexed by.
 */
public class PassengerBean {
	private String name;
	private String number;
	private String shortName;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getNumber() {
		return number;
	}

	public void setNumber(String number) {
		this.number = number;
	}

	public String getShortName() {
		return shortName;
	}

	public void setShortName(String shortName) {
		this.shortName = shortName;
	}
}
