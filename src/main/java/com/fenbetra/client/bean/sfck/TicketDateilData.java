/*
 * Wraps one TicketDateil together with a shootDate string; both are stored and returned as given
 * and are null until set.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class TicketDateilData  implements Serializable{
	private TicketDateil detail;
	private String shootDate;
	

	public TicketDateil getDetail()
	{
		return detail;
	}

	public String getShootDate()
	{
		return shootDate;
	}

	public void setDetail(TicketDateil detail)
	{
		this.detail = detail;
	}

	public void setShootDate(String shootDate)
	{
		this.shootDate = shootDate;
	}
	

}
