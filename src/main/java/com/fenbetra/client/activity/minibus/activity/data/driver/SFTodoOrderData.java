package com.fenbetra.client.activity.minibus.activity.data.driver;

import java.io.Serializable;

/**
 * One trip of the driver that has not started: its route, departure time, seats, tickets sold and
 * whether it is locked to invited passengers (privateOrder 1).
 */
public class SFTodoOrderData implements Serializable {

    private long id;
    private String jieSongTime;
    private String shangChe;
    private String xiaChe;
    private String transitNames;
    private int ccrNum;
    private int ticketCount;
    private double pricePassenger;
    private int privateOrder;

    public long getId() {
        return id;
    }

    public String getJieSongTime() {
        return jieSongTime;
    }

    public String getShangChe() {
        return shangChe;
    }

    public String getXiaChe() {
        return xiaChe;
    }

    public String getTransitNames() {
        return transitNames;
    }

    public int getCcrNum() {
        return ccrNum;
    }

    public int getTicketCount() {
        return ticketCount;
    }

    public double getPricePassenger() {
        return pricePassenger;
    }

    public int getPrivateOrder() {
        return privateOrder;
    }
}
