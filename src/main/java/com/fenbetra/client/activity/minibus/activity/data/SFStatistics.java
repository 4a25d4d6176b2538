/*
 * Gathers a set of counts together with the newest demand and the newest ticket, which are held as
 * nested NewestDemandBean and NewestTicketBean objects. The counts are ints read and written
 * through plain accessors. The nested objects are stored and returned by reference, so changes
 * made through getNewestDemand or getNewestTicket alter the instance held here. Both nested
 * classes implement Serializable, which Java serialization requires for them whenever they are
 * non-null and the outer object is serialized.
 */
package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

public class SFStatistics implements Serializable {

    /**
     * Area and cross-area counts are kept apart for both demands and shifts; nothing here sums
     * them into demandCount or any other total.
     */
    private int areaDemandCount;
    private int areaShiftCount;
    /**
     * The collect counts for drivers and for shifts are independent ints, each 0 until set.
     */
    private int collectDriverCount;
    private int collectShiftCount;
    private int crossAreaDemandCount;
    private int crossAreaShiftCount;
    private int demandCount;
    /**
     * Null until set, so code reading getNewestDemand or getNewestTicket must handle a missing
     * object.
     */
    private NewestDemandBean newestDemand;
    private NewestTicketBean newestTicket;
    /**
     * ticketCount and unPayTickets are separate values; no code here checks that unpaid tickets
     * stay within the ticket count.
     */
    private int ticketCount;
    private int unPayTickets;

    public int getAreaDemandCount() {
        return areaDemandCount;
    }

    public int getAreaShiftCount() {
        return areaShiftCount;
    }

    public int getCollectDriverCount() {
        return collectDriverCount;
    }

    public int getCollectShiftCount() {
        return collectShiftCount;
    }

    public int getCrossAreaDemandCount() {
        return crossAreaDemandCount;
    }

    public int getCrossAreaShiftCount() {
        return crossAreaShiftCount;
    }

    public int getDemandCount() {
        return demandCount;
    }

    public NewestDemandBean getNewestDemand() {
        return newestDemand;
    }

    public NewestTicketBean getNewestTicket() {
        return newestTicket;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public int getUnPayTickets() {
        return unPayTickets;
    }

    /**
     * Setters accept any int, including negative values, and store it unchanged.
     */
    public void setAreaDemandCount(int areaDemandCount) {
        this.areaDemandCount = areaDemandCount;
    }

    public void setAreaShiftCount(int areaShiftCount) {
        this.areaShiftCount = areaShiftCount;
    }

    public void setCollectDriverCount(int collectDriverCount) {
        this.collectDriverCount = collectDriverCount;
    }

    public void setCollectShiftCount(int collectShiftCount) {
        this.collectShiftCount = collectShiftCount;
    }

    public void setCrossAreaDemandCount(int crossAreaDemandCount) {
        this.crossAreaDemandCount = crossAreaDemandCount;
    }

    public void setCrossAreaShiftCount(int crossAreaShiftCount) {
        this.crossAreaShiftCount = crossAreaShiftCount;
    }

    public void setDemandCount(int demandCount) {
        this.demandCount = demandCount;
    }

    public void setNewestDemand(NewestDemandBean newestDemand) {
        this.newestDemand = newestDemand;
    }

    public void setNewestTicket(NewestTicketBean newestTicket) {
        this.newestTicket = newestTicket;
    }

    public void setTicketCount(int ticketCount) {
        this.ticketCount = ticketCount;
    }

    public void setUnPayTickets(int unPayTickets) {
        this.unPayTickets = unPayTickets;
    }

    /**
     * Static nested class holding one demand record; it can be built without an outer
     * SFStatistics.
     */
    public static class NewestDemandBean implements Serializable {

        /**
         * ccrNum is a plain int, 0 when unset, and customId is likewise an int.
         */
        private int ccrNum;
        private int customId;
        /**
         * The start and end sides each carry an address, a street name, an int district code and a
         * latitude/longitude pair. The two sides are set separately, and nothing here checks them
         * against each other.
         */
        private String endAddress;
        private int endDistrictCode;
        /**
         * Coordinates default to 0.0, so an unset end point reads as a zero coordinate rather than
         * as missing.
         */
        private double endLat;
        private double endLng;
        private String endStreetName;
        private int id;
        /**
         * instertTime and jieSongTime are raw strings; no parsing or ordering is done here.
         */
        private String instertTime;
        private String jieSongTime;
        /**
         * price is a double, so sums of prices can show floating-point rounding.
         */
        private double price;
        private String remark;
        private String shangChe;
        private String startAddress;
        private int startDistrictCode;
        private double startLat;
        private double startLng;
        private String startStreetName;
        /**
         * status is a bare int code; this class defines no named values for it.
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

        /**
         * Returns the double as stored, with no rounding for display.
         */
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

        /**
         * Setters of this bean assign the given value directly, with no range or null checks.
         */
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
     * Static nested class holding one ticket record, created without an outer SFStatistics.
     */
    public static class NewestTicketBean implements Serializable {

        /**
         * ccrName and ccrPhone are Strings kept as given, null until set.
         */
        private String ccrName;
        private String ccrPhone;
        /**
         * cityId and customerId are ints, while the point, shift and ticket ids below are Strings,
         * so each id must be compared in the matching way.
         */
        private int cityId;
        private int customerId;
        /**
         * Three separate point ids are held, for the end, get-on and start points; none is derived
         * from another.
         */
        private String endPointId;
        private String getonPointId;
        private String insertTime;
        private String shiftId;
        private String shiftName;
        private String startPointId;
        /**
         * Four independent int status fields cover booking, modification, move and payment. No
         * combination is enforced here, and each reads 0 when unset.
         */
        private int statusBook;
        private int statusModify;
        private int statusMove;
        private int statusPay;
        private String ticketId;
        /**
         * ticketPrice is a double, while insertTime and ticketTime are strings with no parsing
         * here.
         */
        private double ticketPrice;
        private String ticketTime;
        /**
         * transitNames is a single String; nothing here splits it into separate names.
         */
        private String transitNames;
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

        public String getEndPointId() {
            return endPointId;
        }

        public String getGetonPointId() {
            return getonPointId;
        }

        public String getInsertTime() {
            return insertTime;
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

        /**
         * Returns the price as stored, without rounding.
         */
        public double getTicketPrice() {
            return ticketPrice;
        }

        public String getTicketTime() {
            return ticketTime;
        }

        public String getTransitNames() {
            return transitNames;
        }

        public String getValcode() {
            return valcode;
        }

        /**
         * As in the demand bean, every setter here assigns directly with no validation.
         */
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

        public void setEndPointId(String endPointId) {
            this.endPointId = endPointId;
        }

        public void setGetonPointId(String getonPointId) {
            this.getonPointId = getonPointId;
        }

        public void setInsertTime(String insertTime) {
            this.insertTime = insertTime;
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

        public void setTransitNames(String transitNames) {
            this.transitNames = transitNames;
        }

        /**
         * Passing null stores null, so getValcode can return null.
         */
        public void setValcode(String valcode) {
            this.valcode = valcode;
        }
    }
}
