/*
 * Models one result made of a single OrderBean, an int totalCount and a list of ListBean entries,
 * where each entry pairs a DemandBean with a UserInfoBean and an int nearMe. Every class is a
 * mutable holder: setters store values as given and getters return them unchanged, with no checks,
 * computation or cross-field rules. Every nested type is static and implements Serializable, so
 * the whole tree can go through Java serialization with its root. Unset references read as null
 * and unset numbers as zero.
 */
package com.fenbetra.client.activity.minibus.activity.data.driver;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared here or in the nested classes, so the JVM derives one from each
 * class's shape. Adding, removing or retyping a field changes it, and bytes written before that
 * change then fail to deserialize with InvalidClassException.
 */
public class SFSamePersonData implements Serializable {

    /**
     * Null until setOrder is called, since nothing here creates it, so a call like
     * getOrder().getId() on an unfilled instance throws NullPointerException.
     */
    private OrderBean order;
    /**
     * Stored separately from list and never recomputed from it, so it can differ from list.size();
     * for example a value of 5 can sit beside a list of 2 entries.
     */
    private int totalCount;
    /**
     * Declared as the List interface, so Java serialization succeeds only when the concrete list
     * stored here is itself serializable, as ArrayList is; otherwise writeObject throws
     * NotSerializableException.
     */
    private List<ListBean> list;

    /**
     * Returns the stored reference itself, not a copy, so adding or removing through the returned
     * list changes this object; returns null if setList was never called.
     */
    public List<ListBean> getList() {
        return list;
    }

    public OrderBean getOrder() {
        return order;
    }

    public int getTotalCount() {
        return totalCount;
    }

