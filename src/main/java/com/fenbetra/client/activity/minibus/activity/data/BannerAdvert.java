/*
 * Describes one banner article: a title, a link, three image addresses of different sizes, online
 * and offline times, and a numeric id. Every field is set and read through a plain accessor with
 * no checks. The class implements Serializable so an instance can be written with Java
 * serialization as one object.
 */
package com.fenbetra.client.activity.minibus.activity.data;

import java.io.Serializable;

public class BannerAdvert implements Serializable {

    /**
     * The big, middle and small image addresses are separate fields, and a caller picks the one
     * that matches its display size.
     */
    private String articleBigImageUrl;
    private String articleLinkUrl;
    private String articleMiddleImageUrl;
    /**
     * Online and offline times are kept as raw strings; nothing here parses or compares them.
     */
    private String articleOfflineTime;
    private String articleOnlineTime;
    private String articleSmallImageUrl;
    private String articleTitle;
    /**
     * Numeric id, 0 when not set.
     */
    private int id;

    public String getArticleBigImageUrl() {
        return articleBigImageUrl;
    }

    public String getArticleLinkUrl() {
        return articleLinkUrl;
    }

    public String getArticleMiddleImageUrl() {
        return articleMiddleImageUrl;
    }

    public String getArticleOfflineTime() {
        return articleOfflineTime;
    }

    public String getArticleOnlineTime() {
        return articleOnlineTime;
    }

    public String getArticleSmallImageUrl() {
        return articleSmallImageUrl;
    }

    public String getArticleTitle() {
        return articleTitle;
    }

    public int getId() {
        return id;
    }

    public void setArticleBigImageUrl(String articleBigImageUrl) {
        this.articleBigImageUrl = articleBigImageUrl;
    }

    public void setArticleLinkUrl(String articleLinkUrl) {
        this.articleLinkUrl = articleLinkUrl;
    }

    public void setArticleMiddleImageUrl(String articleMiddleImageUrl) {
        this.articleMiddleImageUrl = articleMiddleImageUrl;
    }

    public void setArticleOfflineTime(String articleOfflineTime) {
        this.articleOfflineTime = articleOfflineTime;
    }

    public void setArticleOnlineTime(String articleOnlineTime) {
        this.articleOnlineTime = articleOnlineTime;
    }

    public void setArticleSmallImageUrl(String articleSmallImageUrl) {
        this.articleSmallImageUrl = articleSmallImageUrl;
    }

    public void setArticleTitle(String articleTitle) {
        this.articleTitle = articleTitle;
    }

    public void setId(int id) {
        this.id = id;
    }
}
