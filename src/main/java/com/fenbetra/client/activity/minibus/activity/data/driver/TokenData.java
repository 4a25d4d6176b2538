package com.fenbetra.client.activity.minibus.activity.data.driver;

/**
 * The device token of the access endpoint (access!access.do).
 */
public class TokenData {
    private int status;
    private String msg;
    private String token;

    public int getStatus() {
        return status;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public String getMsg() {
        return msg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public String getToken() {
        return token;
    }

    public void setToken(String token) {
        this.token = token;
    }
}
