/*
 * Combines a DemandBean, a UserInfoBean and one tagNames string into a single detail object. The
 * outer class and both nested beans only store and return fields, with no validation, conversion
 * or cross-field check. Unset fields keep Java defaults of 0, 0.0 or null. All three classes
 * implement Serializable and hold only primitives, Strings or the nested beans, so the whole graph
 * can be written and read back with standard Java serialization.
 */
package com.fenbetra.client.activity.minibus.activity.data.driver;

import java.io.Serializable;

public class SFDemandDetailData implements Serializable {

    private DemandBean demand;
    /**
     * Tags come as one String rather than a list of tag objects; nothing in this class splits it.
     */
    private String tagNames;
    private UserInfoBean userInfo;

    /**
     * Returns the stored bean itself, so a caller's setter calls on it change this object; null
     * until setDemand is called.
     */
    public DemandBean getDemand() {
        return demand;
    }

    public String getTagNames() {
        return tagNames;
    }

    /**
     * Like getDemand, returns the live UserInfoBean or null, with no copy made.
     */
    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setDemand(DemandBean demand) {
        this.demand = demand;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * The start and end groups each hold an address, city name, district code, street name and a
     * latitude/longitude pair. None of these values is checked against the others.
     */
    public static class DemandBean implements Serializable {

        /**
         * Counts, codes and the id here are ints, so each holds at most 2,147,483,647; this id is
         * an int, while the ids in SFCYDetailData are Strings.
         */
        private int ccrNum;
        private int customId;
        private String endAddress;
        private String endCityName;
        private int endDistrictCode;
        /**
         * Latitude and longitude are separate doubles defaulting to 0.0, so an end point never set
         * reads as 0,0 and cannot be told apart from a real point there.
         */
        private double endLat;
        private double endLng;
        private String endStreetName;
        private int id;
        private String instertTime;
        private String jieSongTime;
        private double price;
        private String remark;
        private String shangChe;
        private String startAddress;
        private String startCityName;
        private int startDistrictCode;
        private double startLat;
        private double startLng;
        private String startStreetName;
        /**
         * A raw int with no constants or checks in this class; readers must agree with the writer
         * on what each value means.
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

        public String getEndCityName() {
            return endCityName;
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

        public String getStartCityName() {
            return startCityName;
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

        public void setEndCityName(String endCityName) {
            this.endCityName = endCityName;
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

        public void setStartCityName(String startCityName) {
            this.startCityName = startCityName;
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

    /**
     * Two sets of profile fields for one user: the plain user ones and the wx-prefixed ones are
     * stored independently. Neither set is filled from the other when one is missing.
     */
    public static class UserInfoBean implements Serializable {

        /**
         * carApc and completedCount are plain ints with no range check, so negative values are
         * kept as given.
         */
        private int carApc;
        private String carColor;
        private String carNo;
        private String carSubBrand;
        private int completedCount;
        /**
         * An int rather than a boolean, so callers compare it against numbers; nothing here
         * restricts it to 0 or 1.
         */
        private int isSiji;
        /**
         * Image addresses are plain Strings with no format check; null or empty values are
         * returned unchanged.
         */
        private String userHeadPicUrl;
        private int userId;
        /**
         * Kept as a String, so leading zeros and a leading plus sign are preserved.
         */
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

        /**
         * Like every setter in this file, stores the argument directly without validation.
         */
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
}
