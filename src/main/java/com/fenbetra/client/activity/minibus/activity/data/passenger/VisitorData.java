/*
 * Carries one visitor record as plain state: user profile fields, a parallel set of wx-prefixed
 * profile fields, a visit date, a completed count, car fields and corporation fields. Each member
 * is a getter or setter with no logic, and Serializable lets the whole record go through Java
 * serialization.
 */
package com.fenbetra.client.activity.minibus.activity.data.passenger;

import java.io.Serializable;

/**
 * No field is required; strings default to null and ints to 0 until set, so a reader cannot tell
 * an unset int such as userSex from a stored 0.
 */
public class VisitorData implements Serializable {
    private int completedCount;
    private int userId;
    private String userNick;
    private String userRealName;
    private String userMobile;
    /**
     * userSex and wxUserSex are separate ints, so the two profiles can hold different values and
     * nothing here reconciles them.
     */
    private int userSex;
    /**
     * Picture fields hold URL strings only; no image is loaded or checked in this class.
     */
    private String userHeadPicUrl;
    private String wxUserNick;
    private String wxUserOpenId;
    private String wxUserHeadImgUrl;
    private int wxUserSex;
    /**
     * visitedDate is a raw string with no parsing or format check.
     */
    private String visitedDate;
    /**
     * The car fields are independent; setting carNo neither clears nor requires carColor,
     * carSubBrand or carApc.
     */
    private int carApc;
    private String carNo;
    private String carColor;
    private String carSubBrand;
    private int corporationId;
    private String corporationName;
    /**
     * isSiji is an int rather than a boolean, so any int value, not only 0 or 1, can be stored and
     * read back.
     */
    private int isSiji;

    public int getCarApc() {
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

    public int getCompletedCount() {
        return completedCount;
    }

    public int getCorporationId() {
        return corporationId;
    }

    public String getCorporationName() {
        return corporationName;
    }

    public int getIsSiji() {
        return isSiji;
    }

    public String getUserHeadPicUrl() {
        return userHeadPicUrl;
    }

    public int getUserId() {
        return userId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public String getUserNick() {
        return userNick;
    }

    public String getUserRealName() {
        return userRealName;
    }

    public int getUserSex() {
        return userSex;
    }

    public String getVisitedDate() {
        return visitedDate;
    }

    public String getWxUserHeadImgUrl() {
        return wxUserHeadImgUrl;
    }

    public String getWxUserNick() {
        return wxUserNick;
    }

    public String getWxUserOpenId() {
        return wxUserOpenId;
    }

    public int getWxUserSex() {
        return wxUserSex;
    }

    public void setCarApc(int carApc) {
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

    public void setCompletedCount(int completedCount) {
        this.completedCount = completedCount;
    }

    public void setCorporationId(int corporationId) {
        this.corporationId = corporationId;
    }

    public void setCorporationName(String corporationName) {
        this.corporationName = corporationName;
    }

    public void setIsSiji(int isSiji) {
        this.isSiji = isSiji;
    }

    public void setUserHeadPicUrl(String userHeadPicUrl) {
        this.userHeadPicUrl = userHeadPicUrl;
    }

    public void setUserId(int userId) {
        this.userId = userId;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public void setUserRealName(String userRealName) {
        this.userRealName = userRealName;
    }

    public void setUserSex(int userSex) {
        this.userSex = userSex;
    }

    public void setVisitedDate(String visitedDate) {
        this.visitedDate = visitedDate;
    }

    public void setWxUserHeadImgUrl(String wxUserHeadImgUrl) {
        this.wxUserHeadImgUrl = wxUserHeadImgUrl;
    }

    public void setWxUserNick(String wxUserNick) {
        this.wxUserNick = wxUserNick;
    }

    public void setWxUserOpenId(String wxUserOpenId) {
        this.wxUserOpenId = wxUserOpenId;
    }

    public void setWxUserSex(int wxUserSex) {
        this.wxUserSex = wxUserSex;
    }
}
