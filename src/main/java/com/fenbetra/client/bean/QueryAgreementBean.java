package com.fenbetra.client.bean;

/**
 * The Alipay password-free agreement's state, or the result of cancelling it: status "1" means
 * signed (or cancelled as asked).
 */
public class QueryAgreementBean {
    private String status;
    private String msg;

    public String getStatus() {
        return status;
    }

    public String getMsg() {
        return msg;
    }
}
