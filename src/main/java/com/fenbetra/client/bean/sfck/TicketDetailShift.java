/*
 * Holds twenty-three string fields for one shift record, with a plain getter and setter for each.
 * Counts, prices and times are all kept as text, so no arithmetic, comparison or formatting
 * happens here, and callers parse what they need. Setters store the given reference as is and
 * getters return it, with null for anything never set.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class TicketDetailShift implements Serializable {

    private String cityId;
    private String endLongAddress;
    private String endName;
    /**
     * hh and mm are separate plain strings with no check on content or length, and nothing in this
     * class joins or parses them.
     */
    private String hh;
    private String insertTime;
    private String isMotorway;
    private String mm;
    /**
     * Both prices are text. Turning one into a number, such as the string 12.5 into the value
     * 12.5, is up to callers, who must handle null and malformed values.
     */
    private String priceDriver;
    private String pricePassenger;
    /**
     * remainingCount, soldCount and totalCount are three independent strings. Nothing here keeps
     * remainingCount equal to totalCount minus soldCount, so a caller that relies on that relation
     * must check it.
     */
    private String remainingCount;
    private String remark;
    private String shiftId;
    private String soldCount;
    private String startLongAddress;
    private String startName;
    private String timePeriod;
    private String totalCount;
    private String transitNames;
    /**
     * transitPoints and transitNames are each a single string, not a list, and any splitting into
     * separate entries is left to callers.
     */
    private String transitPoints;
    /**
     * transmitId0 and transmitId1 are two unrelated fields, and setting one never changes the
     * other.
     */
    private String transmitId0;
    private String transmitId1;
    /**
     * updateTime, like insertTime, is stored as text with no ordering check between the two.
     */
    private String updateTime;
    private String volume;

    public String getCityId() {
	return cityId;
    }

    public String getEndLongAddress() {
	return endLongAddress;
    }

    public String getEndName() {
	return endName;
    }

    public String getHh() {
	return hh;
    }

    public String getInsertTime() {
	return insertTime;
    }

    public String getIsMotorway() {
	return isMotorway;
    }

    public String getMm() {
	return mm;
    }

    public String getPriceDriver() {
	return priceDriver;
    }

    public String getPricePassenger() {
	return pricePassenger;
    }

    public String getRemainingCount() {
	return remainingCount;
    }

    public String getRemark() {
	return remark;
    }

    public String getShiftId() {
	return shiftId;
    }

    public String getSoldCount() {
	return soldCount;
    }

    public String getStartLongAddress() {
	return startLongAddress;
    }

    public String getStartName() {
	return startName;
    }

    public String getTimePeriod() {
	return timePeriod;
    }

    public String getTotalCount() {
	return totalCount;
    }

    public String getTransitNames() {
	return transitNames;
    }

    public String getTransitPoints() {
	return transitPoints;
    }

    public String getTransmitId0() {
	return transmitId0;
    }

    public String getTransmitId1() {
	return transmitId1;
    }

    public String getUpdateTime() {
	return updateTime;
    }

    public String getVolume() {
	return volume;
    }

    /**
     * Setters accept null and empty strings alike and replace the previous value unconditionally.
     */
    public void setCityId(String cityId) {
	this.cityId = cityId;
    }

    public void setEndLongAddress(String endLongAddress) {
	this.endLongAddress = endLongAddress;
    }

    public void setEndName(String endName) {
	this.endName = endName;
    }

    public void setHh(String hh) {
	this.hh = hh;
    }

    public void setInsertTime(String insertTime) {
	this.insertTime = insertTime;
    }

    public void setIsMotorway(String isMotorway) {
	this.isMotorway = isMotorway;
    }

    public void setMm(String mm) {
	this.mm = mm;
    }

    public void setPriceDriver(String priceDriver) {
	this.priceDriver = priceDriver;
    }

    public void setPricePassenger(String pricePassenger) {
	this.pricePassenger = pricePassenger;
    }

    public void setRemainingCount(String remainingCount) {
	this.remainingCount = remainingCount;
    }

    public void setRemark(String remark) {
	this.remark = remark;
    }

    public void setShiftId(String shiftId) {
	this.shiftId = shiftId;
    }

    public void setSoldCount(String soldCount) {
	this.soldCount = soldCount;
    }

    public void setStartLongAddress(String startLongAddress) {
	this.startLongAddress = startLongAddress;
    }

    public void setStartName(String startName) {
	this.startName = startName;
    }

    public void setTimePeriod(String timePeriod) {
	this.timePeriod = timePeriod;
    }

    public void setTotalCount(String totalCount) {
	this.totalCount = totalCount;
    }

    public void setTransitNames(String transitNames) {
	this.transitNames = transitNames;
    }

    public void setTransitPoints(String transitPoints) {
	this.transitPoints = transitPoints;
    }

    public void setTransmitId0(String transmitId0) {
	this.transmitId0 = transmitId0;
    }

    public void setTransmitId1(String transmitId1) {
	this.transmitId1 = transmitId1;
    }

    public void setUpdateTime(String updateTime) {
	this.updateTime = updateTime;
    }

    public void setVolume(String volume) {
	this.volume = volume;
    }

}
