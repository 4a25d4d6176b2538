/*
 * Describes one car type by id, description, picture URL, name, a sort key and a selection marker.
 * It is Serializable with plain accessors.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class CarTypeBean implements Serializable{
	/**
	 * 车型类
	 */
	private long id; // 车型编号
	private String carDesc; // 车型描述
	private long orderBy; // 排序字段
	private String carPicUrl; // 图片地址
	private String name; // 名称
	/**
	 * Kept as an int, so selection is tested by comparing with 1; the default is 0.
	 */
	private int isSelected; // 是否选中0未选中，1选中

	public String getCarDesc() {
		return carDesc;
	}

	public String getCarPicUrl() {
		return carPicUrl;
	}

	public long getId() {
		return id;
	}

	public int getIsSelected() {
		return isSelected;
	}

	public String getName() {
		return name;
	}

	public long getOrderBy() {
		return orderBy;
	}

	public void setCarDesc(String carDesc) {
		this.carDesc = carDesc;
	}

	public void setCarPicUrl(String carPicUrl) {
		this.carPicUrl = carPicUrl;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setIsSelected(int isSelected) {
		this.isSelected = isSelected;
	}

	public void setName(String name) {
		this.name = name;
	}

	public void setOrderBy(long orderBy) {
		this.orderBy = orderBy;
	}

}
