package com.fenbetra.client.bean;

import java.io.Serializable;

/**
 * One notice of the message centre's system list (message list, type 1). It declares the same
 * fields as SelfMessageBean, since the list is mapped by JsonUtil, which fills declared fields only.
 */
public class SysMessageBean implements Serializable {
    private static final long serialVersionUID = 1L;
    private long pushId;
    private String title;
    private String content;
    private String sendTime;
    /** The page the notice opens, "" when it has none. */
    private String linkUrl = "";
    /** 1 when read. */
    private int isRead;

    public long getPushId() {
        return pushId;
    }

    public String getTitle() {
        return title;
    }

    public String getContent() {
        return content;
    }

    public String getSendTime() {
        return sendTime;
    }

    public String getLinkUrl() {
        return linkUrl;
    }

    public int getIsRead() {
        return isRead;
    }

    public void setIsRead(int isRead) {
        this.isRead = isRead;
    }
}
