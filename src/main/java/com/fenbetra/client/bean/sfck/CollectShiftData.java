/*
 * Holds only the status, tip and type of a reply, with no payload; status reads 0 and the strings
 * read null until set.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class CollectShiftData implements Serializable {

	private int status;
	private String tip;
	private String type;

	public int getStatus() {
		return status;
	}

	public String getTip() {
		return tip;
	}

	public String getType() {
		return type;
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

}
