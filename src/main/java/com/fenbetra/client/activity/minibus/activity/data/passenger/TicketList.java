/*
 * Holds one ticket's summary as a flat, serializable bean, where each field is reached only
 * through its own getter and setter with no validation, shared state or required call order. Its
 * fields overlap those of TicketDetailData.DetailBean, adding startName, endName and transitNames
 * as plain Strings in place of nested point beans. No code here copies values between the two
 * types.
 */
package com.fenbetra.client.activity.minibus.activity.data.passenger;

import java.io.Serializable;

/**
 * Unset fields read as null for Strings and 0 or 0.0 for numbers, so getStatusBook() returns 0
 * both on a fresh instance and after setStatusBook(0).
 */
public class TicketList implements Serializable {

    private String ccrName;
    private String ccrPhone;
    /**
     * Held as an int, so cityId and customerId accept any value from -2147483648 to 2147483647 and
     * nothing larger.
     */
    private int cityId;
    private int customerId;
    /**
     * endName and startName are stored apart from endPointId and startPointId; changing a name
     * leaves its id as it was.
     */
    private String endName;
    private String endPointId;
    private String getoffPointId;
    private String getoffPointName;
    private String getonPointId;
    private String getonPointName;
    /**
     * insertTime, ticketTime and updateTime stay Strings; compared with String.compareTo they
     * order by characters, not by time.
     */
    private String insertTime;
    private String shiftId;
    private String shiftName;
    private String startName;
    private String startPointId;
    /**
     * The four status ints have no constants or range checks here, so any int is accepted and
     * returned unchanged.
     */
    private int statusBook;
    private int statusModify;
    private int statusMove;
    private int statusPay;
    private String ticketId;
    /**
     * A double, so sums of prices follow binary floating point; 0.1 plus 0.2 gives
     * 0.30000000000000004.
     */
    private double ticketPrice;
    private String ticketTime;
    /**
     * A single String rather than a list, so no per-stop coordinates or sort order are held on
     * this record.
     */
    private String transitNames;
    private String updateTime;
    private String valcode;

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

    public String getGetoffPointName() {
        return getoffPointName;
    }

    public String getGetonPointId() {
        return getonPointId;
    }

    public String getGetonPointName() {
        return getonPointName;
    }

    public String getInsertTime() {
        return insertTime;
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

    public int getStatusBook() {
        return statusBook;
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

    /**
     * Returns 0.0 when setTicketPrice has never been called, which reads the same as a real price
     * of zero.
     */
    public double getTicketPrice() {
        return ticketPrice;
    }

    public String getTicketTime() {
        return ticketTime;
    }

    public String getTransitNames() {
        return transitNames;
    }

    public String getUpdateTime() {
        return updateTime;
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

    public void setGetoffPointName(String getoffPointName) {
        this.getoffPointName = getoffPointName;
    }

    public void setGetonPointId(String getonPointId) {
        this.getonPointId = getonPointId;
    }

    public void setGetonPointName(String getonPointName) {
        this.getonPointName = getonPointName;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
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

    public void setStatusBook(int statusBook) {
        this.statusBook = statusBook;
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

    public void setTransitNames(String transitNames) {
        this.transitNames = transitNames;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    /**
     * Stores valcode exactly as given, including null or empty, with no format check.
     */
    public void setValcode(String valcode) {
        this.valcode = valcode;
    }
}
