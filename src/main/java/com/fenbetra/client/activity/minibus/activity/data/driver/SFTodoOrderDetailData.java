/*
 * A tree of plain data holders for one order's detail. The root carries two counts, a time string,
 * a tag string, an order detail, a shift detail and a list of route points. The order detail nests
 * driver and car attributes, a shift link, an order record and a list of entries that each pair an
 * order reference with a ticket and its user record. No logic runs here: each getter returns its
 * field and each setter stores its argument. Objects are therefore filled by whoever builds or
 * deserializes them, and unset fields keep Java defaults (null, 0, 0.0, false).
 */
package com.fenbetra.client.activity.minibus.activity.data.driver;

import java.io.Serializable;
import java.util.List;

/**
 * Root of the tree. Implementing Serializable lets Java object serialization write this instance
 * together with every non-static, non-transient field it holds, which includes the nested beans
 * and the lists reachable from it. For that to work, each object actually stored in those fields
 * must itself be serializable.
 */
public class SFTodoOrderDetailData implements Serializable {

    /**
     * demandCount and visitedCount are primitive ints, so a value that was never set and an
     * explicit 0 both read back as 0. Callers cannot tell the two cases apart from this object
     * alone.
     */
    private int demandCount;
    /**
     * nowTime is kept as a String with no parsing or format check, so its shape is whatever the
     * producer supplied. Comparing it with other time strings in this tree needs parsing by the
     * caller.
     */
    private String nowTime;
    /**
     * This is null until setOrderDetail is called, and getOrderDetail() then returns null. A
     * chained read such as getOrderDetail().getZcOrder() throws NullPointerException when that
     * part is absent.
     */
    private OrderDetailBean orderDetail;
    private ShiftDetailBean shiftDetail;
    /**
     * tagNames is a single String, not a list. Any splitting into separate tags is left to the
     * code that reads it.
     */
    private String tagNames;
    private int visitedCount;
    /**
     * The declared type is the List interface, which promises nothing about serializability. The
     * concrete list passed to setTransitList must itself be Serializable (java.util.ArrayList is);
     * otherwise writing this object throws NotSerializableException.
     */
    private List<TransitListBean> transitList;

    public int getDemandCount() {
        return demandCount;
    }

    public String getNowTime() {
        return nowTime;
    }

    public OrderDetailBean getOrderDetail() {
        return orderDetail;
    }

    public ShiftDetailBean getShiftDetail() {
        return shiftDetail;
    }

    public String getTagNames() {
        return tagNames;
    }

    /**
     * Returns the stored list itself, not a copy, or null if it was never set. Changes made
     * through the returned list are visible to every holder of this object.
     */
    public List<TransitListBean> getTransitList() {
        return transitList;
    }

    public int getVisitedCount() {
        return visitedCount;
    }

    /**
     * Like every setter in this file, it assigns directly with no range check, so negative values
     * are stored as given.
     */
    public void setDemandCount(int demandCount) {
        this.demandCount = demandCount;
    }

    public void setNowTime(String nowTime) {
        this.nowTime = nowTime;
    }

    public void setOrderDetail(OrderDetailBean orderDetail) {
        this.orderDetail = orderDetail;
    }

    public void setShiftDetail(ShiftDetailBean shiftDetail) {
        this.shiftDetail = shiftDetail;
    }

    public void setTagNames(String tagNames) {
        this.tagNames = tagNames;
    }

    /**
     * Stores the given reference without copying it or checking for null. Later changes to the
     * caller's list therefore show through getTransitList().
     */
    public void setTransitList(List<TransitListBean> transitList) {
        this.transitList = transitList;
    }

    public void setVisitedCount(int visitedCount) {
        this.visitedCount = visitedCount;
    }

    /**
     * Declared static, so an instance needs no enclosing SFTodoOrderDetailData and holds no hidden
     * reference to one. This keeps serializing a lone OrderDetailBean from pulling in the outer
     * object. The same holds for every nested class in this file.
     */
    public static class OrderDetailBean implements Serializable {