    /**
     * Keeps the caller's list without copying, so later changes the caller makes to that list show
     * up here too; passing null clears it.
     */
    public void setList(List<ListBean> list) {
        this.list = list;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    /**
     * No check ties this to the list length, and negative values are stored as given.
     */
    public void setTotalCount(int totalCount) {
        this.totalCount = totalCount;
    }

    /**
     * Static, so instances are built without an SFSamePersonData. It implements Serializable
     * because serializing the parent walks into each list element, and a non-serializable element
     * would abort the whole write.
     */
    public static class ListBean implements Serializable {

        private DemandBean demand;
        /**
         * An int, not a boolean: any int is stored and returned as is, and an unset entry reads 0.
         */
        private int nearMe;
        private UserInfoBean userInfo;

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
         * Holds a start point and an end point, each as city id, city name, district code, street
         * name, address text and latitude/longitude. It also holds id, customId, ccrNum, price,
         * status, remark and several time and text fields, none of them validated or converted.
         */
        public static class DemandBean implements Serializable {

            private int ccrNum;
            private int customId;
            private String endAddress;
            private int endCityId;
            private String endCityName;
            private int endDistrictCode;
            /**
             * Coordinates are plain doubles with no range check, so an unset point reads as 0.0,
             * 0.0 and these fields alone cannot tell it apart from a real coordinate there.
             */
            private double endLat;
            private double endLng;
            private String endStreetName;
            private int id;
            /**
             * Times are kept as raw Strings with no parsing or format check here, so any text,
             * including null, is accepted.
             */
            private String instertTime;
            private String jieSongTime;
            /**
             * A double, so amounts are held in binary floating point: 0.1 is not stored exactly,
             * and 0.1 + 0.2 evaluates to 0.30000000000000004, which code summing or comparing
             * prices will see.
             */
            private double price;
            private String remark;
            private String shangChe;
            private String startAddress;
            private int startCityId;
            private String startCityName;
            private int startDistrictCode;
            private double startLat;
            private double startLng;
            private String startStreetName;
            /**
             * A bare int with no constants or checks in this class, so any int is accepted.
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

            public int getEndCityId() {
                return endCityId;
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

            public int getStartCityId() {
                return startCityId;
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

            public void setEndCityId(int endCityId) {
                this.endCityId = endCityId;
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

            /**
             * NaN, infinities and negative values are all stored exactly as passed.
             */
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

            public void setStartCityId(int startCityId) {
                this.startCityId = startCityId;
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
         * Describes the user for an entry: vehicle fields (carApc, carColor, carNo, carSubBrand),
         * completedCount, isSiji, user-prefixed identity and contact fields, and a separate set of
         * wx-prefixed nick, sex, head image and open id fields. Each of these is set independently
         * of the others.
         */
        public static class UserInfoBean implements Serializable {

            private int carApc;
            private String carColor;
            private String carNo;
            private String carSubBrand;
            private int completedCount;
            /**
             * isSiji, userSex and wxUserSex are ints rather than booleans or enums, so any int is
             * stored and an unset instance reports 0 for each.
             */
            private int isSiji;
            private String userHeadPicUrl;
            /**
             * userId is an int, while the image URLs, mobile and open id are Strings stored
             * verbatim; nothing here trims, validates or masks them.
             */
            private int userId;
            private String userMobile;
            private String userNick;
            private String userRealName;
            private int userSex;
            private String wxUserHeadImgUrl;
            private String wxUserNick;
            /**
             * No code here links wxUserOpenId to userId, so setting one never changes the other.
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
    }

    /**
     * Static nested type for the parent's single order. Like the other beans it only stores what
     * its setters receive, and it implements Serializable so the parent's order field can be
     * written along with it.
     */
    public static class OrderBean implements Serializable {

        /**
         * autoSendOrder, isModify, origin, status, type and urgent are plain ints with no
         * constants or range checks, so an unset order reports 0 for each.
         */
        private int autoSendOrder;
        private int ccrNum;
        private int cityId;
        /**
         * code and des are free Strings, and nothing here checks them for null, length or
         * uniqueness.
         */
        private String code;
        private String des;
        private int id;
        private String insertTime;
        private int isModify;
        /**
         * insertTime and jieSongTime are unparsed Strings. The accessor names differ from
         * DemandBean's (getInsertTime here, getInstertTime there), so each call must use its own
         * class's spelling.
         */
        private String jieSongTime;
        private int origin;
        /**
         * A double with the same binary rounding as DemandBean.price, and nothing links the two
         * values.
         */
        private double pricePassenger;
        private String shangChe;
        /**
         * An int that is not checked against UserInfoBean.userId or any other id in this tree.
         */
        private int siJiId;
        private int status;
        private int type;
        private int urgent;
        private String xiaChe;

        public int getAutoSendOrder() {
            return autoSendOrder;
        }

        public int getCcrNum() {
            return ccrNum;
        }

        public int getCityId() {
            return cityId;
        }

        public String getCode() {
            return code;
        }

        public String getDes() {
            return des;
        }

        public int getId() {
            return id;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public int getIsModify() {
            return isModify;
        }

        public String getJieSongTime() {
            return jieSongTime;
        }

        public int getOrigin() {
            return origin;
        }

        public double getPricePassenger() {
            return pricePassenger;
        }

        public String getShangChe() {
            return shangChe;
        }

        public int getSiJiId() {
            return siJiId;
        }

        public int getStatus() {
            return status;
        }

        public int getType() {
            return type;
        }

        public int getUrgent() {
            return urgent;
        }

        public String getXiaChe() {
            return xiaChe;
        }

        public void setAutoSendOrder(int autoSendOrder) {
            this.autoSendOrder = autoSendOrder;
        }

        public void setCcrNum(int ccrNum) {
            this.ccrNum = ccrNum;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCode(String code) {
            this.code = code;
        }

        public void setDes(String des) {
            this.des = des;
        }

        /**
         * Any int is accepted, including 0 and negatives, and no uniqueness is enforced.
         */
        public void setId(int id) {
            this.id = id;
        }

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
        }

        public void setIsModify(int isModify) {
            this.isModify = isModify;
        }

        public void setJieSongTime(String jieSongTime) {
            this.jieSongTime = jieSongTime;
        }

        public void setOrigin(int origin) {
            this.origin = origin;
        }

        public void setPricePassenger(double pricePassenger) {
            this.pricePassenger = pricePassenger;
        }

        public void setShangChe(String shangChe) {
            this.shangChe = shangChe;
        }

        public void setSiJiId(int siJiId) {
            this.siJiId = siJiId;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public void setType(int type) {
            this.type = type;
        }

        public void setUrgent(int urgent) {
            this.urgent = urgent;
        }

        /**
         * Like every setter in this file it assigns directly, so null clears the field and no
         * listener or check runs on change.
         */
        public void setXiaChe(String xiaChe) {
            this.xiaChe = xiaChe;
        }
    }
}
