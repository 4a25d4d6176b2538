/*
 * Fetches the app's system and city configuration from the server and maintains the LitePal tables
 * that cache it, along with several related one-off requests. Each load method posts
 * asynchronously through HttpClient. On a usable response it stores parts of the data on the
 * application object and hands the data to one of three save tasks, all sharing taskCallback. On
 * either outcome that callback nulls every task field, clears dataLoading and resets
 * CommonUtil2.cityChanged. isDataLoading reads this state, and the beforeSave methods empty tables
 * ahead of a re-save.
 */
package com.fenbetra.client.utils;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.widget.Toast;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.app.AppConfig;
import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.bean.AddressDataBaseBean;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.bean.CitySerivceBean;
import com.fenbetra.client.bean.DownGradeImgBean;
import com.fenbetra.client.bean.MainAdBean;
import com.fenbetra.client.bean.SpecialCustomCarImgBean;
import com.fenbetra.client.bean.ThemeCarInfoBean;
import com.fenbetra.client.bean.data.EvaluateDatas;
import com.fenbetra.client.bean.data.LoginData;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.Airports;
import com.fenbetra.client.bean.systemdata.CancelReasons;
import com.fenbetra.client.bean.systemdata.CityHots;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.bean.systemdata.MainSystemData;
import com.fenbetra.client.bean.systemdata.PayParamsConfig;
import com.fenbetra.client.bean.systemdata.ProductServerBean;
import com.fenbetra.client.bean.systemdata.StationKeyword;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.base.api.AppConstants;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.io.Serializable;
import java.util.HashMap;
import java.util.Iterator;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;
import org.litepal.crud.DataSupport;

public class SysDataStateTracker {
    private static String TAG = "SystemConfigDataUtil";
    /**
     * Empty array used only as a monitor for assigning the task fields inside HTTP callbacks.
     * Those callbacks run after the synchronized static methods have returned, so the class lock
     * is no longer held.
     */
    private static byte[] lock = new byte[]{};
    /**
     * Non-null while a retry dialog is showing, so showRetryDialog does not open a second one.
     * Either button sets it back to null.
     */
    private static AlertDialogHelper retryDialog = null;
    /**
     * While non-null, this field alone makes isDataLoading report true.
     */
    private static SaveSysDataTask mainDataTask = null;
    private static SaveProductSchemeTask secondaryDataTask = null;
    private static SaveProductSchemeAndNotifyTask cityDataTask = null;
    /**
     * Set by loadSystemDataWithHandler to drop overlapping calls; within this class only
     * taskCallback clears it.
     */
    private static boolean dataLoading = false;
    /**
     * Tables that must each hold at least one row for hasAllCachedData to report a complete cache.
     */
    private static Class[] dataClasses = new Class[]{CancelReasons.class, Airports.class,
            Citys.class, StationKeyword.class, EvaluateDatas.class,
            PayParamsConfig.class};

    /**
     * Passed to every save task and also called directly on request failures here; success and
     * failure end the same way.
     */
    private static SaveSysDataTask.SaveSysDataCallback taskCallback = new SaveSysDataTask.SaveSysDataCallback() {
        @Override
        public void onSuccess() {
            resetState();
        }

        @Override
        public void onFailure() {
            resetState();
        }

        // Nulls all three task fields at once, whichever task or request ended, and resets the
        // shared city-change marker to 0.
        private void resetState() {
            mainDataTask = null;
            secondaryDataTask = null;
            cityDataTask = null;
            dataLoading = false;
            CommonUtil2.cityChanged = 0;
        }
    };

    /**
     * Addresses in AddressDataBaseBean are not touched by this.
     */
    public static void clearAllCachedData() {
        clearMainTables();
    }

    /**
     * Deletes address rows whose isfastselectaddr is not "1", so fast-select rows stay. Rows where
     * the column is NULL also stay, because SQL's != is never true against NULL.
     */
    public static void clearFastSelectAddresses() {
        DataSupport.deleteAll(AddressDataBaseBean.class, "isfastselectaddr != ?",
                "1");
    }

