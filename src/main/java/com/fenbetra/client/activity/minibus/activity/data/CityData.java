/*
 * Pairs a city's own numeric id and name with a separate numeric Baidu code, all kept as plain
 * fields of a Serializable class.
 */
package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

public class CityData implements Serializable{

    /**
     * Both codes are ints that default to 0, so an unset code reads as 0.
     */
    private int baiduCode;
    private int cityId;
    private String cityName;

    public int getBaiduCode() {
        return baiduCode;
    }

    public int getCityId() {
        return cityId;
    }

    public String getCityName() {
        return cityName;
    }

    public void setBaiduCode(int baiduCode) {
        this.baiduCode = baiduCode;
    }

    public void setCityId(int cityId) {
        this.cityId = cityId;
    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }
}
