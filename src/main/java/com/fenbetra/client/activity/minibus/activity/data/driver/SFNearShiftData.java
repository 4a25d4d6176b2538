/*
 * Holds one shift's identifier and starting latitude and longitude, plus an int flag named
 * isRecommend. The getters and setters are plain and do no validation, and the class implements
 * Serializable so its field values survive a write and read.
 */
package com.fenbetra.client.activity.minibus.activity.data.driver;

import java.io.Serializable;

public class SFNearShiftData implements Serializable {

    private String shiftId;
    private double startLat;
    private double startLng;
    /**
     * Explicitly starts at 0, the same as Java's int default, so an instance whose setter is never
     * called reports 0.
     */
    private int isRecommend=0;

    public int getIsRecommend() {
        return isRecommend;
    }

    public String getShiftId() {
        return shiftId;
    }

    public double getStartLat() {
        return startLat;
    }

    public double getStartLng() {
        return startLng;
    }

    public void setIsRecommend(int isRecommend) {
        this.isRecommend = isRecommend;
    }

    public void setShiftId(String shiftId) {
        this.shiftId = shiftId;
    }

    public void setStartLat(double startLat) {
        this.startLat = startLat;
    }

    public void setStartLng(double startLng) {
        this.startLng = startLng;
    }
}
