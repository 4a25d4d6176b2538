package com.fenbetra.client.bean.data;

/**
 * 城市列表的一行：城市名和所属字母分组
 */
public class ItemData {
	private String name;
	private String alpha;

	public void setName(String name) {
		this.name = name;
	}

	public String getAlpha() {
		return alpha;
	}

	public void setAlpha(String alpha) {
		this.alpha = alpha;
	}
}
