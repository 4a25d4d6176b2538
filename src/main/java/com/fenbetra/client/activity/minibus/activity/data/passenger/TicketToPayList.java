/*
 * Carries one ticket record as plain state: each getter returns its field and each setter stores
 * its argument, with no validation, parsing or derived values. Implementing Serializable lets an
 * instance go through Java serialization, for example as an Intent extra, so every field type
 * added here must also be serializable.
 */
package com.fenbetra.client.activity.minibus.activity.data.passenger;

import java.io.Serializable;

/**
 * No field is required; strings stay null and numbers stay 0 until a setter or deserialization
 * fills them.
 */
public class TicketToPayList implements Serializable {
    /**
     * Identifier types are mixed: ticketId, shiftId and the point ids are strings, while cityId,
     * customerId and orderId are ints, so an unset int id reads as 0 rather than null.
     */
    private String ticketId;
    private int cityId;
    private int customerId;
    private int orderId;
    private String shiftId;
    private String shiftName;
    /**
     * Both times are raw strings; nothing here checks or parses their format, so code that
     * compares or displays them must handle the format itself.
     */
    private String insertTime;
    private String ticketTime;
    /**
     * The price is a binary double, so a value such as 0.1 has no exact form and adding several
     * prices can leave a tiny fractional error.
     */
    private double ticketPrice;
    private String ccrName;
    private String ccrPhone;
    private String getonPointId;
    private String getoffPointId;
    private String startPointId;
    private String startName;
    private String endPointId;
    private String endName;
    /**
     * The three status values are bare ints whose meanings are not defined in this class; an unset
     * status reads as 0 like any other zero.
     */
    private int statusPay;
    private int statusModify;
    private int statusMove;
    private String valcode;

    /**
     * Getters hand back the stored value as is, so a later setter call on the same instance
     * changes what the next getter returns.
     */
    public String getCcrName() {
        return ccrName;
    }

    public String getCcrPhone() {
        return ccrPhone;
    }

    public int getCityId() {
        return cityId;
    }

    public int getCustomerId() {
        return customerId;
    }

    public String getEndName() {
        return endName;
    }

    public String getEndPointId() {
        return endPointId;
    }

    public String getGetoffPointId() {
        return getoffPointId;
    }

    public String getGetonPointId() {
        return getonPointId;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public int getOrderId() {
        return orderId;
    }

    public String getShiftId() {
        return shiftId;
    }

    public String getShiftName() {
        return shiftName;
    }

    public String getStartName() {
        return startName;
    }

    public String getStartPointId() {
        return startPointId;
    }

    public int getStatusModify() {
        return statusModify;
    }

    public int getStatusMove() {
        return statusMove;
    }

    public int getStatusPay() {
        return statusPay;
    }

    public String getTicketId() {
        return ticketId;
    }

    public double getTicketPrice() {
        return ticketPrice;
    }

    public String getTicketTime() {
        return ticketTime;
    }

    public String getValcode() {
        return valcode;
    }

    public void setCcrName(String ccrName) {
        this.ccrName = ccrName;
    }

    public void setCcrPhone(String ccrPhone) {
        this.ccrPhone = ccrPhone;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setEndPointId(String endPointId) {
        this.endPointId = endPointId;
    }

    public void setGetoffPointId(String getoffPointId) {
        this.getoffPointId = getoffPointId;
    }

    public void setGetonPointId(String getonPointId) {
        this.getonPointId = getonPointId;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public void setShiftName(String shiftName) {
        this.shiftName = shiftName;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public void setStartPointId(String startPointId) {
        this.startPointId = startPointId;
    }

    public void setStatusModify(int statusModify) {
        this.statusModify = statusModify;
    }

    public void setStatusMove(int statusMove) {
        this.statusMove = statusMove;
    }

    public void setStatusPay(int statusPay) {
        this.statusPay = statusPay;
    }

    public void setTicketId(String ticketId) {
        this.ticketId = ticketId;
    }

    public void setTicketPrice(double ticketPrice) {
        this.ticketPrice = ticketPrice;
    }

    public void setTicketTime(String ticketTime) {
        this.ticketTime = ticketTime;
    }

    public void setValcode(String valcode) {
        this.valcode = valcode;
    }
}
