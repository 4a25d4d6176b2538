/*
 * Holds process-wide state for the app and runs its startup sequence in onCreate, which sets up
 * image loading, storage, LitePal, the map SDK, crash reporting, analytics and WeChat. Most fields
 * live only in memory, but some values are persisted in different stores: the access token and
 * order id in default SharedPreferences, the main token and city in CacheManager, and the city
 * code and channel id through AppConfig. onCreate assigns the static instance first and creates
 * preferences in initComponents. Methods that use getInstance() or preferences therefore need
 * onCreate to have reached those points.
 */
package com.fenbetra.client;

import android.annotation.SuppressLint;
import android.app.ActivityManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.SharedPreferences;
import android.content.pm.ApplicationInfo;
import android.content.pm.PackageManager;
import android.preference.PreferenceManager;
import android.support.multidex.MultiDex;
import android.telephony.TelephonyManager;
import android.util.Log;

import core.kit.app.session.SessionManager;
import app.util.BaseApplication;
import app.util.CacheManager;
import app.util.ArrayUtils;
import app.util.ActivityManager2;

import com.baidu.mapapi.BMapManager;
import com.baidu.mapapi.SDKInitializer;
import com.google.gson.Gson;
import com.fenbetra.client.activity.minibus.utils.LoginUtils;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.AppConfigInfo;
import com.fenbetra.client.bean.BannerAdvert;
import com.fenbetra.client.bean.CitySerivceBean;
import com.fenbetra.client.bean.GisConfigBean;
import com.fenbetra.client.bean.NoDriverData;
import com.fenbetra.client.bean.SelectAddressBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.main.MainMenuData;
import com.fenbetra.client.bean.sf.SFLocationData;
import com.fenbetra.client.bean.sf.SFRoleValid;
import com.fenbetra.client.bean.sfck.CustomInfoData;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.bean.systemdata.MainSystemData;
import com.fenbetra.client.bean.systemdata.Pays;
import com.fenbetra.client.bean.systemdata.ProductServerBean;
import com.fenbetra.client.bean.systemdata.Ratio;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.config.StorageConfig;
import com.fenbetra.client.app.AppConfig;
import com.fenbetra.client.app.CacheCleaner;
import com.fenbetra.client.startup.StartupTasks;
import com.fenbetra.client.utils.ActivityStack;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.EnvironmentConfig;
import com.fenbetra.client.utils.LogUtil;
import com.fenbetra.client.wxapi.WeChatHelper;
import com.nostra13.universalimageloader.cache.disc.impl.ext.LruDiscCache;
import com.nostra13.universalimageloader.cache.disc.naming.Md5FileNameGenerator;
import com.nostra13.universalimageloader.cache.memory.impl.WeakMemoryCache;
import com.nostra13.universalimageloader.core.DisplayImageOptions;
import com.nostra13.universalimageloader.core.ImageLoader;
import com.nostra13.universalimageloader.core.ImageLoaderConfiguration;
import com.nostra13.universalimageloader.core.assist.ImageScaleType;
import com.nostra13.universalimageloader.core.display.FadeInBitmapDisplayer;
import com.nostra13.universalimageloader.utils.StorageUtils;
import com.tencent.bugly.crashreport.CrashReport;
import com.umeng.commonsdk.UMConfigure;

import java.io.File;
import java.util.ArrayList;
import java.util.List;

import jiguang.chat.application.JGApplication;

import org.litepal.LitePalApplication;
import org.litepal.crud.DataSupport;

/**
 * Extends JGApplication and overrides getMainCookie and getMainToken, so code that goes through
 * the base application reads both values from CacheManager.
 */
public class FenbeTraApplication extends JGApplication {
    public static final String TAG = "FenbeTraApplication";
    public static final String SESSION_COOKIE_NAME = "JSESSIONID";
    /**
     * Set once at the start of onCreate; getInstance, getApplicationInstance and instance() all
     * return this same reference.
     */
    private static FenbeTraApplication instance;
    public BMapManager mapManager = null;
    private int offAddressState = 0;
    public boolean started = true;
    public static boolean isFirstRun = true;
    private int messageCount = 0;
    private boolean loggedIn = false;
    /**
     * ImageLoader缓存
     */
    private File imageCacheDir = null;
    private String userId;

