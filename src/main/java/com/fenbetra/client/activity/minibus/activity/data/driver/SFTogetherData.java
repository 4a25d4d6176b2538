/*
 * Groups three serializable records that travel together: a CollectBean with ids, a type, a status
 * and a time string, plus a CustomerInfoBean and a DriverInfoBean with profile fields. The outer
 * object only holds references to the three nested beans. Each getter returns the stored object
 * itself, so a caller that changes a nested bean through a getter also changes this object.
 * Nothing here links CollectBean.customerId or driverId to the userId of the matching info bean.
 * No method checks that a part was set, so each getter returns null until its setter has run.
 */
package com.fenbetra.client.activity.minibus.activity.data.driver;

import java.io.Serializable;

/**
 * Java serialization of this class walks into all three nested beans, so each of them also
 * implements Serializable; a nested type without it would make writing the outer object throw
 * NotSerializableException. No serialVersionUID is declared, so the stream id is computed from the
 * class shape, and adding, removing or retyping a field makes bytes written before the change
 * unreadable.
 */
public class SFTogetherData implements Serializable {
    /**
     * Null until setCollect runs, so a chained call such as getCollect().getStatus() throws
     * NullPointerException if the bean was never set.
     */
    private CollectBean collect;
    private CustomerInfoBean customerInfo;
    private DriverInfoBean driverInfo;

    public CollectBean getCollect() {
        return collect;
    }

    public CustomerInfoBean getCustomerInfo() {
        return customerInfo;
    }

    public DriverInfoBean getDriverInfo() {
        return driverInfo;
    }

    public void setCollect(CollectBean collect) {
        this.collect = collect;
    }

    public void setCustomerInfo(CustomerInfoBean customerInfo) {
        this.customerInfo = customerInfo;
    }

    public void setDriverInfo(DriverInfoBean driverInfo) {
        this.driverInfo = driverInfo;
    }

    /**
     * Holds two parallel identity sets, the user* fields and the wxUser* fields, each with its own
     * nick, sex and head picture; nothing here picks one over the other or keeps them in
     * agreement.
     */
    public static class CustomerInfoBean implements Serializable {
        /**
         * An unset isSiji reads as 0, the int default, so it cannot be told apart from an explicit
         * 0; the same holds for userId.
         */
        private int isSiji;
        private String userHeadPicUrl;
        private int userId;
        private String userMobile;
        private String userNick;
        /**
         * userSex and wxUserSex are separate ints, so setting one leaves the other unchanged.
         */
        private int userSex;
        private String wxUserHeadImgUrl;
        private String wxUserNick;
        private String wxUserOpenId;
        private int wxUserSex;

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

    /**
     * Repeats every CustomerInfoBean field and adds the car fields, completedCount and
     * userRealName. It does not extend CustomerInfoBean, so code typed against one cannot take the
     * other, and a field added to one does not appear in the other.
     */
    public static class DriverInfoBean implements Serializable {
        /**
         * carApc is an int while carColor, carNo and carSubBrand are Strings; every setter stores
         * its argument unchecked, including negative numbers and null strings.
         */
        private int carApc;
        private String carColor;
        private String carNo;
        private String carSubBrand;
        /**
         * completedCount has no increment method; it changes only through setCompletedCount and
         * reads 0 until then.
         */
        private int completedCount;
        private int isSiji;
        private String userHeadPicUrl;
        private int userId;
        private String userMobile;
        private String userNick;
        private String userRealName;
        private int userSex;
        private String wxUserHeadImgUrl;
        private String wxUserNick;
        private String wxUserOpenId;
        private int wxUserSex;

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

    /**
     * Links a customer and a driver by int ids, while its own id is a String. collectTime is kept
     * as text and never parsed here, so its format is whatever the setter received.
     */
    public static class CollectBean implements Serializable {
        private String collectTime;
        /**
         * collectType and status are raw ints with no named constants or range check, so any int
         * is stored as given.
         */
        private int collectType;
        private int customerId;
        private int driverId;
        private String id;
        private int status;

        public String getCollectTime() {
            return collectTime;
        }

        public int getCollectType() {
            return collectType;
        }

        public int getCustomerId() {
            return customerId;
        }

        public int getDriverId() {
            return driverId;
        }

        public String getId() {
            return id;
        }

        public int getStatus() {
            return status;
        }

        public void setCollectTime(String collectTime) {
            this.collectTime = collectTime;
        }

        public void setCollectType(int collectType) {
            this.collectType = collectType;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public void setDriverId(int driverId) {
            this.driverId = driverId;
        }

        public void setId(String id) {
            this.id = id;
        }

        public void setStatus(int status) {
            this.status = status;
        }
    }
}
