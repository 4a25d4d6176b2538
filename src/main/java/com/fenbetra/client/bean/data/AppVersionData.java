package com.fenbetra.client.bean.data;

/** A newer version the update check has seen (kept in AppVersion's list). */
public class AppVersionData {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