    private String mobile;

    private int status;

    /**
     * A fresh random UUID is made on every process start in initComponents, so it differs from the
     * persisted access token and main token.
     */
    private String sessionToken = null;

    private String orderId;

    /**
     * -1 is the "not loaded yet" sentinel; getChannelId replaces it with the value stored through
     * AppConfig on first read.
     */
    private int channelId = -1;

    /**
     * -1 is the "not loaded yet" sentinel; getCityCode loads it lazily from AppConfig.
     */
    private int cityCode = -1;

    private int orderType = -1;

    private int pendingCount = 0;

    private SharedPreferences preferences;

    private String userName;

    private MainMenuData menuData;

    private String phoneNumber;

    /**
     * Static, so it is shared by every caller regardless of instance; both setUserData and
     * fetchUserData overwrite it.
     */
    private static UserData userData;

    private Gson gson;

    private boolean online = false;

    private List<ProductServerBean> products;

    private List favorites = new ArrayList();

    private List<String> pushTags = new ArrayList<String>();

    private StatusReceiver statusReceiver;

    private boolean locked = false;

    private boolean agreed = false;

    private int pageNumber = 0;

    private MainSystemData systemData;

    private List<BannerAdvert> banners;

    public AddressBean getAddress() {
        return address;
    }

    private AddressBean address;

    private SelectAddressBean pickupAddress;

    private SelectAddressBean destinationAddress;

    private GisConfigBean gisConfig;

    private Pays pays;

    private SFLocationData location;

    private Citys city;

    private String cityName;

    private String currentAddress;

    private NoDriverData noDriverData;

    public static boolean isLocationEnabled = true;

    /**
     * Replaced with a new empty list by initComponents during each onCreate, so anything stored
     * here before startup is dropped.
     */
    public static List<CitySerivceBean> cities;

    /**
     * Role codes: -1 for none, then 0, 1 and 2 for passenger, driver and owner.
     */
    public final static int ROLE_NONE = -1;
    public final static int ROLE_PASSENGER = 0;
    public final static int ROLE_DRIVER = 1;
    public final static int ROLE_OWNER = 2;

    private static AppConfigInfo appConfig;
    private static CustomInfoData customInfo;
    private static SFRoleValid.DriverInfoBean driverInfo;

    public static List<String> cachedStrings = new ArrayList();


    public SelectAddressBean getPickupAddress() {
        return pickupAddress;
    }

    public NoDriverData getNoDriverData() {
        return noDriverData;
    }

    public SelectAddressBean getDestinationAddress() {
        return destinationAddress;
    }

    public void setDestinationAddress(SelectAddressBean destinationAddress) {
        this.destinationAddress = destinationAddress;
    }

    public String getCurrentAddress() {
        return currentAddress;
    }

    /**
     * Reads the UMENG_CHANNEL meta-data entry from the manifest and falls back to 1. Only an
     * Integer value is used: a value declared as 7 gives 7, while a string value such as "abc"
     * leaves 1. A missing metaData bundle throws inside the inner try, which logs it and returns
     * 1.
     */
    public int getUmengChannel() {
        try {
            ApplicationInfo applicationInfo = getPackageManager()
                    .getApplicationInfo(getPackageName(),
                            PackageManager.GET_META_DATA);
            int channel = 1;
            try {
                Object meta = applicationInfo.metaData.get("UMENG_CHANNEL");
                if (meta instanceof Integer) {
                    channel = (Integer) meta;
                }
            } catch (Exception e) {
                LogUtil.logError(TAG, e.getMessage());
            }
            return channel;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }
        return 1;
    }

    public void setStatus(int status) {
        this.status = status;
    }

    public ActivityStack getHelper() {
        return ActivityStack.getInstance();
    }

