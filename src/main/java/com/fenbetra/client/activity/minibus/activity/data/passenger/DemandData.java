/*
 * Holds one demand record: a start and an end point, plus ids, a price, a status, remarks and
 * several time strings. Each point is kept as address text, a street name, an int district code
 * and a double latitude and longitude. All members are plain accessors over these fields, with no
 * checks or derived values. Coordinates default to 0.0, so a point whose setters never ran reads
 * as latitude 0.0, longitude 0.0, the same as a real point there.
 */
package com.fenbetra.client.activity.minibus.activity.data.passenger;

import java.io.Serializable;

public class DemandData implements Serializable {
    /**
     * The explicit 0 equals the int default, and setCcrNum accepts any int, negatives included.
     */
    private int ccrNum = 0;
    private int customId;
    private String endAddress;
    private int endDistrictCode;
    /**
     * Latitude and longitude have separate setters with no range check, so a value such as 200.0
     * is stored as given and a pair can be left half-set.
     */
    private double endLat;
    private double endLng;
    private String endStreetName;
    /**
     * id is an int here, while IdData carries demandId as a String, so moving a value between the
     * two needs a conversion such as String.valueOf.
     */
    private int id;
    /**
     * The field, getter and setter share the spelling instertTime; the text is never parsed here.
     */
    private String instertTime;
    private String jieSongTime;
    /**
     * price is a double, so a decimal amount such as 19.9 is not stored exactly.
     */
    private double price;
    private String remark;
    /**
     * shangChe and xiaChe are Strings, set and read independently of the start and end fields.
     */
    private String shangChe;
    private String startAddress;
    private int startDistrictCode;
    private double startLat;
    private double startLng;
    private String startStreetName;
    /**
     * status is a raw int with no constants; any int is stored.
     */
    private int status;
    private String xiaChe;

    public int getCcrNum() {
        return ccrNum;
    }

    public int getCustomId() {
        return customId;
    }

    public String getEndAddress() {
        return endAddress;
    }

    public int getEndDistrictCode() {
        return endDistrictCode;
    }

    public double getEndLat() {
        return endLat;
    }

    public double getEndLng() {
        return endLng;
    }

    public String getEndStreetName() {
        return endStreetName;
    }

    public int getId() {
        return id;
    }

    public String getInstertTime() {
        return instertTime;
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

    public int getStartDistrictCode() {
        return startDistrictCode;
    }

    public double getStartLat() {
        return startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public String getStartStreetName() {
        return startStreetName;
    }

    public int getStatus() {
        return status;
    }

    public String getXiaChe() {
        return xiaChe;
    }

    public void setCcrNum(int ccrNum) {
        this.ccrNum = ccrNum;
    }

    public void setCustomId(int customId) {
        this.customId = customId;
    }

    public void setEndAddress(String endAddress) {
        this.endAddress = endAddress;
    }

    public void setEndDistrictCode(int endDistrictCode) {
        this.endDistrictCode = endDistrictCode;
    }

    public void setEndLat(double endLat) {
        this.endLat = endLat;
    }

    public void setEndLng(double endLng) {
        this.endLng = endLng;
    }

    public void setEndStreetName(String endStreetName) {
        this.endStreetName = endStreetName;
    }

    public void setId(int id) {
        this.id = id;
    }

    public void setInstertTime(String instertTime) {
        this.instertTime = instertTime;
    }

    public void setJieSongTime(String jieSongTime) {
        this.jieSongTime = jieSongTime;
    }

    public void setPrice(double price) {
        this.price = price;
    }

    public void setRemark(String remark) {
        this.remark = remark;
    }

    public void setShangChe(String shangChe) {
        this.shangChe = shangChe;
    }

    public void setStartAddress(String startAddress) {
        this.startAddress = startAddress;
    }

    public void setStartDistrictCode(int startDistrictCode) {
        this.startDistrictCode = startDistrictCode;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public void setStartStreetName(String startStreetName) {
        this.startStreetName = startStreetName;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setXiaChe(String xiaChe) {
        this.xiaChe = xiaChe;
    }
}