        private DriverCarInfoBean driverCarInfo;
        /**
         * Under JavaBeans naming, getOShift and setOShift describe a property called OShift,
         * because a name whose first two letters are capitals keeps its case, while the field is
         * named oShift. Code that maps by field name and code that maps by accessor name therefore
         * see different keys for this value.
         */
        private OShiftBean oShift;
        private ZcOrderBean zcOrder;
        /**
         * Each element pairs an order reference with its ticket. The list may be null or empty,
         * and nothing here ties its size to any count elsewhere, such as ZcOrderBean's ticketCount
         * or the root's demandCount.
         */
        private List<MiniTicketOrderListBean> miniTicketOrderList;

        public DriverCarInfoBean getDriverCarInfo() {
            return driverCarInfo;
        }

        public OShiftBean getOShift() {
            return oShift;
        }

        public ZcOrderBean getZcOrder() {
            return zcOrder;
        }

        public List<MiniTicketOrderListBean> getMiniTicketOrderList() {
            return miniTicketOrderList;
        }

        public void setDriverCarInfo(DriverCarInfoBean driverCarInfo) {
            this.driverCarInfo = driverCarInfo;
        }

        public void setOShift(OShiftBean oShift) {
            this.oShift = oShift;
        }

        public void setZcOrder(ZcOrderBean zcOrder) {
            this.zcOrder = zcOrder;
        }

        public void setMiniTicketOrderList(List<MiniTicketOrderListBean> miniTicketOrderList) {
            this.miniTicketOrderList = miniTicketOrderList;
        }

        /**
         * Flat driver and vehicle attributes. No field is derived from another and none is
         * required, so any subset may be set and the rest stay null or 0.
         */
        public static class DriverCarInfoBean implements Serializable {

            private int driverId;
            private String driverNick;
            private String driverHeadPicUrl;
            /**
             * The field and both accessors use the spelling dirverMobile. Renaming only some of
             * them splits the name seen by field-based and accessor-based mapping, so they must be
             * renamed together or not at all.
             */
            private String dirverMobile;
            private String wxHeadPicUrl;
            private String wxNick;
            private String realName;
            /**
             * sex is an int code whose values are not defined in this class. UserRecordBean has
             * its own sex field, and the two are set independently.
             */
            private int sex;
            private String carNo;
            private String carColor;
            private String carSubBrand;
            private int carApc;

            public int getDriverId() {
                return driverId;
            }

            public String getDriverNick() {
                return driverNick;
            }

            public String getDriverHeadPicUrl() {
                return driverHeadPicUrl;
            }

            public String getDirverMobile() {
                return dirverMobile;
            }

            public String getWxHeadPicUrl() {
                return wxHeadPicUrl;
            }

            public String getWxNick() {
                return wxNick;
            }

            public String getRealName() {
                return realName;
            }

            public int getSex() {
                return sex;
            }

            public String getCarNo() {
                return carNo;
            }

            public String getCarColor() {
                return carColor;
            }

            public String getCarSubBrand() {
                return carSubBrand;
            }

            public int getCarApc() {
                return carApc;
            }

            public void setDriverId(int driverId) {
                this.driverId = driverId;
            }

            public void setDriverNick(String driverNick) {
                this.driverNick = driverNick;
            }

            public void setDriverHeadPicUrl(String driverHeadPicUrl) {
                this.driverHeadPicUrl = driverHeadPicUrl;
            }

            public void setDirverMobile(String dirverMobile) {
                this.dirverMobile = dirverMobile;
            }

            public void setWxHeadPicUrl(String wxHeadPicUrl) {
                this.wxHeadPicUrl = wxHeadPicUrl;
            }

            public void setWxNick(String wxNick) {
                this.wxNick = wxNick;
            }

            public void setRealName(String realName) {
                this.realName = realName;
            }

            public void setSex(int sex) {
                this.sex = sex;
            }

            public void setCarNo(String carNo) {
                this.carNo = carNo;
            }

            public void setCarColor(String carColor) {
                this.carColor = carColor;
            }

            public void setCarSubBrand(String carSubBrand) {
                this.carSubBrand = carSubBrand;
            }

            public void setCarApc(int carApc) {
                this.carApc = carApc;
            }
        }

        /**
         * Here id and shiftId are Strings while orderId is an int. Matching orderId against a
         * String id elsewhere needs a conversion: for example, Integer.parseInt("42") gives 42,
         * which then equals an orderId of 42.
         */
        public static class OShiftBean implements Serializable {

            private String id;
            private int orderId;
            private String shiftId;

            public String getId() {
                return id;
            }

