/*
 * Wraps an int status, a msg string and an InformContentData payload in datas. Reading the inform
 * text takes getDatas() and then getInformContent(), and datas is null until set, so check it
 * before the second call.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class OfflineRefundInfoData implements Serializable{

    private int status;
    private String msg;
    private InformContentData datas;

    public InformContentData getDatas() {
        return datas;
    }

    public String getMsg() {
        return msg;
    }

    public int getStatus() {
        return status;
    }

    public void setDatas(InformContentData datas) {
        this.datas = datas;
    }

    public void setMsg(String msg) {
        this.msg = msg;
    }

    public void setStatus(int status) {
        this.status = status;
    }
}
