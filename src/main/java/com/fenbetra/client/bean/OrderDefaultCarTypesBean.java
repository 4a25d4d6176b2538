package com.fenbetra.client.bean;

import com.fenbetra.client.bean.systemdata.ProductServerBean;

import java.io.Serializable;
import java.util.List;

/**
 * 城市默认车型查询结果
 */
public class OrderDefaultCarTypesBean implements Serializable {
	private static final long serialVersionUID = 1L;

	private int status;
	/** Car type ids chosen by default, comma-separated. */
	private String defaultCarTypes;
	/** Car type ids a sub account is limited to, comma-separated (empty: no limit). */
	private String limitCarType;
	/** The notice shown when the account may not book for someone else. */
	private String APP_0017;
	/** The city's product schemes, for when the system data holds none. */
	private List<ProductServerBean> productServerSchemes;

	public int getStatus() {
		return status;
	}

	public String getDefaultCarTypes() {
		return defaultCarTypes;
	}

	public String getLimitCarType() {
		return limitCarType;
	}

	public String getAPP_0017() {
		return APP_0017;
	}

	public List<ProductServerBean> getProductServerSchemes() {
		return productServerSchemes;
	}
}