    public void setOnline(boolean isOnline) {
        online = isOnline;
    }

    public boolean isOnline() {
        return online;
    }

    public void setAgreed(boolean isAgreed) {
        agreed = isAgreed;
    }

    public void setPageNumber(int page) {
        pageNumber = page;
    }

    public void setPendingCount(int count) {
        pendingCount = count;
    }

    public boolean isLocked() {
        return locked;
    }

    public boolean isAgreed() {
        return agreed;
    }

    public AppConfigInfo getAppConfig() {
        // When no config is held, a fresh "pro" environment config is built on every call and is
        // not stored, so two calls return different objects.
        if (appConfig == null) {
            return EnvironmentConfig.buildConfig(this, "pro");
        }
        return appConfig;
    }

    public int getStatus() {
        return status;
    }

    public List getFavorites() {
        return favorites;
    }

    public void setCurrentAddress(String currentAddress) {
        this.currentAddress = currentAddress;
    }

    /**
     * Reads the persisted "orderId" preference and returns "" when none is stored; the orderId
     * field is not consulted. It needs preferences, so it fails before initComponents has run.
     */
    public String getOrderId() {
        return this.preferences.getString("orderId", "");
    }

    public MainSystemData getSystemData() {
        return systemData;
    }

    public void setGisConfig(GisConfigBean config) {
        gisConfig = config;
    }

    public MainMenuData getMenuData() {
        return menuData;
    }

    public Pays getPays() {
        return pays;
    }

    public void setSessionToken(String token) {
        sessionToken = token;
    }

    public SharedPreferences getPreferences() {
        return preferences;
    }

    /**
     * The three action strings must match the ones StatusReceiver compares against; the receiver
     * is kept in a field so the registration keeps one reference.
     */
    private void registerStatusReceiver() {
        IntentFilter status = new IntentFilter();
        status.addAction("permission check ok");
        status.addAction("permission check error");
        status.addAction("network error");
        statusReceiver = new StatusReceiver();
        registerReceiver(statusReceiver, status);
    }

    public void setProducts(List<ProductServerBean> products) {
        this.products = products;
    }

    public List<ProductServerBean> getProducts() {
        return products;
    }

    /** The session id (JSESSIONID) of the login, kept as the access token. */
    public String getSessionId() {
        // Session id and access token are the same stored value, so setSessionId and
        // setAccessToken overwrite each other.
        return getAccessToken();
    }

    public void setSessionId(String sessionId) {
        setAccessToken(sessionId);
    }

    public String getAccessToken() {
        // Returns "" when no token is stored. This reads the default SharedPreferences, a
        // different store from the CacheManager key that getMainCookie reads.
        return preferences.getString("access_token", "");
    }

    private void createCacheDirectories() {
        // Directories are created only when external storage is mounted; otherwise this step does
        // nothing and later writes to those paths find no folder.
        if (CommonUtil2.isExternalStorageMounted()) {
            File dataDir = new File(StorageConfig.StoragePaths.DATA_DIR);
            File downloadDir = new File(StorageConfig.StoragePaths.DOWNLOAD_DIR);

            if (!dataDir.isDirectory()) {
                // mkdirs also creates any missing parent folders, so the full storage path is
                // built in one call.
                dataDir.mkdirs();
            }

            if (!downloadDir.isDirectory()) {
                downloadDir.mkdirs();
            }
        }
    }

    /**
     * The order matters here. The map SDK is initialized before the receiver for its key-check
     * broadcasts is registered. preferences is first assigned here, so every preference-backed
     * getter and setter depends on this method having run.
     */
    private void initComponents() {
        cities = new ArrayList<CitySerivceBean>();
        String token = createUuid();
        setSessionToken(token);
        preferences = PreferenceManager.getDefaultSharedPreferences(this);
        SDKInitializer.initialize(this);
        registerStatusReceiver();
    }

