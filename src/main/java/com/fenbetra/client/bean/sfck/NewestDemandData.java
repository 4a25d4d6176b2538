/*
 * Holds one demand record as sixteen String fields behind plain getters and setters, covering
 * start and end district codes, street names and coordinates, plus ids, times and status. Nothing
 * is parsed, checked or derived, so values such as coordinates stay text and may be null.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class NewestDemandData implements Serializable {
    private String ccrNum;
    private String customId;
    private String endDistrictCode;
    /**
     * endLat/endLng and startLat/startLng are Strings; a map or distance calculation must parse
     * them, and a null or malformed value fails only at that parse, not here.
     */
    private String endLat;
    private String endLng;
    private String endStreetName;
    private String id;
    /**
     * The field and its accessors are spelled instertTime, and bean tools derive the property name
     * from the accessors, so changing the spelling changes the name that serialized data must
     * carry.
     */
    private String instertTime;
    private String jieSongTime;
    private String shangChe;
    private String startDistrictCode;
    private String startLat;
    private String startLng;
    private String startStreetName;
    private String status;
    private String xiaChe;

    /**
     * Getters hand back the stored String, or null when unset.
     */
    public String getCcrNum() {
	return ccrNum;
    }

    public String getCustomId() {
	return customId;
    }

    public String getEndDistrictCode() {
	return endDistrictCode;
    }

    public String getEndLat() {
	return endLat;
    }

    public String getEndLng() {
	return endLng;
    }

    public String getEndStreetName() {
	return endStreetName;
    }

    public String getId() {
	return id;
    }

    public String getInstertTime() {
	return instertTime;
    }

    public String getJieSongTime() {
	return jieSongTime;
    }

    public String getShangChe() {
	return shangChe;
    }

    public String getStartDistrictCode() {
	return startDistrictCode;
    }

    public String getStartLat() {
	return startLat;
    }

    public String getStartLng() {
	return startLng;
    }

    public String getStartStreetName() {
	return startStreetName;
    }

    public String getStatus() {
	return status;
    }

    public String getXiaChe() {
	return xiaChe;
    }

    /**
     * Setters store the argument without trimming or checking, so an empty string stays empty and
     * is not turned into null.
     */
    public void setCcrNum(String ccrNum) {
	this.ccrNum = ccrNum;
    }

    public void setCustomId(String customId) {
	this.customId = customId;
    }

    public void setEndDistrictCode(String endDistrictCode) {
	this.endDistrictCode = endDistrictCode;
    }

    public void setEndLat(String endLat) {
	this.endLat = endLat;
    }

    public void setEndLng(String endLng) {
	this.endLng = endLng;
    }

    public void setEndStreetName(String endStreetName) {
	this.endStreetName = endStreetName;
    }

    public void setId(String id) {
	this.id = id;
    }

    public void setInstertTime(String instertTime) {
	this.instertTime = instertTime;
    }

    public void setJieSongTime(String jieSongTime) {
	this.jieSongTime = jieSongTime;
    }

    public void setShangChe(String shangChe) {
	this.shangChe = shangChe;
    }

    public void setStartDistrictCode(String startDistrictCode) {
	this.startDistrictCode = startDistrictCode;
    }

    public void setStartLat(String startLat) {
	this.startLat = startLat;
    }

    public void setStartLng(String startLng) {
	this.startLng = startLng;
    }

    public void setStartStreetName(String startStreetName) {
	this.startStreetName = startStreetName;
    }

    public void setStatus(String status) {
	this.status = status;
    }

    public void setXiaChe(String xiaChe) {
	this.xiaChe = xiaChe;
    }
}
