package com.fenbetra.client.bean;

/**
 * Reply of msgForLogin: the number (mailNet) and text (content) of the SMS that logs the user in, and its code.
 */
public class MsgForLoginBean {
    private int status;
    private String msg;
    private String mailNet;
    private String content;
    private String code;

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

    public String getMailNet() {
        return mailNet;
    }

    public void setMailNet(String mailNet) {
        this.mailNet = mailNet;
    }

    public String getContent() {
        return content;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public String getCode() {
        return code;
    }

    public void setCode(String code) {
        this.code = code;
    }
}
