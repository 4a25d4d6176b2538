package com.fenbetra.client.app;

import android.content.Context;
import android.content.SharedPreferences;

import com.fenbetra.client.base.api.PreferenceKeys;

import java.io.IOException;
import java.io.InputStream;
import java.util.Properties;

import app.util.CacheManager;

/**
 * The app's settings. The backend hosts come from assets/environment.properties (keys baseUrl,
 * devBaseUrl, minibusBaseUrl, staticBaseUrl, apiHost, bizHost, webHost); when the system property
 * fenbetra.server is set, its value replaces every one of them. The static members keep small
 * values in the "app_config" preferences. init(Context) must run first (the application does it
 * in onCreate).
 */
public class AppConfig {

    public static final String SERVER_PROPERTY = "fenbetra.server";

    private static Context context;
    private static AppConfig instance;

    private final Properties environment = new Properties();

    private AppConfig() {
        if (context == null) {
            return;
        }
        try {
            InputStream in = context.getAssets().open("environment.properties");
            try {
                environment.load(in);
            } finally {
                in.close();
            }
        } catch (IOException e) {
            e.printStackTrace();
        }
    }

    public static void init(Context ctx) {
        context = ctx.getApplicationContext();
        instance = null;
    }

    public static synchronized AppConfig getInstance() {
        if (instance == null) {
            instance = new AppConfig();
        }
        return instance;
    }

    /** Reads the setting again on the next getInstance(). */
    public static void refreshConfig() {
        instance = null;
    }

    // The environment, the config, the host config and the server config are one set of values.
    public AppConfig getEnvironment() {
        return this;
    }

    public AppConfig getConfig() {
        return this;
    }

    public AppConfig getHostConfig() {
        return this;
    }

    public AppConfig getServer() {
        return this;
    }

    public AppConfig getServerConfig() {
        return this;
    }

    private String host(String key) {
        String server = System.getProperty(SERVER_PROPERTY);
        return server != null && server.length() > 0 ? server : environment.getProperty(key);
    }

    public String getBaseUrl() {
        return host("baseUrl");
    }

    public String getDevBaseUrl() {
        return host("devBaseUrl");
    }

    public String getMinibusBaseUrl() {
        return host("minibusBaseUrl");
    }

    public String getStaticBaseUrl() {
        return host("staticBaseUrl");
    }

    public String getApiHost() {
        return host("apiHost");
    }

    public String getBizHost() {
        return host("bizHost");
    }

    public String getWebHost() {
        return host("webHost");
    }

    /** The host of WeChat's sign-in API (sns), a setting like the backend's hosts. */
    public String getWxApiHost() {
        return host("wxApiHost");
    }

    public boolean isDebug() {
        return Boolean.parseBoolean(environment.getProperty("debug"));
    }

    public boolean isShowErrorDetail() {
        return Boolean.parseBoolean(environment.getProperty("showErrorDetail"));
    }

    private static SharedPreferences prefs() {
        return context.getSharedPreferences("app_config", Context.MODE_PRIVATE);
    }

    private static String getString(String key) {
        return prefs().getString(key, "");
    }

    private static void putString(String key, String value) {
        prefs().edit().putString(key, value).apply();
    }

    public static void setToken(String token) {
        putString("token", token);
    }

    public static void setLoginToken(String token) {
        putString("token", token);
    }

    public static String getCid() {
        return getString("cid");
    }

    public static String getClientId() {
        return getString("cid");
    }

    public static int getCityCode() {
        return prefs().getInt("cityCode", -1);
    }

    public static void saveCityCode(int cityCode) {
        prefs().edit().putInt("cityCode", cityCode).apply();
    }

    public static int getChannelId() {
        return prefs().getInt("channelId", -1);
    }

    public static void saveChannelId(int channelId) {
        prefs().edit().putInt("channelId", channelId).apply();
    }

    public static String getServicePhone() {
        return prefs().getString("cityName", null);
    }

    public static void setServicePhone(String servicePhone) {
        putString("cityName", servicePhone);
    }

    public static String getCitysJson() {
        return getString("citysJson");
    }

    public static void setCitysJson(String json) {
        putString("citysJson", json);
    }

    public static String getAddressJson() {
        return getString("addressJson");
    }

    public static void setAddressJson(String json) {
        putString("addressJson", json);
    }

    public static String getAppVersionJson() {
        return getString("appVersionJson");
    }

    public static void saveAppVersionJson(String json) {
        putString("appVersionJson", json);
    }

    public static String getAreasVersion() {
        return getString("areasVersion");
    }

    public static void setAreasVersion(String version) {
        putString("areasVersion", version);
    }

    public static String getUserJson() {
        return getString("userJson");
    }

    public static void saveRawResponse(String raw) {
        putString("rawResponse", raw);
    }

    public static void clearCachedProfile() {
        prefs().edit().remove("rawResponse").remove("userJson").apply();
    }

    // The downgrade picture is one stored address, read under three names.
    public static String getDownGradePictureUrl() {
        return getString("downGradePictureUrl");
    }

    public static String getDownGradeImageUrl() {
        return getDownGradePictureUrl();
    }

    public static String getDowngradeImgUrl() {
        return getDownGradePictureUrl();
    }

    public static void setDownGradePictureUrl(String url) {
        putString("downGradePictureUrl", url);
    }

    // The day the system data was last saved, read under four names.
    public static String getSysDataDate() {
        return getString("sysDataDate");
    }

    public static void setSysDataDate(String date) {
        putString("sysDataDate", date);
    }

    public static String getLastSysDataDate() {
        return getSysDataDate();
    }

    public static String getLastUpdateDate() {
        return getSysDataDate();
    }

    public static String getDate() {
        return getSysDataDate();
    }

    /** The ad screen (EventActivity) is the only splash the app has. */
    public static int getSplashMode() {
        return 1;
    }

    /** True when a splash ad has been cached (CommonUtil2.loadSplashAd). */
    public static boolean isSplashEnabled() {
        return CacheManager.getInstance(context).getObject(PreferenceKeys.GuideKeys.advert) != null;
    }
}
