package com.fenbetra.client.bean;

/**
 * The result of a payment: status 1 paid, 2 failed, anything else not paid yet.
 */
public class CheckChargeResultBean {
    private int status;

    public int getStatus() {
        return status;
    }
}
