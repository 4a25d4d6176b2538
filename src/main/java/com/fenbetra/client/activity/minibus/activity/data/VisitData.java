/*
 * VisitData wraps one List of UserListBean entries, and each UserListBean is a flat set of fields
 * with paired getters and setters and no logic. Both types implement Serializable, so a VisitData
 * can go through Java object serialization together with its list and entries.
 */
package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;
import java.util.List;

/**
 * No serialVersionUID is declared, so the JVM derives one from the class structure. Adding or
 * removing a field changes it, and earlier serialized forms then fail to deserialize with
 * InvalidClassException.
 */
public class VisitData implements Serializable {

    /**
     * Serialization succeeds only if the list's runtime class is serializable, as ArrayList is.
     * The field stays null until setUserList is called, so callers iterating it must handle null.
     */
    private List<UserListBean> userList;

    /**
     * Returns the stored list itself, not a copy, so any change a caller makes to it shows up in
     * this object.
     */
    public List<UserListBean> getUserList() {
        return userList;
    }

    public void setUserList(List<UserListBean> userList) {
        this.userList = userList;
    }

    /**
     * Being static nested, it needs no VisitData instance and can be created on its own. Its
     * fields are DriverInfo's sixteen plus visitedDate, yet the two types are unrelated, so moving
     * data between them means copying field by field.
     */
    public static class UserListBean implements Serializable {

        private int userId;
        private String userNick;
        private String userHeadPicUrl;
        private int userSex;
        private String carNo;
        private int carApc;
        private String carSubBrand;
        private String carColor;
        private int completedCount;
        /**
         * isSiji is a plain int, and nothing here limits it to particular values.
         */
        private int isSiji;
        private String userRealName;
        private String userMobile;
        /**
         * visitedDate is an unparsed String, so date ordering or arithmetic needs parsing first.
         */
        private String visitedDate;
        private String wxUserNick;
        private String wxUserOpenId;
        private int wxUserSex;
        private String wxUserHeadImgUrl;

        public int getUserId() {
            return userId;
        }

        public void setUserId(int userId) {
            this.userId = userId;
        }

        public String getUserNick() {
            return userNick;
        }

        public void setUserNick(String userNick) {
            this.userNick = userNick;
        }

        public String getUserHeadPicUrl() {
            return userHeadPicUrl;
        }

        public void setUserHeadPicUrl(String userHeadPicUrl) {
            this.userHeadPicUrl = userHeadPicUrl;
        }

        public int getUserSex() {
            return userSex;
        }

        public void setUserSex(int userSex) {
            this.userSex = userSex;
        }

        public String getCarNo() {
            return carNo;
        }

        public void setCarNo(String carNo) {
            this.carNo = carNo;
        }

        public int getCarApc() {
            return carApc;
        }

        public void setCarApc(int carApc) {
            this.carApc = carApc;
        }

        public String getCarSubBrand() {
            return carSubBrand;
        }

        public void setCarSubBrand(String carSubBrand) {
            this.carSubBrand = carSubBrand;
        }

        public String getCarColor() {
            return carColor;
        }

        public void setCarColor(String carColor) {
            this.carColor = carColor;
        }

        public int getCompletedCount() {
            return completedCount;
        }

        public void setCompletedCount(int completedCount) {
            this.completedCount = completedCount;
        }

        public int getIsSiji() {
            return isSiji;
        }

        public void setIsSiji(int isSiji) {
            this.isSiji = isSiji;
        }

        public String getUserRealName() {
            return userRealName;
        }

        public void setUserRealName(String userRealName) {
            this.userRealName = userRealName;
        }

        public String getUserMobile() {
            return userMobile;
        }

        public void setUserMobile(String userMobile) {
            this.userMobile = userMobile;
        }

        public String getVisitedDate() {
            return visitedDate;
        }

        public void setVisitedDate(String visitedDate) {
            this.visitedDate = visitedDate;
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

        public int getWxUserSex() {
            return wxUserSex;
        }

        public void setWxUserSex(int wxUserSex) {
            this.wxUserSex = wxUserSex;
        }

        public String getWxUserHeadImgUrl() {
            return wxUserHeadImgUrl;
        }

        public void setWxUserHeadImgUrl(String wxUserHeadImgUrl) {
            this.wxUserHeadImgUrl = wxUserHeadImgUrl;
        }
    }
}
