package com.fenbetra.client.bean.data;

import java.io.Serializable;

/** A car type of a theme car line, as the line lists it (ThemeCarBean.carinfo). */
public class ThemeCarDataBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private long id;
	private String name;
	private String carDesc;
	private String carPicUrlV2;
	private int isSelected;
	private int orderBy;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getCarDesc() {
		return carDesc;
	}

	public String getCarPicUrlV2() {
		return carPicUrlV2;
	}

	public int getIsSelected() {
		return isSelected;
	}

	public int getOrderBy() {
		return orderBy;
	}
}
