/*
 * Holds one record of the InterestListDataNew list as plain fields, each read and written through
 * its own getter and setter with no checks, defaults or derived values. Int fields keep Java's
 * default of 0 until set and String fields stay null, so reading a getter cannot tell an unset
 * value from a real 0. The class is Serializable without a declared serialVersionUID, so the JVM
 * derives one from the class shape, and adding, removing or retyping a field changes it.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class InterestListData implements Serializable{
    /**
     * Held as an int here, while NewestTicketData keeps its cityId as a String, so code moving a
     * city between the two must convert it.
     */
    private int cityId;
	private int enabled;
	private String endName;
	/**
	 * hh and mm are independent ints; the class neither checks their range nor combines them, so
	 * whatever pair the setters receive is returned unchanged.
	 */
	private int hh;
	private String insertBy;
	private String insertTime;
	private int isMotorway;
	private int isOftenShift;
	private String jieSongTime;
	private int mm;
	private int navigateType;
	private int orderId;
	private int orderStatus;
	/**
	 * priceDriver is an int but pricePassenger below is a String, so the two prices cannot be
	 * compared or added until the passenger value is parsed, and a null or non-numeric
	 * pricePassenger fails at that parse.
	 */
	private int priceDriver;
	private String pricePassenger;
	/**
	 * remainingCount, soldCount and totalCount are set separately and nothing here ties them
	 * together; a caller that expects 10 total and 3 sold to give 7 remaining must set all three
	 * itself.
	 */
	private int remainingCount;
	private String remark;
	private int routeType;
	private String shiftId;
	private int soldCount;
	/**
	 * startLat and startLng are doubles defaulting to 0.0, so an unset start point reads as the
	 * coordinate 0,0 rather than as missing.
	 */
	private double startLat;
	private double startLng;
	private String startName;
	private int timePeriod;
	private int totalCount;
	private String transitNames;
	private String transmitId0;
	private String transmitId1;
	private String updateBy;
	private String updateTime;
	private int volume;
    
    /**
     * Getters return the stored field directly; String getters give null and int getters 0 when
     * nothing was set.
     */
    public int getCityId()
    {
        return cityId;
    }


    public int getEnabled()
    {
        return enabled;
    }


    public String getEndName()
    {
        return endName;
    }


    public int getHh()
    {
        return hh;
    }


    public String getInsertBy()
    {
        return insertBy;
    }


    public String getInsertTime()
    {
        return insertTime;
    }


    public int getIsMotorway()
    {
        return isMotorway;
    }


    public int getIsOftenShift()
    {
        return isOftenShift;
    }


    public String getJieSongTime()
    {
        return jieSongTime;
    }


    public int getMm()
    {
        return mm;
    }


    public int getNavigateType()
    {
        return navigateType;
    }


    public int getOrderId()
    {
        return orderId;
    }


    public int getOrderStatus()
    {
        return orderStatus;
    }


    public int getPriceDriver()
    {
        return priceDriver;
    }


    public String getPricePassenger()
    {
        return pricePassenger;
    }


    public int getRemainingCount()
    {
        return remainingCount;
    }


    public String getRemark()
    {
        return remark;
    }


    public int getRouteType()
    {
        return routeType;
    }


    public String getShiftId()
    {
        return shiftId;
    }


    public int getSoldCount()
    {
        return soldCount;
    }


    public double getStartLat()
    {
        return startLat;
    }


    public double getStartLng()
    {
        return startLng;
    }


    public String getStartName()
    {
        return startName;
    }


    public int getTimePeriod()
    {
        return timePeriod;
    }


    public int getTotalCount()
    {
        return totalCount;
    }


    public String getTransitNames()
    {
        return transitNames;
    }


    public String getTransmitId0()
    {
        return transmitId0;
    }


    public String getTransmitId1()
    {
        return transmitId1;
    }


    public String getUpdateBy()
    {
        return updateBy;
    }


    public String getUpdateTime()
    {
        return updateTime;
    }


    public int getVolume()
    {
        return volume;
    }


    /**
     * Setters overwrite the field with the argument as given, accepting null Strings and any int,
     * negative values included.
     */
    public void setCityId(int cityId)
    {
        this.cityId = cityId;
    }


    public void setEnabled(int enabled)
    {
        this.enabled = enabled;
    }


    public void setEndName(String endName)
    {
        this.endName = endName;
    }


    public void setHh(int hh)
    {
        this.hh = hh;
    }


    public void setInsertBy(String insertBy)
    {
        this.insertBy = insertBy;
    }


    public void setInsertTime(String insertTime)
    {
        this.insertTime = insertTime;
    }


    public void setIsMotorway(int isMotorway)
    {
        this.isMotorway = isMotorway;
    }


    public void setIsOftenShift(int isOftenShift)
    {
        this.isOftenShift = isOftenShift;
    }


    public void setJieSongTime(String jieSongTime)
    {
        this.jieSongTime = jieSongTime;
    }


    public void setMm(int mm)
    {
        this.mm = mm;
    }


    public void setNavigateType(int navigateType)
    {
        this.navigateType = navigateType;
    }


    public void setOrderId(int orderId)
    {
        this.orderId = orderId;
    }


    public void setOrderStatus(int orderStatus)
    {
        this.orderStatus = orderStatus;
    }


    public void setPriceDriver(int priceDriver)
    {
        this.priceDriver = priceDriver;
    }


    public void setPricePassenger(String pricePassenger)
    {
        this.pricePassenger = pricePassenger;
    }


    public void setRemainingCount(int remainingCount)
    {
        this.remainingCount = remainingCount;
    }


    public void setRemark(String remark)
    {
        this.remark = remark;
    }


    public void setRouteType(int routeType)
    {
        this.routeType = routeType;
    }


    public void setShiftId(String shiftId)
    {
        this.shiftId = shiftId;
    }


    public void setSoldCount(int soldCount)
    {
        this.soldCount = soldCount;
    }


    public void setStartLat(double startLat)
    {
        this.startLat = startLat;
    }


    public void setStartLng(double startLng)
    {
        this.startLng = startLng;
    }


    public void setStartName(String startName)
    {
        this.startName = startName;
    }


    public void setTimePeriod(int timePeriod)
    {
        this.timePeriod = timePeriod;
    }


    public void setTotalCount(int totalCount)
    {
        this.totalCount = totalCount;
    }


    public void setTransitNames(String transitNames)
    {
        this.transitNames = transitNames;
    }


    public void setTransmitId0(String transmitId0)
    {
        this.transmitId0 = transmitId0;
    }


    public void setTransmitId1(String transmitId1)
    {
        this.transmitId1 = transmitId1;
    }


    public void setUpdateBy(String updateBy)
    {
        this.updateBy = updateBy;
    }


    public void setUpdateTime(String updateTime)
    {
        this.updateTime = updateTime;
    }


    public void setVolume(int volume)
    {
        this.volume = volume;
    }
    
}
