package com.fenbetra.client.bean.sf;

import java.io.Serializable;

/**
 * 机场或车站：编号、名称和坐标
 */
public class SFAirStationData implements Serializable {
    private static final long serialVersionUID = 1L;

    private String id;
    private String name;
    private double lat;
    private double lng;

    public String getId() {
        return id;
    }

    public String getName() {
        return name;
    }

    public double getLat() {
        return lat;
    }

    public double getLng() {
        return lng;
    }
}
