/*
 * Pairs a shootDate string with one TicketDateil object as the payload inside TicketDetailData.
 * Both are plain fields with a getter and a setter, and both are null until set.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class TicketDetailValues implements Serializable{

	private String shootDate;
	private TicketDateil detail;
	public String getShootDate() {
		return shootDate;
	}
	public void setShootDate(String shootDate) {
		this.shootDate = shootDate;
	}
	public TicketDateil getDetail() {
		return detail;
	}
	public void setDetail(TicketDateil detail) {
		this.detail = detail;
	}
}
