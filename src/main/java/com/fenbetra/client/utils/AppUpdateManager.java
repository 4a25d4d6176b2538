/*
 * Checks the server for a newer app version and offers it in a three-button dialog: download
 * inside the app through DownloadService, open the link in a browser, or cancel (or exit when the
 * update is compulsory). checkUpdate posts the current version, isRemoteNewer compares the dotted
 * versions, and showUpdateDialog decides whether to show the dialog using records kept as one JSON
 * string in AppConfig. Every record helper loads that JSON fresh, changes it and writes all of it
 * back. Between calls, the only state is that stored string plus the open-dialog field.
 */
package com.fenbetra.client.utils;

import android.content.ActivityNotFoundException;
import android.content.Context;
import android.content.Intent;
import android.content.pm.PackageInfo;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.text.TextUtils;
import android.util.Log;
import android.widget.Toast;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbetra.client.bean.AppVersion;
import com.fenbetra.client.bean.UpdateDialogBean;
import com.fenbetra.client.activity.minibus.activity.data.AppUpdateData;
import com.fenbetra.client.bean.data.AppVersionData;
import com.fenbetra.client.bean.data.AppVersionShowData;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.app.AppConfig;
import com.fenbetra.client.service.DownloadService;
import app.http.HttpClient;
import app.http.HttpResponse;
import app.util.ActivityManager2;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

public class AppUpdateManager {

    private static AppUpdateManager instance = null;

    /**
     * Empty array used only as the monitor for the double-checked creation in getInstance.
     */
    private static byte[] lock = new byte[0];

    public static AppUpdateManager getInstance() {
        if (instance == null) {
            synchronized (lock) {
                if (instance == null) {
                    instance = new AppUpdateManager();
                }
            }
        }

        return instance;
    }

    private String tag = AppUpdateManager.class.getSimpleName();

    /**
     * Non-null while a dialog is up; showUpdateDialog will not open another until a button
     * callback clears it.
     */
    private AlertDialogHelper updateDialog = null;

    private AppVersion loadAppVersion() {

        // An empty stored string yields a new AppVersion, so callers never get null, but they
        // still null-check its lists.
        String appVersionJson = AppConfig.getAppVersionJson();
        Gson gson = new Gson();
        AppVersion appVersion = null;
        Type type = new TypeToken<AppVersion>() {
        }.getType();
        if (!TextUtils.isEmpty(appVersionJson)) {
            appVersion = gson.fromJson(appVersionJson, type);
        } else {
            appVersion = new AppVersion();
        }
        return appVersion;

    }

    public String getVersionName(Context context) {
        String versionName = "";
        try {
            PackageManager pm = context.getPackageManager();
            PackageInfo packageInfo = pm.getPackageInfo(context.getPackageName(), PackageManager.GET_PERMISSIONS);
            versionName = packageInfo.versionName;
        } catch (PackageManager.NameNotFoundException e) {
            e.printStackTrace();
        }

        // Returns an empty string when the package lookup fails.
        return versionName;
    }

    // 当前版本是否已经提示过
    private boolean hasShowed(String version) {
        boolean showed = false;

        AppVersion appVersion = loadAppVersion();
        List<AppVersionShowData> listShowVersion = appVersion.getListShowVersion();
        if (listShowVersion != null && listShowVersion.size() > 0) {
            for (AppVersionShowData data : listShowVersion) {
                // The first record for the version decides; with no record, the version counts as
                // not shown.
                if (data.getVersion().equals(version)) {
                    showed = data.isHasShow();
                    break;
                }
            }
        }

        return showed;
    }

    // 远程版本是否比当前版本新
    public boolean isRemoteNewer(Context context, String remoteVersion) {
        boolean newer = false;
        String currVersion = getVersionName(context);
        String[] currArray = currVersion.split("\\.");
        String[] remoteArray = remoteVersion.split("\\.");
        // Compares part by part and pads the shorter version with zeros. For example, remote 1.10
        // against current 1.2 is newer at the second part (10 > 2), while 1.2.0 against 1.2 is
        // equal and not newer. Each part must parse as an int, otherwise parseInt throws
        // NumberFormatException.
        for (int i = 0; i < Math.max(currArray.length, remoteArray.length); i++) {
            int remotePart = i < remoteArray.length ? Integer.parseInt(remoteArray[i]) : 0;
            int currPart = i < currArray.length ? Integer.parseInt(currArray[i]) : 0;
            if (remotePart > currPart) {
                newer = true;
                break;
            } else if (remotePart < currPart) {
                break;
            }
        }
        return newer;
    }

