package com.fenbetra.client.bean;

import java.io.Serializable;

/**
 * 城市默认车型查询结果
 */
public class OrderDefaultCarTypesBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int status;

	public int getStatus() {
		return status;
	}
}