            public int getOrderId() {
                return orderId;
            }

            public String getShiftId() {
                return shiftId;
            }

            public void setId(String id) {
                this.id = id;
            }

            public void setOrderId(int orderId) {
                this.orderId = orderId;
            }

            public void setShiftId(String shiftId) {
                this.shiftId = shiftId;
            }
        }

        /**
         * Flat order record with int code and flag fields and String text fields. None of the int
         * values are interpreted, range-checked or tied to each other here.
         */
        public static class ZcOrderBean implements Serializable {

            /**
             * ZcOrderBean.id, OShiftBean.orderId, OrderBean.orderId, ShiftDetailBean.orderId and
             * TransitListBean.orderId are separate ints, and this file never sets one from
             * another, so keeping them consistent is the producer's job. An int holds at most
             * 2,147,483,647, so larger ids cannot be represented in any of them.
             */
            private int id;
            private String code;
            private int type;
            private int origin;
            private int status;
            private int ticketCount;
            private String insertTime;
            /**
             * estimateMoney is an int and holds only whole numbers, so a value such as 12.5 cannot
             * be stored. The prices in TicketBean, ShiftDetailBean and TransitListBean are doubles
             * instead.
             */
            private int estimateMoney;
            private String shangChe;
            private String xiaChe;
            private String productName;
            private int urgent;
            private int autoSendOrder;
            private int isAllot;
            private int msgRemind;
            private int isModify;
            private int ccrNum;
            private int cityId;
            private int isAfterPay;
            private String des;
            private int siJiId;
            private String jieSongTime;

            public int getId() {
                return id;
            }

            public String getCode() {
                return code;
            }

            public int getType() {
                return type;
            }

            public int getOrigin() {
                return origin;
            }

            public int getStatus() {
                return status;
            }

            public int getTicketCount() {
                return ticketCount;
            }

            public String getInsertTime() {
                return insertTime;
            }

            public int getEstimateMoney() {
                return estimateMoney;
            }

            public String getShangChe() {
                return shangChe;
            }

            public String getXiaChe() {
                return xiaChe;
            }

            public String getProductName() {
                return productName;
            }

            public int getUrgent() {
                return urgent;
            }

            public int getAutoSendOrder() {
                return autoSendOrder;
            }

            public int getIsAllot() {
                return isAllot;
            }

            public int getMsgRemind() {
                return msgRemind;
            }

            public int getIsModify() {
                return isModify;
            }

            public int getCcrNum() {
                return ccrNum;
            }

            public int getCityId() {
                return cityId;
            }

            public int getIsAfterPay() {
                return isAfterPay;
            }

            public String getDes() {
                return des;
            }

            public int getSiJiId() {
                return siJiId;
            }

            public String getJieSongTime() {
                return jieSongTime;
            }

            public void setId(int id) {
                this.id = id;
            }

            public void setCode(String code) {
                this.code = code;
            }

            public void setType(int type) {
                this.type = type;
            }

            public void setOrigin(int origin) {
                this.origin = origin;
            }

            public void setStatus(int status) {
                this.status = status;
            }

            public void setTicketCount(int ticketCount) {
                this.ticketCount = ticketCount;
            }

            public void setInsertTime(String insertTime) {
                this.insertTime = insertTime;
            }

            public void setEstimateMoney(int estimateMoney) {
                this.estimateMoney = estimateMoney;
            }

            public void setShangChe(String shangChe) {
                this.shangChe = shangChe;
            }

            public void setXiaChe(String xiaChe) {
                this.xiaChe = xiaChe;
            }

            public void setProductName(String productName) {
                this.productName = productName;
            }

            public void setUrgent(int urgent) {
                this.urgent = urgent;
            }

            public void setAutoSendOrder(int autoSendOrder) {
                this.autoSendOrder = autoSendOrder;
            }

            public void setIsAllot(int isAllot) {
                this.isAllot = isAllot;
            }

            public void setMsgRemind(int msgRemind) {
                this.msgRemind = msgRemind;
            }

            public void setIsModify(int isModify) {
                this.isModify = isModify;
            }

            public void setCcrNum(int ccrNum) {
                this.ccrNum = ccrNum;
            }

            public void setCityId(int cityId) {
                this.cityId = cityId;
            }

            public void setIsAfterPay(int isAfterPay) {
                this.isAfterPay = isAfterPay;
            }

