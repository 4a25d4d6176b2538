/*
 * Holds the reply to a submit request as a Serializable bean: status, order id, message and two
 * amounts, each stored and returned as given.
 */
package com.fenbetra.client.bean.main;

import java.io.Serializable;

public class SubmitResultData implements Serializable {

    private int status;
    private int orderId;
    private String msg;
    /**
     * needPrice is text while needRecharge is a double; they are independent, and an unset
     * needRecharge reads as 0.0.
     */
    private String needPrice;
    private double needRecharge;

    public String getNeedPrice() {
        return needPrice;
    }

    public void setNeedPrice(String needPrice) {
        this.needPrice = needPrice;
    }

    public double getNeedRecharge() {
        return needRecharge;
    }

    public void setNeedRecharge(double needRecharge) {
        this.needRecharge = needRecharge;
    }

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public int getOrderId() {
        return orderId;
    }

    public void setOrderId(int orderId) {
        this.orderId = orderId;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }
}
