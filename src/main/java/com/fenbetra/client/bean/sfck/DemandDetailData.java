/*
 * Holds one demand detail as a tree of plain Serializable beans. DemandDetailData wraps a single
 * ValueBean. Each ValueBean carries address, coordinate, code and text fields plus a list of
 * OrdersBean, and each OrdersBean can hold one InterestListData as its driverInfo. No method
 * computes anything: every accessor reads or replaces one field, so values come back exactly as
 * the setters stored them. No call order is enforced, and every reference field stays null until
 * it is set, so code walking value, orders or driverInfo must check each level.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;
import java.util.List;

/**
 * Description: json解析，需求详情列表实体
 */

public class DemandDetailData implements Serializable {
    /**
     * Root of the whole tree and the only field of the outer class. It starts null, so on an
     * instance that was never filled getValue() returns null and a chain such as
     * getValue().getOrders() throws NullPointerException.
     */
    private ValueBean value;

    /**
     * Returns the held ValueBean itself, not a copy, so any change made through it is seen by
     * everyone holding this DemandDetailData.
     */
    public ValueBean getValue() {
        return value;
    }

    /**
     * Accepts null and stores the reference without copying; the previous ValueBean is simply
     * dropped.
     */
    public void setValue(ValueBean value) {
        this.value = value;
    }


    /**
     * Static nested, so it can be created and passed around without any outer DemandDetailData
     * instance. It implements Serializable itself because Java serialization of the outer object
     * walks into value and throws NotSerializableException on any reachable field that is not
     * serializable.
     */
    public static class ValueBean implements Serializable{

        /**
         * Primitive int, so it reads 0 when never set and a stored 0 cannot be told from a missing
         * one. OrdersBean also keeps ccrNum as an int, while DemandDetailOrdersData keeps it as a
         * String, and nothing here keeps the per-order values in step with this one.
         */
        private int ccrNum;
        private int customId;
        private String endAddress;
        /**
         * Held as an int, while DistrictList keeps districtCode as a String, so matching the two
         * needs a conversion. For example, the int 1024 must be compared with Integer.parseInt of
         * the text, because "01024" parses to 1024 but is not equal to "1024" as text.
         */
        private int endDistrictCode;
        /**
         * endLat and endLng are a pair of primitive doubles that default to 0.0. An unset pair
         * therefore reads as 0.0, 0.0 rather than as missing, and nothing here checks their range.
         */
        private double endLat;
        private double endLng;
        private String endStreetName;
        /**
         * A 32-bit int, so nothing above 2147483647 fits. OrdersBean.id is also an int, but
         * DemandDetailOrdersData.id is a String.
         */
        private int id;
        /**
         * Kept as a raw String with no parsing, format check or time zone handling. The matching
         * OrdersBean field is named insertTime, so any copy between the two must map the names by
         * hand.
         */
        private String instertTime;
        private String jieSongTime;
        /**
         * A single String that sits beside the orders list. Setting one never changes the other,
         * and this class never splits orderIds or checks it against the ids inside orders.
         */
        private String orderIds;
        private String remark;
        private String shangChe;
        private String startAddress;
        private int startDistrictCode;
        private double startLat;
        private double startLng;
        private String startStreetName;
        /**
         * Any int is accepted and this class gives no value a meaning. The same name is an int in
         * OrdersBean and in the response wrappers, but a String in DemandDetailOrdersData.
         */
        private int status;
        private String xiaChe;
        /**
         * Null until setOrders runs; no empty list is supplied as a default, so callers must tell
         * null apart from empty. For the outer object to serialize, the List implementation passed
         * in must itself be Serializable, as ArrayList is.
         */
        private List<OrdersBean> orders;

        public int getCcrNum() {
            return ccrNum;
        }

        public void setCcrNum(int ccrNum) {
            this.ccrNum = ccrNum;
        }

        public int getCustomId() {
            return customId;
        }

        public void setCustomId(int customId) {
            this.customId = customId;
        }

        public String getEndAddress() {
            return endAddress;
        }

        public void setEndAddress(String endAddress) {
            this.endAddress = endAddress;
        }

        public int getEndDistrictCode() {
            return endDistrictCode;
        }

        public void setEndDistrictCode(int endDistrictCode) {
            this.endDistrictCode = endDistrictCode;
        }

        public double getEndLat() {
            return endLat;
        }

        public void setEndLat(double endLat) {
            this.endLat = endLat;
        }

        public double getEndLng() {
            return endLng;
        }

