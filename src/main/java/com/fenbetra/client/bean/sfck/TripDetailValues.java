/*
 * Groups the parts of one trip detail: a TripDateil, a TicketDetailDriverCarInfo, a
 * TicketDateilOrder, a TripDetailShift, a list of TicketDetailTransitList entries and a
 * checkOldData string. Each part is an independent field that stays null until set, so readers
 * check before following a chain such as getOrder().getStatus().
 */
package com.fenbetra.client.bean.sfck;

import com.fenbetra.client.activity.minibus.activity.data.TicketDetailTransitList;

import java.io.Serializable;
import java.util.List;

public class TripDetailValues implements Serializable {

    /**
     * checkOldData is plain text, and nothing in this class reads or acts on it.
     */
    private String checkOldData;
    private TripDateil detail;
    private TicketDetailDriverCarInfo driverCarInfo;
    private TicketDateilOrder order;
    private TripDetailShift shift;
    /**
     * getTransitList returns the stored list itself, so adding to or removing from it changes this
     * bean, and it is null rather than empty when never set.
     */
    private List<TicketDetailTransitList> transitList;

    public String getCheckOldData() {
	return checkOldData;
    }

    public TripDateil getDetail() {
	return detail;
    }

    public TicketDetailDriverCarInfo getDriverCarInfo() {
	return driverCarInfo;
    }

    public TicketDateilOrder getOrder() {
	return order;
    }

    public TripDetailShift getShift() {
	return shift;
    }

    public List<TicketDetailTransitList> getTransitList() {
	return transitList;
    }

    public void setCheckOldData(String checkOldData) {
	this.checkOldData = checkOldData;
    }

    public void setDetail(TripDateil detail) {
	this.detail = detail;
    }

    public void setDriverCarInfo(TicketDetailDriverCarInfo driverCarInfo) {
	this.driverCarInfo = driverCarInfo;
    }

    public void setOrder(TicketDateilOrder order) {
	this.order = order;
    }

    public void setShift(TripDetailShift shift) {
	this.shift = shift;
    }

    public void setTransitList(List<TicketDetailTransitList> transitList) {
	this.transitList = transitList;
    }

}
