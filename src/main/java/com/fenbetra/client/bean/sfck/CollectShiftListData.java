/*
 * Wraps a reply whose payload is a CollectShiftListValues, alongside status, tip and type. It has
 * the same header fields as CollectShiftData but adds values, which stays null until set and must
 * be checked before use.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class CollectShiftListData implements Serializable{

	private int status;
	private String tip;
	private String type;
	private CollectShiftListValues values;

	public int getStatus() {
		return status;
	}

	public String getTip() {
		return tip;
	}

	public String getType() {
		return type;
	}

	public CollectShiftListValues getValues() {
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

	public void setValues(CollectShiftListValues values) {
		this.values = values;
	}

}
