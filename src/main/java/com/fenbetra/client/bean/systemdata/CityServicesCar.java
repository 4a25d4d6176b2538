package com.fenbetra.client.bean.systemdata;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/** A car type a city offers. */
public class CityServicesCar extends DataSupport implements Serializable {
    private static final long serialVersionUID = 1L;
    private String carTypeId;

    public String getCarTypeId() {
        return carTypeId;
    }

    public void setCarTypeId(String carTypeId) {
        this.carTypeId = carTypeId;
    }
}
