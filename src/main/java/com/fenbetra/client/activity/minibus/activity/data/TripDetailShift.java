/*
 * Serializable wrapper for a shift's single isMotorway text field, which is read and written
 * unchanged.
 */
package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

//车票详情中 班次数据类
public class TripDetailShift implements Serializable {

    private String isMotorway;

    public String getIsMotorway() {
        return isMotorway;
    }

    public void setIsMotorway(String isMotorway) {
        this.isMotorway = isMotorway;
    }
}
