/*
 * Wraps a trip-detail response: an int status, tip and type strings, and a TripDetailValues
 * payload carrying the trip, order, driver and shift parts.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class TripDetailData implements Serializable {

    /**
     * status is a primitive int that reads 0 until set, while tip, type and values read null.
     */
    private int status;
    private String tip;
    private String type;
    private TripDetailValues values;

    public int getStatus() {
	return status;
    }

    public String getTip() {
	return tip;
    }

    public String getType() {
	return type;
    }

    public TripDetailValues getValues() {
	return values;
    }

    public void setStatus(int status) {
	this.status = status;
    }

    public void setTip(String tip) {
	this.tip = tip;
    }

    public void setType(String type) {
	this.type = type;
    }

    public void setValues(TripDetailValues values) {
	this.values = values;
    }

}
