/*
 * Mutable holder for six values with no logic: each setter stores its argument, the matching
 * getter returns it unchanged, and unset fields read as 0 or null.
 */
package com.fenbetra.client.activity.minibus.activity.data;

public class VerifyCodeData {

    /**
     * status and time are ints, so an unset value and a real 0 look the same; the other four
     * fields are Strings that may be null.
     */
    private int status;
    private String checkCode;
    private String msg;
    private String isReg;
    private int time;
    private String sessionId;

    public String getCheckCode() {
        return checkCode;
    }

    public String getIsReg() {
        return isReg;
    }

    public String getMsg() {
        return msg;
    }

    public String getSessionId() {
        return sessionId;
    }

    public int getStatus() {
        return status;
    }

    public int getTime() {
        return time;
    }

    public void setCheckCode(String checkCode) {
        this.checkCode = checkCode;
    }

    public void setIsReg(String isReg) {
        this.isReg = isReg;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setSessionId(String sessionId) {
        this.sessionId = sessionId;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public void setTime(int time) {
        this.time = time;
    }
}
