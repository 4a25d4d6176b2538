package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class TicketListData implements Serializable{

	private int status;
	private String tip;
	private String type;
	/**
	 * status reads 0 and values reads null until set, so check values for null before calling
	 * getTickets on it.
	 */
	private ticketListValues values;
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getTip() {
		return tip;
	}
	public void setTip(String tip) {
		this.tip = tip;
	}
	public String getType() {
		return type;
	}
	public void setType(String type) {
		this.type = type;
	}
	public ticketListValues getValues() {
		return values;
	}
	public void setValues(ticketListValues values) {
		this.values = values;
	}
	
}