            public void setDes(String des) {
                this.des = des;
            }

            public void setSiJiId(int siJiId) {
                this.siJiId = siJiId;
            }

            public void setJieSongTime(String jieSongTime) {
                this.jieSongTime = jieSongTime;
            }
        }

        /**
         * Pairs one OrderBean with one TicketBean. Either may be null independently, since nothing
         * here requires both to be set.
         */
        public static class MiniTicketOrderListBean implements Serializable {

            private OrderBean order;
            private TicketBean ticket;

            public OrderBean getOrder() {
                return order;
            }

            public TicketBean getTicket() {
                return ticket;
            }

            public void setOrder(OrderBean order) {
                this.order = order;
            }

            public void setTicket(TicketBean ticket) {
                this.ticket = ticket;
            }

            public static class OrderBean implements Serializable {

                private int orderId;
                /**
                 * OrderBean and TicketBean each carry their own ticketId, set through separate
                 * setters. Nothing keeps the two equal, so code that joins them has to compare the
                 * two fields itself.
                 */
                private String ticketId;
                private String mbId;

                public int getOrderId() {
                    return orderId;
                }

                public String getTicketId() {
                    return ticketId;
                }

                public String getMbId() {
                    return mbId;
                }

                public void setOrderId(int orderId) {
                    this.orderId = orderId;
                }

                public void setTicketId(String ticketId) {
                    this.ticketId = ticketId;
                }

                public void setMbId(String mbId) {
                    this.mbId = mbId;
                }
            }

            /**
             * Ticket fields plus a nested user record. The String times here, like the others in
             * this file, are stored unparsed.
             */
            public static class TicketBean implements Serializable {

                private int customerId;
                private String ticketId;
                private UserRecordBean userRecord;
                private String ticketTime;
                private String shiftName;
                private String getonName;
                private String getoffName;
                private String ccrPhone;
                private String ccrName;
                private String insertTime;
                /**
                 * For a boolean field named isCollected, the accessors are isIsCollected and
                 * setIsCollected. Under JavaBeans naming both describe a property named
                 * isCollected, which matches the field. It defaults to false when unset.
                 */
                private boolean isCollected;
                /**
                 * ticketPrice is a binary double, so some decimal amounts are not exact: 0.1 + 0.2
                 * evaluates to 0.30000000000000004. Sums of prices shown to users therefore need
                 * rounding at display time.
                 */
                private double ticketPrice;
                /**
                 * statusPay, statusMove and statusModify are independent int codes with no
                 * transitions enforced here. Each setter accepts any int.
                 */
                private int statusPay;
                private int statusMove;
                private int statusModify;

                public int getCustomerId() {
                    return customerId;
                }

                public String getTicketId() {
                    return ticketId;
                }

                public UserRecordBean getUserRecord() {
                    return userRecord;
                }

                public String getTicketTime() {
                    return ticketTime;
                }

                public String getShiftName() {
                    return shiftName;
                }

                public String getGetonName() {
                    return getonName;
                }

                public String getGetoffName() {
                    return getoffName;
                }

                public String getCcrPhone() {
                    return ccrPhone;
                }

                public String getCcrName() {
                    return ccrName;
                }

                public String getInsertTime() {
                    return insertTime;
                }

                public boolean isIsCollected() {
                    return isCollected;
                }

                public double getTicketPrice() {
                    return ticketPrice;
                }

                public int getStatusPay() {
                    return statusPay;
                }

                public int getStatusMove() {
                    return statusMove;
                }

                public int getStatusModify() {
                    return statusModify;
                }

                public void setCustomerId(int customerId) {
                    this.customerId = customerId;
                }

                public void setTicketId(String ticketId) {
                    this.ticketId = ticketId;
                }

                public void setUserRecord(UserRecordBean userRecord) {
                    this.userRecord = userRecord;
                }

                public void setTicketTime(String ticketTime) {
                    this.ticketTime = ticketTime;
                }

                public void setShiftName(String shiftName) {
                    this.shiftName = shiftName;
                }

                public void setGetonName(String getonName) {
                    this.getonName = getonName;
                }

                public void setGetoffName(String getoffName) {
                    this.getoffName = getoffName;
                }

                public void setCcrPhone(String ccrPhone) {
                    this.ccrPhone = ccrPhone;
                }

