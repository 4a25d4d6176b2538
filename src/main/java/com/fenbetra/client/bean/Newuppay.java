package com.fenbetra.client.bean;

/**
 * A UnionPay recharge order: zfCode is the transaction number the UnionPay plug-in pays.
 */
public class Newuppay {
    private int status;
    private String msg;
    private String zfCode;

    public int getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }

    public String getZfCode() {
        return zfCode;
    }
}
