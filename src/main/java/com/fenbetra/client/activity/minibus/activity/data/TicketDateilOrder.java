/*
 * Carries the order part of a ticket detail as a Serializable bean of seventeen String fields,
 * each with a getter and a setter that return or store the value unchanged. Every field is text,
 * including those whose names suggest counts, ids, times or flags. No parsing, range check or
 * default happens here, and any field stays null until it is set.
 */
package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

//车票详情中 票详情数据类
public class TicketDateilOrder implements Serializable {

    /**
     * No serialVersionUID is declared, so Java derives one from the class shape. Adding, removing
     * or renaming a field changes it, and copies serialized before the change then fail to read
     * back.
     */
    private String autoSendOrder;
    /**
     * ccrNum is a String, so code that needs a number must parse it and handle null or non-numeric
     * text itself.
     */
    private String ccrNum;
    private String cityId;
    private String code;
    private String des;
    private String id;
    private String insertTime;
    private String isModify;
    private String jieSongTime;
    private String origin;
    private String shangChe;
    private String siJiId;
    /**
     * status, isModify and urgent are kept as raw text. Any comparison against expected codes
     * happens in callers, and null means the value was never set.
     */
    private String status;
    private String transitNames;
    private String type;
    private String urgent;
    private String xiaChe;

    /**
     * Getters hand back the stored reference directly, with no fallback value for an unset field.
     */
    public String getAutoSendOrder() {
        return autoSendOrder;
    }

    public String getCcrNum() {
        return ccrNum;
    }

    public String getCityId() {
        return cityId;
    }

    public String getCode() {
        return code;
    }

    public String getDes() {
        return des;
    }

    public String getId() {
        return id;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public String getIsModify() {
        return isModify;
    }

    public String getJieSongTime() {
        return jieSongTime;
    }

    public String getOrigin() {
        return origin;
    }

    public String getShangChe() {
        return shangChe;
    }

    public String getSiJiId() {
        return siJiId;
    }

    public String getStatus() {
        return status;
    }

    public String getTransitNames() {
        return transitNames;
    }

    public String getType() {
        return type;
    }

    public String getUrgent() {
        return urgent;
    }

    public String getXiaChe() {
        return xiaChe;
    }

    /**
     * Setters accept null or any text and replace the previous value without checks.
     */
    public void setAutoSendOrder(String autoSendOrder) {
        this.autoSendOrder = autoSendOrder;
    }

    public void setCcrNum(String ccrNum) {
        this.ccrNum = ccrNum;
    }

    public void setCityId(String cityId) {
        this.cityId = cityId;
    }

    public void setCode(String code) {
        this.code = code;
    }

    public void setDes(String des) {
        this.des = des;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setIsModify(String isModify) {
        this.isModify = isModify;
    }

    public void setJieSongTime(String jieSongTime) {
        this.jieSongTime = jieSongTime;
    }

    public void setOrigin(String origin) {
        this.origin = origin;
    }

    public void setShangChe(String shangChe) {
        this.shangChe = shangChe;
    }

    public void setSiJiId(String siJiId) {
        this.siJiId = siJiId;
    }

    public void setStatus(String status) {
        this.status = status;
    }

    public void setTransitNames(String transitNames) {
        this.transitNames = transitNames;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setUrgent(String urgent) {
        this.urgent = urgent;
    }

    public void setXiaChe(String xiaChe) {
        this.xiaChe = xiaChe;
    }
}
