/*
 * Groups the app's string settings: main and DoMain URLs, the app name, an APK signature, a
 * Crash_Sub value, keys for the Baidu map, LBS and push services, an LBS table name and a UPay
 * server mode. Each is a plain field with a getter and setter and no default, so any entry that
 * was never set reads as null.
 */
package com.fenbetra.client.bean;

public class AppConfigInfo {

    /**
     * Some field names start with a capital or are all capitals. Setters whose parameter is
     * spelled differently, such as setMainUrl, assign the field without this. Setters whose
     * parameter has the same name, such as setBAIDU_MAP_KEY, need this so they do not assign the
     * parameter to itself.
     */
    private String MainUrl;
    private String AppName;
    private String apk_signature;
    private String Crash_Sub;
    private String BAIDU_MAP_KEY;
    private String BAIDU_LBS_AK;
    private String BAIDU_LBS_TABLE;
    private String BAIDU_PUSH_KEY;
    private String UPayServerMode;
    private String DoMainUrl;

    public String getApk_signature() {
        return apk_signature;
    }

    public String getAppName() {
        return AppName;
    }

    public String getBAIDU_LBS_AK() {
        return BAIDU_LBS_AK;
    }

    public String getBAIDU_LBS_TABLE() {
        return BAIDU_LBS_TABLE;
    }

    public String getBAIDU_MAP_KEY() {
        return BAIDU_MAP_KEY;
    }

    public String getBAIDU_PUSH_KEY() {
        return BAIDU_PUSH_KEY;
    }

    public String getCrash_Sub() {
        return Crash_Sub;
    }

    public String getDoMainUrl() {
        return DoMainUrl;
    }

    public String getMainUrl() {
        return MainUrl;
    }

    public String getUPayServerMode() {
        return UPayServerMode;
    }

    public void setApk_signature(String apk_signature) {
        this.apk_signature = apk_signature;
    }

    public void setAppName(String appName) {
        AppName = appName;
    }

    public void setBAIDU_LBS_AK(String BAIDU_LBS_AK) {
        this.BAIDU_LBS_AK = BAIDU_LBS_AK;
    }

    public void setBAIDU_LBS_TABLE(String BAIDU_LBS_TABLE) {
        this.BAIDU_LBS_TABLE = BAIDU_LBS_TABLE;
    }

    public void setBAIDU_MAP_KEY(String BAIDU_MAP_KEY) {
        this.BAIDU_MAP_KEY = BAIDU_MAP_KEY;
    }

    public void setBAIDU_PUSH_KEY(String BAIDU_PUSH_KEY) {
        this.BAIDU_PUSH_KEY = BAIDU_PUSH_KEY;
    }

    public void setCrash_Sub(String crash_Sub) {
        Crash_Sub = crash_Sub;
    }

    public void setDoMainUrl(String doMainUrl) {
        DoMainUrl = doMainUrl;
    }

    public void setMainUrl(String mainUrl) {
        MainUrl = mainUrl;
    }

    public void setUPayServerMode(String UPayServerMode) {
        this.UPayServerMode = UPayServerMode;
    }


}
