/*
 * Models a ticket's detail as a tree of mutable beans. The outer holder carries a flag and
 * references to a detail record, a driver and car record, an order record, a shift record and a
 * list of transit points. The detail record in turn holds two point beans named up and down. Every
 * accessor only reads or assigns one field, so values enter through setters and leave through
 * getters, with no validation, conversion or required order of calls. Each nested type is static
 * and implements Serializable, so the pieces can be built on their own, as in new
 * TicketDetailData.ShiftBean(), and written out with the rest of the graph.
 */
package com.fenbetra.client.activity.minibus.activity.data.passenger;

import com.fenbetra.client.activity.minibus.activity.data.driver.DriverInfo;

import java.io.Serializable;
import java.util.List;

/**
 * Every reference field starts as null and stays null until its setter runs, so reading
 * getDetail().getOrderId() on a fresh instance throws a NullPointerException rather than returning
 * 0. Java serialization writes each non-transient field. The object assigned to driverCarInfo, the
 * list assigned to transitList and every element of that list must therefore be serializable at
 * runtime, or writing an instance throws NotSerializableException.
 */
public class TicketDetailData implements Serializable {

    /**
     * 新老数据判断标识
     */
    private boolean checkOldData = false;

    /**
     * Returns false until setCheckOldData(true) is called, because the field is initialised to
     * false and nothing in this class besides the setter changes it.
     */
    public boolean isCheckOldData() {
        return checkOldData;
    }

    /**
     * Assigning the flag changes no other field; detail, order, shift and transitList keep
     * whatever they held before.
     */
    public void setCheckOldData(boolean checkOldData) {
        this.checkOldData = checkOldData;
    }

    /**
     * Holds per-ticket values such as prices, point ids and status codes. No code here keeps
     * fields that also appear in order, such as cityId and insertTime, in agreement with their
     * counterparts.
     */
    private DetailBean detail;
    /**
     * Typed by the DriverInfo class from the driver data package, so its contents and whether it
     * can be serialized are set by that class rather than by this one.
     */
    private DriverInfo driverCarInfo;
    /**
     * Order record whose cityId is held independently of detail.getCityId(); setting one does not
     * update the other.
     */
    private OrderBean order;
    /**
     * Shift record with its own shiftId String, distinct from the shiftId in detail and the one in
     * each transit entry; all these copies are set separately.
     */
    private ShiftBean shift;
    /**
     * Declared as the List interface, so the stored object is whatever implementation the caller
     * supplies. Its order is the order it was given in, not the order of each entry's sort value.
     */
    private List<TransitListBean> transitList;

    /**
     * Returns the stored reference itself, so changes made through the returned bean are seen by
     * every later caller of getDetail on this instance.
     */
    public DetailBean getDetail() {
        return detail;
    }

    public DriverInfo getDriverCarInfo() {
        return driverCarInfo;
    }

    public OrderBean getOrder() {
        return order;
    }

    public ShiftBean getShift() {
        return shift;
    }

    /**
     * Returns the same list object that was passed to setTransitList, not a copy. Adding or
     * removing entries through it changes this instance's contents, and the result is null if the
     * setter was never called.
     */
    public List<TransitListBean> getTransitList() {
        return transitList;
    }

    public void setDetail(DetailBean detail) {
        this.detail = detail;
    }

    public void setDriverCarInfo(DriverInfo driverCarInfo) {
        this.driverCarInfo = driverCarInfo;
    }

    public void setOrder(OrderBean order) {
        this.order = order;
    }

    public void setShift(ShiftBean shift) {
        this.shift = shift;
    }

    /**
     * Stores the caller's list by reference, so later changes the caller makes to that list also
     * appear here; passing null makes getTransitList return null.
     */
    public void setTransitList(List<TransitListBean> transitList) {
        this.transitList = transitList;
    }

    /**
     * Flat ticket record whose int fields default to 0 and String fields to null, so a value never
     * set reads the same as an explicit 0. For example, getStatusPay() returns 0 both before any
     * call and after setStatusPay(0).
     */
    public static class DetailBean implements Serializable {