    /**
     * Empties eight tables, cities included; since Citys is in dataClasses, hasAllCachedData
     * reports false afterwards.
     */
    public static void clearMainTables() {
        DataSupport.deleteAll(CancelReasons.class);
        DataSupport.deleteAll(Airports.class);
        DataSupport.deleteAll(Citys.class);
        DataSupport.deleteAll(StationKeyword.class);
        DataSupport.deleteAll(EvaluateDatas.class);
        DataSupport.deleteAll(ProductServerBean.class);
        DataSupport.deleteAll(SpecialCustomCarImgBean.class);
        DataSupport.deleteAll(CityHots.class);
    }

    /**
     * Cities, airports and evaluation data are kept by this subset.
     */
    public static void clearPartialTables() {
        DataSupport.deleteAll(CancelReasons.class);
        DataSupport.deleteAll(StationKeyword.class);
        DataSupport.deleteAll(ProductServerBean.class);
        DataSupport.deleteAll(SpecialCustomCarImgBean.class);
    }

    /**
     * Emptied together by both beforeSaveMainData and beforeSaveProductScheme.
     */
    public static void clearAirportTables() {
        DataSupport.deleteAll(Airports.class);
        DataSupport.deleteAll(ProductServerBean.class);
        DataSupport.deleteAll(CityHots.class);
    }

    /**
     * Before the main system data is saved again: its tables are emptied, but for the cities, which
     * stay until each is saved again (Citys.save), so that a located place finds its city meanwhile.
     */
    public static void beforeSaveMainData() {
        // ProductServerBean is deleted by both helpers; the second delete simply finds the table
        // empty.
        clearPartialTables();
        clearAirportTables();
        DataSupport.deleteAll(EvaluateDatas.class);
    }

    /** Before the system data's lists are parsed and saved again. */
    public static void beforeParseSysData() {
        clearPartialTables();
    }

    /** Before the city mapping's product schemes (and the tables saved after them) are saved again. */
    public static void beforeSaveProductScheme() {
        clearAirportTables();
    }

    /** Before a city's product schemes are saved again. */
    public static void beforeSaveProductSchemeAndNotify() {
        DataSupport.deleteAll(ProductServerBean.class);
    }

    public static void clearCitysTable() {
        DataSupport.deleteAll(Citys.class);
    }

    /**
     * findAll loads every row of each table. The loop stops at the first null or empty result.
     */
    public static boolean hasAllCachedData() {
        boolean isComplete = true;
        for (int i = 0; i < dataClasses.length; i++) {
            List<?> records = DataSupport.findAll(dataClasses[i]);
            if (records == null || records.size() == 0) {
                isComplete = false;
                break;
            }
        }
        return isComplete;
    }

    /**
     * True only when the last update was today and the saved city's id equals the saved address's
     * city id; both saved objects must be present.
     */
    public static boolean isCachedCityCurrent() {
        return AppConfig.getLastUpdateDate().equals(DateUtils.getCurrentDate())
                && CommonUtil2.getSavedCitys().getCity_id() == CommonUtil2
                .getSavedAddress().getCity_id();
    }

    /**
     * Reports loading while mainDataTask exists and otherwise falls back to dataLoading. The city
     * and mapping saves alone do not show here.
     */
    public static synchronized boolean isDataLoading() {
        return mainDataTask != null ? true : dataLoading;
    }

