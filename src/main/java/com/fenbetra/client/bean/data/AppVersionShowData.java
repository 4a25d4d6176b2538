/*
 * Stores a version string with two flags that change only through their setters. hasShow starts
 * false and userSelect starts true, so a fresh instance reads as not yet shown but selected.
 */
package com.fenbetra.client.bean.data;

public class AppVersionShowData {
    private String version;
    private boolean hasShow=false;
    private boolean userSelect=true;
    public String getVersion() {
        return version;
    }

    public boolean isHasShow() {
        return hasShow;
    }

    public boolean isUserSelect() {
        return userSelect;
    }

    public void setHasShow(boolean hasShow) {
        this.hasShow = hasShow;
    }

    public void setUserSelect(boolean userSelect) {
        this.userSelect = userSelect;
    }

    public void setVersion(String version) {

        this.version = version;
    }
}
