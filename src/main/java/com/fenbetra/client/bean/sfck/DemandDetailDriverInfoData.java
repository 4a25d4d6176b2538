/*
 * Flat Serializable holder of 15 String fields with plain getters and setters, named exactly like
 * OrdersBean.InterestListData in DemandDetailData. DemandDetailOrdersData uses it as the type of
 * its driverInfo. Every field starts null and comes back exactly as set, with no parsing or
 * validation.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

/**
 * Description: json解析，需求详情的司机信息参数
 */

public class DemandDetailDriverInfoData implements Serializable{

    private String carApc;
    private String carColor;
    private String carNo;
    private String carSubBrand;
    /**
     * Text, not a number, so string ordering differs from numeric ordering. "10".compareTo("9") is
     * negative because characters are compared one by one, so parse the value before sorting or
     * comparing counts.
     */
    private String completedCount;
    /**
     * A String flag. Compare it with equals, with the literal first, so that an unset null field
     * gives false rather than NullPointerException.
     */
    private String isSiji;
    private String userHeadPicUrl;
    private String userId;
    private String userMobile;
    private String userNick;
    private String userSex;
    /**
     * The wxUser fields and the user fields are independent. Nothing here substitutes one group
     * for the other when a value is null.
     */
    private String wxUserHeadImgUrl;
    private String wxUserNick;
    private String wxUserOpenId;
    private String wxUserSex;

    public String getCarApc() {
        return carApc;
    }

    public void setCarApc(String carApc) {
        this.carApc = carApc;
    }

    public String getCarColor() {
        return carColor;
    }

    public void setCarColor(String carColor) {
        this.carColor = carColor;
    }

    public String getCarNo() {
        return carNo;
    }

    public void setCarNo(String carNo) {
        this.carNo = carNo;
    }

    public String getCarSubBrand() {
        return carSubBrand;
    }

    public void setCarSubBrand(String carSubBrand) {
        this.carSubBrand = carSubBrand;
    }

    public String getCompletedCount() {
        return completedCount;
    }

    public void setCompletedCount(String completedCount) {
        this.completedCount = completedCount;
    }

    public String getIsSiji() {
        return isSiji;
    }

    public void setIsSiji(String isSiji) {
        this.isSiji = isSiji;
    }

    public String getUserHeadPicUrl() {
        return userHeadPicUrl;
    }

    public void setUserHeadPicUrl(String userHeadPicUrl) {
        this.userHeadPicUrl = userHeadPicUrl;
    }

    public String getUserId() {
        return userId;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public String getUserMobile() {
        return userMobile;
    }

    public void setUserMobile(String userMobile) {
        this.userMobile = userMobile;
    }

    public String getUserNick() {
        return userNick;
    }

    public void setUserNick(String userNick) {
        this.userNick = userNick;
    }

    public String getUserSex() {
        return userSex;
    }

    public void setUserSex(String userSex) {
        this.userSex = userSex;
    }

    public String getWxUserHeadImgUrl() {
        return wxUserHeadImgUrl;
    }

    public void setWxUserHeadImgUrl(String wxUserHeadImgUrl) {
        this.wxUserHeadImgUrl = wxUserHeadImgUrl;
    }

    public String getWxUserNick() {
        return wxUserNick;
    }

    public void setWxUserNick(String wxUserNick) {
        this.wxUserNick = wxUserNick;
    }

    public String getWxUserOpenId() {
        return wxUserOpenId;
    }

    public void setWxUserOpenId(String wxUserOpenId) {
        this.wxUserOpenId = wxUserOpenId;
    }

    public String getWxUserSex() {
        return wxUserSex;
    }

    public void setWxUserSex(String wxUserSex) {
        this.wxUserSex = wxUserSex;
    }
}
