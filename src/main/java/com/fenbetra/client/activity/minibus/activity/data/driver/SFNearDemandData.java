/*
 * Holds one nearby demand as an int id plus a start latitude and longitude, in plain Serializable
 * fields with no logic; unset coordinates read as 0.0.
 */
package com.fenbetra.client.activity.minibus.activity.data.driver;

import java.io.Serializable;

public class SFNearDemandData implements Serializable {

    private int demandId;
    private double startLat;
    private double startLng;

    public int getDemandId() {
        return demandId;
    }

    public double getStartLat() {
        return startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public void setDemandId(int demandId) {
        this.demandId = demandId;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }
}