        /**
         * ccrName and ccrPhone are free Strings with no format check; any value, including empty
         * or null, is kept as given.
         */
        private String ccrName;
        private String ccrPhone;
        /**
         * Stored as an int, so values above 2147483647 cannot be held; the same limit applies to
         * customerId and orderId below.
         */
        private int cityId;
        private int customerId;
        /**
         * Point bean with the same fields as up but of a different type, so a DownBean cannot be
         * assigned where an UpBean is expected without copying each field.
         */
        private DownBean down;
        private String endPointId;
        /**
         * Times here are plain Strings that no code in this class parses. Compared with
         * String.compareTo they order by characters, so "9:30" sorts after "10:30".
         */
        private String getoffEstimateArrivalTime;
        private String getoffPointId;
        /**
         * getoffPointId and getoffPointName are held apart from down.getPointId() and
         * down.getName(); setting one pair leaves the other unchanged.
         */
        private String getoffPointName;
        private String getonEstimateArrivalTime;
        private String getonPointId;
        private String getonPointName;
        private String insertTime;
        private int orderId;
        /**
         * orderStatus and the four status fields below hold codes with no constants or checks in
         * this class, so any int, including a negative one, is accepted and returned unchanged.
         */
        private int orderStatus;
        private String shiftId;
        private String shiftName;
        private String startPointId;
        private int statusBook;
        private int statusModify;
        private int statusMove;
        private int statusPay;
        /**
         * ticketId is a String while orderId is an int, so the two identifiers on this record use
         * different types.
         */
        private String ticketId;
        /**
         * Stored as a double, so arithmetic on prices follows binary floating point; adding 0.1
         * and 0.2 yields 0.30000000000000004, not 0.3.
         */
        private double ticketPrice;
        private String ticketTime;
        /**
         * Like down, this starts as null, so getUp().getLat() throws a NullPointerException until
         * setUp has been called.
         */
        private UpBean up;
        private String updateTime;
        /**
         * Held as a String with no length or format rule; TicketList carries a field of the same
         * name and type.
         */
        private String valcode;

        public String getCcrName() {
            return ccrName;
        }

        public String getCcrPhone() {
            return ccrPhone;
        }

        public int getCityId() {
            return cityId;
        }

        public int getCustomerId() {
            return customerId;
        }

        public DownBean getDown() {
            return down;
        }

        public String getEndPointId() {
            return endPointId;
        }

        public String getGetoffEstimateArrivalTime() {
            return getoffEstimateArrivalTime;
        }

        public String getGetoffPointId() {
            return getoffPointId;
        }

        public String getGetoffPointName() {
            return getoffPointName;
        }

        public String getGetonEstimateArrivalTime() {
            return getonEstimateArrivalTime;
        }

        public String getGetonPointId() {
            return getonPointId;
        }