    /**
     * Unlike loadSystemDataWithHandler, this neither checks nor sets dataLoading, so calls can
     * overlap.
     */
    public static synchronized void loadSystemDataForCity(final Context context,
                                                          final long cityId, boolean actionFlag) {
        if (!actionFlag) {// 只有无感获取数据不弹窗
            LoadingDialogUtils.createDialog(context,
                    context.getResources().getString(R.string.payment_notice_getdata));
            LoadingDialogUtils.showDialog();
        }

        Map<String, Object> params = new HashMap<String, Object>();
        // cityId is sent as a string and version as empty, the same request shape as the
        // all-cities load.
        params.put("cityId", cityId + "");
        params.put("version", "");
        HttpClient.getInstance().postAsync(ApiUrls.cityDataUrl, params, MainSystemData.class, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int requestId, HttpResponse response) {
                taskCallback.onFailure();
                LoadingDialogUtils.dismissDialog();
                if (AppConstants.appFlag) {
                    System.out.println("onFailure setGetDataStatus(2)");
                }
            }

            @Override
            public void onSuccess(int requestId, HttpResponse result) {
                LoadingDialogUtils.dismissDialog();
                // A null payload only dismisses the dialog; no task starts and taskCallback is not
                // called.
                MainSystemData mainSystemData = (MainSystemData) result.getData();
                if (mainSystemData != null) {
                    //基础数据
                    FenbeTraApplication.getApplicationInstance().setSystemData(mainSystemData);
                    // The assignment happens under lock because this callback runs after the
                    // synchronized method has already returned.
                    synchronized (lock) {
                        cityDataTask = new SaveProductSchemeAndNotifyTask();
                        cityDataTask.execute(mainSystemData, cityId, context, taskCallback);
                    }
                }
            }
        });

    }

    /**
     * Walks the classes while each still has a first row, so i reaches the array length only if
     * none was empty. For example, three classes with the second one empty stop at i = 1 and give
     * false. A null or empty argument also gives false.
     */
    public static boolean hasRecordsInTables(Class<?>... classes) {
        boolean hasRecords = false;
        if (classes != null && classes.length > 0) {
            int i = 0;
            for (; i < classes.length && DataSupport.findFirst(classes[i]) != null; i++) {
            }
            hasRecords = i == classes.length;
        }
        return hasRecords;
    }

    /**
     * Answers only whether any ProductServerBean row exists at all; cityId is not part of the
     * query.
     */
    public static boolean hasProductData(long cityId) {
        long currentTimeMillis = System.currentTimeMillis();
        ProductServerBean products = DataSupport.findFirst(ProductServerBean.class);
        if (products == null) {
            return false;
        }
        // The two timestamps only measure the findFirst call for the debug print.
        long currentTimeMillis1 = System.currentTimeMillis();

        if (AppConstants.appFlag) {
            System.out.println((currentTimeMillis1 - currentTimeMillis) + "````     ````");
        }
        return true;
    }

    /**
     * Gates the one-shot getsysdata broadcast sent when the all-cities response carries no data.
     */
    public static int retryCount = 0;

    /**
     * Confirming goes through refreshCityDataIfNeeded, which reloads only when the city's data is
     * missing or stale, so a retry may send no request.
     */
    public static void showRetryDialog(final Context context, final Handler handler) {
        if (retryDialog == null) {
            retryDialog = new AlertDialogHelper() {
                @Override
                public void onConfirm() {
                    refreshCityDataIfNeeded(context, handler);
                    retryDialog = null;
                }

                @Override
                public void onCancel() {
                    retryDialog = null;
                }
            };
            retryDialog.showTwoButtonDialog(context, "提示", "网络不给力哦", "再试试",
                    context.getResources().getString(R.string.cancle));
        }
    }

    public static synchronized void loadSystemDataWithHandler(final Context context,
                                                              final long cityId, final Handler handler, boolean actionFlag) {
        // This runs before the duplicate guard below, so it happens even when the call is dropped.
        FenbeTraApplication.getApplicationInstance().setCityCode(1);
        if (AppConstants.appFlag) {
            System.out.println("setGetDataStatus(1)");
        }
        // dataLoading stays true until taskCallback runs: on HTTP failure, on an empty payload, or
        // when the save task reports through it.
        if (dataLoading) {
            return;
        }
        dataLoading = true;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("cityId", cityId + "");
        params.put("version", "");

        if (!actionFlag) {
            LoadingDialogUtils.createDialog(context,
                    context.getResources().getString(R.string.payment_notice_getdata));
            LoadingDialogUtils.showDialog();

        }

        HttpClient.getInstance().postAsync(ApiUrls.allCitiesDataUrl, params, MainSystemData.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int requestId, HttpResponse result) {

                LoadingDialogUtils.dismissDialog();
                MainSystemData mainSystemData = (MainSystemData) result.getData();
                // The wait-time field read below must be a numeric string; parseInt throws on
                // anything else, before the save task starts.
                if (mainSystemData != null) {
                    //基础数据
                    FenbeTraApplication.getApplicationInstance().setMessageCount(Integer.parseInt(mainSystemData.getAwaitSijiJiedanTime()));
                    FenbeTraApplication.getApplicationInstance().setPays(mainSystemData.getPays());
                    synchronized (lock) {
                        mainDataTask = new SaveSysDataTask();
                        mainDataTask.execute(mainSystemData, cityId, context, handler,
                                taskCallback);
                    }
                } else {
                    taskCallback.onFailure();
                    FenbeTraApplication.getApplicationInstance().setCityCode(2);
                    // Sent only while retryCount is 0; the counter then becomes 1, so later empty
                    // responses send nothing.
                    if (retryCount == 0) {
                        context.sendBroadcast(new Intent("getsysdata"));
                        retryCount++;
                    }
                }
            }


            @Override
            public void onFailure(int requestId, HttpResponse response) {
                taskCallback.onFailure();
                LoadingDialogUtils.dismissDialog();
                FenbeTraApplication.getApplicationInstance().setCityCode(2);
                if (AppConstants.appFlag) {
                    System.out.println("onFailure setGetDataStatus(2)");
                }
                // Failure sets city code 2, and unlike the empty-payload branch, both fail actions
                // are broadcast on every failure.
                context.sendBroadcast(new Intent("action_getsysdata_fail"));
                context.sendBroadcast(new Intent("action_getsysdata_fail_1"));
            }
        });
    }

    /**
     * The request carries no cityId; cityId is only handed to SaveProductSchemeTask.
     */
    public static synchronized void loadSystemDataNoCity(final Context context,
                                                         final long cityId, boolean actionFlag) {
        if (!actionFlag) {// 只有无感获取数据不弹窗
            LoadingDialogUtils.createDialog(context,
                    context.getResources().getString(R.string.payment_notice_getdata));
            LoadingDialogUtils.showDialog();

        }
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("version", "");
        HttpClient.getInstance().postAsync(ApiUrls.cityMappingDataUrl, params, MainSystemData.class, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int requestId, HttpResponse response) {
                taskCallback.onFailure();
                LoadingDialogUtils.dismissDialog();
                if (AppConstants.appFlag) {
                    System.out.println("onFailure setGetDataStatus(2)");
                }
            }

            @Override
            public void onSuccess(int requestId, HttpResponse result) {
                LoadingDialogUtils.dismissDialog();
                MainSystemData mainSystemData = (MainSystemData) result.getData();
                if (mainSystemData != null) {
                    synchronized (lock) {
                        secondaryDataTask = new SaveProductSchemeTask();
                        secondaryDataTask.execute(mainSystemData, cityId, context, taskCallback);
                    }
                }
            }
        });
    }

    /**
     * Downloads the downgrade-order picture only when the server's URL differs from the stored
     * one. The URL is saved first, then the image is fetched on a new background thread.
     */
    public static void loadDownGradeImage(final Context context) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("platform", " android");
        params.put("type", "3");
        HttpClient.getInstance().postAsync(ApiUrls.downgradeOrderPictureUrl, params, DownGradeImgBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int requestId, HttpResponse response) {

            }

            @Override
            public void onSuccess(int requestId, HttpResponse result) {
                DownGradeImgBean downGradeImgBean = (DownGradeImgBean) result
                        .getData();
                if (downGradeImgBean != null) {
                    if (!AppConfig.getDownGradePictureUrl().equals(
                            downGradeImgBean.getPictureURL())) {
                        //保存需要降级的图片Url
                        AppConfig.setDownGradePictureUrl(downGradeImgBean
                                .getPictureURL());
                        new Thread() {
                            @Override
                            public void run() {
                                //下载降级订单的图片
                                BitmapUtils2.downloadImage(AppConfig.getDownGradeImageUrl(), FenbeTraApplication
                                        .getInstance());
                            }
                        }.start();
                    }
                }
            }
        });
    }

    /**
     * 初始化车型服务的开关
     *
     * @param context
     * @param h
     * @param defMessage
     */
    public static void loadCityServiceTypes(final Context context,
                                            final Handler h, final Message defMessage) {
        // The channel id is 1 while the request runs, 0 after a parsed response, and 2 after a
        // failure or a JSON error. The caller receives it as defMessage.arg1.
        FenbeTraApplication.getApplicationInstance().setChannelId(1);
        Map<String, Object> params = new HashMap<String, Object>();

        params.put("platform", "Android");
        params.put("version", FenbeTraApplication.getApplicationInstance().getVersionName());

        HttpClient.getInstance().postAsync(ApiUrls.citiesServiceDataUrl, params, CitySerivceBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int requestId, HttpResponse response) {
                FenbeTraApplication.getApplicationInstance().setChannelId(2);
                if (h != null) {
                    defMessage.arg1 = FenbeTraApplication.getApplicationInstance().getChannelId();
                    h.sendMessage(defMessage);
                }
            }

            @Override
            public void onSuccess(int requestId, HttpResponse result) {
                String jsonString = result.getRawJson();
                boolean flag = true;
                // A null or empty body skips parsing and leaves flag true, so it ends as success
                // with channel 0 and the city list unchanged.
                if (jsonString != null && !jsonString.equals("")) {
                    try {
                        JSONObject serviceJson = new JSONObject(jsonString);
                        Iterator iteratorOfKeys = null;
                        iteratorOfKeys = serviceJson.keys();
                        // The city list is cleared only once the body has parsed as JSON, then
                        // rebuilt from the citySerivce object, whose key is matched
                        // case-insensitively.
                        FenbeTraApplication.cities.clear();
                        while (iteratorOfKeys.hasNext()) {
                            String key = (String) iteratorOfKeys.next();
                            if (key.equalsIgnoreCase("citySerivce")) {
                                JSONObject jo = serviceJson.getJSONObject(key);
                                Iterator ite = jo.keys();
                                while (ite.hasNext()) {
                                    // Each inner key must be a numeric city id, and the text of
                                    // its JSON array is stored as that city's service types.
                                    String k = (String) ite.next();
                                    String value = jo.getJSONArray(k).toString();
                                    if (value != null && !value.equals("")) {
                                        CitySerivceBean bean = new CitySerivceBean();
                                        bean.setCityid(Integer.valueOf(k).intValue());
                                        bean.setServiceType(value);
                                        FenbeTraApplication.cities.add(bean);
                                        try {
                                            // After each bean, add is called with the id of every
                                            // city collected so far. With cities 1 then 2, it
                                            // receives 1, then 1 and 2.
                                            for (int i = 0; i < FenbeTraApplication.cities.size(); i++) {
                                                FenbeTraApplication.cachedStrings.add(FenbeTraApplication.cities.get(i).getCityid() + "");
                                            }
                                        } catch (Exception error) {
                                            error.printStackTrace();
                                        }
                                    }
                                }
                            }
                        }
                    } catch (JSONException e) {
                        // A malformed body leads to channel 2 below, and any cities already
                        // rebuilt stay in the list.
                        flag = false;
                        e.printStackTrace();
                    }
                }
                if (flag) {
                    FenbeTraApplication.getApplicationInstance().setChannelId(0);
                } else {
                    FenbeTraApplication.getApplicationInstance().setChannelId(2);
                }
                // defMessage goes to the handler with only arg1 changed. With a null handler, the
                // result is only stored on the application.
                if (h != null) {
                    defMessage.arg1 = FenbeTraApplication.getApplicationInstance().getChannelId();
                    h.sendMessage(defMessage);
                }
            }
        });
    }

    public static void loadMainAds(final Context mContext,
                                   int cityId) {
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("platform", "Android");
        params.put("cityId", cityId + "");
        params.put("type", "3");
        params.put("version", FenbeTraApplication.getApplicationInstance().getVersionName());
        String url;
        // Last login types 1 and 2 take the enterprise banner URL; any other type uses the
        // dynamic-ad URL.
        if (UserData.getLoinInfo(mContext).getLastLoginFromType() == 1 || UserData.getLoinInfo(mContext).getLastLoginFromType() == 2) {
            url = ApiUrls.enterpriseHomeBannerAltUrl;
        } else {
            url = ApiUrls.dynamicAdUrl;
        }
        HttpClient.getInstance().postAsync(url, params, MainAdBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int requestId, HttpResponse response) {

            }

            @Override
            public void onSuccess(int requestId, HttpResponse result) {
                MainAdBean mMainAdBean = (MainAdBean) result.getData();
                if (mMainAdBean == null) {
                    return;
                }
                Intent intent = new Intent("com.fenbetra.client.activity.new_main.RefreshAds");
                // The cast relies on the list returned by getAd being Serializable, so that it can
                // travel as the "ads" extra.
                intent.putExtra("ads", (Serializable) mMainAdBean.getAd());
                mContext.sendBroadcast(intent);
            }
        });


    }

    public static void refreshCityDataIfNeeded(Context context, Handler handler) {
        if (CommonUtil2.getSavedCitys() != null) {
            // Reloads with the loading dialog when the city id is nonzero and either no product
            // rows exist or the last update was not today. A missing saved city or an id of 0 does
            // nothing.
            if (CommonUtil2.getSavedCitys().getCity_id() != 0
                    && (!hasProductData(CommonUtil2
                    .getSavedCitys().getCity_id()) || !AppConfig.getLastUpdateDate().equals(DateUtils.getCurrentDate()))) {
                loadSystemDataForCity(context,
                        CommonUtil2.getSavedCitys().getCity_id(), false);
            }
        }
    }

    public static void loadThemeCarInfo(final Context context, int themeCarId, final Handler h) {
        LoadingDialogUtils.createDialog(context,
                context.getResources().getString(R.string.payment_notice_getdata));
        LoadingDialogUtils.showDialog();
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("tcid", themeCarId + "");
        HttpClient.getInstance().postAsync(ApiUrls.themeCarInfoUrl, params, ThemeCarInfoBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onSuccess(int requestId, HttpResponse result) {

                LoadingDialogUtils.dismissDialog();
                ThemeCarInfoBean themeCarInfoBean = (ThemeCarInfoBean) result.getData();
                // h must be non-null. Status 1 sends what 511 carrying the bean; any other status
                // or an empty payload sends an empty 512, as a failure does.
                if (themeCarInfoBean != null && 1 == themeCarInfoBean.getStatus()) {
                    Message msg = new Message();
                    msg.obj = themeCarInfoBean;
                    msg.what = 511;
                    h.sendMessage(msg);
                } else {
                    h.sendEmptyMessage(512);
                }
            }

            @Override
            public void onFailure(int requestId, HttpResponse response) {

                LoadingDialogUtils.dismissDialog();
                h.sendEmptyMessage(512);
            }
        });
    }

    /**
     * 切换账号
     *
     * @param context
     * @param cityid   城市id
     * @param finishFlag 是否finish页面
     * @param activity 目标页面的getClass()
     */
    public static synchronized void changeAccount(final Context context,
                                                  int cityid, final boolean finishFlag, final Class<?> activity) {
        LoadingDialogUtils.createDialog(context,
                context.getResources().getString(R.string.loading));
        LoadingDialogUtils.showDialog();
        // The request has no parameters, and the direction of the switch comes from the response's
        // customType.
        HashMap<String, Object> params = new HashMap<>();
        HttpClient.getInstance().postAsync(ApiUrls.switchAccountTypeUrl, params, BaseBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int requestId, HttpResponse response) {

                LoadingDialogUtils.dismissDialog();
                context.sendBroadcast(new Intent("action_change_account_fail"));
            }

            @Override
            public void onSuccess(int requestId, HttpResponse result) {
                LoadingDialogUtils.dismissDialog();
                Intent intent;
                BaseBean baseBean = (BaseBean) result.getData();
                if (baseBean != null && baseBean.getStatus() == 1) {
                    LoginData loinInfo = UserData.getLoinInfo(context);
                    // The login type toggles against 0: customType 2 flips between 2 and 0, and
                    // anything else flips between 1 and 0. For example, type 1 with customType 2
                    // becomes 2, and type 2 with customType 1 becomes 1.
                    if (baseBean.getCustomType() == 2) {
                        loinInfo.setLastLoginFromType(loinInfo.getLastLoginFromType() == 2 ? 0 : 2);
                    } else {//企业账号切换
                        loinInfo.setLastLoginFromType(loinInfo.getLastLoginFromType() == 1 ? 0 : 1);
                    }
                    Log.e("LastLoginFromType", loinInfo.getLastLoginFromType() + "");
                    // The new type is always 0, 1 or 2, so exactly one of these three broadcasts
                    // goes out.
                    if (loinInfo.getLastLoginFromType() == 0) {
                        context.sendBroadcast(new Intent("action_changeaccount_presion"));
                    }
                    if (loinInfo.getLastLoginFromType() == 1) {
                        context.sendBroadcast(new Intent("action_changeaccount_company"));
                    }
                    if (loinInfo.getLastLoginFromType() == 2) {
                        context.sendBroadcast(new Intent("action_changeaccount_gf"));
                    }
                    // Saved after the type broadcasts but before action_change_account and
                    // REFRESH_USER_INFO_ACTION are sent.
                    UserData.saveLoinInfo(context, loinInfo);
                    intent = new Intent("action_change_account");
                    //当切换账号页面是我的页面的时候执行此代码
                    if (activity != null && activity.getName().equals("com.fenbetra.client.activity.fragement.MyInfoFragment")) {
                        context.sendBroadcast(new Intent("action_change_myinfoaccount"));
                        // needRotate is false only for the MyInfoFragment caller and true for
                        // every other caller, including a null activity.
                        intent.putExtra("needRotate", false);
                    } else {
                        intent.putExtra("needRotate", true);
                    }
                    context.sendBroadcast(intent);
                    context.sendBroadcast(new Intent("REFRESH_USER_INFO_ACTION"));
                    // With finishFlag set and an Activity context, the target class is started
                    // afresh and the current Activity finishes, so activity must then be a
                    // launchable class.
                    if (finishFlag && context instanceof Activity) {
                        Intent intent1 = new Intent(context, activity);
                        context.startActivity(intent1);
                        ((Activity) context).finish();
                    }
                } else {
                    context.sendBroadcast(new Intent("action_change_account_fail"));
                }
                // The server's message is toasted whenever a body arrived, whether the status was
                // 1 or not.
                if (baseBean != null) {
                    Toast.makeText(context, baseBean.getMsg(), Toast.LENGTH_SHORT).show();
                }
            }
        });
    }
}
