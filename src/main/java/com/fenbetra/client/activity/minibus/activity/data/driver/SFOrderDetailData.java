/*
 * Holds one order's detail as a tree of mutable serializable beans that contain nothing but plain
 * getters and setters. The root holds the order detail, a shift detail, a time string, a list of
 * transit entries and a boolean flag that callers can set. The order detail groups a shift link,
 * the main order record, driver and car data and a list of ticket/order pairs. Each ticket in turn
 * carries its own user record and start, end and transit points. Every accessor reads or writes
 * one field directly, so nothing is validated, copied or derived, and unset fields keep Java
 * defaults: null for objects, 0 for numbers and false for booleans.
 */
package com.fenbetra.client.activity.minibus.activity.data.driver;

import java.io.Serializable;
import java.util.List;

/**
 * Response model for one order detail view. This outer class and the nested types below all
 * implement Serializable.
 */
public class SFOrderDetailData implements Serializable {

    /**
     * Null until setOrderDetail runs. The order record, driver and car data and the ticket list
     * all sit below it, so a chain such as getOrderDetail().getZcOrder() needs a null check at
     * each step.
     */
    private OrderDetailBean orderDetail;
    /**
     * Stored independently of orderDetail. The shiftId in here and the shiftId inside the order
     * detail's OShiftBean are separate fields, and nothing in this class compares them or keeps
     * them equal.
     */
    private ShiftDetailBean shiftDetail;
    /**
     * Kept as raw text, and no accessor here parses or validates it. Any time arithmetic, or any
     * comparison with the other time strings in this tree, has to parse it first.
     */
    private String nowTime;
    /**
     * Holds whatever list reference setTransitList received, or null. Items stay in the order
     * given, and nothing here sorts them by the sort field each item carries.
     */
    private List<TransitListBean> transitList;

    /**
     * Starts false and changes only through setCheckOldData. Unlike the other root fields it
     * carries no payload, and no code in this file acts on its value.
     */
    private boolean checkOldData;

    public String getNowTime() {
        return nowTime;
    }

    public OrderDetailBean getOrderDetail() {
        return orderDetail;
    }

    public ShiftDetailBean getShiftDetail() {
        return shiftDetail;
    }

    /**
     * Returns the stored list itself rather than a copy, so adding, removing or replacing items
     * through the returned list changes this object. Returns null when no list was set.
     */
    public List<TransitListBean> getTransitList() {
        return transitList;
    }

    /**
     * Uses the is prefix that JavaBeans allows for boolean getters, so this method and
     * setCheckOldData describe one property named checkOldData.
     */
    public boolean isCheckOldData() {
        return checkOldData;
    }

