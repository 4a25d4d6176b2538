package com.fenbetra.client.bean;

/**
 * Reply of checkCodeForLogin: the login code once the server has received the user's SMS.
 */
public class CheckCodeForLoginBean {
    private int status;
    private String msg;
    private String checkCode;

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

    public String getCheckCode() {
        return checkCode;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }
}
