package com.fenbetra.client.bean;

import java.util.List;

/**
 * Reply of the home adverts request: the adverts to show.
 */
public class MainAdBean {
    private int status;
    private String msg;
    private List<AdBean> ad;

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

    public List<AdBean> getAd() {
        return ad;
    }

    public void setAd(List<AdBean> ad) {
        this.ad = ad;
    }
}
