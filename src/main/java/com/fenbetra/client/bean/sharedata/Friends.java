package com.fenbetra.client.bean.sharedata;

/**
 * What an invite shared to the WeChat moments shows: a title, a line of text and the page it opens.
 */
public class Friends {
    private String title;
    private String content;
    private String url;

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getUrl() {
        return url;
    }
}
