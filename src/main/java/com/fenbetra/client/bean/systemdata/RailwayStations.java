package com.fenbetra.client.bean.systemdata;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/** A railway station of the system data. */
public class RailwayStations extends DataSupport implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private int railwayStations_id;
    private long cityId;
    private String name;
    private double lat;
    private double lng;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getRailwayStations_id() {
        return railwayStations_id;
    }

    public void setRailwayStations_id(int railwayStations_id) {
        this.railwayStations_id = railwayStations_id;
    }

    public long getCityId() {
        return cityId;
    }

    public void setCityId(long cityId) {
        this.cityId = cityId;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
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
}