        public void setEndLng(double endLng) {
            this.endLng = endLng;
        }

        public String getEndStreetName() {
            return endStreetName;
        }

        public void setEndStreetName(String endStreetName) {
            this.endStreetName = endStreetName;
        }

        public int getId() {
            return id;
        }

        public void setId(int id) {
            this.id = id;
        }

        public String getInstertTime() {
            return instertTime;
        }

        public void setInstertTime(String instertTime) {
            this.instertTime = instertTime;
        }

        public String getJieSongTime() {
            return jieSongTime;
        }

        public void setJieSongTime(String jieSongTime) {
            this.jieSongTime = jieSongTime;
        }

        public String getOrderIds() {
            return orderIds;
        }

        public void setOrderIds(String orderIds) {
            this.orderIds = orderIds;
        }

        public String getRemark() {
            return remark;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public String getShangChe() {
            return shangChe;
        }

        public void setShangChe(String shangChe) {
            this.shangChe = shangChe;
        }

        public String getStartAddress() {
            return startAddress;
        }

        public void setStartAddress(String startAddress) {
            this.startAddress = startAddress;
        }

        public int getStartDistrictCode() {
            return startDistrictCode;
        }

        public void setStartDistrictCode(int startDistrictCode) {
            this.startDistrictCode = startDistrictCode;
        }

        public double getStartLat() {
            return startLat;
        }

        public void setStartLat(double startLat) {
            this.startLat = startLat;
        }

        public double getStartLng() {
            return startLng;
        }

        public void setStartLng(double startLng) {
            this.startLng = startLng;
        }

        public String getStartStreetName() {
            return startStreetName;
        }

        public void setStartStreetName(String startStreetName) {
            this.startStreetName = startStreetName;
        }

        public int getStatus() {
            return status;
        }

        public void setStatus(int status) {
            this.status = status;
        }

        public String getXiaChe() {
            return xiaChe;
        }

        public void setXiaChe(String xiaChe) {
            this.xiaChe = xiaChe;
        }

        /**
         * Returns the live list, so adding or removing elements through it changes this bean's
         * content directly.
         */
        public List<OrdersBean> getOrders() {
            return orders;
        }

        /**
         * Stores the caller's list as is, so later changes the caller makes to that list show up
         * here too.
         */
        public void setOrders(List<OrdersBean> orders) {
            this.orders = orders;
        }

        /**
         * Static nested inside ValueBean. Most scalars here are int, while text fields and shiftId
         * are String. DemandDetailOrdersData has the same names except transitNames but holds
         * every scalar as a String, so the two classes are not interchangeable and nothing
         * converts between them.
         */
        public static class OrdersBean implements Serializable {

            /**
             * This field and the other int fields whose names start with is, along with msgRemind,
             * privateOrder and urgent, are plain ints rather than booleans. Any int is accepted,
             * and this class attaches no meaning to any value.
             */
            private int autoSendOrder;
            private int ccrNum;
            private int cityId;
            private String code;
            private String des;
            /**
             * Typed as the nested InterestListData, not DemandDetailDriverInfoData, even though
             * both have the same 15 field names. Moving values between them means copying field by
             * field.
             */
            private InterestListData driverInfo;
            /**
             * estimateMoney and pricePassenger are ints, so no fractional part can be stored, and
             * int arithmetic on them truncates; for example, 7 / 2 gives 3.
             */
            private int estimateMoney;
            private int id;
            private String insertTime;
            private int isAfterPay;
            private int isAllot;
            private int isModify;
            private int isMotorway;
            private String jieSongTime;
            private int msgRemind;
            private int origin;
            private int pricePassenger;
            private int privateOrder;
            private String productName;
            private String shangChe;
            /**
             * A String, while the other identifier fields in this class (id, siJiId, cityId) are
             * ints.
             */
            private String shiftId;
            private int siJiId;
            private int status;
            private int ticketCount;
            /**
             * Exists only in OrdersBean. DemandDetailOrdersData has no such field, so the value is
             * lost when mapping an order into that class.
             */
            private String transitNames;
            private int type;
            private int urgent;
            private int usualType;
            private String xiaChe;

            public int getAutoSendOrder() {
                return autoSendOrder;
            }

            public void setAutoSendOrder(int autoSendOrder) {
                this.autoSendOrder = autoSendOrder;
            }

            public int getCcrNum() {
                return ccrNum;
            }

            public void setCcrNum(int ccrNum) {
                this.ccrNum = ccrNum;
            }

            public int getCityId() {
                return cityId;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public String getCode() {
                return code;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public String getDes() {
                return des;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public InterestListData getDriverInfo() {
                return driverInfo;
            }

            public void setDriverInfo(InterestListData driverInfo) {
                this.driverInfo = driverInfo;
            }

            public int getEstimateMoney() {
                return estimateMoney;
            }

            public void setEstimateMoney(int estimateMoney) {
                this.estimateMoney = estimateMoney;
            }

            public int getId() {
                return id;
            }

            public void setId(int id) {
                this.id = id;
            }

            public String getInsertTime() {
                return insertTime;
            }

            public void setInsertTime(String insertTime) {
                this.insertTime = insertTime;
            }

            public int getIsAfterPay() {
                return isAfterPay;
            }

            public void setIsAfterPay(int isAfterPay) {
                this.isAfterPay = isAfterPay;
            }

            public int getIsAllot() {
                return isAllot;
            }

            public void setIsAllot(int isAllot) {
                this.isAllot = isAllot;
            }

            public int getIsModify() {
                return isModify;
            }

            public void setIsModify(int isModify) {
                this.isModify = isModify;
            }

            public int getIsMotorway() {
                return isMotorway;
            }

            public void setIsMotorway(int isMotorway) {
                this.isMotorway = isMotorway;
            }

            public String getJieSongTime() {
                return jieSongTime;
            }

            public void setJieSongTime(String jieSongTime) {
                this.jieSongTime = jieSongTime;
            }

            public int getMsgRemind() {
                return msgRemind;
            }

            public void setMsgRemind(int msgRemind) {
                this.msgRemind = msgRemind;
            }

            public int getOrigin() {
                return origin;
            }

            public void setOrigin(int origin) {
                this.origin = origin;
            }

            public int getPricePassenger() {
                return pricePassenger;
            }

            public void setPricePassenger(int pricePassenger) {
                this.pricePassenger = pricePassenger;
            }

            public int getPrivateOrder() {
                return privateOrder;
            }

            public void setPrivateOrder(int privateOrder) {
                this.privateOrder = privateOrder;
            }

            public String getProductName() {
                return productName;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public String getShangChe() {
                return shangChe;
            }

            public void setShangChe(String shangChe) {
                this.shangChe = shangChe;
            }

            public String getShiftId() {
                return shiftId;
            }

            public void setShiftId(String shiftId) {
                this.shiftId = shiftId;
            }

            public int getSiJiId() {
                return siJiId;
            }

            public void setSiJiId(int siJiId) {
                this.siJiId = siJiId;
            }

            public int getStatus() {
                return status;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public int getTicketCount() {
                return ticketCount;
            }

            public void setTicketCount(int ticketCount) {
                this.ticketCount = ticketCount;
            }

            public String getTransitNames() {
                return transitNames;
            }

            public void setTransitNames(String transitNames) {
                this.transitNames = transitNames;
            }

            public int getType() {
                return type;
            }

            public void setType(int type) {
                this.type = type;
            }

            public int getUrgent() {
                return urgent;
            }

            public void setUrgent(int urgent) {
                this.urgent = urgent;
            }

            public int getUsualType() {
                return usualType;
            }

            public void setUsualType(int usualType) {
                this.usualType = usualType;
            }

            public String getXiaChe() {
                return xiaChe;
            }

            public void setXiaChe(String xiaChe) {
                this.xiaChe = xiaChe;
            }

            /**
             * Static nested inside OrdersBean, with all 15 fields held as String and named exactly
             * like DemandDetailDriverInfoData. Each field starts null and comes back unchanged,
             * and nothing is parsed or validated.
             */
            public static class InterestListData implements Serializable {

                private String carApc;
                private String carColor;
                private String carNo;
                private String carSubBrand;
                /**
                 * Stored as text, so arithmetic needs parsing first. "12" + 1 concatenates to
                 * "121" instead of giving 13, and Integer.parseInt throws NumberFormatException on
                 * null or "".
                 */
                private String completedCount;
                /**
                 * A String rather than a boolean, so compare it with equals, not ==, which
                 * compares references. Put the literal first in the call so that a null field
                 * yields false instead of throwing.
                 */
                private String isSiji;
                private String userHeadPicUrl;
                private String userId;
                private String userMobile;
                private String userNick;
                private String userSex;
                /**
                 * The wxUser fields and the user fields are independent. Nothing here falls back
                 * from one group to the other when one of them is null.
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
        }
    }


}
