/*
 * Wraps a single count, waitPayTicketCount, behind one getter and setter; it is Serializable and
 * defaults to 0.
 */
package com.fenbetra.client.activity.minibus.activity.data.passenger;

import java.io.Serializable;

public class UnPayCountData implements Serializable {
    private int waitPayTicketCount;

    public int getWaitPayTicketCount() {
        return waitPayTicketCount;
    }

    public void setWaitPayTicketCount(int waitPayTicketCount) {
        this.waitPayTicketCount = waitPayTicketCount;
    }
}
