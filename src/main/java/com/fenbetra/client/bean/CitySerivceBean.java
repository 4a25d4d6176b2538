/*
 * Pairs a city id with a service type string for that city, with plain getters and setters and no
 * checks.
 */
package com.fenbetra.client.bean;

public class CitySerivceBean {

    private long cityid;
    private String serviceType;

    public long getCityid() {
        return cityid;
    }

    public String getServiceType() {
        return serviceType;
    }

    public void setCityid(long cityid) {
        this.cityid = cityid;
    }

    public void setServiceType(String serviceType) {
        this.serviceType = serviceType;
    }
}
