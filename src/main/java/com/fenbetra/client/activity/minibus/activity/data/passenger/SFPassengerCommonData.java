/*
 * Stores one route record: start and end addresses with coordinates and station ids, a price,
 * text-held times, tag ids and names, and several integer codes. Each private field is reached
 * through a getter and a setter that return or assign it directly. None of them validate, convert
 * or copy. Nothing links the fields to each other, so the start and end points, or the insert,
 * update and completed times, can be set in any order and to any values.
 */
package com.fenbetra.client.activity.minibus.activity.data.passenger;

import java.io.Serializable;

/**
 * 小巴乘客，经常用的路线
 * */
public class SFPassengerCommonData implements Serializable{

    /**
     * None of the fields is transient, so each one is written when an instance is serialized. No
     * serialVersionUID is declared, so the runtime derives one from the class shape. Adding,
     * removing or retyping a field changes that value, and bytes written before the change then
     * fail to read back.
     */
    private int ccrNum;
    private int circleRule;
    /**
     * The dates and times are plain strings. This class neither parses nor checks their format, so
     * any comparison or arithmetic on them is left to the caller.
     */
    private String completedDate;
    /**
     * Numeric fields start at 0 and text fields at null until a setter runs. An unset id or code
     * therefore reads the same as one explicitly set to 0.
     */
    private int customerId;
    private int demandId;
    private String endAddress;
    /**
     * Coordinates are unchecked doubles. Any value, including NaN or one outside the usual
     * latitude and longitude ranges, is stored as given, and an unset coordinate reads 0.0.
     */
    private double endLat;
    private double endLng;
    private String endStationId;
    /**
     * The id is a String here, unlike the int id of SameWayPersonData.DemandBean, so one cannot be
     * assigned to the other without conversion.
     */
    private String id;
    private String insertTime;
    /**
     * The getter is named getIsEdit, so under JavaBeans naming the property is isEdit, not edit.
     * Any field value, not just 0 or 1, is accepted.
     */
    private int isEdit;
    private String jieSongTime;
    /**
     * The price is a binary double, so a decimal amount such as 0.1 is kept as the nearest double.
     * Adding several prices can leave tiny rounding differences.
     */
    private double price;
    private String remark;
    private String shangChe;
    private String startAddress;
    private double startLat;
    private double startLng;
    private String startStationId;
    private int status;
    /**
     * The tag ids and tag names are two separate strings. Nothing here keeps them in step or
     * splits them into items.
     */
    private String tagIds;
    private String tagNames;
    private String updateTime;
    private String xiaChe;



    public int getCcrNum() {
        return ccrNum;
    }

    public int getCircleRule() {
        return circleRule;
    }

    public String getCompletedDate() {
        return completedDate;
    }

    public int getCustomerId() {
        return customerId;
    }

    public int getDemandId() {
        return demandId;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public double getEndLat() {
        return endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public String getEndStationId() {
        return endStationId;
    }

    public String getId() {
        return id;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public int getIsEdit() {
        return isEdit;
    }

    public String getJieSongTime() {
        return jieSongTime;
    }

    public double getPrice() {
        return price;
    }

    public String getRemark() {
        return remark;
    }

    public String getShangChe() {
        return shangChe;
    }

    public String getStartAddress() {
        return startAddress;
    }

    public double getStartLat() {
        return startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public String getStartStationId() {
        return startStationId;
    }

    public int getStatus() {
        return status;
    }

    public String getTagIds() {
        return tagIds;
    }

    public String getTagNames() {
        return tagNames;
    }

    public String getUpdateTime() {
        return updateTime;
    }

    public String getXiaChe() {
        return xiaChe;
    }

    public void setCcrNum(int ccrNum) {
        this.ccrNum = ccrNum;
    }

    public void setCircleRule(int circleRule) {
        this.circleRule = circleRule;
    }

    public void setCompletedDate(String completedDate) {
        this.completedDate = completedDate;
    }

    public void setCustomerId(int customerId) {
        this.customerId = customerId;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public void setEndStationId(String endStationId) {
        this.endStationId = endStationId;
    }

    public void setId(String id) {
        this.id = id;
    }

    public void setInsertTime(String insertTime) {
        this.insertTime = insertTime;
    }

    public void setIsEdit(int isEdit) {
        this.isEdit = isEdit;
    }

    public void setJieSongTime(String jieSongTime) {
        this.jieSongTime = jieSongTime;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    /**
     * Null or empty text is stored as is, and getRemark returns exactly what was last set.
     */
    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShangChe(String shangChe) {
        this.shangChe = shangChe;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public void setStartStationId(String startStationId) {
        this.startStationId = startStationId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTagIds(String tagIds) {
        this.tagIds = tagIds;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }

    public void setXiaChe(String xiaChe) {
        this.xiaChe = xiaChe;
    }
}
