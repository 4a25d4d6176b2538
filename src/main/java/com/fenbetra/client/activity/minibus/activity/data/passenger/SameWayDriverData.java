/*
 * Holds one serializable record: city ids and names for a start and an end, a start coordinate, a
 * passenger price, two counts, order and shift identifiers, and a nested UserInfoBean. Each
 * private field is read and written directly by its getter and setter, with no checks, conversion
 * or copying. The nested bean is reached only through getUserInfo and setUserInfo. Because it also
 * implements Serializable, an instance can be serialized whole, including the nested object.
 */
package com.fenbetra.client.activity.minibus.activity.data.passenger;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the runtime computes one from this class and its fields.
 * Changing any field makes instances serialized before the change unreadable afterwards.
 */
public class SameWayDriverData implements Serializable {

    /**
     * Integer ids default to 0 until set, so an unset driverId or orderId reads the same as an
     * explicit 0.
     */
    private int driverId;
    private int endCityId;
    private String endCityName;
    private String endName;
    /**
     * This is an unparsed string, so callers must parse it before comparing or sorting by time.
     */
    private String jieSongTime;
    private int orderId;
    private int orderStatus;
    /**
     * The price is a double, so decimal amounts are stored as the nearest binary value and totals
     * may pick up small rounding differences.
     */
    private double pricePassenger;
    /**
     * No relation to totalCount is enforced. Each count is set on its own, so remainingCount can
     * exceed totalCount, or be negative, if a caller sets it that way.
     */
    private int remainingCount;
    /**
     * shiftId is a String, while orderId and driverId are ints. A numeric-looking shift value is
     * not converted here.
     */
    private String shiftId;
    private int startCityId;
    private String startCityName;
    /**
     * Only the start has a coordinate. The end is given just by city id and names, so no distance
     * to the end can be computed from this object alone.
     */
    private double startLat;
    private double startLng;
    private String startName;
    private int totalCount;
    /**
     * transitNames is a single string. Any list held inside it is not split or parsed here.
     */
    private String transitNames;
    /**
     * This field's type is SameWayDriverData.UserInfoBean. It is a different type from
     * SameWayPersonData.UserInfoBean despite the shared simple name, and neither can be assigned
     * to the other.
     */
    private UserInfoBean userInfo;

    public int getDriverId() {
        return driverId;
    }

    public int getEndCityId() {
        return endCityId;
    }

    public String getEndCityName() {
        return endCityName;
    }

    public String getEndName() {
        return endName;
    }

    public String getJieSongTime() {
        return jieSongTime;
    }

    public int getOrderId() {
        return orderId;
    }

    public int getOrderStatus() {
        return orderStatus;
    }

    public double getPricePassenger() {
        return pricePassenger;
    }

    public int getRemainingCount() {
        return remainingCount;
    }

    public String getShiftId() {
        return shiftId;
    }

    public int getStartCityId() {
        return startCityId;
    }

    public String getStartCityName() {
        return startCityName;
    }

    public double getStartLat() {
        return startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public String getStartName() {
        return startName;
    }

    public int getTotalCount() {
        return totalCount;
    }

    public String getTransitNames() {
        return transitNames;
    }

    /**
     * Returns the stored object itself, not a copy, so changes made through it show in this
     * record. It is null until setUserInfo is called.
     */
    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setDriverId(int driverId) {
        this.driverId = driverId;
    }

    public void setEndCityId(int endCityId) {
        this.endCityId = endCityId;
    }

    public void setEndCityName(String endCityName) {
        this.endCityName = endCityName;
    }

    public void setEndName(String endName) {
        this.endName = endName;
    }

    public void setJieSongTime(String jieSongTime) {
        this.jieSongTime = jieSongTime;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public void setOrderStatus(int orderStatus) {
        this.orderStatus = orderStatus;
    }

    public void setPricePassenger(double pricePassenger) {
        this.pricePassenger = pricePassenger;
    }

    public void setRemainingCount(int remainingCount) {
        this.remainingCount = remainingCount;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public void setStartCityId(int startCityId) {
        this.startCityId = startCityId;
    }

    public void setStartCityName(String startCityName) {
        this.startCityName = startCityName;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }

    public void setStartName(String startName) {
        this.startName = startName;
    }

    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    public void setTransitNames(String transitNames) {
        this.transitNames = transitNames;
    }

    /**
     * Keeps the caller's reference, so later edits the caller makes to that object are visible
     * here too.
     */
    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * Because this class is static, it can be created without an outer instance and holds no
     * hidden reference to one. It serializes on its own or as part of the outer record. Besides
     * the fields of SameWayPersonData.UserInfoBean, it adds the car-prefixed fields, the
     * corporation fields, completedCount and userRealName.
     */
    public static class UserInfoBean implements Serializable {
        private int carApc;
        private String carColor;
        private String carNo;
        private String carSubBrand;
        private int completedCount;
        private int corporationId;
        private String corporationName;
        /**
         * This flag is stored as an int rather than a boolean, so any integer is accepted. Its
         * getter is named getIsSiji, which makes the bean property name isSiji.
         */
        private int isSiji;
        private String userHeadPicUrl;
        private int userId;
        private String userMobile;
        private String userNick;
        private String userRealName;
        private int userSex;
        private String wxUserHeadImgUrl;
        private String wxUserNick;
        /**
         * The wx-prefixed fields are stored alongside the user-prefixed ones, not in place of
         * them. Nothing here chooses between the two sets or copies one into the other.
         */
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

        public String getWxUserHeadImgUrl() {
            return wxUserHeadImgUrl;
        }

        public String getWxUserNick() {
            return wxUserNick;
        }

        public String getWxUserOpenId() {
            return wxUserOpenId;
        }

        /**
         * Like userSex, this is an int with no range check, so any value set is returned
         * unchanged.
         */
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
}
