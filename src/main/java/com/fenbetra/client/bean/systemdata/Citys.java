package com.fenbetra.client.bean.systemdata;

import java.io.Serializable;
import org.litepal.crud.DataSupport;

/** A city of the system data: its ids, name, pinyin initial, centre and whether it is open or hot. */
public class Citys extends DataSupport implements Serializable {
    private static final long serialVersionUID = 1L;
    private int id;
    private int city_id;
    private String name;
    private String firstPy;
    private double centerLat;
    private double centerLng;
    private int isHot;
    private int isOpen;

    public int getId() {
        return id;
    }

    public void setId(int id) {
        this.id = id;
    }

    public int getCity_id() {
        return city_id;
    }

    public void setCity_id(int city_id) {
        this.city_id = city_id;
    }

    public String getName() {
        return name;
    }

    public void setName(String name) {
        this.name = name;
    }

    public String getFirstPy() {
        return firstPy;
    }

    public void setFirstPy(String firstPy) {
        this.firstPy = firstPy;
    }

    public double getCenterLat() {
        return centerLat;
    }

    public void setCenterLat(double centerLat) {
        this.centerLat = centerLat;
    }

    public double getCenterLng() {
        return centerLng;
    }

    public void setCenterLng(double centerLng) {
        this.centerLng = centerLng;
    }

    public int getIsHot() {
        return isHot;
    }

    public void setIsHot(int isHot) {
        this.isHot = isHot;
    }

    public int getIsOpen() {
        return isOpen;
    }

    public void setIsOpen(int isOpen) {
        this.isOpen = isOpen;
    }

    /** Saved again by a reload of the system data, a city takes the place of its row saved before. */
    @Override
    public synchronized boolean save() {
        boolean saved = super.save();
        DataSupport.deleteAll(Citys.class, "city_id = ? and id != ?", String.valueOf(city_id), String.valueOf(id));
        return saved;
    }
}
