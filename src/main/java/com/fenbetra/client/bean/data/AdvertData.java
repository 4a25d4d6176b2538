/*
 * Holds one advertisement entry as an id, a title, a link address and a picture address, read and
 * written only through plain getters and setters with no checks. It implements Serializable
 * without declaring a serialVersionUID, so the runtime computes one from the class shape.
 */
package com.fenbetra.client.bean.data;

import java.io.Serializable;

public class AdvertData implements Serializable {

    private int id;

    private String linkURL;//点击链接

    private String pictureURL;//图片地址
    private String title;


    public int getId() {
        return id;
    }


    public String getLinkURL() {
        return linkURL;
    }


    public String getPictureURL() {
        return pictureURL;
    }

    public String getTitle() {
        return title;
    }


    public void setId(int id) {
        this.id = id;
    }


    public void setLinkURL(String linkURL) {
        this.linkURL = linkURL;
    }

    public void setPictureURL(String pictureURL) {
        this.pictureURL = pictureURL;
    }

    public void setTitle(String title) {
        this.title = title;
    }
}
