package com.fenbetra.client.bean;

/**
 * A card recharge: status 1 paid at once, 2 waiting for the payment result of payMainId.
 */
public class NewYeepayChargeBean {
    private int status;
    private String msg;
    private long payMainId;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public long getPayMainId() {
        return payMainId;
    }
}
