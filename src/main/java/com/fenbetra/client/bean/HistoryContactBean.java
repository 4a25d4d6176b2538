package com.fenbetra.client.bean;

import org.litepal.crud.DataSupport;

/**
 * 历史乘车人（本地数据库表HistoryContactBean），删除只做标记
 */
public class HistoryContactBean extends DataSupport {
	private int id;
	private String name;
	private String phone;
	private String phoneNew;
	private boolean isDeleted;

	public String getName() {
		return name;
	}

	public void setName(String name) {
		this.name = name;
	}

	public String getPhone() {
		return phone;
	}

	public void setPhone(String phone) {
		this.phone = phone;
	}

	public void setPhoneNew(String phoneNew) {
		this.phoneNew = phoneNew;
	}

	public void setDeleted(boolean isDeleted) {
		this.isDeleted = isDeleted;
	}
}
