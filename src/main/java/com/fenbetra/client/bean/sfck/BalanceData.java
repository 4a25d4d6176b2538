/*
 * Wraps a balance reply: an int status, tip and type strings, and a BalanceValues holding the
 * amounts. values stays null until set, so callers reading amounts must check it first.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class BalanceData implements Serializable{

	private int status;
	private String tip;
	private String type;
	private BalanceValues values;

	public int getStatus() {
		return status;
	}

	public String getTip() {
		return tip;
	}

	public String getType() {
		return type;
	}

	public BalanceValues getValues() {
		return values;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTip(String tip) {
		this.tip = tip;
	}

	public void setType(String type) {
		this.type = type;
	}

	public void setValues(BalanceValues values) {
		this.values = values;
	}

}
