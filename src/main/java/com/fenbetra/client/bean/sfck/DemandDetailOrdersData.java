/*
 * Flat Serializable holder for one order in which every scalar is a String and driverInfo is a
 * DemandDetailDriverInfoData. It has the same field names as OrdersBean inside DemandDetailData
 * except transitNames. Where OrdersBean uses int, this class uses String, so the two cannot be
 * assigned to each other and nothing converts between them. Accessors only store and return
 * references; nothing is parsed, defaulted or validated.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

/**
 * Description:json解析，需求详情的订单信息参数
 */

public class DemandDetailOrdersData implements Serializable{

    /**
     * Because every scalar is a String, an unset value is null rather than 0, which lets "not set"
     * be told apart from "0". Numeric use needs parsing, and Integer.parseInt throws
     * NumberFormatException for null, "" or "1.5".
     */
    private String autoSendOrder;
    private String ccrNum;
    private String cityId;
    private String code;
    private String des;
    /**
     * Null until set. The getter returns the same instance that was stored, so edits through it
     * change this order's data.
     */
    private DemandDetailDriverInfoData driverInfo;
    /**
     * String comparison does not follow numeric order: "100".compareTo("20") is negative even
     * though 100 is greater than 20. Parse the value before sorting or comparing amounts.
     */
    private String estimateMoney;
    /**
     * Compared as text, "05" and "5" are not equal even though both parse to 5, so ids must be
     * normalised the same way before any equals check.
     */
    private String id;
    private String insertTime;
    private String isAfterPay;
    private String isAllot;
    private String isModify;
    private String isMotorway;
    private String jieSongTime;
    private String msgRemind;
    private String origin;
    private String pricePassenger;
    private String privateOrder;
    private String productName;
    private String shangChe;
    private String shiftId;
    private String siJiId;
    /**
     * A String here but an int in OrdersBean and in the response wrappers. A switch on this String
     * matches with equals, and switching on a null value throws NullPointerException.
     */
    private String status;
    private String ticketCount;
    private String type;
    private String urgent;
    private String usualType;
    private String xiaChe;

    public String getAutoSendOrder() {
        return autoSendOrder;
    }

    public void setAutoSendOrder(String autoSendOrder) {
        this.autoSendOrder = autoSendOrder;
    }

    public String getCcrNum() {
        return ccrNum;
    }

    public void setCcrNum(String ccrNum) {
        this.ccrNum = ccrNum;
    }

    public String getCityId() {
        return cityId;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public String getDes() {
        return des;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public DemandDetailDriverInfoData getDriverInfo() {
        return driverInfo;
    }

    public void setDriverInfo(DemandDetailDriverInfoData driverInfo) {
        this.driverInfo = driverInfo;
    }

    public String getEstimateMoney() {
        return estimateMoney;
    }

    public void setEstimateMoney(String estimateMoney) {
        this.estimateMoney = estimateMoney;
    }

    public String getId() {
        return id;
    }

    public void setId(String id) {
        this.id = id;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public String getIsAfterPay() {
        return isAfterPay;
    }

    public void setIsAfterPay(String isAfterPay) {
        this.isAfterPay = isAfterPay;
    }

    public String getIsAllot() {
        return isAllot;
    }

    public void setIsAllot(String isAllot) {
        this.isAllot = isAllot;
    }

    public String getIsModify() {
        return isModify;
    }

    public void setIsModify(String isModify) {
        this.isModify = isModify;
    }

    public String getIsMotorway() {
        return isMotorway;
    }

    public void setIsMotorway(String isMotorway) {
        this.isMotorway = isMotorway;
    }

    public String getJieSongTime() {
        return jieSongTime;
    }

    public void setJieSongTime(String jieSongTime) {
        this.jieSongTime = jieSongTime;
    }

    public String getMsgRemind() {
        return msgRemind;
    }

    public void setMsgRemind(String msgRemind) {
        this.msgRemind = msgRemind;
    }

    public String getOrigin() {
        return origin;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public String getPricePassenger() {
        return pricePassenger;
    }

    public void setPricePassenger(String pricePassenger) {
        this.pricePassenger = pricePassenger;
    }

    public String getPrivateOrder() {
        return privateOrder;
    }

    public void setPrivateOrder(String privateOrder) {
        this.privateOrder = privateOrder;
    }

    public String getProductName() {
        return productName;
    }

    public void setProductName(String productName) {
        this.productName = productName;
    }

    public String getShangChe() {
        return shangChe;
    }

    public void setShangChe(String shangChe) {
        this.shangChe = shangChe;
    }

    public String getShiftId() {
        return shiftId;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public String getSiJiId() {
        return siJiId;
    }

    public void setSiJiId(String siJiId) {
        this.siJiId = siJiId;
    }

    public String getStatus() {
        return status;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public String getTicketCount() {
        return ticketCount;
    }

    public void setTicketCount(String ticketCount) {
        this.ticketCount = ticketCount;
    }

    public String getType() {
        return type;
    }

    public void setType(String type) {
        this.type = type;
    }

    public String getUrgent() {
        return urgent;
    }

    public void setUrgent(String urgent) {
        this.urgent = urgent;
    }

    public String getUsualType() {
        return usualType;
    }

    public void setUsualType(String usualType) {
        this.usualType = usualType;
    }

    public String getXiaChe() {
        return xiaChe;
    }

    public void setXiaChe(String xiaChe) {
        this.xiaChe = xiaChe;
    }
}