    /**
     * Depends on imageCacheDir, which onCreate sets before calling this; with a null directory the
     * LRU disk cache would have no location.
     */
    private void initImageLoader() {
        // ImageLoader配置
        DisplayImageOptions options = new DisplayImageOptions.Builder()
                .showStubImage(R.drawable.default_imgload)
                .showImageForEmptyUri(R.drawable.default_imgload)
                .showImageOnFail(R.drawable.default_imgload)
                .cacheInMemory(true)
                .cacheOnDisc(true)
                .displayer(new FadeInBitmapDisplayer(100))
                .imageScaleType(ImageScaleType.EXACTLY)
                .build();

        // The memory cache is capped at 2 * 1024 * 1024 = 2,097,152 bytes and decoded images at
        // 480x800. The disk cache is capped at 80 * 1024 * 1024 = 83,886,080 bytes and 100 files,
        // and uses MD5-named files. Three loader threads run, and images fade in over 100 ms.
        ImageLoaderConfiguration config = new ImageLoaderConfiguration.Builder(this)
                .defaultDisplayImageOptions(options)
                .memoryCacheExtraOptions(480, 800)
                .threadPoolSize(3)
                .threadPriority(3)
                .memoryCache(new WeakMemoryCache())
                .memoryCacheSize(2 * 1024 * 1024)
                .diskCacheSize(80 * 1024 * 1024)
                .discCache(new LruDiscCache(imageCacheDir, new Md5FileNameGenerator(), 80 * 1024 * 1024, 100))
                .discCacheFileNameGenerator(new Md5FileNameGenerator())
                .discCacheFileCount(100)
                .build();

        // Initializes the library-wide ImageLoader singleton, so every later
        // ImageLoader.getInstance() call uses this configuration.
        ImageLoader.getInstance().init(config);
    }

    public static final FenbeTraApplication getInstance() {
        return instance;
    }

    public static FenbeTraApplication getApplicationInstance() {
        return instance;
    }

    /** The fee ratios stored with the system data, or null when none is stored. */
    public static Ratio getRatio() {
        // Queries the first Ratio row through LitePal, which onCreate initializes before anything
        // else can call this.
        return DataSupport.findFirst(Ratio.class);
    }

    public static FenbeTraApplication instance() {
        return instance;
    }

    public ActivityManager2 getActivityManager() {
        return ActivityManager2.getInstance();
    }

    @SuppressLint("MissingPermission")
    public static String getDeviceId2() {
        // Goes through the static instance, so it must not be called before onCreate. The lint
        // warning is suppressed, so callers must already hold the phone-state permission that
        // getDeviceId requires.
        return ((TelephonyManager) getInstance().getSystemService(Context.TELEPHONY_SERVICE)).getDeviceId();
    }

    public GisConfigBean getGisConfig() {
        // When none is set, a new empty bean is returned and not stored, so changes made to it are
        // lost on the next call.
        return this.gisConfig == null ? new GisConfigBean() : this.gisConfig;
    }

    /**
     * Matches the SIM subscriber id by prefix. For example, an id beginning "46002" returns 1, one
     * beginning "46001" returns 3, and one beginning "46003" returns 2. A null id or any other
     * prefix returns 0.
     */
    public int getOperatorType() {
        TelephonyManager telephonyManager = (TelephonyManager) getSystemService(Context.TELEPHONY_SERVICE);
        String imsi = telephonyManager.getSubscriberId();
        if (imsi != null) {
            if (imsi.startsWith("46000") || imsi.startsWith("46002")) {
                //中国移动
                return 1;
            }
            if (imsi.startsWith("46001")) {
                //中国联通
                return 3;
            }
            if (imsi.startsWith("46003")) {
                //中国电信
                return 2;
            }
        }
        return 0;
    }

    public static List<String> getCachedStrings() {
        return cachedStrings;
    }

    @Override
    protected void attachBaseContext(Context base) {
        super.attachBaseContext(base);
        // Installed right after the base context is attached, so classes in secondary dex files
        // can be loaded by the time onCreate runs.
        MultiDex.install(this);
    }

    public List<BannerAdvert> getBanners() {
        return banners;
    }

