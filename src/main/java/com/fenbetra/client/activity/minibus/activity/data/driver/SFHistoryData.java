/*
 * Carries per-order values as plain fields on one Serializable record: codes, prices, places,
 * times, coordinates and integer flags. Each field is reached only through its own getter and
 * setter. There is no logic, validation or derived value, and no field depends on another. Times
 * stay Strings and flags stay ints, so parsing and interpretation happen wherever the record is
 * read.
 */
package com.fenbetra.client.activity.minibus.activity.data.driver;

import java.io.Serializable;

/**
 * 历史记录的订单数据
 */
public class SFHistoryData implements Serializable {

    // 订单创建来源
    private int origin;
    // 订单编号
    private String code;
    // 价格
    private double pricePassenger;
    // 状态
    private int status;
    // 起始地名称
    private String shangChe;
    // 结束地名称
    private String xiaChe;
    // 类型
    private int type;
    // 创建时间
    private String insertTime;
    // 后付费状态
    private int isAfterPay;
    // 是否加急
    private int urgent;
    // 票数
    private int ticketCount;
    // 司机id
    private int siJiId;
    // 班次id
    private String shiftId;
    // 主键id
    private long id;
    // 中转点id
    private String transmitId0,transmitId1;
    // 城市id
    private int cityId;
    // 开始时间、结束时间
    private String kaiShiTime,jieSuTime;
    // 接送时间
    private String jieSongTime;
    // 中途站
    private String transitNames;
    // 就位及结束位置的纬度经度
    private double jiuWeiLat,jiuWeiLng,
            jieSuLat,jieSuLng;
    // 就位时间
    private String jiuWeiTime;
    // 是否走高速
    private int isMotorway;
    // CCR币的数量
    private int ccrNum;
    // 预估价
    private int estimateMoney;
    // 是否允许司机修改
    private int isModify;
    // 是否需要接单后自动分单
    private int autoSendOrder;
    // 是否消息提醒
    private int msgRemind;
    // 是否揽单
    private int isAllot;
    // 订单类型（产品线）
    private String productName;

    /**
     * Written out explicitly; Java would supply it anyway while no other constructor exists, but
     * adding one would otherwise remove this no-arg form.
     */
    public SFHistoryData() {
    }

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

    /**
     * An int, unlike the double pricePassenger, so it holds whole units only; a value such as 12.7
     * must be rounded or cast before setEstimateMoney, and a cast gives 12.
     */
    public int getEstimateMoney() {
        return estimateMoney;
    }

    /**
     * The only long id here, while siJiId and cityId are ints; casting this value to int keeps
     * only the low 32 bits, so 4,294,967,297 becomes 1.
     */
    public long getId() {
        return id;
    }

    public String getInsertTime() {
        return insertTime;
    }

    /**
     * Flags like this are ints, not booleans, and nothing here limits them to 0 and 1.
     */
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

    /**
     * Each point's latitude and longitude are separate fields, so set both before reading the
     * pair; an unset half reads 0.0.
     */
    public double getJieSuLat() {
        return jieSuLat;
    }

    public double getJieSuLng() {
        return jieSuLng;
    }

    /**
     * Times are unparsed Strings, so text comparison orders them correctly only when both share a
     * fixed-width, most-significant-first format; as text, "9:05" sorts after "10:00".
     */
    public String getJieSuTime() {
        return jieSuTime;
    }

    public double getJiuWeiLat() {
        return jiuWeiLat;
    }

    public double getJiuWeiLng() {
        return jiuWeiLng;
    }

    public String getJiuWeiTime() {
        return jiuWeiTime;
    }

    public String getKaiShiTime() {
        return kaiShiTime;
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

    public String getProductName() {
        return productName;
    }

    public String getShangChe() {
        return shangChe;
    }

    public String getShiftId() {
        return shiftId;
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

    /**
     * One String, not a list; any splitting into separate stops is up to the reader.
     */
    public String getTransitNames() {
        return transitNames;
    }

    /**
     * transmitId0 and transmitId1 are two fixed fields, so one record holds at most two such ids.
     */
    public String getTransmitId0() {
        return transmitId0;
    }

    public String getTransmitId1() {
        return transmitId1;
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

    public void setEstimateMoney(int estimateMoney) {
        this.estimateMoney = estimateMoney;
    }

    public void setId(long id) {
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

    public void setJieSuLat(double jieSuLat) {
        this.jieSuLat = jieSuLat;
    }

    public void setJieSuLng(double jieSuLng) {
        this.jieSuLng = jieSuLng;
    }

    public void setJieSuTime(String jieSuTime) {
        this.jieSuTime = jieSuTime;
    }

    public void setJiuWeiLat(double jiuWeiLat) {
        this.jiuWeiLat = jiuWeiLat;
    }

    public void setJiuWeiLng(double jiuWeiLng) {
        this.jiuWeiLng = jiuWeiLng;
    }

    public void setJiuWeiTime(String jiuWeiTime) {
        this.jiuWeiTime = jiuWeiTime;
    }

    public void setKaiShiTime(String kaiShiTime) {
        this.kaiShiTime = kaiShiTime;
    }

    public void setMsgRemind(int msgRemind) {
        this.msgRemind = msgRemind;
    }

    public void setOrigin(int origin) {
        this.origin = origin;
    }

    /**
     * Stores the double as given, with no rounding to cents and no check for negative values.
     */
    public void setPricePassenger(double pricePassenger) {
        this.pricePassenger = pricePassenger;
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

    public void setTransmitId0(String transmitId0) {
        this.transmitId0 = transmitId0;
    }

    public void setTransmitId1(String transmitId1) {
        this.transmitId1 = transmitId1;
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
