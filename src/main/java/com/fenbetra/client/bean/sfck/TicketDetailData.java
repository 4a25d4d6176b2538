/*
 * Wraps a ticket-detail response: an int status, tip and type strings, and the TicketDetailValues
 * payload, each reached through a plain getter and setter with no checks.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class TicketDetailData implements Serializable {

	/**
	 * status is a primitive int, so it reads 0 when never set, while the other fields read null.
	 */
	private int status;
	private String tip;
	private String type;
	private TicketDetailValues values;

	public int getStatus() {
		return status;
	}

	public String getTip() {
		return tip;
	}

	public String getType() {
		return type;
	}

	public TicketDetailValues getValues() {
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

	public void setValues(TicketDetailValues values) {
		this.values = values;
	}

}