    // 获取信息
    // 判断是否是强制更新
    // 保存查看记录
    public void checkUpdate(final Context context, final boolean manual, final boolean force) {

        if (AppConstants.appFlag) {
            Log.e(tag, "CheckUpdate");
        }
        // Only a manual check stops when offline; an automatic check goes ahead.
        if (!CommonUtil2.isNetworkAvailable(context) && manual) {
            Toast.makeText(context, "网络不可用", Toast.LENGTH_SHORT).show();
            return;
        }

        String version = "";
        try {
            // Any failure reading the version ends the check before any request is made.
            version = CommonUtil2.getVersionName(context);
        } catch (Exception e) {
            e.printStackTrace();
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("version", version);

        // The loading dialog appears only for manual checks and is dismissed in both callbacks.
        if (manual) {
            LoadingDialogUtils.showLoadingDialog(context, "正在检查版本...");
        }

        HttpClient.getInstance().postAsync(ApiUrls.headRevisionUrl, params, AppUpdateData.class, new HttpClient.ResultCallback() {

            @Override
            public void onSuccess(int code, HttpResponse response) {
                if (manual) {
                    LoadingDialogUtils.dismissLoadingDialog();
                }

                AppUpdateData data = (AppUpdateData) response.getData();

                if (AppUpdateManager.this.isRemoteNewer(context, data.getVersion())) {
                    if (AppConstants.appFlag) {
                        Log.e(tag, "data = " + data);
                    }
                    // The force flag becomes showUpdateDialog's manual parameter, which switches
                    // on the remembered-choice logic there. The version is recorded only after the
                    // dialog is shown, so the first show of a version makes saveShowRecord take
                    // its append branch.
                    AppUpdateManager.this.showUpdateDialog(context, data, force);

                    // save version
                    AppVersionData versionData = new AppVersionData();
                    versionData.setVersion(data.getVersion());
                    saveVersionRecord(versionData);

                } else {
                    // Automatic checks stay silent when no update exists.
                    if (manual) {
                        if (AppConstants.appFlag) {
                            Log.e(tag, "Not showUpdateDialog");
                        }
                        Toast.makeText(context, "已经是最新版本", Toast.LENGTH_SHORT).show();
                    }
                }

            }

            @Override
            public void onFailure(int code, HttpResponse response) {
                if (manual) {
                    LoadingDialogUtils.dismissLoadingDialog();
                }
            }

        });//end post

    }

    // 其它未保存的版本则直接都保存，如果已经保存过的状态就根据上次手动更新的选择来提示
    // 保存信息
    private void showUpdateDialog(final Context context, final AppUpdateData data, final boolean manual) {
        // isCompulsory 1 selects the compulsory texts; only the bean's title and message are used
        // below.
        UpdateDialogBean dialogBean = createDialogBean(data);

        boolean show = true;
        // When manual is set and the update is not compulsory, a version already shown appears
        // again only if the stored choice was to update. After one cancel stores userSelect false,
        // later checks skip it until resetUpdateInfo sets every choice back to true.
        if (manual && 1 != data.getIsCompulsory()) {
            if (hasShowed(data.getVersion())) {
                show = isUserSelected(data.getVersion());
            }
        }

        // The updateDialog check keeps a second check from stacking another dialog on top of one
        // still open.
        if (show && updateDialog == null) {
            if (AppConstants.appFlag) {
                Log.e(tag, "showUpdateDialog");
            }

            updateDialog = new AlertDialogHelper() {

                @Override
                public void onConfirm() {
                    // Cleared first so that the next check can show a dialog again.
                    updateDialog = null;

                    // 当是手动更新版本的时候，才记录选择的状态
                    if (manual) {
                        AppVersionShowData showData = new AppVersionShowData();
                        showData.setUserSelect(true);
                        showData.setVersion(data.getVersion());
                        // Passing false keeps the stored hasShow flag and overwrites only the
                        // user's choice.
                        saveShowRecord(showData, false);
                    }

                    // service update
                    if (!TextUtils.isEmpty(data.getAppUrl()) && data.getAppUrl().startsWith("http")) {
                        // Any URL starting with http, including https, is accepted; anything else
                        // gets the invalid-address toast.
                        Intent intent = new Intent(context, DownloadService.class);
                        intent.putExtra("downloadUrl", data.getAppUrl());
                        intent.putExtra("title", data.getVersion());
                        context.startService(intent);

                        Toast.makeText(context, "正在为您下载...", Toast.LENGTH_SHORT).show();
                    } else {
                        Toast.makeText(context, "非法下载地址", Toast.LENGTH_SHORT).show();
                    }
                }

                @Override
                public void onNeutral() {
                    super.onNeutral();
                    updateDialog = null;

                    // browser update
                    if (!TextUtils.isEmpty(data.getAppUrl()) && data.getAppUrl().startsWith("http")) {

                        if (manual) {
                            AppVersionShowData showData = new AppVersionShowData();
                            showData.setUserSelect(true);
                            showData.setVersion(data.getVersion());
                            saveShowRecord(showData, false);
                        }

                        try {
                            Intent i = new Intent();
                            i.setAction(Intent.ACTION_VIEW);
                            Uri uri = Uri.parse(data.getAppUrl());
                            i.setData(uri);
                            // Hands the URL to whatever app handles ACTION_VIEW; with none
                            // installed, ActivityNotFoundException leads to the no-browser toast.
                            context.startActivity(i);

                        } catch (ActivityNotFoundException e) {
                            Toast.makeText(context, "没有找到浏览器下载", Toast.LENGTH_SHORT).show();

                        } catch (Exception e) {
                            Toast.makeText(context, "下载异常", Toast.LENGTH_SHORT).show();
                        }

                    } else {
                        Toast.makeText(context, "非法下载地址", Toast.LENGTH_SHORT).show();
                    }

                }

                ;

                @Override
                public void onCancel() {
                    updateDialog = null;

                    // 当是手动更新版本的时候，才记录选择的状态
                    if (manual) {
                        AppVersionShowData showData = new AppVersionShowData();
                        showData.setUserSelect(false);
                        showData.setVersion(data.getVersion());
                        saveShowRecord(showData, false);
                    }

                    // Cancelling a compulsory update exits the app; any other isCompulsory value
                    // does nothing.
                    if (1 == data.getIsCompulsory()) {
                        ActivityManager2.getInstance().exitApp();
                    } else if (data.getIsCompulsory() == 0) {
                        if (AppConstants.appFlag) {
                            Log.e(tag, "Not compusory and select not update, do nothing");
                        }
                    }

                }

                ;
            };

            // Button labels are passed here directly; the third label reads exit or later
            // depending on isCompulsory.
            updateDialog.showThreeButtonDialog(context, dialogBean.getTitle(), dialogBean.getMessage(), "直接更新",
                    "浏览器下载", 1 == data.getIsCompulsory() ? "退出应用" : "稍后更新");
            AppVersionShowData showData = new AppVersionShowData();
            showData.setHasShow(true);
            showData.setVersion(data.getVersion());
            // Passing true keeps the stored user choice and only marks the version as shown.
            saveShowRecord(showData, true);

        } else {
            if (AppConstants.appFlag) {
                Log.e(tag, "Not showUpdateDialog");
            }
        }

    }


    // 保存新的版本
    private void saveVersionRecord(AppVersionData data) {
        AppVersion appVersion = loadAppVersion();

        // Each version is added once; the record is written back either way.
        if (!containsVersion(appVersion, data.getVersion())) {
            List<AppVersionData> listVersion = appVersion.getListVersion();
            if (listVersion == null) {
                listVersion = new ArrayList<AppVersionData>();
            }
            // Attaching the list before adding makes a newly created list part of the saved
            // object.
            appVersion.setListVersion(listVersion);
            listVersion.add(data);
        }

        saveVersion(appVersion);
    }


    private void saveShowRecord(AppVersionShowData showData, boolean isFirstShowed) {
        AppVersion appVersion = loadAppVersion();

        // Presence is checked against the version list filled by saveVersionRecord, not against
        // the show list.
        if (containsVersion(appVersion, showData.getVersion())) {
            List<AppVersionShowData> listShowVersion = appVersion.getListShowVersion();
            for (int i = 0; i < listShowVersion.size(); i++) {
                AppVersionShowData saved = listShowVersion.get(i);
                if (saved.getVersion().equals(showData.getVersion())) {
                    // Merges with the stored entry: a first-show save keeps the old choice, a
                    // choice save keeps the old shown flag, and then the entry is replaced in
                    // place.
                    if (isFirstShowed) {
                        showData.setUserSelect(saved.isUserSelect());
                    } else {
                        showData.setHasShow(saved.isHasShow());
                    }
                    listShowVersion.set(i, showData);
                    break;
                }
            }

        } else {
            List<AppVersionShowData> listShowVersion = appVersion.getListShowVersion();
            if (listShowVersion == null) {
                listShowVersion = new ArrayList<AppVersionShowData>();
            }
            appVersion.setListShowVersion(listShowVersion);
            listShowVersion.add(showData);
        }

        saveVersion(appVersion);
    }

    private void saveVersion(AppVersion appVersion) {
        // The whole object is serialized and replaces the stored string.
        String data = new Gson().toJson(appVersion);
        AppConfig.saveAppVersionJson(data);
    }


    // 是否有版本记录
    private boolean containsVersion(AppVersion appVersion, String version) {
        boolean contained = false;

        List<AppVersionData> listVersion = appVersion.getListVersion();
        if (listVersion != null && listVersion.size() > 0) {
            for (AppVersionData data : listVersion) {
                if (data.getVersion().equals(version)) {
                    contained = true;
                    break;
                }
            }
        }

        return contained;
    }

    private boolean isUserSelected(String version) {
        boolean selected = false;

        AppVersion appVersion = loadAppVersion();
        List<AppVersionShowData> listShowVersion = appVersion.getListShowVersion();
        if (listShowVersion != null && listShowVersion.size() > 0) {
            for (AppVersionShowData data : listShowVersion) {
                if (data.getVersion().equals(version)) {
                    selected = data.isUserSelect();
                    break;
                }
            }
        }

        return selected;
    }


    private UpdateDialogBean createDialogBean(AppUpdateData data) {
        UpdateDialogBean bean = null;

        // Any value other than 1 is treated as an optional update.
        if (1 == data.getIsCompulsory()) {
            bean = createDialogBeanByType(data, 1);

        } else {
            bean = createDialogBeanByType(data, 0);
        }

        return bean;
    }

    private UpdateDialogBean createDialogBeanByType(AppUpdateData data, int type) {
        UpdateDialogBean bean = new UpdateDialogBean();

        // Only types 0 and 1 fill the bean; any other type leaves it empty.
        if (type == 0) {
            bean.setTitle("更新 ");
            bean.setMessage(data.getContent());
            bean.setConfirm("现在更新");
            bean.setCancel(" 稍后更新");

        } else if (1 == type) {
            bean.setTitle("更新");
            bean.setMessage(data.getContent());
            bean.setConfirm("更新");
            bean.setCancel("退出应用");
        }

        return bean;
    }


    // 设置是否已经显示过提示，同时将用户选择也重置
    private void setAllRecords(boolean showed, boolean userSelect) {
        AppVersion appVersion = loadAppVersion();

        List<AppVersionShowData> listShowVersion = appVersion.getListShowVersion();
        if (listShowVersion != null && listShowVersion.size() > 0) {
            // Applies to every show record; versions without a show record are unaffected.
            for (AppVersionShowData version : listShowVersion) {
                version.setHasShow(showed);
                version.setUserSelect(userSelect);
            }
        }

        saveVersion(appVersion);
    }

    /** Drops the shown dialog and this instance, as the process ends. */
    public void release() {
        // Only the references are dropped; the dialog is not dismissed here, and the next
        // getInstance builds a new manager.
        updateDialog = null;
        instance = null;
    }

    public void resetUpdateInfo() {
        if (AppConstants.appFlag) {
            Log.e(tag, "resetUpdateInfo");
        }
        // Marks every version as not shown with choice true, so the next forced check shows the
        // dialog again for any newer version.
        setAllRecords(false, true);
    }


}
