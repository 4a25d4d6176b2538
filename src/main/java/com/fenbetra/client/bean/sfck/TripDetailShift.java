/*
 * Holds only the isMotorway string of a shift, with a getter and setter, and TripDetailValues uses
 * it as its shift part.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class TripDetailShift implements Serializable {

    private String isMotorway;

    public String getIsMotorway() {
	return isMotorway;
    }

    public void setIsMotorway(String isMotorway) {
	this.isMotorway = isMotorway;
    }

}
