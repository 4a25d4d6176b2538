/*
 * Pairs one ProductServerBean with a travel mileage, held as a double, and a travel time, held as
 * an int. It can be stored through LitePal's DataSupport and written with Java serialization.
 */
package com.fenbetra.client.bean.systemdata;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class PackageParamBean extends DataSupport implements Serializable {
    private static final long serialVersionUID = 9156954661527073968L;
    private ProductServerBean productServerBean ;

    private double travelMileage;
    private int travelTime;

    public ProductServerBean getProductServerBean() {
        return productServerBean;
    }

    public double getTravelMileage() {
        return travelMileage;
    }

    public int getTravelTime() {
        return travelTime;
    }

    /**
     * Stores the given object itself, not a copy, so later changes to that object are visible
     * through this bean.
     */
    public void setProductServerBean(ProductServerBean productServerBean) {
        this.productServerBean = productServerBean;
    }

    public void setTravelMileage(double travelMileage) {
        this.travelMileage = travelMileage;
    }

    public void setTravelTime(int travelTime) {
        this.travelTime = travelTime;
    }
}
