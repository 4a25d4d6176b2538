/*
 * Collects the pieces of one trip detail into a single Serializable object: the ticket record,
 * driver and car info, order, shift flag and a transit list. It only stores references, and each
 * getter returns null until its setter runs.
 */
package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;
import java.util.List;

public class TripDetailValues implements Serializable {

    private String checkOldData;
    private TripDateil detail;
    private TicketDetailDriverCarInfo driverCarInfo;
    private TicketDateilOrder order;
    /**
     * This field uses TripDetailShift, so only isMotorway is available here, not the fuller
     * TicketDetailShift fields.
     */
    private TripDetailShift shift;
    /**
     * The list is stored as passed. Serializing this object also writes each element, so
     * TicketDetailTransitList must be Serializable.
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
