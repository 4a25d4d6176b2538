/*
 * Describes one product scheme: identifiers for product, service type and scheme, a car type, a
 * date and a day count, time and distance pricing parameters held as doubles, and a validity
 * window from start date to end date. It is persisted through LitePal's DataSupport and is
 * Java-serializable. Every field is reached only through a plain getter and setter pair that
 * performs no checks.
 */
package com.fenbetra.client.bean.systemdata;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class ProductServerBean extends DataSupport implements Serializable {

    private static final long serialVersionUID = -3265421820775594175L;

    private long id;
    private int productId;//产品编号
    /**
     * LitePal derives column names from field names, so renaming servieType or any other field
     * changes the stored column. The getter and setter names follow the field exactly as it is
     * spelled.
     */
    private int servieType;//服务类型
    private int schemeId;//方案id
    private String carType;//车型
    private String date;//时间
    private int countDay;
    private double maxTime;//当天总时长
    private double spanTime;//当天共含等待时长
    private double startTime;//时间计费起步时长
    private double hourMaxKm;//时长计费公里数
    /**
     * Like packageParam below, this holds text that this class never parses; decoding it is left
     * to whoever reads it.
     */
    private String travelMileages;//里程费信息
    /**
     * Dates are kept as raw strings: nothing here parses, validates or orders them, so comparing
     * startDate with endDate is left to the caller.
     */
    private String startDate;//有效开始日期
    private String endDate;//有效结束日期
    private String packageParam;//套餐包包内参数

    public String getCarType() {
        return carType;
    }

    public int getCountDay() {
        return countDay;
    }

    public String getDate() {
        return date;
    }

    public String getEndDate() {
        return endDate;
    }

    public double getHourMaxKm() {
        return hourMaxKm;
    }

    public long getId() {
        return id;
    }

    public double getMaxTime() {
        return maxTime;
    }

    public String getPackageParam() {
        return packageParam;
    }

    public int getProductId() {
        return productId;
    }

    public int getSchemeId() {
        return schemeId;
    }

    public int getServieType() {
        return servieType;
    }

    public double getSpanTime() {
        return spanTime;
    }

    public String getStartDate() {
        return startDate;
    }

    public double getStartTime() {
        return startTime;
    }

    public String getTravelMileages() {
        return travelMileages;
    }

    public void setCarType(String carType) {
        this.carType = carType;
    }

    public void setCountDay(int countDay) {
        this.countDay = countDay;
    }

    public void setDate(String date) {
        this.date = date;
    }

    public void setEndDate(String endDate) {
        this.endDate = endDate;
    }

    public void setHourMaxKm(double hourMaxKm) {
        this.hourMaxKm = hourMaxKm;
    }

    public void setId(long id) {
        this.id = id;
    }

    public void setMaxTime(double maxTime) {
        this.maxTime = maxTime;
    }

    public void setPackageParam(String packageParam) {
        this.packageParam = packageParam;
    }

    public void setProductId(int productId) {
        this.productId = productId;
    }

    public void setSchemeId(int schemeId) {
        this.schemeId = schemeId;
    }

    public void setServieType(int servieType) {
        this.servieType = servieType;
    }

    public void setSpanTime(double spanTime) {
        this.spanTime = spanTime;
    }

    public void setStartDate(String startDate) {
        this.startDate = startDate;
    }

    public void setStartTime(double startTime) {
        this.startTime = startTime;
    }

    public void setTravelMileages(String travelMileages) {
        this.travelMileages = travelMileages;
    }
}