    public void setCheckOldData(boolean checkOldData) {
        this.checkOldData = checkOldData;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    /**
     * Replaces the whole nested order detail by reference. Passing null clears it, and no field of
     * the old object is merged into the new one.
     */
    public void setOrderDetail(OrderDetailBean orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setShiftDetail(ShiftDetailBean shiftDetail) {
        this.shiftDetail = shiftDetail;
    }

    /**
     * Stores the caller's list reference as is, so later changes the caller makes to that list
     * show up through getTransitList. Null is accepted.
     */
    public void setTransitList(List<TransitListBean> transitList) {
        this.transitList = transitList;
    }

    /**
     * Groups four independent parts of one order, and each starts null. Nothing checks that they
     * describe the same order; for example, OShiftBean.orderId is never compared with
     * ZcOrderBean.id.
     */
    public static class OrderDetailBean implements Serializable {

        /**
         * The lower-case o followed by an upper-case letter makes the accessors getOShift and
         * setOShift. JavaBeans naming reads these as a property called OShift, not oShift.
         */
        private OShiftBean oShift;
        private ZcOrderBean zcOrder;
        private DriverCarInfoBean driverCarInfo;
        /**
         * Each element pairs one ticket with one order record. The list is stored and returned by
         * reference, like the root transit list, and may be null or empty.
         */
        private List<MiniTicketOrderListBean> miniTicketOrderList;

        /**
         * Returns the same OShiftBean instance that was set, so changes made through it are
         * visible to every holder of this OrderDetailBean.
         */
        public OShiftBean getOShift() {
            return oShift;
        }

        public ZcOrderBean getZcOrder() {
            return zcOrder;
        }

        public DriverCarInfoBean getDriverCarInfo() {
            return driverCarInfo;
        }

        public List<MiniTicketOrderListBean> getMiniTicketOrderList() {
            return miniTicketOrderList;
        }

        public void setOShift(OShiftBean oShift) {
            this.oShift = oShift;
        }

        public void setZcOrder(ZcOrderBean zcOrder) {
            this.zcOrder = zcOrder;
        }

        public void setDriverCarInfo(DriverCarInfoBean driverCarInfo) {
            this.driverCarInfo = driverCarInfo;
        }

        public void setMiniTicketOrderList(List<MiniTicketOrderListBean> miniTicketOrderList) {
            this.miniTicketOrderList = miniTicketOrderList;
        }

        /**
         * Couples a TicketBean and an OrderBean. Both carry a ticketId, but nothing here checks
         * that the two values agree, and either half may be null on its own.
         */
        public static class MiniTicketOrderListBean implements Serializable {

            private TicketBean ticket;
            private OrderBean order;

            public TicketBean getTicket() {
                return ticket;
            }

            public OrderBean getOrder() {
                return order;
            }

            public void setTicket(TicketBean ticket) {
                this.ticket = ticket;
            }

            public void setOrder(OrderBean order) {
                this.order = order;
            }

            /**
             * The largest record in the tree: contact fields, price, status codes and timestamps,
             * plus nested user, start, end and transit point objects that each default to null.
             */
            public static class TicketBean implements Serializable {
                private UserRecordBean userRecord;
                /**
                 * A primitive int, so an unset id reads as 0, and code cannot tell an absent
                 * customer id from a real 0 through this field.
                 */
                private int customerId;
                private String ticketId;
                /**
                 * The endPointId and startPointId strings sit beside the endPoint and startPoint
                 * objects, each of which has its own pointId. Nothing here keeps the ids and the
                 * objects in step.
                 */
                private String endPointId;
                /**
                 * Like every time field in this tree, this is a plain String with no format
                 * enforced here, so ticketTime, insertTime and updateTime can hold unrelated text.
                 */
                private String ticketTime;
                private String updateTime;
                private String startPointId;
                private String valcode;
                private String insertTime;
                private String shiftName;
                /**
                 * statusModify, statusMove and statusPay are plain ints that accept any value and
                 * read 0 when never set.
                 */
                private int statusModify;
                private int statusMove;
                /**
                 * ccrPhone and ccrName are stored as given, with no trimming or format check, and
                 * either can be null.
                 */
                private String ccrPhone;
                private StartPointBean startPoint;
                private String ccrName;
                /**
                 * Held as a double, so decimal prices are binary approximations. For example, 0.1
                 * + 0.2 evaluates to 0.30000000000000004, so totals over several tickets may need
                 * rounding before display or comparison.
                 */
                private double ticketPrice;
                private int statusPay;
                private EndPointBean endPoint;
                /**
                 * With the getter named isIsCollected and the setter setIsCollected, JavaBeans
                 * naming reads this as a boolean property called isCollected. Renaming either
                 * accessor changes that property name.
                 */
                private boolean isCollected;
                private TransitPointBean transitPoint;

                public int getCustomerId() {
                    return customerId;
                }

                public String getTicketId() {
                    return ticketId;
                }

                public String getEndPointId() {
                    return endPointId;
                }

                public String getTicketTime() {
                    return ticketTime;
                }

                public String getUpdateTime() {
                    return updateTime;
                }

                public String getStartPointId() {
                    return startPointId;
                }

                public String getValcode() {
                    return valcode;
                }

                public String getInsertTime() {
                    return insertTime;
                }

                public String getShiftName() {
                    return shiftName;
                }

                public int getStatusModify() {
                    return statusModify;
                }

                public int getStatusMove() {
                    return statusMove;
                }

                public String getCcrPhone() {
                    return ccrPhone;
                }

                public StartPointBean getStartPoint() {
                    return startPoint;
                }

                public String getCcrName() {
                    return ccrName;
                }

                public double getTicketPrice() {
                    return ticketPrice;
                }

                public int getStatusPay() {
                    return statusPay;
                }

                public EndPointBean getEndPoint() {
                    return endPoint;
                }

                public boolean isIsCollected() {
                    return isCollected;
                }

                public TransitPointBean getTransitPoint() {
                    return transitPoint;
                }

                public void setCustomerId(int customerId) {
                    this.customerId = customerId;
                }

                public void setTicketId(String ticketId) {
                    this.ticketId = ticketId;
                }

                public void setEndPointId(String endPointId) {
                    this.endPointId = endPointId;
                }

                public void setTicketTime(String ticketTime) {
                    this.ticketTime = ticketTime;
                }

                public void setUpdateTime(String updateTime) {
                    this.updateTime = updateTime;
                }

                public void setStartPointId(String startPointId) {
                    this.startPointId = startPointId;
                }

                public void setValcode(String valcode) {
                    this.valcode = valcode;
                }

                public void setInsertTime(String insertTime) {
                    this.insertTime = insertTime;
                }

                public void setShiftName(String shiftName) {
                    this.shiftName = shiftName;
                }

                public void setStatusModify(int statusModify) {
                    this.statusModify = statusModify;
                }

                public void setStatusMove(int statusMove) {
                    this.statusMove = statusMove;
                }

                public void setCcrPhone(String ccrPhone) {
                    this.ccrPhone = ccrPhone;
                }

                public void setStartPoint(StartPointBean startPoint) {
                    this.startPoint = startPoint;
                }

                public void setCcrName(String ccrName) {
                    this.ccrName = ccrName;
                }

                public void setTicketPrice(double ticketPrice) {
                    this.ticketPrice = ticketPrice;
                }

                public void setStatusPay(int statusPay) {
                    this.statusPay = statusPay;
                }

                public void setEndPoint(EndPointBean endPoint) {
                    this.endPoint = endPoint;
                }

                public void setIsCollected(boolean isCollected) {
                    this.isCollected = isCollected;
                }

                public void setTransitPoint(TransitPointBean transitPoint) {
                    this.transitPoint = transitPoint;
                }

                /**
                 * The userRecord accessors sit after all the others. Their position has no effect,
                 * since Java resolves members by name.
                 */
                public UserRecordBean getUserRecord() {
                    return userRecord;
                }

                public void setUserRecord(UserRecordBean userRecord) {
                    this.userRecord = userRecord;
                }

                /**
                 * Small record of avatar URL, nickname and a sex code. All three values go in and
                 * come out unchanged.
                 */
                public static class UserRecordBean implements Serializable {

                    private String headimgurl;
                    private String nickname;
                    /**
                     * Stored as an int code with no range check. An unset value reads as 0, the
                     * same as an explicit 0.
                     */
                    private int sex;

                    public String getHeadimgurl() {
                        return headimgurl;
                    }

                    public String getNickname() {
                        return nickname;
                    }

                    public int getSex() {
                        return sex;
                    }

                    public void setHeadimgurl(String headimgurl) {
                        this.headimgurl = headimgurl;
                    }

                    public void setNickname(String nickname) {
                        this.nickname = nickname;
                    }

                    public void setSex(int sex) {
                        this.sex = sex;
                    }
                }

                /**
                 * Has exactly the same eleven fields as EndPointBean, but the two are distinct
                 * types. One cannot be assigned to the other, so moving data between them means
                 * copying field by field.
                 */
                public static class StartPointBean implements Serializable {

                    private String insertBy;
                    private String insertTime;
                    /**
                     * lat and lng are separate doubles that default to 0.0, so a point that was
                     * never given coordinates reads as 0.0, 0.0 rather than as missing.
                     */
                    private double lat;
                    private String name;
                    private String pointId;
                    /**
                     * pointStr is kept alongside lat and lng, and nothing in this class derives
                     * one from the other. Updating the coordinates does not change pointStr, nor
                     * the reverse.
                     */
                    private String pointStr;
                    /**
                     * sort is an int with no uniqueness or range rule here. Ordering by it, if
                     * wanted, is left to the caller.
                     */
                    private int sort;
                    /**
                     * transmitId is a single String here, while ShiftDetailBean has transmitId0
                     * and transmitId1. No code in this file links them.
                     */
                    private String transmitId;
                    private String updateBy;
                    private String updateTime;
                    private double lng;

                    public String getInsertBy() {
                        return insertBy;
                    }

                    public String getInsertTime() {
                        return insertTime;
                    }

                    public double getLat() {
                        return lat;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getPointId() {
                        return pointId;
                    }

                    public String getPointStr() {
                        return pointStr;
                    }

                    public int getSort() {
                        return sort;
                    }

                    public String getTransmitId() {
                        return transmitId;
                    }

                    public String getUpdateBy() {
                        return updateBy;
                    }

                    public String getUpdateTime() {
                        return updateTime;
                    }

                    public double getLng() {
                        return lng;
                    }

                    public void setInsertBy(String insertBy) {
                        this.insertBy = insertBy;
                    }

                    public void setInsertTime(String insertTime) {
                        this.insertTime = insertTime;
                    }

                    public void setLat(double lat) {
                        this.lat = lat;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setPointId(String pointId) {
                        this.pointId = pointId;
                    }

                    public void setPointStr(String pointStr) {
                        this.pointStr = pointStr;
                    }

                    public void setSort(int sort) {
                        this.sort = sort;
                    }

                    public void setTransmitId(String transmitId) {
                        this.transmitId = transmitId;
                    }

                    public void setUpdateBy(String updateBy) {
                        this.updateBy = updateBy;
                    }

                    public void setUpdateTime(String updateTime) {
                        this.updateTime = updateTime;
                    }

                    public void setLng(double lng) {
                        this.lng = lng;
                    }
                }

                /**
                 * Each setter replaces one field, so a partly updated end point can mix old and
                 * new values, for example a new lat with the previous lng, until both setters have
                 * run.
                 */
                public static class EndPointBean implements Serializable {

                    private String insertBy;
                    private String insertTime;
                    private double lat;
                    private String name;
                    private String pointId;
                    private String pointStr;
                    private int sort;
                    private String transmitId;
                    private String updateBy;
                    private String updateTime;
                    private double lng;

                    public String getInsertBy() {
                        return insertBy;
                    }

                    public String getInsertTime() {
                        return insertTime;
                    }

                    public double getLat() {
                        return lat;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getPointId() {
                        return pointId;
                    }

                    public String getPointStr() {
                        return pointStr;
                    }

                    public int getSort() {
                        return sort;
                    }

                    public String getTransmitId() {
                        return transmitId;
                    }

                    public String getUpdateBy() {
                        return updateBy;
                    }

                    public String getUpdateTime() {
                        return updateTime;
                    }

                    public double getLng() {
                        return lng;
                    }

                    public void setInsertBy(String insertBy) {
                        this.insertBy = insertBy;
                    }

                    public void setInsertTime(String insertTime) {
                        this.insertTime = insertTime;
                    }

                    public void setLat(double lat) {
                        this.lat = lat;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setPointId(String pointId) {
                        this.pointId = pointId;
                    }

                    public void setPointStr(String pointStr) {
                        this.pointStr = pointStr;
                    }

                    public void setSort(int sort) {
                        this.sort = sort;
                    }

                    public void setTransmitId(String transmitId) {
                        this.transmitId = transmitId;
                    }

                    public void setUpdateBy(String updateBy) {
                        this.updateBy = updateBy;
                    }

                    public void setUpdateTime(String updateTime) {
                        this.updateTime = updateTime;
                    }

                    public void setLng(double lng) {
                        this.lng = lng;
                    }
                }

                /**
                 * Narrower than the start and end point types: it has pointType and shiftId but no
                 * insertBy, transmitId, updateBy or updateTime. It therefore cannot be filled by
                 * copying every field of those types.
                 */
                public static class TransitPointBean implements Serializable {

                    private String insertTime;
                    private double lat;
                    private String name;
                    private String pointId;
                    private String pointStr;
                    /**
                     * pointType is an int code that is accepted without checks and read back
                     * unchanged. Unset, it reads 0.
                     */
                    private int pointType;
                    /**
                     * Holds a shift id as a String, and nothing here ties it to the shiftId in
                     * ShiftDetailBean or in OShiftBean.
                     */
                    private String shiftId;
                    private int sort;
                    private double lng;

                    public String getInsertTime() {
                        return insertTime;
                    }

                    public double getLat() {
                        return lat;
                    }

                    public String getName() {
                        return name;
                    }

                    public String getPointId() {
                        return pointId;
                    }

                    public String getPointStr() {
                        return pointStr;
                    }

                    public int getPointType() {
                        return pointType;
                    }

                    public String getShiftId() {
                        return shiftId;
                    }

                    public int getSort() {
                        return sort;
                    }

                    public double getLng() {
                        return lng;
                    }

                    public void setInsertTime(String insertTime) {
                        this.insertTime = insertTime;
                    }

                    public void setLat(double lat) {
                        this.lat = lat;
                    }

                    public void setName(String name) {
                        this.name = name;
                    }

                    public void setPointId(String pointId) {
                        this.pointId = pointId;
                    }

                    public void setPointStr(String pointStr) {
                        this.pointStr = pointStr;
                    }

                    public void setPointType(int pointType) {
                        this.pointType = pointType;
                    }

                    public void setShiftId(String shiftId) {
                        this.shiftId = shiftId;
                    }

                    public void setSort(int sort) {
                        this.sort = sort;
                    }

                    public void setLng(double lng) {
                        this.lng = lng;
                    }
                }
            }

            /**
             * Small link record made of an insert time, an int order id, an mbId string and a
             * ticket id, all stored as set.
             */
            public static class OrderBean implements Serializable {

                private String insertTime;
                /**
                 * orderId is an int, while ZcOrderBean.id is a long. An id above 2147483647 fits
                 * the long but not this field, so code copying between the two must check the
                 * range.
                 */
                private int orderId;
                private String mbId;
                /**
                 * Independent of the TicketBean.ticketId in the same MiniTicketOrderListBean; the
                 * two are stored and returned separately.
                 */
                private String ticketId;

                public String getInsertTime() {
                    return insertTime;
                }

                public int getOrderId() {
                    return orderId;
                }

                public String getMbId() {
                    return mbId;
                }

                public String getTicketId() {
                    return ticketId;
                }

                public void setInsertTime(String insertTime) {
                    this.insertTime = insertTime;
                }

                public void setOrderId(int orderId) {
                    this.orderId = orderId;
                }

                public void setMbId(String mbId) {
                    this.mbId = mbId;
                }

                public void setTicketId(String ticketId) {
                    this.ticketId = ticketId;
                }
            }
        }

        /**
         * Three plain values with no checks. id and shiftId are Strings, while orderId is an int
         * that defaults to 0.
         */
        public static class OShiftBean implements Serializable {

            private String shiftId;
            private int orderId;
            private String id;

            public String getShiftId() {
                return shiftId;
            }

            public int getOrderId() {
                return orderId;
            }

            public String getId() {
                return id;
            }

            public void setShiftId(String shiftId) {
                this.shiftId = shiftId;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public void setId(String id) {
                this.id = id;
            }
        }

        /**
         * Main order record: a long id, a text code and description, many int flag and status
         * codes, counts, and String times, all stored exactly as set.
         */
        public static class ZcOrderBean implements Serializable {

            private String code;
            /**
             * The only long id in this tree. The other numeric ids, such as OrderBean.orderId and
             * OShiftBean.orderId, are int.
             */
            private long id;
            private int cityId;
            private String des;
            private String insertTime;
            /**
             * isAfterPay, isAllot and isModify are ints, not booleans, so any int value can be
             * stored and an unset one reads 0. Their getters are getIsAfterPay and so on, not the
             * is style.
             */
            private int isAfterPay;
            private int isAllot;
            private int isModify;
            /**
             * jieSongTime, shangChe and xiaChe are Strings stored as given; nothing here parses or
             * formats them.
             */
            private String jieSongTime;
            private int msgRemind;
            private int autoSendOrder;
            private int ccrNum;
            private int origin;
            private String productName;
            private String shangChe;
            private int siJiId;
            private int status;
            /**
             * ticketCount and ccrNum are stored counts. Nothing compares them with the size of
             * miniTicketOrderList or with each other, so they can disagree.
             */
            private int ticketCount;
            private int type;
            private int urgent;
            /**
             * estimateMoney is an int, unlike the double ticketPrice and the ShiftDetailBean
             * prices, so it holds no fractional part. A value of 1.5 cannot be stored without
             * conversion.
             */
            private int estimateMoney;
            private String xiaChe;

            public String getCode() {
                return code;
            }

            public long getId() {
                return id;
            }

            public int getCityId() {
                return cityId;
            }

            public String getDes() {
                return des;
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

            public String getJieSongTime() {
                return jieSongTime;
            }

            public int getMsgRemind() {
                return msgRemind;
            }

            public int getAutoSendOrder() {
                return autoSendOrder;
            }

            public int getCcrNum() {
                return ccrNum;
            }

            public int getOrigin() {
                return origin;
            }

            public String getProductName() {
                return productName;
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

            public int getTicketCount() {
                return ticketCount;
            }

            public int getType() {
                return type;
            }

            public int getUrgent() {
                return urgent;
            }

            public int getEstimateMoney() {
                return estimateMoney;
            }

            public String getXiaChe() {
                return xiaChe;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setId(long id) {
                this.id = id;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public void setDes(String des) {
                this.des = des;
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

            public void setJieSongTime(String jieSongTime) {
                this.jieSongTime = jieSongTime;
            }

            public void setMsgRemind(int msgRemind) {
                this.msgRemind = msgRemind;
            }

            public void setAutoSendOrder(int autoSendOrder) {
                this.autoSendOrder = autoSendOrder;
            }

            public void setCcrNum(int ccrNum) {
                this.ccrNum = ccrNum;
            }

            public void setOrigin(int origin) {
                this.origin = origin;
            }

            public void setProductName(String productName) {
                this.productName = productName;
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

            public void setTicketCount(int ticketCount) {
                this.ticketCount = ticketCount;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setUrgent(int urgent) {
                this.urgent = urgent;
            }

            public void setEstimateMoney(int estimateMoney) {
                this.estimateMoney = estimateMoney;
            }

            public void setXiaChe(String xiaChe) {
                this.xiaChe = xiaChe;
            }
        }

        /**
         * Driver and vehicle details, all accepted unchanged. This class holds no references to
         * other beans.
         */
        public static class DriverCarInfoBean implements Serializable {

            /**
             * The field and its accessors share the spelling dirverMobile, so the JavaBeans
             * property name is dirverMobile. Renaming the field alone leaves getDirverMobile and
             * setDirverMobile unchanged.
             */
            private String dirverMobile;
            private String driverNick;
            private String realName;
            private int driverId;
            private String wxNick;
            private int sex;
            /**
             * carApc is an int that defaults to 0, so an unset value looks the same as an explicit
             * 0.
             */
            private int carApc;
            private String wxHeadPicUrl;
            private String carColor;
            private String carSubBrand;
            private String carNo;
            /**
             * driverHeadPicUrl and wxHeadPicUrl are separate Strings, and neither is checked for
             * URL form.
             */
            private String driverHeadPicUrl;

            public String getDirverMobile() {
                return dirverMobile;
            }

            public String getDriverNick() {
                return driverNick;
            }

            public String getRealName() {
                return realName;
            }

            public int getDriverId() {
                return driverId;
            }

            public String getWxNick() {
                return wxNick;
            }

            public int getSex() {
                return sex;
            }

            public int getCarApc() {
                return carApc;
            }

            public String getWxHeadPicUrl() {
                return wxHeadPicUrl;
            }

            public String getCarColor() {
                return carColor;
            }

            public String getCarSubBrand() {
                return carSubBrand;
            }

            public String getCarNo() {
                return carNo;
            }

            public String getDriverHeadPicUrl() {
                return driverHeadPicUrl;
            }

            public void setDirverMobile(String dirverMobile) {
                this.dirverMobile = dirverMobile;
            }

            public void setDriverNick(String driverNick) {
                this.driverNick = driverNick;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setDriverId(int driverId) {
                this.driverId = driverId;
            }

            public void setWxNick(String wxNick) {
                this.wxNick = wxNick;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setCarApc(int carApc) {
                this.carApc = carApc;
            }

            public void setWxHeadPicUrl(String wxHeadPicUrl) {
                this.wxHeadPicUrl = wxHeadPicUrl;
            }

            public void setCarColor(String carColor) {
                this.carColor = carColor;
            }

            public void setCarSubBrand(String carSubBrand) {
                this.carSubBrand = carSubBrand;
            }

            public void setCarNo(String carNo) {
                this.carNo = carNo;
            }

            public void setDriverHeadPicUrl(String driverHeadPicUrl) {
                this.driverHeadPicUrl = driverHeadPicUrl;
            }
        }
    }

    /**
     * Shift description with prices, names, two nested points and several flat transit strings.
     * Nothing here derives any field from another.
     */
    public static class ShiftDetailBean implements Serializable {

        private String insertBy;
        /**
         * enabled, isMotorway and timePeriod are int codes. Any value is accepted, and unset ones
         * read 0.
         */
        private int enabled;
        private int hh;
        private String updateTime;
        /**
         * transitLats, transitLngs, transitNames and transitPoints are four independent Strings.
         * Nothing in this file splits them or checks that they describe the same entries as
         * transitList.
         */
        private String transitLats;
        /**
         * priceDriver and pricePassenger are doubles, so the same binary rounding shown for
         * ticketPrice applies. Nothing ties either value to the ticket prices.
         */
        private double priceDriver;
        private int cityId;
        /**
         * starTranMit and distTranMit are typed StarTranMitBean and DistTranMitBean, which have
         * identical fields but cannot be swapped for each other.
         */
        private StarTranMitBean starTranMit;
        /**
         * transmitId0 and transmitId1 are stored beside the nested points' own transmitId fields,
         * and nothing keeps those pairs equal.
         */
        private String transmitId0;
        private String startName;
        private int volume;
        private int isMotorway;
        private DistTranMitBean distTranMit;
        private int timePeriod;
        private String remark;
        private String transitLngs;
        private String insertTime;
        private String shiftId;
        private String updateBy;
        private String transitNames;
        private String transitPoints;
        private int mm;
        private double pricePassenger;
        private String transmitId1;
        private String endName;

        public String getInsertBy() {
            return insertBy;
        }

        public int getEnabled() {
            return enabled;
        }

        public int getHh() {
            return hh;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getTransitLats() {
            return transitLats;
        }

        public double getPriceDriver() {
            return priceDriver;
        }

        public int getCityId() {
            return cityId;
        }

        public StarTranMitBean getStarTranMit() {
            return starTranMit;
        }

        public String getTransmitId0() {
            return transmitId0;
        }

        public String getStartName() {
            return startName;
        }

        public int getVolume() {
            return volume;
        }

        public int getIsMotorway() {
            return isMotorway;
        }

        public DistTranMitBean getDistTranMit() {
            return distTranMit;
        }

        public int getTimePeriod() {
            return timePeriod;
        }

        public String getRemark() {
            return remark;
        }

        public String getTransitLngs() {
            return transitLngs;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public String getShiftId() {
            return shiftId;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public String getTransitNames() {
            return transitNames;
        }

        public String getTransitPoints() {
            return transitPoints;
        }

        public int getMm() {
            return mm;
        }

        public double getPricePassenger() {
            return pricePassenger;
        }

        public String getTransmitId1() {
            return transmitId1;
        }

        public String getEndName() {
            return endName;
        }

        public void setInsertBy(String insertBy) {
            this.insertBy = insertBy;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public void setHh(int hh) {
            this.hh = hh;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setTransitLats(String transitLats) {
            this.transitLats = transitLats;
        }

        public void setPriceDriver(double priceDriver) {
            this.priceDriver = priceDriver;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setStarTranMit(StarTranMitBean starTranMit) {
            this.starTranMit = starTranMit;
        }

        public void setTransmitId0(String transmitId0) {
            this.transmitId0 = transmitId0;
        }

        public void setStartName(String startName) {
            this.startName = startName;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public void setIsMotorway(int isMotorway) {
            this.isMotorway = isMotorway;
        }

        public void setDistTranMit(DistTranMitBean distTranMit) {
            this.distTranMit = distTranMit;
        }

        public void setTimePeriod(int timePeriod) {
            this.timePeriod = timePeriod;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTransitLngs(String transitLngs) {
            this.transitLngs = transitLngs;
        }

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
        }

        public void setShiftId(String shiftId) {
            this.shiftId = shiftId;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public void setTransitNames(String transitNames) {
            this.transitNames = transitNames;
        }

        public void setTransitPoints(String transitPoints) {
            this.transitPoints = transitPoints;
        }

        public void setMm(int mm) {
            this.mm = mm;
        }

        public void setPricePassenger(double pricePassenger) {
            this.pricePassenger = pricePassenger;
        }

        public void setTransmitId1(String transmitId1) {
            this.transmitId1 = transmitId1;
        }

        public void setEndName(String endName) {
            this.endName = endName;
        }

        /**
         * Differs from the ticket's StartPointBean: it has a note field but no pointId or sort.
         */
        public static class StarTranMitBean implements Serializable {

            private String insertBy;
            private String insertTime;
            private double lat;
            private String name;
            private String pointStr;
            private String transmitId;
            private String updateBy;
            private String updateTime;
            /**
             * note is a free String with no length or content check, and it reads null when unset.
             */
            private String note;
            private double lng;

            public String getInsertBy() {
                return insertBy;
            }

            public String getInsertTime() {
                return insertTime;
            }

            public double getLat() {
                return lat;
            }

            public String getName() {
                return name;
            }

            public String getPointStr() {
                return pointStr;
            }

            public String getTransmitId() {
                return transmitId;
            }

            public String getUpdateBy() {
                return updateBy;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getNote() {
                return note;
            }

            public double getLng() {
                return lng;
            }

            public void setInsertBy(String insertBy) {
                this.insertBy = insertBy;
            }

            public void setInsertTime(String insertTime) {
                this.insertTime = insertTime;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPointStr(String pointStr) {
                this.pointStr = pointStr;
            }

            public void setTransmitId(String transmitId) {
                this.transmitId = transmitId;
            }

            public void setUpdateBy(String updateBy) {
                this.updateBy = updateBy;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }
        }

        /**
         * Must be created and filled on its own even when its values equal the start point's,
         * because the types differ; no method here converts one into the other.
         */
        public static class DistTranMitBean implements Serializable {

            private String insertBy;
            private String insertTime;
            private double lat;
            private String name;
            private String pointStr;
            private String transmitId;
            private String updateBy;
            private String updateTime;
            private String note;
            private double lng;

            public String getInsertBy() {
                return insertBy;
            }

            public String getInsertTime() {
                return insertTime;
            }

            public double getLat() {
                return lat;
            }

            public String getName() {
                return name;
            }

            public String getPointStr() {
                return pointStr;
            }

            public String getTransmitId() {
                return transmitId;
            }

            public String getUpdateBy() {
                return updateBy;
            }

            public String getUpdateTime() {
                return updateTime;
            }

            public String getNote() {
                return note;
            }

            public double getLng() {
                return lng;
            }

            public void setInsertBy(String insertBy) {
                this.insertBy = insertBy;
            }

            public void setInsertTime(String insertTime) {
                this.insertTime = insertTime;
            }

            public void setLat(double lat) {
                this.lat = lat;
            }

            public void setName(String name) {
                this.name = name;
            }

            public void setPointStr(String pointStr) {
                this.pointStr = pointStr;
            }

            public void setTransmitId(String transmitId) {
                this.transmitId = transmitId;
            }

            public void setUpdateBy(String updateBy) {
                this.updateBy = updateBy;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }

            public void setNote(String note) {
                this.note = note;
            }

            public void setLng(double lng) {
                this.lng = lng;
            }
        }
    }

    /**
     * One entry of the root transit list. Like TicketBean.TransitPointBean it has pointType, sort
     * and shiftId, but it adds shiftType, audit fields and estimate fields that the other type
     * lacks, so the two are not interchangeable.
     */
    public static class TransitListBean implements Serializable {

        private String pointStr;
        private double lat;
        private int pointType;
        /**
         * estimateArrivalTime is a String, while estimateTime and estimateDistance are ints.
         * Nothing here computes the arrival time from the other two.
         */
        private String estimateArrivalTime;
        private String shiftId;
        private int shiftType;
        private double lng;
        private String name;
        /**
         * sort is stored as given, and nothing in this file reorders the list that holds these
         * entries by it.
         */
        private int sort;
        private String pointId;
        private String insertTime;
        private String insertBy;
        private String updateTime;
        private String updateBy;
        /**
         * As ints, estimateDistance and estimateTime take only whole numbers, and an unset value
         * reads 0.
         */
        private int estimateDistance;
        private int estimateTime;

        public String getPointStr() {
            return pointStr;
        }

        public double getLat() {
            return lat;
        }

        public int getPointType() {
            return pointType;
        }

        public String getEstimateArrivalTime() {
            return estimateArrivalTime;
        }

        public String getShiftId() {
            return shiftId;
        }

        public int getShiftType() {
            return shiftType;
        }

        public double getLng() {
            return lng;
        }

        public String getName() {
            return name;
        }

        public int getSort() {
            return sort;
        }

        public void setPointStr(String pointStr) {
            this.pointStr = pointStr;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setPointType(int pointType) {
            this.pointType = pointType;
        }

        public void setEstimateArrivalTime(String estimateArrivalTime) {
            this.estimateArrivalTime = estimateArrivalTime;
        }

        public void setShiftId(String shiftId) {
            this.shiftId = shiftId;
        }

        public void setShiftType(int shiftType) {
            this.shiftType = shiftType;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        /**
         * The pointId, audit and estimate accessors come after the older ones; their position
         * changes nothing.
         */
        public String getPointId() {
            return pointId;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
        }

        public String getInsertBy() {
            return insertBy;
        }

        public void setInsertBy(String insertBy) {
            this.insertBy = insertBy;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public int getEstimateDistance() {
            return estimateDistance;
        }

        public void setEstimateDistance(int estimateDistance) {
            this.estimateDistance = estimateDistance;
        }

        public int getEstimateTime() {
            return estimateTime;
        }

        /**
         * Stores the value unchanged; negative numbers and 0 are accepted alike.
         */
        public void setEstimateTime(int estimateTime) {
            this.estimateTime = estimateTime;
        }
    }
}
