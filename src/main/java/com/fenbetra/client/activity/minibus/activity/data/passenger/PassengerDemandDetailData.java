/*
 * Models a nested response: a top level with an int status, a String tip, an int type and a
 * ValuesBean. The ValuesBean holds a tagNames string and one ValueBean, which carries route, time
 * and price fields plus a list of OrdersBean, and each order can hold a DriverInfoBean. Data goes
 * in only through setters and comes back through getters, so a caller reaches a driver through
 * getValues().getValue().getOrders().get(i).getDriverInfo(). Any link in that chain may be null,
 * because no constructor or default fills it. None of these classes implements Serializable,
 * unlike the other data classes in this package.
 */
package com.fenbetra.client.activity.minibus.activity.data.passenger;

import java.util.List;

/**
 * Has only the implicit no-argument constructor, so an instance starts with status and type at 0
 * and with tip and values null until a setter or mapper fills them.
 */
public class PassengerDemandDetailData {

    /**
     * Stored as a plain int with no range check, and this class does not interpret its values.
     */
    private int status;
    private String tip;
    private int type;
    /**
     * Null until setValues is called, and getValues returns the stored reference itself, so
     * changes made through it show up in this object.
     */
    private ValuesBean values;

    public int getStatus() {
        return status;
    }

    /**
     * Returns null when no tip was set, so a caller that displays it must handle that case.
     */
    public String getTip() {
        return tip;
    }

    public int getType() {
        return type;
    }

    public ValuesBean getValues() {
        return values;
    }

    /**
     * Stores any int; the top-level status, ValueBean.status and OrdersBean.status are three
     * separate fields, and setting one leaves the others unchanged.
     */
    public void setStatus(int status) {
        this.status = status;
    }

    public void setTip(String tip) {
        this.tip = tip;
    }

    public void setType(int type) {
        this.type = type;
    }

    public void setValues(ValuesBean values) {
        this.values = values;
    }

    /**
     * Declared static, so its no-argument constructor works without an enclosing instance; a
     * non-static inner class would need an outer object before it could be created reflectively.
     */
    public static class ValuesBean {
        /**
         * Held as one String, and nothing in this class splits or parses it.
         */
        private String tagNames;
        private ValueBean value;

        public String getTagNames() {
            return tagNames;
        }

        /**
         * Returns null until setValue runs, so chaining getValues().getValue() needs two null
         * tests.
         */
        public ValueBean getValue() {
            return value;
        }

        public void setTagNames(String tagNames) {
            this.tagNames = tagNames;
        }

        public void setValue(ValueBean value) {
            this.value = value;
        }

        /**
         * Static like ValuesBean. Its fields match SFMatchData.DemandBean, with price, orderIds
         * and orders added, but the two types are unrelated, so code that handles both must copy
         * values field by field.
         */
        public static class ValueBean {
            /**
             * ValueBean and OrdersBean each have their own ccrNum field, and nothing keeps them in
             * step.
             */
            private int ccrNum;
            private int customId;
            private String endAddress;
            /**
             * District codes are ints, as in SFAreaData.districtCode; nothing here looks them up,
             * so matching a code to a district name is left to callers that hold SFAreaData.
             */
            private int endDistrictCode;
            /**
             * Coordinates are doubles that read 0.0 when unset, so by value alone a missing start
             * or end point cannot be told from one at 0,0.
             */
            private double endLat;
            private double endLng;
            private String endStreetName;
            private int id;
            /**
             * Spelled instertTime here, while OrdersBean uses insertTime; any binding by field or
             * accessor name depends on each exact spelling, so renaming either one changes which
             * input key fills it.
             */
            private String instertTime;
            /**
             * Times such as jieSongTime and instertTime are Strings, and this class parses no
             * format, so ordering or comparing them is up to callers.
             */
            private String jieSongTime;
            /**
             * A single String kept beside the orders list; nothing here derives one from the other
             * or checks that they agree, so their contents can differ.
             */
            private String orderIds;
            /**
             * A double, while OrdersBean keeps estimateMoney as an int and pricePassenger as a
             * double; sums across them mix types, and doubles carry binary rounding, for example
             * 0.1 + 0.2 gives 0.30000000000000004.
             */
            private double price;
            private String remark;
            private String shangChe;
            private String startAddress;
            private int startDistrictCode;
            private double startLat;
            private double startLng;
            private String startStreetName;
            private int status;
            private String xiaChe;
            /**
             * Starts as null, which is different from an empty list, so a loop over getOrders()
             * without a null test throws NullPointerException when no setter or mapper has filled
             * it.
             */
            private List<OrdersBean> orders;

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

