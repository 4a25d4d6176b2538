package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

/**
 * A stop of the trip in a ticket's detail: its name, its coordinates as text and its point type
 * ("1" start, "2" end, "3" passed by).
 */
public class TicketDetailTransitList implements Serializable {
    private String name;
    private String lat;
    private String lng;
    private String pointType;

    public String getName() {
        return name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }

    public String getPointType() {
        return pointType;
    }
}
