/*
 * Holds a mileage ratio and a time ratio as doubles, storable through LitePal and
 * Java-serializable. Both stay 0.0 until set, and the accessor names keep the fields' underscores.
 */
package com.fenbetra.client.bean.systemdata;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class Ratio extends DataSupport implements Serializable{

    private static final long serialVersionUID = -7970990750190549212L;

    private double mileage_ratio;
    private double time_ratio;

    public double getMileage_ratio() {
        return mileage_ratio;
    }

    public double getTime_ratio() {
        return time_ratio;
    }

    public void setMileage_ratio(double mileage_ratio) {
        this.mileage_ratio = mileage_ratio;
    }

    public void setTime_ratio(double time_ratio) {
        this.time_ratio = time_ratio;
    }
}
