package com.fenbetra.client.bean.systemdata;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/** A car type a city offers, for one service type. */
public class CityServicesCar extends DataSupport implements Serializable {
    private static final long serialVersionUID = 1L;
    private String carTypeId;
    /** The service type the car type serves in (PlaceOrder finds a service's car types by it). */
    private int serviceType;

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }
}
