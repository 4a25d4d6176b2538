package com.fenbetra.client.bean;

import java.io.Serializable;

/** The person a car is booked for. */
public class Passenger implements Serializable {
    private static final long serialVersionUID = 1L;
    private String passengerName;
    private String passengerPhone;

    public String getPassengerName() {
        return passengerName;
    }

    public void setPassengerName(String passengerName) {
        this.passengerName = passengerName;
    }

    public String getPassengerPhone() {
        return passengerPhone;
    }

    public void setPassengerPhone(String passengerPhone) {
        this.passengerPhone = passengerPhone;
    }
}
