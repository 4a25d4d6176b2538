package com.fenbetra.client.bean.data;

/**
 * Not Serializable, unlike most beans in this package.
 */
public class ThemeCarDataBean {

	private String carDesc;
	private String carPicUrlV2;
	private long id;
	/**
	 * Defaults to 0, not -1 as in OrderObjectionData. An unset value reads the same as 0.
	 */
	private int isSelected;
	private String name;
	private int orderBy;
	private String realName;
	public String getCarDesc() {
		return carDesc;
	}
	public void setCarDesc(String carDesc) {
		this.carDesc = carDesc;
	}
	public String getCarPicUrlV2() {
		return carPicUrlV2;
	}
	public void setCarPicUrlV2(String carPicUrlV2) {
		this.carPicUrlV2 = carPicUrlV2;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public int getIsSelected() {
		return isSelected;
	}
	public void setIsSelected(int isSelected) {
		this.isSelected = isSelected;
	}
	public String getName() {
		return name;
	}
	public void setName(String name) {
		this.name = name;
	}
	public int getOrderBy() {
		return orderBy;
	}
	public void setOrderBy(int orderBy) {
		this.orderBy = orderBy;
	}
	public String getRealName() {
		return realName;
	}
	public void setRealName(String realName) {
		this.realName = realName;
	}
}
