package com.fenbetra.client.bean;

/**
 * A finished order that an invoice can still be applied for.
 */
public class InvoiceOrderBean {
    private long orderId;
    private double money;
    private String jieSongTime;
    private String shangChe;
    private String xiaChe;

    public long getOrderId() {
        return orderId;
    }

    public double getMoney() {
        return money;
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
}
