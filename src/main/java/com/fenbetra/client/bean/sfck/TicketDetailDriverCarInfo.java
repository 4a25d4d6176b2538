/*
 * Carries thirteen string fields named for a car, a driver and a user, each with a plain getter
 * and setter, and TripDetailValues holds one of these under driverCarInfo. Nothing is validated or
 * converted, so every field reads null until set and otherwise returns exactly the reference last
 * stored.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class TicketDetailDriverCarInfo implements Serializable {

    private String carApc;
    private String carColor;
    private String carNo;
    private String carSubBrand;
    /**
     * completedCount is text, not a number, so any arithmetic needs the caller to parse it and
     * handle null or non-numeric content.
     */
    private String completedCount;
    /**
     * The field and its accessors are spelled dirverMobile, while the other driver fields use
     * driver. Any code that maps data onto this bean by property name has to match that exact
     * spelling.
     */
    private String dirverMobile;
    /**
     * Both picture URL fields are stored as given, with no check that the text is a well-formed
     * URL.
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
