/*
 * Holds the details of one available app update: type, version, download location, description
 * text and a compulsory flag. All of these are exposed through plain getters and setters, and
 * toString lists every field for logging.
 */
package com.fenbetra.client.activity.minibus.activity.data;

public class AppUpdateData {

    private String type;
    private String version;
    private String appUrl;
    private String content;
    /**
     * Stored as an int rather than a boolean, so callers compare the number themselves; it reads 0
     * until set.
     */
    private int isCompulsory;//是否强制更新

    public String getAppUrl() {
        return appUrl;
    }

    public String getContent() {
        return content;
    }

    public int getIsCompulsory() {
        return isCompulsory;
    }

    public String getType() {
        return type;
    }

    public String getVersion() {
        return version;
    }

    public void setAppUrl(String appUrl) {
        this.appUrl = appUrl;
    }

    public void setContent(String content) {
        this.content = content;
    }

    public void setIsCompulsory(int isCompulsory) {
        this.isCompulsory = isCompulsory;
    }

    public void setType(String type) {
        this.type = type;
    }

    public void setVersion(String version) {
        this.version = version;
    }

    @Override
    public String toString() {
        return "AppUpdateData [type=" + type + ", version=" + version + ", appUrl=" + appUrl + ", content=" + content
                + ", isCompulsory=" + isCompulsory + "]";
    }
}
