/*
 * Groups the parts of one ticket detail: an order, a shift, driver and car info, a checkOldData
 * string, and lists of down, up and transit entries, each behind a plain getter and setter.
 */
package com.fenbetra.client.bean.sfck;

import com.fenbetra.client.activity.minibus.activity.data.TicketDetailDownList;
import com.fenbetra.client.activity.minibus.activity.data.TicketDetailTransitList;
import com.fenbetra.client.activity.minibus.activity.data.TicketDetailUpList;

import java.io.Serializable;
import java.util.List;

public class TicketDateil implements Serializable {
	private TicketDateilOrder order;
	private String checkOldData;
	/**
	 * The lists are stored by reference and are null when unset.
	 */
	private List<TicketDetailDownList> downList;
	/**
	 * The field is named driverInfo but its accessors are getDriverCarInfo and setDriverCarInfo,
	 * so field-binding tools see driverInfo and accessor-binding tools see driverCarInfo; a rename
	 * must keep the name the data uses.
	 */
	private TicketDetailDriverCarInfo driverInfo;
	private TicketDetailShift shift;
	private List<TicketDetailTransitList> transitList;
	private List<TicketDetailUpList> upList;

	public String getCheckOldData() {
		return checkOldData;
	}

	public List<TicketDetailDownList> getDownList() {
		return downList;
	}

	public TicketDetailDriverCarInfo getDriverCarInfo() {
		return driverInfo;
	}

	public TicketDateilOrder getOrder() {
		return order;
	}

	public TicketDetailShift getShift() {
		return shift;
	}

	public List<TicketDetailTransitList> getTransitList() {
		return transitList;
	}

	public List<TicketDetailUpList> getUpList() {
		return upList;
	}

	public void setCheckOldData(String checkOldData) {
		this.checkOldData = checkOldData;
	}

	public void setDownList(List<TicketDetailDownList> downList) {
		this.downList = downList;
	}

	public void setDriverCarInfo(TicketDetailDriverCarInfo driverInfo) {
		this.driverInfo = driverInfo;
	}

	public void setOrder(TicketDateilOrder order) {
		this.order = order;
	}

	public void setShift(TicketDetailShift shift) {
		this.shift = shift;
	}

	public void setTransitList(List<TicketDetailTransitList> transitList) {
		this.transitList = transitList;
	}

	public void setUpList(List<TicketDetailUpList> upList) {
		this.upList = upList;
	}

}