    public void setChannelId(int channelId) {
        this.channelId = channelId;
        // Persists the channel id so getChannelId can reload it after a restart, when the field is
        // back at -1.
        AppConfig.saveChannelId(channelId);
    }

    public static CustomInfoData getCustomInfo() {
        return customInfo;
    }

    public void setLoggedIn(boolean loggedIn) {
        this.loggedIn = loggedIn;
    }

    /** Marks the user logged out (or in), clearing the cached login through LoginUtils.onLogout. */
    public void setLoggedOut(boolean loggedOut) {
        setLoggedIn(!loggedOut);
        if (loggedOut) {
            LoginUtils.onLogout(this);
        }
    }

    /** The tags this device's push channel is listed under. */
    public void setPushTags(List<String> pushTags) {
        this.pushTags = pushTags;
    }

    public static void setCachedStrings(List<String> cachedStrings) {
        FenbeTraApplication.cachedStrings = cachedStrings;
    }

    public static SFRoleValid.DriverInfoBean getDriverInfo() {
        return driverInfo;
    }

    public void setPays(Pays pays) {
        this.pays = pays;
    }

    public String getStoredToken() {
        // Reads the same CacheManager key that setMainToken writes. A missing entry gives "".
        String _token = CacheManager.get(this).getAsString(PreferenceKeys.MainKeys.mainToken);
        if (_token == null) {
            _token = "";
        }
        return _token;
    }

    public int getPendingCount() {
        return pendingCount;
    }

    public String getUserName() {
        return userName;
    }

    public int getPageNumber() {
        return pageNumber;
    }

    public int getCityCode() {
        if (-1 == cityCode) {
            // If AppConfig also returns -1, the sentinel stays in place and every later call
            // queries AppConfig again.
            cityCode = AppConfig.getCityCode();
        }
        return cityCode;
    }

    public void releaseMemory() {
        // Only asks the JVM to collect garbage; no cached field or image cache is cleared.
        System.gc();
    }

    public String getMobile() {
        return mobile;
    }

    public void setMenuData(MainMenuData menuData) {
        this.menuData = menuData;
    }

    public void setCityCode(int cityCode) {
        this.cityCode = cityCode;
        AppConfig.saveCityCode(cityCode);
    }

    public void setMessageCount(int messageCount) {
        this.messageCount = messageCount;
    }

    public int getOrderType() {
        return orderType;
    }

    public void setAccessToken(String cookie) {
        if (AppConstants.appFlag) {
            System.out.println("设置cookie");
        }
        // commit writes the token synchronously, so a following getAccessToken sees the new value;
        // a null cookie is stored as-is.
        preferences.edit().putString("access_token", cookie).commit();
    }

    /**
     * Listens for the three broadcasts registered in registerStatusReceiver. It logs them only
     * when AppConstants.appFlag is set, at error level even for the success action.
     */
    public class StatusReceiver extends BroadcastReceiver {

        @Override
        public void onReceive(Context context, Intent intent) {
            String error = "key Failure  验证出错! 请在 AndroidManifest.xml 文件中检查 key 设置";
            String success = "key OK, 验证成功! 功能可以正常使用";
            String net_error = "net error,网络出错";

            String action = intent.getAction();
            if (AppConstants.appFlag) {

                if (action.equals("permission check error")) {
                    Log.e(TAG, error);
                } else if (action.equals("permission check ok")) {
                    Log.e(TAG, success);
                } else if (action.equals("network error")) {
                    Log.e(TAG, net_error);
                }
            }
        }
    }

    /** The seconds to wait for a driver (system data's awaitSijiJiedanTime), or null before it is known. */
    public String getWaitTime() {
        // Null until setSystemData has supplied system data.
        return systemData != null ? systemData.getAwaitSijiJiedanTime() : null;
    }

    public String getUserIdText() {
        return userId;
    }

    public void setBanners(List<BannerAdvert> banners) {
        this.banners = banners;
    }

