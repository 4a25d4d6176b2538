/*
 * Holds the dispatch settings that apply after booking: whether dispatch waits, how many seconds
 * it waits, and which prompt to show meanwhile. It is Serializable with plain getters and setters,
 * and isSendCoupon is an int code rather than a boolean.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

/**
 * 自动派单信息类
 */
public class AutoSendDataBean implements Serializable {

    private static final long serialVersionUID = 8368571475043546446L;
    private int isSendCoupon;//约车后派单状态（0 不派单 1 结束等待后派单）
    private int second;//不考虑优惠券派单的总等待秒数
    private String waitPrompt;//指定时长内不进行派单时提示的语句

    public int getIsSendCoupon() {
        return isSendCoupon;
    }

    public int getSecond() {
        return second;
    }

    public String getWaitPrompt() {
        return waitPrompt;
    }

    public void setIsSendCoupon(int isSendCoupon) {
        this.isSendCoupon = isSendCoupon;
    }

    public void setSecond(int second) {
        this.second = second;
    }

    public void setWaitPrompt(String waitPrompt) {
        this.waitPrompt = waitPrompt;
    }
}