            public String getOrderIds() {
                return orderIds;
            }

            /**
             * Returns the stored list rather than a copy, so adding, removing or clearing through
             * the result changes this bean; a list passed to setOrders also stays shared with
             * whoever passed it.
             */
            public List<OrdersBean> getOrders() {
                return orders;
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

            public void setOrderIds(String orderIds) {
                this.orderIds = orderIds;
            }

            public void setOrders(List<OrdersBean> orders) {
                this.orders = orders;
            }

            /**
             * Accepts any double, including negative values and NaN, since nothing validates it.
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

            /**
             * Static nested class for one entry of the orders list. It repeats ccrNum,
             * jieSongTime, shangChe, xiaChe and status from ValueBean as independent fields, so
             * each order can hold values that differ from its parent's.
             */
            public static class OrdersBean {
                /**
                 * autoSendOrder, isAfterPay, isAllot, isModify, isMotorway, msgRemind,
                 * privateOrder and urgent are ints rather than booleans; this class gives their
                 * values no meaning, and each reads 0 when unset.
                 */
                private int autoSendOrder;
                private int ccrNum;
                private int cityId;
                private String code;
                private String des;
                /**
                 * Null until setDriverInfo runs, and getDriverInfo returns the same object, so
                 * edits made through it change this order.
                 */
                private DriverInfoBean driverInfo;
                /**
                 * An int, so it holds whole numbers only, while pricePassenger is a double;
                 * converting between them truncates, for example (int) 12.9 gives 12.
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
                private double pricePassenger;
                private int privateOrder;
                private String productName;
                private String shangChe;
                /**
                 * A String, while id, cityId and siJiId are ints, so comparing it with an int id
                 * needs a conversion by the caller.
                 */
                private String shiftId;
                private int siJiId;
                private int status;
                /**
                 * No code here relates ticketCount to ccrNum; each is set and read on its own.
                 */
                private int ticketCount;
                /**
                 * Held as one String, and nothing here splits it.
                 */
                private String transitNames;
                private int type;
                private int urgent;
                private int usualType;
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

                public DriverInfoBean getDriverInfo() {
                    return driverInfo;
                }

                public int getEstimateMoney() {
                    return estimateMoney;
                }

                public int getId() {
                    return id;
                }

                public String getInsertTime() {
                    return insertTime;
                }

                public int getIsAfterPay() {
                    return isAfterPay;
                }

                public int getIsAllot() {
                    return isAllot;
                }

                public int getIsModify() {
                    return isModify;
                }

                public int getIsMotorway() {
                    return isMotorway;
                }

                public String getJieSongTime() {
                    return jieSongTime;
                }

                public int getMsgRemind() {
                    return msgRemind;
                }

                public int getOrigin() {
                    return origin;
                }

                public double getPricePassenger() {
                    return pricePassenger;
                }

                public int getPrivateOrder() {
                    return privateOrder;
                }

                public String getProductName() {
                    return productName;
                }

                public String getShangChe() {
                    return shangChe;
                }

                public String getShiftId() {
                    return shiftId;
                }

                /**
                 * An int, and DriverInfoBean has its own userId; nothing here ties the two
                 * together.
                 */
                public int getSiJiId() {
                    return siJiId;
                }

                public int getStatus() {
                    return status;
                }

                public int getTicketCount() {
                    return ticketCount;
                }

                public String getTransitNames() {
                    return transitNames;
                }

                public int getType() {
                    return type;
                }

                public int getUrgent() {
                    return urgent;
                }

                public int getUsualType() {
                    return usualType;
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
                 * Stores the reference without copying it, and passing null clears the driver.
                 */
                public void setDriverInfo(DriverInfoBean driverInfo) {
                    this.driverInfo = driverInfo;
                }

                public void setEstimateMoney(int estimateMoney) {
                    this.estimateMoney = estimateMoney;
                }

                public void setId(int id) {
                    this.id = id;
                }

                public void setInsertTime(String insertTime) {
                    this.insertTime = insertTime;
                }

                public void setIsAfterPay(int isAfterPay) {
                    this.isAfterPay = isAfterPay;
                }

                public void setIsAllot(int isAllot) {
                    this.isAllot = isAllot;
                }

                public void setIsModify(int isModify) {
                    this.isModify = isModify;
                }

                public void setIsMotorway(int isMotorway) {
                    this.isMotorway = isMotorway;
                }

                public void setJieSongTime(String jieSongTime) {
                    this.jieSongTime = jieSongTime;
                }

                public void setMsgRemind(int msgRemind) {
                    this.msgRemind = msgRemind;
                }

                public void setOrigin(int origin) {
                    this.origin = origin;
                }

                /**
                 * Stores any double unchecked; a value such as 19.99 is kept in binary floating
                 * point, so an exact equality test against a decimal may fail.
                 */
                public void setPricePassenger(double pricePassenger) {
                    this.pricePassenger = pricePassenger;
                }

                public void setPrivateOrder(int privateOrder) {
                    this.privateOrder = privateOrder;
                }

                public void setProductName(String productName) {
                    this.productName = productName;
                }

                public void setShangChe(String shangChe) {
                    this.shangChe = shangChe;
                }

                public void setShiftId(String shiftId) {
                    this.shiftId = shiftId;
                }

                public void setSiJiId(int siJiId) {
                    this.siJiId = siJiId;
                }

                public void setStatus(int status) {
                    this.status = status;
                }

                public void setTicketCount(int ticketCount) {
                    this.ticketCount = ticketCount;
                }

                public void setTransitNames(String transitNames) {
                    this.transitNames = transitNames;
                }

                public void setType(int type) {
                    this.type = type;
                }

                public void setUrgent(int urgent) {
                    this.urgent = urgent;
                }

                public void setUsualType(int usualType) {
                    this.usualType = usualType;
                }

                public void setXiaChe(String xiaChe) {
                    this.xiaChe = xiaChe;
                }

                /**
                 * Static nested class for the driver attached to an order. Its user and wx fields
                 * match SFMatchData.UserInfoBean, with carApc, carColor, carNo, carSubBrand and
                 * completedCount added, but the two types share no code.
                 */
                public static class DriverInfoBean {
                    private int carApc;
                    private String carColor;
                    /**
                     * Defaults to null, unlike ListMbpassengerCollect.carNo, which starts as "",
                     * so code that formats either one must handle both cases.
                     */
                    private String carNo;
                    private String carSubBrand;
                    private int completedCount;
                    private int isSiji;
                    private String userHeadPicUrl;
                    private int userId;
                    private String userMobile;
                    private String userNick;
                    /**
                     * userSex and wxUserSex are separate ints; this class does not reconcile them,
                     * and both read 0 when unset.
                     */
                    private int userSex;
                    private String wxUserHeadImgUrl;
                    private String wxUserNick;
                    /**
                     * Stored exactly as given, with no trimming or check.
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

                    /**
                     * Reads 0 both when the count was never set and when it is zero.
                     */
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
        }
    }
}