    public boolean isMinibusEnabled() {
        // Delegates to LoginUtils, so this returns whatever login state that helper holds, not the
        // loggedIn field.
        return LoginUtils.isLoggedIn(this);
    }

    public String getSessionToken() {
        return sessionToken;
    }

    public void setMainToken(String token) {
        if (AppConstants.appFlag) {
            System.out.println("设置token");
        }
        // Stored in CacheManager under the main-token key that both getStoredToken and
        // getMainToken read.
        CacheManager.get(this).put(PreferenceKeys.MainKeys.mainToken, token);
    }

    public Citys getCity() {
        // Falls back to the "xxc_city" object that setCity caches. The field is not filled from
        // the cache, so each call reads the cache until setCity is called.
        return this.city != null ? this.city : (Citys) CacheManager.get(this).getAsObject("xxc_city");
    }

    public String getVersionName() {
        try {
            // Returns "" if the package lookup throws.
            return getPackageManager().getPackageInfo(getPackageName(), 0).versionName;
        } catch (Exception e) {
            e.printStackTrace();
            return "";
        }

    }

    public void setCityName(String cityName) {
        this.cityName = cityName;
    }

    public String getCityName() {
        return cityName;
    }

    public void setNoDriverData(NoDriverData noDriverData) {
        this.noDriverData = noDriverData;
    }

    public static String getCurrentProcessName(Context context) {
        // Finds the entry among running processes whose pid equals this process's pid. It returns
        // null when no entry matches.
        int pid = android.os.Process.myPid();
        ActivityManager activityManager = (ActivityManager) context
                .getSystemService(Context.ACTIVITY_SERVICE);
        for (ActivityManager.RunningAppProcessInfo appProcess : activityManager
                .getRunningAppProcesses()) {
            if (appProcess.pid == pid) {
                return appProcess.processName;
            }
        }
        return null;
    }

    /**
     * Empty hook called as the last step of onCreate, after every SDK has been initialized.
     */
    public void onAppReady() {
    }

    @Override
    public void onCreate() {
        super.onCreate();

        // Assigned before any initializer runs, so getInstance(), getApplicationInstance() and
        // getDeviceId2() return this object during the rest of startup. Before onCreate they return
        // null.
        instance = this;

        imageCacheDir = StorageUtils.getOwnCacheDirectory(getApplicationContext(), "imageloader/Cache");
        gson = new Gson();
        // LitePal must be initialized before any DataSupport query, such as the one in getRatio.
        LitePalApplication.initialize(this);
        // AppConfig is initialized before anything reads the city code, channel id or user JSON
        // through it.
        AppConfig.init(this);
        CacheCleaner.init(this);
        initImageLoader();
        createCacheDirectories();
        // Runs after the image loader and storage setup. preferences is not usable until this line
        // has executed.
        initComponents();
        StartupTasks.run();

        // 初始化bugly
        CrashReport.initCrashReport(getApplicationContext(), "YOUR_BUGLY_APP_ID", false);
        getAppConfig();
        UMConfigure.init(this, 1, null);

        // 注册微信
        WeChatHelper.register(this);
        onAppReady();
    }

    public static String createUuid() {
        // A random UUID string, 36 characters with hyphens, for example of the form
        // xxxxxxxx-xxxx-xxxx-xxxx-xxxxxxxxxxxx.
        return java.util.UUID.randomUUID().toString();
    }

    public boolean isAuthorized() {
        // Reports whether the session held by SessionManager is valid, independent of the loggedIn
        // flag.
        return SessionManager.getInstance().getSession().isValid();
    }

    public void setOrderId(String orderId) {
        if (AppConstants.appFlag) {
            System.out.println("设置orderId：" + orderId);
        }
        // Synchronous commit under the same "orderId" key that getOrderId reads; the orderId field
        // is left unchanged.
        preferences.edit().putString("orderId", orderId).commit();
    }

