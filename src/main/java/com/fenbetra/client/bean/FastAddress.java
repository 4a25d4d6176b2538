/*
 * Holds one saved address of a customer: short and long text, latitude and longitude as strings,
 * type, city id and name, owner id, creation and deletion times, and a delete flag. Each accessor
 * reads or writes one field, with no checks. It is Serializable but declares no serialVersionUID,
 * so its serial id is computed from the class shape and changes whenever fields change.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class FastAddress implements Serializable {
	
	/**id*/
	private int id;
	/**地址**/
	private String shortAddress;
	/**纬度**/
	private String lat;
	/**经度**/
	private String lng;
	
	/**类型*/
	private int type;
	/**city表ID**/
	private long cityId;
	
	private String cityName;
	/**顾客id**/
	private long customId;
	/**地址**/
	private String longAddress;
	/**生成时间**/
	private String createTime;
	/**删除时间**/
	private String deleteTime;
	/**是否删除**/
	private int isDelete;
	
	public int getId() {
		return id;
	}
	public String getShortAddress() {
		return shortAddress;
	}
	/**
	 * Latitude and longitude stay as strings, null until set, so callers must parse them before
	 * any map use.
	 */
	public String getLat() {
		return lat;
	}
	public String getLng() {
		return lng;
	}
	public int getType() {
		return type;
	}
	/**
	 * cityId and cityName are stored separately; nothing here keeps them matching.
	 */
	public long getCityId() {
		return cityId;
	}
	public String getCityName() {
		return cityName;
	}
	public long getCustomId() {
		return customId;
	}
	public String getLongAddress() {
		return longAddress;
	}
	public String getCreateTime() {
		return createTime;
	}
	public String getDeleteTime() {
		return deleteTime;
	}
	/**
	 * isDelete defaults to 0 and is independent of deleteTime; no setter keeps the two consistent.
	 */
	public int getIsDelete() {
		return isDelete;
	}
	public void setId(int id) {
		this.id = id;
	}
	public void setShortAddress(String shortAddress) {
		this.shortAddress = shortAddress;
	}
	public void setLat(String lat) {
		this.lat = lat;
	}
	public void setLng(String lng) {
		this.lng = lng;
	}
	public void setType(int type) {
		this.type = type;
	}
	public void setCityId(long cityId) {
		this.cityId = cityId;
	}
	public void setCityName(String cityName) {
		this.cityName = cityName;
	}
	public void setCustomId(long customId) {
		this.customId = customId;
	}
	public void setLongAddress(String longAddress) {
		this.longAddress = longAddress;
	}
	public void setCreateTime(String createTime) {
		this.createTime = createTime;
	}
	public void setDeleteTime(String deleteTime) {
		this.deleteTime = deleteTime;
	}
	public void setIsDelete(int isDelete) {
		this.isDelete = isDelete;
	}
	
}