                public void setCcrName(String ccrName) {
                    this.ccrName = ccrName;
                }

                public void setInsertTime(String insertTime) {
                    this.insertTime = insertTime;
                }

                public void setIsCollected(boolean isCollected) {
                    this.isCollected = isCollected;
                }

                public void setTicketPrice(double ticketPrice) {
                    this.ticketPrice = ticketPrice;
                }

                public void setStatusPay(int statusPay) {
                    this.statusPay = statusPay;
                }

                public void setStatusMove(int statusMove) {
                    this.statusMove = statusMove;
                }

                public void setStatusModify(int statusModify) {
                    this.statusModify = statusModify;
                }

                /**
                 * Reached as getTicket().getUserRecord(). It is null when the ticket was given no
                 * record, so that chain needs a null check.
                 */
                public static class UserRecordBean implements Serializable {

                    private String nickname;
                    private String headimgurl;
                    private int sex;

                    public String getNickname() {
                        return nickname;
                    }

                    public String getHeadimgurl() {
                        return headimgurl;
                    }

                    public int getSex() {
                        return sex;
                    }

                    public void setNickname(String nickname) {
                        this.nickname = nickname;
                    }

                    public void setHeadimgurl(String headimgurl) {
                        this.headimgurl = headimgurl;
                    }

                    public void setSex(int sex) {
                        this.sex = sex;
                    }
                }
            }
        }
    }

    /**
     * Separate from OShiftBean, although both carry a shiftId, and TransitListBean carries one
     * too. The three copies are set independently and never compared here.
     */
    public static class ShiftDetailBean implements Serializable {

        private int cityId;
        private String updateBy;
        private String updateTime;
        private String shiftId;
        private String startName;
        private String endName;
        private int volume;
        private int timePeriod;
        private int hh;
        private int mm;
        private double priceDriver;
        /**
         * transitPoints, transitLats and transitLngs are each a single String, unlike the
         * per-point name, lat and lng in TransitListBean. Nothing here splits them or pairs their
         * contents with transitList entries.
         */
        private String transitPoints;
        private String remark;
        private String transitLats;
        private String transitLngs;
        private String insertBy;
        private String insertTime;
        /**
         * enabled and isOftenShift are ints rather than booleans, so any int can be stored. Which
         * values count as on or off is decided outside this class.
         */
        private int enabled;
        /**
         * pricePassenger and priceDriver are set independently, and nothing here derives one from
         * the other. Both follow the double rounding shown for ticketPrice.
         */
        private double pricePassenger;
        private int isOftenShift;
        private int orderId;

