/*
 * Holds one shift row as flat fields: start and end names, a start point, route and time settings,
 * seat counts, two prices and bookkeeping strings. Every member is a plain getter or setter, so
 * nothing here computes, checks or links fields, and each reads null, 0 or 0.0 until set. Callers
 * that need consistency between fields, such as counts or prices, get none from this class.
 */
package com.fenbetra.client.activity.minibus.activity.data.passenger;

import java.io.Serializable;

/**
 * Only the start has coordinates; the end is held as text alone in endName and endCityName, so no
 * end position can be taken from this object.
 */
public class InterestListData implements Serializable {
    private int cityId;
    /**
     * crossTransitNames and transitNames are single Strings that nothing here splits or parses.
     */
    private String crossTransitNames;
    /**
     * enabled, isMotorway and isOftenShift are ints, not booleans, so any int such as 2 or -1 is
     * stored as given.
     */
    private int enabled;
    private String endCityName;
    private String endName;
    /**
     * hh and mm are set independently and never combined or checked, and jieSongTime is a separate
     * String that nothing keeps in step with them.
     */
    private int hh;
    private String insertBy;
    private String insertTime;
    private int isMotorway;
    private int isOftenShift;
    private String jieSongTime;
    private int mm;
    private int navigateType;
    /**
     * orderId and orderStatus are ints defaulting to 0, so a row whose order fields were never set
     * reads as order 0 with status 0.
     */
    private int orderId;
    private int orderStatus;
    /**
     * priceDriver is a double but pricePassenger is a String, so comparing or adding the two needs
     * pricePassenger parsed first, e.g. Double.parseDouble("12.5").
     */
    private double priceDriver;
    private String pricePassenger;
    /**
     * remainingCount, soldCount and totalCount are stored separately: with totalCount 10 and
     * soldCount 3, remainingCount still holds whatever its setter last received, not 7.
     */
    private int remainingCount;
    private String remark;
    private int routeType;
    /**
     * shiftId, transmitId0 and transmitId1 are Strings while cityId and orderId are ints, so ids
     * in this row mix both types.
     */
    private String shiftId;
    private int soldCount;
    private String startCityName;
    /**
     * startLat and startLng default to 0.0 and take any double, so an unset start point reads as
     * 0.0, 0.0.
     */
    private double startLat;
    private double startLng;
    private String startName;
    /**
     * timePeriod, routeType, navigateType and volume are raw ints with no constants or range
     * checks.
     */
    private int timePeriod;
    private int totalCount;
    private String transitNames;
    private String transmitId0;
    private String transmitId1;
    private String updateBy;
    /**
     * insertTime and updateTime are unparsed strings and insertBy and updateBy are free text;
     * nothing sets them when other setters run.
     */
    private String updateTime;
    private int volume;

    public int getCityId() {
        return cityId;
    }

    public String getCrossTransitNames() {
        return crossTransitNames;
    }

    public int getEnabled() {
        return enabled;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public String getEndName() {
        return endName;
    }

    public int getHh() {
        return hh;
    }

    public String getInsertBy() {
        return insertBy;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public int getIsMotorway() {
        return isMotorway;
    }

    public int getIsOftenShift() {
        return isOftenShift;
    }

    public String getJieSongTime() {
        return jieSongTime;
    }

    public int getMm() {
        return mm;
    }

    public int getNavigateType() {
        return navigateType;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public double getPriceDriver() {
        return priceDriver;
    }

    public String getPricePassenger() {
        return pricePassenger;
    }

    public int getRemainingCount() {
        return remainingCount;
    }

    public String getRemark() {
        return remark;
    }

    public int getRouteType() {
        return routeType;
    }

    public String getShiftId() {
        return shiftId;
    }

    public int getSoldCount() {
        return soldCount;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public double getStartLat() {
        return startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public String getStartName() {
        return startName;
    }

    public int getTimePeriod() {
        return timePeriod;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getTransitNames() {
        return transitNames;
    }

    public String getTransmitId0() {
        return transmitId0;
    }

    public String getTransmitId1() {
        return transmitId1;
    }

    public String getUpdateBy() {
        return updateBy;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public int getVolume() {
        return volume;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCrossTransitNames(String crossTransitNames) {
        this.crossTransitNames = crossTransitNames;
    }

    public void setEnabled(int enabled) {
        this.enabled = enabled;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setHh(int hh) {
        this.hh = hh;
    }

    public void setInsertBy(String insertBy) {
        this.insertBy = insertBy;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setIsMotorway(int isMotorway) {
        this.isMotorway = isMotorway;
    }

    public void setIsOftenShift(int isOftenShift) {
        this.isOftenShift = isOftenShift;
    }

    public void setJieSongTime(String jieSongTime) {
        this.jieSongTime = jieSongTime;
    }

    public void setMm(int mm) {
        this.mm = mm;
    }

    public void setNavigateType(int navigateType) {
        this.navigateType = navigateType;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPriceDriver(double priceDriver) {
        this.priceDriver = priceDriver;
    }

    public void setPricePassenger(String pricePassenger) {
        this.pricePassenger = pricePassenger;
    }

    public void setRemainingCount(int remainingCount) {
        this.remainingCount = remainingCount;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setRouteType(int routeType) {
        this.routeType = routeType;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public void setSoldCount(int soldCount) {
        this.soldCount = soldCount;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public void setTimePeriod(int timePeriod) {
        this.timePeriod = timePeriod;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTransitNames(String transitNames) {
        this.transitNames = transitNames;
    }

    public void setTransmitId0(String transmitId0) {
        this.transmitId0 = transmitId0;
    }

    public void setTransmitId1(String transmitId1) {
        this.transmitId1 = transmitId1;
    }

    public void setUpdateBy(String updateBy) {
        this.updateBy = updateBy;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setVolume(int volume) {
        this.volume = volume;
    }
}
