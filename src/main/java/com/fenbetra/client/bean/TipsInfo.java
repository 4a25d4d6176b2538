/*
 * Serializable holder for one String field, APP_0014, with a getter and a setter.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class TipsInfo implements Serializable{

	private static final long serialVersionUID = 1L;

	private String APP_0014;

	public String getAPP_0014() {
		return APP_0014;
	}

	public void setAPP_0014(String aPP_0014) {
		APP_0014 = aPP_0014;
	}

}
