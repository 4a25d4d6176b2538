package com.fenbetra.client.bean;

/**
 * One invoice applied for, as the list of invoices shows it.
 */
public class InvoiceBean {
    private int id;
    private String taiTou;
    private String insertTime;
    private double money;
    private String context;
    private String statusStr;

    public int getId() {
        return id;
    }

    public String getTaiTou() {
        return taiTou;
    }

    public String getInsertTime() {
        return insertTime;
    }

    public double getMoney() {
        return money;
    }

    public String getContext() {
        return context;
    }

    public String getStatusStr() {
        return statusStr;
    }
}
