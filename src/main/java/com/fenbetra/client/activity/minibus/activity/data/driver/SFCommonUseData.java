/*
 * A flat Serializable holder of eight fields with no logic: each getter returns what its setter
 * stored, strings stay null and ints stay 0 until set.
 */
package com.fenbetra.client.activity.minibus.activity.data.driver;

import java.io.Serializable;

public class SFCommonUseData implements Serializable {

    private int circleRule;
    private String circleShiftId;
    private int isEdit;
    private String shangChe;
    private String shiftId;
    private String ticketTime;
    /**
     * A single String rather than a list, so several names arrive as whatever one string was
     * stored; nothing here splits it.
     */
    private String transitNames;
    private String xiaChe;

    public int getCircleRule() {
        return circleRule;
    }

    public String getCircleShiftId() {
        return circleShiftId;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public String getShangChe() {
        return shangChe;
    }

    public String getShiftId() {
        return shiftId;
    }

    public String getTicketTime() {
        return ticketTime;
    }

    public String getTransitNames() {
        return transitNames;
    }

    public String getXiaChe() {
        return xiaChe;
    }

    public void setCircleRule(int circleRule) {
        this.circleRule = circleRule;
    }

    public void setCircleShiftId(String circleShiftId) {
        this.circleShiftId = circleShiftId;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public void setShangChe(String shangChe) {
        this.shangChe = shangChe;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public void setTicketTime(String ticketTime) {
        this.ticketTime = ticketTime;
    }

    public void setTransitNames(String transitNames) {
        this.transitNames = transitNames;
    }

    public void setXiaChe(String xiaChe) {
        this.xiaChe = xiaChe;
    }
}
