package com.fenbetra.client.bean;

import java.io.Serializable;

/**
 * The time the city services last changed (getUpdateCitySerivceTime), kept to see whether the city data must be loaded again.
 */
public class UpdateTimeDataBean implements Serializable {
    private String updateTime;

    public String getUpdateTime() {
        return updateTime;
    }

    public void setUpdateTime(String updateTime) {
        this.updateTime = updateTime;
    }
}
