package com.fenbetra.client.bean.systemdata;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/** A word in an address that marks an airport or station, and the station it stands for. */
public class StationKeyword extends DataSupport implements Serializable {
    private static final long serialVersionUID = 1L;
    private long cityId;
    private int airportId;
    private String keyword;
    private String stationName;
    private String serviceType;
    private double lat;
    private double lng;
    private int radius;

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public int getAirportId() {
        return airportId;
    }

    public void setAirportId(int airportId) {
        this.airportId = airportId;
    }

    public String getKeyword() {
        return keyword;
    }

    public void setKeyword(String keyword) {
        this.keyword = keyword;
    }

    public String getStationName() {
        return stationName;
    }

    public void setStationName(String stationName) {
        this.stationName = stationName;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }

    public double getLat() {
        return lat;
    }

    public void setLat(double lat) {
        this.lat = lat;
    }

    public double getLng() {
        return lng;
    }

    public void setLng(double lng) {
        this.lng = lng;
    }

    public int getRadius() {
        return radius;
    }

    public void setRadius(int radius) {
        this.radius = radius;
    }
}
