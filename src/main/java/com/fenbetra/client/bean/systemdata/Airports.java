package com.fenbetra.client.bean.systemdata;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/** An airport of the system data. */
public class Airports extends DataSupport implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private int airports_id;
    private long cityId;
    private String name;
    private double lat;
    private double lng;
    private int type; // 1 an airport, 2 a railway station (AirportChooseDialog lists them by it)

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getAirports_id() {
        return airports_id;
    }

    public void setAirports_id(int airports_id) {
        this.airports_id = airports_id;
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
