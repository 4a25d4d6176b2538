package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

/**
 * Where the ticket's passenger gets on, in a ticket's detail: its name and its coordinates as text.
 */
public class TicketDetailUpList implements Serializable {
    private String name;
    private String lat;
    private String lng;

    public String getName() {
        return name;
    }

    public String getLat() {
        return lat;
    }

    public String getLng() {
        return lng;
    }
}
