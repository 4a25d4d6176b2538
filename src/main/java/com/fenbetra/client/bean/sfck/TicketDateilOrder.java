/*
 * Holds seventeen string fields for one order record, each with a plain getter and setter, and
 * TripDetailValues keeps one of these under its order field. No method checks, converts or copies
 * a value, so a setter stores the given reference and the matching getter returns that same
 * reference, null included.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

/**
 * Implements Serializable, and Java serialization then writes every field. All the fields here are
 * String, which is itself serializable.
 */
public class TicketDateilOrder implements Serializable {

    /**
     * Every field starts as null, and its getter returns null until the matching setter has run.
     */
    private String autoSendOrder;
    private String ccrNum;
    private String cityId;
    private String code;
    private String des;
    private String id;
    private String insertTime;
    private String isModify;
    /**
     * Both time values here, jieSongTime and insertTime, are plain strings with no parsing, so
     * their format is whatever the caller stored.
     */
    private String jieSongTime;
    private String origin;
    private String shangChe;
    private String siJiId;
    /**
     * status, isModify, urgent and autoSendOrder are text rather than numbers or booleans. Callers
     * compare them as strings and must handle null and unexpected content themselves.
     */
    private String status;
    private String transitNames;
    private String type;
    private String urgent;
    private String xiaChe;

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
     * Setters accept any string, including null and empty, and overwrite the previous value
     * without a check.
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