    @Override
    public String getMainCookie() {
        // Reads the CacheManager entry under the accessToken key through BaseApplication's
        // instance. This is not the "access_token" preference that getAccessToken uses. An empty
        // result becomes "".
        String _cookie = CacheManager.get(BaseApplication.getBaseInstance()).getAsString(PreferenceKeys.MainKeys.accessToken);
        if (ArrayUtils.isEmpty(new String[]{_cookie}))
            _cookie = "";
        return _cookie;
    }

    @Override
    public String getMainToken() {
        // Same CacheManager key as setMainToken and getStoredToken, but it is read through
        // BaseApplication's instance; an empty result becomes "".
        String _token = CacheManager.get(BaseApplication.getBaseInstance()).getAsString(PreferenceKeys.MainKeys.mainToken);
        if (ArrayUtils.isEmpty(new String[]{_token}))
            _token = "";
        return _token;
    }

    public boolean isLoggedIn() {
        return loggedIn;
    }

    public void setLocked(boolean isLocked) {
        locked = isLocked;
    }

    public void setLocation(SFLocationData location) {
        this.location = location;
    }

    public void setPickupAddress(SelectAddressBean pickupAddress) {
        this.pickupAddress = pickupAddress;
    }

    public int getMessageCount() {
        return messageCount;
    }

    public void setPhoneNumber(String phoneNumber) {
        this.phoneNumber = phoneNumber;
    }

    public void setMobile(String mobile) {
        this.mobile = mobile;
    }


    public void setUserName(String userName) {
        this.userName = userName;
    }

    public int getChannelId() {
        if (-1 == channelId) {
            // Loaded from AppConfig on first read; setChannelId keeps the field and the stored
            // value in step.
            channelId = AppConfig.getChannelId();
        }
        return channelId;
    }

    public void setSystemData(MainSystemData systemData) {
        this.systemData = systemData;
        // The bailout phone is cached only when both the data and its phone value are non-null; a
        // null systemData clears the field but leaves the cached phone in place.
        if (systemData != null && systemData.getBailoutPhone() != null) {
            CacheManager.get(this).put("KEY_BAILOUT_PHONE", systemData.getBailoutPhone());
        }
    }

    public String getPhoneNumber() {
        return phoneNumber;
    }

    public void setOrderType(int orderType) {
        this.orderType = orderType;
    }

    public UserData getUserData() {
        return userData;
    }

    public void setAddress(AddressBean address) {
        this.address = address;
    }

    public void setCity(Citys city) {
        // Writes the cache before the field so that getCity's fallback returns the same city after
        // a restart.
        CacheManager.get(this).put("xxc_city", city);
        this.city = city;
    }

    public void setFavorites(List favorites) {
        this.favorites = favorites;
    }

    public UserData fetchUserData() {
        try {
            // Parses the user JSON kept by AppConfig. Any parse failure stores null, and a null
            // JSON string also yields null. The result replaces the static userData.
            userData = gson.fromJson(AppConfig.getUserJson(), UserData.class);
        } catch (Exception e) {
            userData = null;
        }
        return userData;
    }

    public void setUserId(String userId) {
        this.userId = userId;
    }

    public SFLocationData getLocation() {
        return this.location;
    }

    public static void setCustomInfo(CustomInfoData customInfo) {
        FenbeTraApplication.customInfo = customInfo;
    }

    public static void setDriverInfo(SFRoleValid.DriverInfoBean driverInfo) {
        FenbeTraApplication.driverInfo = driverInfo;
    }

    public void clearPreferences(boolean removalEnabled) {
        // With true, this clears the default preferences, which hold the access token and order
        // id, and also the "user" preference file. With false it does nothing.
        if (removalEnabled) {
            preferences.edit().clear().commit();
            getSharedPreferences("user", Context.MODE_PRIVATE).edit().clear().commit();
        }
    }

    public void setUserData(UserData userData) {
        // Writes the static field, so the value is visible through every reference to the
        // application.
        FenbeTraApplication.userData = userData;
    }

    /** 0 while an instant order of the older booking screens must name its drop-off. */
    public int getOffAddressState() {
        return offAddressState;
    }

}
