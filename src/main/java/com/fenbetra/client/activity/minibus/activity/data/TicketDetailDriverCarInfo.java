/*
 * Groups car details with a driver's and a user's id, nickname, mobile and head-picture link in
 * one Serializable bean. All thirteen fields are Strings passed through unchanged by their getters
 * and setters. Values stay exactly as received and read null until set.
 */
package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

//车票详情中 司机信息数据类
public class TicketDetailDriverCarInfo implements Serializable {

    private String carApc;
    private String carColor;
    private String carNo;
    private String carSubBrand;
    /**
     * completedCount is text, so a caller that shows or compares it as a number must parse it and
     * cope with null.
     */
    private String completedCount;
    /**
     * dirverMobile is the name used by both the field and its accessors. Renaming the field
     * changes the Java-serialized form of this class, and the getter and setter names must change
     * with it.
     */
    private String dirverMobile;
    /**
     * The head-picture fields hold link text only; no image is loaded or checked here.
     */
    private String driverHeadPicUrl;
    private String driverId;
    private String driverNick;
    private String userHeadPicUrl;
    private String userId;
    private String userMobile;
    private String userNick;

    public String getCarApc() {
        return carApc;
    }

    public String getCarColor() {
        return carColor;
    }

    public String getCarNo() {
        return carNo;
    }

    public String getCarSubBrand() {
        return carSubBrand;
    }

    public String getCompletedCount() {
        return completedCount;
    }

    public String getDirverMobile() {
        return dirverMobile;
    }

    public String getDriverHeadPicUrl() {
        return driverHeadPicUrl;
    }

    public String getDriverId() {
        return driverId;
    }

    public String getDriverNick() {
        return driverNick;
    }

    public String getUserHeadPicUrl() {
        return userHeadPicUrl;
    }

    public String getUserId() {
        return userId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setCarApc(String carApc) {
        this.carApc = carApc;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public void setCarSubBrand(String carSubBrand) {
        this.carSubBrand = carSubBrand;
    }

    public void setCompletedCount(String completedCount) {
        this.completedCount = completedCount;
    }

    /**
     * Like every setter in this class, it stores the given reference as is, and null clears the
     * field.
     */
    public void setDirverMobile(String dirverMobile) {
        this.dirverMobile = dirverMobile;
    }

    public void setDriverHeadPicUrl(String driverHeadPicUrl) {
        this.driverHeadPicUrl = driverHeadPicUrl;
    }

    public void setDriverId(String driverId) {
        this.driverId = driverId;
    }

    public void setDriverNick(String driverNick) {
        this.driverNick = driverNick;
    }

    public void setUserHeadPicUrl(String userHeadPicUrl) {
        this.userHeadPicUrl = userHeadPicUrl;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }
}
