/*
 * Describes one station point: its id, name, address, destination, district area, coordinates and
 * an attention count. Each field is read and written through a plain accessor with no validation.
 */
package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

public class PointData implements Serializable {
    /**
     * The station id is a String, so it is compared as text rather than as a number.
     */
    private String stationId;//String 站点id
    private String transmitName;//String 站点名称
    private String transmitAddress;//String 站点地址
    private String destination;//String 目的地
    private String area;//String 行政区
    /**
     * Coordinates are doubles that default to 0.0 when not set.
     */
    private double lat;//double 纬度
    private double lng;//double 经度
    /**
     * Explicitly initialised to 0; the setter accepts any int, including negative values.
     */
    private int attentionRate = 0;//int 关注度

    public String getArea() {
        return area;
    }

    public int getAttentionRate() {
        return attentionRate;
    }

    public String getDestination() {
        return destination;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }

    public String getStationId() {
        return stationId;
    }

    public String getTransmitAddress() {
        return transmitAddress;
    }

    public String getTransmitName() {
        return transmitName;
    }

    public void setArea(String area) {
        this.area = area;
    }

    public void setAttentionRate(int attentionRate) {
        this.attentionRate = attentionRate;
    }

    public void setDestination(String destination) {
        this.destination = destination;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public void setStationId(String stationId) {
        this.stationId = stationId;
    }

    public void setTransmitAddress(String transmitAddress) {
        this.transmitAddress = transmitAddress;
    }

    /**
     * Setters store values as given, so a null name passes through unchanged.
     */
    public void setTransmitName(String transmitName) {
        this.transmitName = transmitName;
    }
}
