/*
 * Flat mutable holder of sixteen fields, each with a getter that returns it and a setter that
 * overwrites it, and no other behaviour. It implements Serializable. UserListBean in VisitData
 * carries the same sixteen fields plus visitedDate but shares no type with this class.
 */
package com.fenbetra.client.activity.minibus.activity.data.driver;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the generated one changes whenever the field set changes,
 * and older serialized instances then fail to load.
 */
public class DriverInfo implements Serializable {

    /**
     * userId, userSex, carApc, completedCount, isSiji and wxUserSex are ints defaulting to 0, so a
     * missing value cannot be told from 0.
     */
    private int userId;
    private String userNick;
    private String userHeadPicUrl;
    private int userSex;
    /**
     * carNo and the other String fields are stored as given, null included; nothing trims them,
     * checks their format or rejects empty text.
     */
    private String carNo;
    private int carApc;
    private String carSubBrand;
    private String carColor;
    private int completedCount;
    private int isSiji;
    private String userRealName;
    private String userMobile;
    private String wxUserNick;
    private String wxUserOpenId;
    private int wxUserSex;
    private String wxUserHeadImgUrl;

    /**
     * The fields are private with no other access, so a new field needs both a getter and a setter
     * to be usable.
     */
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
