package com.fenbetra.client.bean.data;

import java.io.Serializable;

/**
 * One app version the update check has seen.
 */
public class AppVersionData implements Serializable {
    private String version;

    public String getVersion() {
        return version;
    }

    public void setVersion(String version) {
        this.version = version;
    }
}