        public String getGetonPointName() {
            return getonPointName;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public int getOrderId() {
            return orderId;
        }

        public int getOrderStatus() {
            return orderStatus;
        }

        public String getShiftId() {
            return shiftId;
        }

        public String getShiftName() {
            return shiftName;
        }

        public String getStartPointId() {
            return startPointId;
        }

        public int getStatusBook() {
            return statusBook;
        }

        public int getStatusModify() {
            return statusModify;
        }

        public int getStatusMove() {
            return statusMove;
        }

        public int getStatusPay() {
            return statusPay;
        }

        public String getTicketId() {
            return ticketId;
        }

        public double getTicketPrice() {
            return ticketPrice;
        }

        public String getTicketTime() {
            return ticketTime;
        }

        public UpBean getUp() {
            return up;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public String getValcode() {
            return valcode;
        }

        public void setCcrName(String ccrName) {
            this.ccrName = ccrName;
        }

        public void setCcrPhone(String ccrPhone) {
            this.ccrPhone = ccrPhone;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setCustomerId(int customerId) {
            this.customerId = customerId;
        }

        public void setDown(DownBean down) {
            this.down = down;
        }

        public void setEndPointId(String endPointId) {
            this.endPointId = endPointId;
        }

        public void setGetoffEstimateArrivalTime(String getoffEstimateArrivalTime) {
            this.getoffEstimateArrivalTime = getoffEstimateArrivalTime;
        }

        public void setGetoffPointId(String getoffPointId) {
            this.getoffPointId = getoffPointId;
        }

        public void setGetoffPointName(String getoffPointName) {
            this.getoffPointName = getoffPointName;
        }

        public void setGetonEstimateArrivalTime(String getonEstimateArrivalTime) {
            this.getonEstimateArrivalTime = getonEstimateArrivalTime;
        }

        public void setGetonPointId(String getonPointId) {
            this.getonPointId = getonPointId;
        }

        public void setGetonPointName(String getonPointName) {
            this.getonPointName = getonPointName;
        }

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
        }

        public void setOrderId(int orderId) {
            this.orderId = orderId;
        }

        public void setOrderStatus(int orderStatus) {
            this.orderStatus = orderStatus;
        }

        public void setShiftId(String shiftId) {
            this.shiftId = shiftId;
        }

        public void setShiftName(String shiftName) {
            this.shiftName = shiftName;
        }

        public void setStartPointId(String startPointId) {
            this.startPointId = startPointId;
        }

        public void setStatusBook(int statusBook) {
            this.statusBook = statusBook;
        }

        public void setStatusModify(int statusModify) {
            this.statusModify = statusModify;
        }

        public void setStatusMove(int statusMove) {
            this.statusMove = statusMove;
        }

        public void setStatusPay(int statusPay) {
            this.statusPay = statusPay;
        }

        public void setTicketId(String ticketId) {
            this.ticketId = ticketId;
        }

        public void setTicketPrice(double ticketPrice) {
            this.ticketPrice = ticketPrice;
        }

        public void setTicketTime(String ticketTime) {
            this.ticketTime = ticketTime;
        }

        public void setUp(UpBean up) {
            this.up = up;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setValcode(String valcode) {
            this.valcode = valcode;
        }

        /**
         * Point record whose lat and lng are doubles that default to 0.0, so a point never filled
         * in reads as latitude 0 and longitude 0 rather than as missing. Its fields match UpBean's
         * one for one, and the insert and update fields are Strings kept exactly as set.
         */
        public static class DownBean implements Serializable {

            private String insertBy;
            private String insertTime;
            private double lat;
            private double lng;
            private String name;
            private String pointId;
            /**
             * pointStr is a String held beside the numeric lat and lng; no code here derives one
             * from the other, so they can disagree.
             */
            private String pointStr;
            /**
             * transmitId is a String with no link in this class to ShiftBean's transmitId0 or
             * transmitId1.
             */
            private String transmitId;
            private String updateBy;
            private String updateTime;

            public String getInsertBy() {
                return insertBy;
            }

            public String getInsertTime() {
                return insertTime;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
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

            public String getTransmitId() {
                return transmitId;
            }

            public String getUpdateBy() {
                return updateBy;
            }

            public String getUpdateTime() {
                return updateTime;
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

            public void setLng(double lng) {
                this.lng = lng;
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

            public void setTransmitId(String transmitId) {
                this.transmitId = transmitId;
            }

            public void setUpdateBy(String updateBy) {
                this.updateBy = updateBy;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }

        /**
         * Same fields and behaviour as DownBean, but a separate class. A field added to one is not
         * present in the other, and values set on one instance never appear on the other.
         */
        public static class UpBean implements Serializable {

            private String insertBy;
            private String insertTime;
            private double lat;
            private double lng;
            private String name;
            private String pointId;
            private String pointStr;
            private String transmitId;
            /**
             * updateBy and updateTime change only through their setters; no method here stamps
             * them automatically.
             */
            private String updateBy;
            private String updateTime;

            public String getInsertBy() {
                return insertBy;
            }

            public String getInsertTime() {
                return insertTime;
            }

            public double getLat() {
                return lat;
            }

            public double getLng() {
                return lng;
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

            public String getTransmitId() {
                return transmitId;
            }

            public String getUpdateBy() {
                return updateBy;
            }

            public String getUpdateTime() {
                return updateTime;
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

            public void setLng(double lng) {
                this.lng = lng;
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

            public void setTransmitId(String transmitId) {
                this.transmitId = transmitId;
            }

            public void setUpdateBy(String updateBy) {
                this.updateBy = updateBy;
            }

            public void setUpdateTime(String updateTime) {
                this.updateTime = updateTime;
            }
        }
    }

    /**
     * Order record whose int fields default to 0 when never set. Fields such as id, siJiId and
     * ccrNum have no range checks, so negative values are accepted.
     */
    public static class OrderBean implements Serializable {

        private int autoSendOrder;
        private int ccrNum;
        private int cityId;
        /**
         * code is a String that this class does not relate to detail's ticketId or valcode.
         */
        private String code;
        private int id;
        private String insertTime;
        private int isModify;
        /**
         * jieSongTime, shangChe and xiaChe are Strings kept exactly as assigned, with no parsing
         * or trimming.
         */
        private String jieSongTime;
        private int origin;
        private String shangChe;
        private int siJiId;
        private int status;
        /**
         * transitNames is one String, not a list, and it is not built from transitList, so the
         * names and the list entries can differ.
         */
        private String transitNames;
        /**
         * type, origin, urgent, autoSendOrder and isModify are ints with no constants defined in
         * this class, so any int value is stored.
         */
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

        public String getShangChe() {
            return shangChe;
        }

        public int getSiJiId() {
            return siJiId;
        }

        public int getStatus() {
            return status;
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

        public void setShangChe(String shangChe) {
            this.shangChe = shangChe;
        }

        public void setSiJiId(int siJiId) {
            this.siJiId = siJiId;
        }

        public void setStatus(int status) {
            this.status = status;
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

        public void setXiaChe(String xiaChe) {
            this.xiaChe = xiaChe;
        }
    }

    /**
     * Shift record whose numeric fields default to 0 and whose String fields default to null when
     * never set. Its setters assign without checking, so hh and mm accept any int, including
     * negative values such as -1.
     */
    public static class ShiftBean implements Serializable {

        private int cityId;
        private int enabled;
        private String endLongAddress;
        private String endName;
        private int hh;
        private String insertBy;
        private String insertTime;
        private int isMotorway;
        private int isOftenShift;
        private int mm;
        private int navigateType;
        /**
         * priceDriver and pricePassenger are separate doubles; neither is computed from the other
         * or from detail's ticketPrice.
         */
        private double priceDriver;
        private double pricePassenger;
        private String remark;
        private int routeType;
        private String shiftId;
        /**
         * soldCount and volume are stored independently and no method here compares them, so
         * soldCount may exceed volume without error.
         */
        private int soldCount;
        private String startLongAddress;
        private String startName;
        private int timePeriod;
        /**
         * transitLats, transitLngs and transitPoints are single Strings that this class never
         * splits or parses. The per-point coordinate doubles live instead in each TransitListBean
         * of the outer transitList.
         */
        private String transitLats;
        private String transitLngs;
        private String transitPoints;
        /**
         * transmitId0 and transmitId1 are two separate String fields, not an array, so code that
         * needs both must call each getter.
         */
        private String transmitId0;
        private String transmitId1;
        private String updateBy;
        /**
         * Like the other time fields here, updateTime is kept as a String and never converted to a
         * date type.
         */
        private String updateTime;
        /**
         * volume defaults to 0 when never set, as do enabled, isMotorway and isOftenShift.
         */
        private int volume;

        public int getCityId() {
            return cityId;
        }

        public int getEnabled() {
            return enabled;
        }

        public String getEndLongAddress() {
            return endLongAddress;
        }

        public String getEndName() {
            return endName;
        }

        public int getHh() {
            return hh;
        }

        public String getInsertBy() {
            return insertBy;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public int getIsMotorway() {
            return isMotorway;
        }

        public int getIsOftenShift() {
            return isOftenShift;
        }

        public int getMm() {
            return mm;
        }

        public int getNavigateType() {
            return navigateType;
        }

        public double getPriceDriver() {
            return priceDriver;
        }

        public double getPricePassenger() {
            return pricePassenger;
        }

        public String getRemark() {
            return remark;
        }

        public int getRouteType() {
            return routeType;
        }

        public String getShiftId() {
            return shiftId;
        }

        public int getSoldCount() {
            return soldCount;
        }

        public String getStartLongAddress() {
            return startLongAddress;
        }

        public String getStartName() {
            return startName;
        }

        public int getTimePeriod() {
            return timePeriod;
        }

        public String getTransitLats() {
            return transitLats;
        }

        public String getTransitLngs() {
            return transitLngs;
        }

        public String getTransitPoints() {
            return transitPoints;
        }

        public String getTransmitId0() {
            return transmitId0;
        }

        public String getTransmitId1() {
            return transmitId1;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public String getUpdateTime() {
            return updateTime;
        }

        public int getVolume() {
            return volume;
        }

        public void setCityId(int cityId) {
            this.cityId = cityId;
        }

        public void setEnabled(int enabled) {
            this.enabled = enabled;
        }

        public void setEndLongAddress(String endLongAddress) {
            this.endLongAddress = endLongAddress;
        }

        public void setEndName(String endName) {
            this.endName = endName;
        }

        public void setHh(int hh) {
            this.hh = hh;
        }

        public void setInsertBy(String insertBy) {
            this.insertBy = insertBy;
        }

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
        }

        public void setIsMotorway(int isMotorway) {
            this.isMotorway = isMotorway;
        }

        public void setIsOftenShift(int isOftenShift) {
            this.isOftenShift = isOftenShift;
        }

        public void setMm(int mm) {
            this.mm = mm;
        }

        public void setNavigateType(int navigateType) {
            this.navigateType = navigateType;
        }

        public void setPriceDriver(double priceDriver) {
            this.priceDriver = priceDriver;
        }

        public void setPricePassenger(double pricePassenger) {
            this.pricePassenger = pricePassenger;
        }

        public void setRemark(String remark) {
            this.remark = remark;
        }

        public void setRouteType(int routeType) {
            this.routeType = routeType;
        }

        public void setShiftId(String shiftId) {
            this.shiftId = shiftId;
        }

        public void setSoldCount(int soldCount) {
            this.soldCount = soldCount;
        }

        public void setStartLongAddress(String startLongAddress) {
            this.startLongAddress = startLongAddress;
        }

        public void setStartName(String startName) {
            this.startName = startName;
        }

        public void setTimePeriod(int timePeriod) {
            this.timePeriod = timePeriod;
        }

        public void setTransitLats(String transitLats) {
            this.transitLats = transitLats;
        }

        public void setTransitLngs(String transitLngs) {
            this.transitLngs = transitLngs;
        }

        public void setTransitPoints(String transitPoints) {
            this.transitPoints = transitPoints;
        }

        public void setTransmitId0(String transmitId0) {
            this.transmitId0 = transmitId0;
        }

        public void setTransmitId1(String transmitId1) {
            this.transmitId1 = transmitId1;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }

        public void setVolume(int volume) {
            this.volume = volume;
        }
    }

    /**
     * One entry of the outer transitList. Entries are independent objects, so two entries may
     * share a pointId or sort value, and nothing here rejects the duplicate.
     */
    public static class TransitListBean implements Serializable {

        private String insertBy;
        private String insertTime;
        private double lat;
        private double lng;
        private String name;
        private String pointId;
        private String pointStr;
        /**
         * pointType and shiftType are ints with no named constants in this class.
         */
        private int pointType;
        /**
         * price is a double per entry; the class neither sums entry prices nor relates them to
         * ticketPrice.
         */
        private double price;
        private String shiftId;
        private int shiftType;
        /**
         * sort is stored but not used for ordering by this class; ordering transitList by it takes
         * an explicit step, such as a Comparator comparing getSort().
         */
        private int sort;
        private String updateBy;
        private String updateTime;

        public String getInsertBy() {
            return insertBy;
        }

        public String getInsertTime() {
            return insertTime;
        }

        public double getLat() {
            return lat;
        }

        public double getLng() {
            return lng;
        }

        /**
         * name is set per entry and is not tied to the ShiftBean transitPoints String.
         */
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

        public double getPrice() {
            return price;
        }

        public String getShiftId() {
            return shiftId;
        }

        public int getShiftType() {
            return shiftType;
        }

        public int getSort() {
            return sort;
        }

        public String getUpdateBy() {
            return updateBy;
        }

        public String getUpdateTime() {
            return updateTime;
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

        public void setLng(double lng) {
            this.lng = lng;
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

        public void setPrice(double price) {
            this.price = price;
        }

        public void setShiftId(String shiftId) {
            this.shiftId = shiftId;
        }

        public void setShiftType(int shiftType) {
            this.shiftType = shiftType;
        }

        public void setSort(int sort) {
            this.sort = sort;
        }

        public void setUpdateBy(String updateBy) {
            this.updateBy = updateBy;
        }

        /**
         * Stores the String as given, with no timestamp generated by this class.
         */
        public void setUpdateTime(String updateTime) {
            this.updateTime = updateTime;
        }
    }
}
