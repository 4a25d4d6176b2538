package com.fenbetra.client.bean;

/**
 * The balance of an enterprise sub-account, with its remark and the page that explains it.
 */
public class SubAccountBalanceBean {
    private int status;
    private String msg;
    private double balance;
    private String remark;
    private String description;
    private String descriptionURL;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public double getBalance() {
        return balance;
    }

    public String getRemark() {
        return remark;
    }

    public String getDescription() {
        return description;
    }

    public String getDescriptionURL() {
        return descriptionURL;
    }
}
