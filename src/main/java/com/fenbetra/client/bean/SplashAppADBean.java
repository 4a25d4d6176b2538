package com.fenbetra.client.bean;

import java.io.Serializable;

/**
 * The start advert (start-advert!getData): its picture, shown by EventActivity, and its link.
 */
public class SplashAppADBean implements Serializable {
    private int status;
    private String msg;
    private String pictureURL;
    private String linkURL;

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

    public String getPictureURL() {
        return pictureURL;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    public String getLinkURL() {
        return linkURL;
    }

    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }
}
