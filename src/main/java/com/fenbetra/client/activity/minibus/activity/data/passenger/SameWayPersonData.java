/*
 * Holds one serializable record that pairs a DemandBean with a UserInfoBean and adds an int
 * nearMe. The DemandBean carries start and end addresses, coordinates, district codes and street
 * names, a price and several codes. Each class keeps private fields behind getters and setters
 * that assign or return them directly, with no checks or copies. Both nested classes are static
 * and implement Serializable, so an entire instance, nested objects included, can go through Java
 * serialization.
 */
package com.fenbetra.client.activity.minibus.activity.data.passenger;

import java.io.Serializable;

/**
 * Without a declared serialVersionUID, the runtime derives one from the shape of this class.
 * Changing its fields makes previously serialized instances unreadable.
 */
public class SameWayPersonData implements Serializable {

    private DemandBean demand;
    /**
     * nearMe is an int, not a boolean, so any integer is accepted. Nothing here computes it from
     * the demand coordinates; it is only stored.
     */
    private int nearMe;
    private UserInfoBean userInfo;

    /**
     * Returns the stored DemandBean itself. It is null until setDemand is called, so callers
     * reaching into it must check for null first.
     */
    public DemandBean getDemand() {
        return demand;
    }

    public int getNearMe() {
        return nearMe;
    }

    public UserInfoBean getUserInfo() {
        return userInfo;
    }

    public void setDemand(DemandBean demand) {
        this.demand = demand;
    }

    public void setNearMe(int nearMe) {
        this.nearMe = nearMe;
    }

    public void setUserInfo(UserInfoBean userInfo) {
        this.userInfo = userInfo;
    }

    /**
     * This class is distinct from SFPassengerCommonData, although many field names match. Its id
     * is an int, it uses customId rather than customerId, and it adds district codes and street
     * names. It has no station ids, tag fields or update time.
     */
    public static class DemandBean implements Serializable {

        private int ccrNum;
        private int customId;
        private String endAddress;
        /**
         * District codes are ints that read 0 when unset. No lookup or check ties them to the
         * street names or coordinates.
         */
        private int endDistrictCode;
        private double endLat;
        private double endLng;
        private String endStreetName;
        private int id;
        /**
         * The field and its accessors are spelled instertTime. The bean property name follows that
         * spelling, so renaming the field or its accessors changes the name that name-based tools
         * see.
         */
        private String instertTime;
        private String jieSongTime;
        private double price;
        private String remark;
        private String shangChe;
        private String startAddress;
        private int startDistrictCode;
        /**
         * The start and end coordinates are independent, unchecked doubles. They read 0.0 when
         * unset, and nothing compares them to the address strings.
         */
        private double startLat;
        private double startLng;
        private String startStreetName;
        /**
         * status is a plain int. Any value is stored, and no transition order between values is
         * enforced here.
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

    /**
     * This is a separate type from SameWayDriverData.UserInfoBean. It has only the user-prefixed
     * and wx-prefixed fields, without the car fields, corporation fields, completedCount or
     * userRealName. Moving data between the two types must be done field by field.
     */
    public static class UserInfoBean implements Serializable {

        /**
         * This flag is held as an int, so any integer is accepted rather than just two states.
         */
        private int isSiji;
        private String userHeadPicUrl;
        private int userId;
        private String userMobile;
        private String userNick;
        private int userSex;
        private String wxUserHeadImgUrl;
        private String wxUserNick;
        /**
         * The wx-prefixed strings are stored as given, and null is kept as null. They are
         * independent of userNick and userHeadPicUrl.
         */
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

        /**
         * Stores any int. Unlike userSex, it is set and read separately, so the two may disagree.
         */
        public void setWxUserSex(int wxUserSex) {
            this.wxUserSex = wxUserSex;
        }
    }
}