        public int getCityId() {
            return cityId;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getShiftId() {
            return shiftId;
        }

        public String getStartName() {
            return startName;
        }

        public String getEndName() {
            return endName;
        }

        public int getVolume() {
            return volume;
        }

        public int getTimePeriod() {
            return timePeriod;
        }

        public int getHh() {
            return hh;
        }

        public int getMm() {
            return mm;
        }

        public double getPriceDriver() {
            return priceDriver;
        }

        public String getTransitPoints() {
            return transitPoints;
        }

        public String getRemark() {
            return remark;
        }

        public String getTransitLats() {
            return transitLats;
        }

        public String getTransitLngs() {
            return transitLngs;
        }

        public String getInsertBy() {
            return insertBy;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public int getEnabled() {
            return enabled;
        }

        public double getPricePassenger() {
            return pricePassenger;
        }

        public int getIsOftenShift() {
            return isOftenShift;
        }

        public int getOrderId() {
            return orderId;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setShiftId(String shiftId) {
            this.shiftId = shiftId;
        }

        public void setStartName(String startName) {
            this.startName = startName;
        }

        public void setEndName(String endName) {
            this.endName = endName;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }

        public void setTimePeriod(int timePeriod) {
            this.timePeriod = timePeriod;
        }

        public void setHh(int hh) {
            this.hh = hh;
        }

        public void setMm(int mm) {
            this.mm = mm;
        }

        public void setPriceDriver(double priceDriver) {
            this.priceDriver = priceDriver;
        }

        public void setTransitPoints(String transitPoints) {
            this.transitPoints = transitPoints;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setTransitLats(String transitLats) {
            this.transitLats = transitLats;
        }

        public void setTransitLngs(String transitLngs) {
            this.transitLngs = transitLngs;
        }

        public void setInsertBy(String insertBy) {
            this.insertBy = insertBy;
        }

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public void setPricePassenger(double pricePassenger) {
            this.pricePassenger = pricePassenger;
        }

        public void setIsOftenShift(int isOftenShift) {
            this.isOftenShift = isOftenShift;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }
    }

    /**
     * One entry of the root's transitList, with its own coordinates, ordering number, estimates
     * and identifiers.
     */
    public static class TransitListBean implements Serializable {

        private int orderId;
        private String name;
        /**
         * lat and lng default to 0.0 when unset, and 0.0, 0.0 is itself a valid coordinate pair. A
         * point that was never filled in and one genuinely at 0,0 therefore look the same.
         */
        private double lat;
        private double lng;
        /**
         * sort is only stored. transitList keeps the order in which its list was supplied, so
         * entries with sort values 2 then 1 stay in that order unless a caller sorts them.
         */
        private int sort;
        /**
         * estimateTime and estimateDistance are ints whose units are not stated here.
         * estimateArrivalTime is a separate String and is not computed from them.
         */
        private int estimateTime;
        private int estimateDistance;
        private String estimateArrivalTime;
        private String updateBy;
        private String updateTime;
        private String insertBy;
        private String insertTime;
        /**
         * price is a double like ticketPrice, with the same inexact decimal sums. It is not
         * related to ShiftDetailBean's prices by any code here.
         */
        private double price;
        private String pointId;
        private String pointStr;
        private int cityId;
        /**
         * nextBeeGridCode and gridCode are Strings stored as given. No relation between them, or
         * with pointId and pointStr, is checked in this class.
         */
        private String nextBeeGridCode;
        private String note;
        private int pointType;
        private int shiftType;
        private String gridCode;
        private String cityName;
        private String shiftId;

        public int getOrderId() {
            return orderId;
        }

        public String getName() {
            return name;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        public int getSort() {
            return sort;
        }

        public int getEstimateTime() {
            return estimateTime;
        }

        public int getEstimateDistance() {
            return estimateDistance;
        }

        public String getEstimateArrivalTime() {
            return estimateArrivalTime;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getInsertBy() {
            return insertBy;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public double getPrice() {
            return price;
        }

        public String getPointId() {
            return pointId;
        }

        public String getPointStr() {
            return pointStr;
        }

        public int getCityId() {
            return cityId;
        }

        public String getNextBeeGridCode() {
            return nextBeeGridCode;
        }

        public String getNote() {
            return note;
        }

        public int getPointType() {
            return pointType;
        }

        public int getShiftType() {
            return shiftType;
        }

        public String getGridCode() {
            return gridCode;
        }

        public String getCityName() {
            return cityName;
        }

        public String getShiftId() {
            return shiftId;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setName(String name) {
            this.name = name;
        }

        public void setLat(double lat) {
            this.lat = lat;
        }

        public void setLng(double lng) {
            this.lng = lng;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setEstimateTime(int estimateTime) {
            this.estimateTime = estimateTime;
        }

        public void setEstimateDistance(int estimateDistance) {
            this.estimateDistance = estimateDistance;
        }

        public void setEstimateArrivalTime(String estimateArrivalTime) {
            this.estimateArrivalTime = estimateArrivalTime;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setInsertBy(String insertBy) {
            this.insertBy = insertBy;
        }

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
        }

        public void setPrice(double price) {
            this.price = price;
        }

        public void setPointId(String pointId) {
            this.pointId = pointId;
        }

        public void setPointStr(String pointStr) {
            this.pointStr = pointStr;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setNextBeeGridCode(String nextBeeGridCode) {
            this.nextBeeGridCode = nextBeeGridCode;
        }

        public void setNote(String note) {
            this.note = note;
        }

        public void setPointType(int pointType) {
            this.pointType = pointType;
        }

        public void setShiftType(int shiftType) {
            this.shiftType = shiftType;
        }

        public void setGridCode(String gridCode) {
            this.gridCode = gridCode;
        }

        public void setCityName(String cityName) {
            this.cityName = cityName;
        }

        /**
         * Last setter of the tree. Like the others, it stores null or an empty string unchanged,
         * so readers must handle both.
         */
        public void setShiftId(String shiftId) {
            this.shiftId = shiftId;
        }
    }
}
