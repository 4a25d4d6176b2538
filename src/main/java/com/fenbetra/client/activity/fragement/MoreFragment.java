/*
 * Runs the "more" menu screen. onCreate sets context, wires each row and title button to onClick,
 * and then fills the share payload and the service phone. onClick dispatches by view id to web
 * pages, account screens, dialogs, the update check or logout, and then logs the view's tag. While
 * FenbeTraApplication reports minibus as disabled, several rows open RegAndLog instead of their
 * own target. Cache clearing runs on a worker thread and reports back through handler. Logout and
 * quitting the enterprise change stored login data and notify other screens by broadcast.
 */
package com.fenbetra.client.activity.fragement;

import android.Manifest;
import android.content.Context;
import android.content.DialogInterface;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.account.FavoriteDriverActivity;
import com.fenbetra.client.activity.account.InvoiceActivity;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.activity.minibus.utils.LoginUtils;
import com.fenbetra.client.activity.more.AboutUsActivity;
import com.fenbetra.client.activity.more.SettingActivity;
import com.fenbetra.client.activity.order.ComplainDriverActivity;
import com.fenbetra.client.activity.FragmentSwitchActivity;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.bean.data.LoginData;
import com.fenbetra.client.bean.data.ShareData;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.main.AdvertListBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.app.CacheCleaner;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.AppUpdateManager;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.activity.minibus.activity.widget.SEAlertDialog;
import app.http.HttpClient;
import app.http.HttpResponse;
import app.util.CacheManager;

import java.util.HashMap;
import java.util.Map;

import net.tsz.afinal.db.table.TableInfo;

public class MoreFragment extends FragmentSwitchActivity implements View.OnClickListener {
    /**
     * Set to this in onCreate before initUI and initData run. It is used for the cache lookup, for
     * intents and for the call-permission check.
     */
    private Context context;
    /**
     * Service phone from CommonUtil2, or null. It is shown in the contact row, passed to the about
     * and feedback screens, and dialled when set.
     */
    private String phone;
    private TextView contactUsText;
    private LinearLayout aboutLayout;
    private LinearLayout feedbackLayout;
    private LinearLayout clearLayout;
    private LinearLayout updateLayout;
    private LinearLayout exitEnterpriseLayout;
    private LinearLayout driverListLayout, problemLayout, contactUsLayout, giftLayout;
    private TextView versionText;
    private Button logoutButton;
    private ShareData shareData;
    /**
     * Message code the cache-clearing worker sends to handler. handleMessage switches on the same
     * constant, so both sides stay matched.
     */
    private final int clearCacheMsg = 1;

    public MoreFragment() {
        setTitle("更多");
    }

    /**
     * Runs after initUI. The share text is the share message with the download URL formatted in.
     * The head image comes from the advert cached under PreferenceKeys.MainKeys.advertData;
     * without a cached advert, no head image is set. When no service phone is configured, the
     * contact row keeps its layout text.
     */
    private void initData() {
        shareData = new ShareData();
        shareData.setTitle(getResources().getString(R.string.morefragment_share_title));
        shareData.setContent(String.format(this.getResources().getString(R.string.morefragment_share_wxmsg),
                this.getString(R.string.app_downUrl)));
        shareData.setUrl(getString(R.string.app_downUrl));
        shareData.setImg((R.drawable.app_logo));
        AdvertListBean.AdvertisementsBean advert= (AdvertListBean.AdvertisementsBean)
                CacheManager.getInstance(context).getObject(PreferenceKeys.MainKeys.advertData);
        if(advert!=null){
            shareData.setHeadPath(advert.getArticleBigImageUrl());
        }
        contactUsText = (TextView) findViewById(R.id.contact_us_txt);
        contactUsText.setTextColor(getResources().getColor(R.color.orange_new));
        phone = CommonUtil2.getServicePhone();
        if (phone != null)
            contactUsText.setText(phone);
    }

    /**
     * Binds the title bar and each menu row to onClick. The price and gift rows are bound through
     * findViewById directly; the gift row is also kept in giftLayout.
     */
    private void initUI() {
        this.middleButton.setText("更多");
        rightButton.setText("设置");
        rightButton.setOnClickListener(this);
        driverListLayout = (LinearLayout) findViewById(R.id.driverlist_field);
        problemLayout = (LinearLayout) findViewById(R.id.problem_field);
        giftLayout = (LinearLayout) findViewById(R.id.my_gift);
        contactUsLayout = (LinearLayout) findViewById(R.id.contact_us);
        driverListLayout.setOnClickListener(this);
        findViewById(R.id.price_field).setOnClickListener(this);
        findViewById(R.id.my_gift).setOnClickListener(this);
        leftButton.setOnClickListener(this);
        problemLayout.setOnClickListener(this);
        contactUsLayout.setOnClickListener(this);
        aboutLayout = (LinearLayout) findViewById(R.id.about_field);
        aboutLayout.setOnClickListener(this);
        feedbackLayout = (LinearLayout) findViewById(R.id.feedback_field);
        feedbackLayout.setOnClickListener(this);
        clearLayout = (LinearLayout) findViewById(R.id.clear_field);
        clearLayout.setOnClickListener(this);
        updateLayout = (LinearLayout) findViewById(R.id.update_field);
        updateLayout.setOnClickListener(this);
        exitEnterpriseLayout = (LinearLayout) findViewById(R.id.exit_enterprise_ll);
        exitEnterpriseLayout.setOnClickListener(this);
        logoutButton = (Button) findViewById(R.id.button_loginout);
        logoutButton.setOnClickListener(this);
        versionText = (TextView) findViewById(R.id.app_version_txt);
        // If reading the version name fails, the error is printed and the version text keeps its
        // layout value.
        try {
            versionText.setText(CommonUtil2.getVersionName(getApplicationContext()));
        } catch (Exception e) {
            e.printStackTrace();
        }
    }


    /**
     * 确认并清除缓存
     */
    private void confirmClearCache() {
        // Confirming closes the dialog, shows a loading dialog and clears the cache on a new
        // thread, which keeps the clearing off the UI thread. The worker sends clearCacheMsg on
        // success and on exception alike, so handler always closes the loading dialog. Both
        // buttons log the choice made.
        new SEAlertDialog.Builder(this).setTitle("清除缓存").setMessage("确认清除缓存?")
                .setPositiveButton(getResources().getString(R.string.app_ok), new SEAlertDialog.ButtonListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        LoadingDialogUtils.showLoading(MoreFragment.this, getResources().getString(R.string.morefragment_notice_clearing));
                        new Thread(new Runnable() {
                            @Override
                            public void run() {
                                try {
                                    CacheCleaner.clearCache(FenbeTraApplication.getInstance());
                                    handler.sendEmptyMessage(clearCacheMsg);
                                } catch (Exception e) {
                                    e.printStackTrace();
                                    handler.sendEmptyMessage(clearCacheMsg);
                                }
                            }
                        }).start();
                        BICountUtil.logPageExplain(MoreFragment.this,"SETTING_CLEARCACHE_YES",null);
                    }
                }).setNegativeButton(getResources().getString(R.string.app_cancel), new SEAlertDialog.ButtonListener() {
                    @Override
                    public void onClick(DialogInterface dialog, int which) {
                        dialog.dismiss();
                        BICountUtil.logPageExplain(MoreFragment.this,"SETTING_CLEARCACHE_NO",null);
                    }
                }).create().show();
    }

    /**
     * 确认并退出登录
     */
    private void confirmLogout() {
        // On confirm, the order matters: unbindPush reads the push ids and the user id before
        // clearPreferences wipes stored preferences. Only then are the push flag, login state,
        // TableInfo map and stored login info cleared. When offline, unbindPush only toasts and
        // logout still goes on. Broadcasts then notify other screens. MainActivity is started with
        // SINGLE_TOP | CLEAR_TOP, which brings an existing instance forward and finishes the
        // activities above it, and then this screen finishes.
        new AlertDialogHelper() {
            @Override
            public void onConfirm() {
                BICountUtil.logPageExplain(MoreFragment.this, "SETTING_LOGOUT_YES",null);
                unbindPush();//解绑定推送
                FenbeTraApplication.getInstance().clearPreferences(true);
                AppConstants.savePrefBoolean("meta_push", false);
                UserData.getLoinInfo(MoreFragment.this).setIslogin(false);
                TableInfo.tableInfoMap.clear();

                UserData.clearLoinInfo(MoreFragment.this);
                sendBroadcast(new Intent("com.fenbetra.client.activity.new_main.RefreshUserinfo"));
                sendBroadcast(new Intent("action_creat_order"));
                LoginUtils.onLogout(MoreFragment.this);
                sendBroadcast(new Intent("action_main_out_login"));
                Intent LoginIntent = new Intent(MoreFragment.this, MainActivity.class);
                LoginIntent.setFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP | Intent.FLAG_ACTIVITY_CLEAR_TOP);
                MoreFragment.this.startActivity(LoginIntent);
                finish();
            }

            @Override
            public void onCancel() {
                BICountUtil.logPageExplain(MoreFragment.this, "SETTING_LOGOUT_NO",null);
            }
        }
                .showTwoButtonDialogNoTitle(this, getResources().getString(R.string.morefragment_txt_loginout),
                        getResources().getString(R.string.app_ok), getResources().getString(R.string.app_cancel));
    }

    /**
     * Posts an empty request to quit the enterprise. Status 1 resets the stored login's custom
     * type and last login type to 0, saves it, sends two broadcasts and finishes this screen. The
     * server message is toasted whatever the status. A transport failure only closes the loading
     * dialog.
     */
    private void logoutEnterprise() {
        if (!CommonUtil2.isNetworkAvailable(this)) {
            showLongToast(getResources().getString(R.string.app_withoutnetwork));
            return;
        }
        LoadingDialogUtils.showLoading(this, getResources().getString(R.string
                .loading));
        Map<String, Object> map = new HashMap<String, Object>();
        HttpClient.getInstance().postAsync(ApiUrls.quitEnterpriseUrl, map, BaseBean.class,
                new HttpClient.ResultCallback() {
                    @Override
                    public void onFailure(int id, HttpResponse response) {
                        LoadingDialogUtils.dismissLoading();
                    }
                    @Override
                    public void onSuccess(int id, HttpResponse response) {
                        LoadingDialogUtils.dismissLoading();
                        BaseBean base = (BaseBean) response.getData();
                        if (base.getStatus() == 1) {
                            LoginData user = UserData.getLoinInfo(MoreFragment.this);
                            user.setCustomType(0);
                            user.setLastLoginFromType(0);
                            UserData.saveLoinInfo(MoreFragment.this, user);
                            sendBroadcast(new Intent("action_creat_order"));
                            sendBroadcast(new Intent("REFRESH_USER_INFO_ACTION"));
                            finish();
                        }
                        showLongToast(base.getMsg());
                    }
                });
    }

    /**
     * Sends the stored push registration, with status 1, to the push-info endpoint. Nothing is
     * sent when offline, which shows a toast instead, or when the app id, user id or channel id is
     * empty. Every value is read into the map before the asynchronous post, so clearing
     * preferences right after this call, as confirmLogout does, does not change the request.
     */
    private void unbindPush() {
        if (!CommonUtil2.isNetworkAvailable(this)) {
            showLongToast(getResources().getString(R.string.app_withoutnetwork));
            return;
        }
        UserData info = UserData.getInfo(this);
        String appId = AppConstants.getPrefString("PUSH_APP_ID", "");
        String userId = AppConstants.getPrefString("PUSH_USER_ID", "");
        String channelId = AppConstants.getPrefString("PUSH_CHANNEL_ID", "");
        if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(channelId)) {
            return;
        }
        String cityId = AppConstants.getPrefString("PUSH_CITY_ID", "");
        Map<String, Object> map = new HashMap<String, Object>();
        map.put("customId", String.valueOf(info.getId()));
        map.put("appid", appId);
        map.put("userId", userId);
        map.put("channelId", channelId);
        map.put("channelId", channelId);
        map.put("appType", String.valueOf(1));
        map.put("cityId", cityId);
        map.put("isDriver", String.valueOf(0));
        map.put("status", "" + 1);
        HttpClient.getInstance().postAsync(ApiUrls.updatePushInfoUrl, map, BaseBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int id, HttpResponse response) {
                LoadingDialogUtils.dismissLoading();
            }
            @Override
            public void onSuccess(int id, HttpResponse response) {
                LoadingDialogUtils.dismissLoading();
                BaseBean base = (BaseBean) response.getData();
                base.getStatus();
            }
        });
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
    }

    @Override
    public void onClick(View view) {
        // Each branch ends with break, except the minibus-disabled path of the feedback branch.
        // That path returns and so skips the tag logging at the bottom.
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
            case R.id.price_field:
                // Opens the pricing page in the shared web view, with url and title passed as
                // extras.
                Intent intent = new Intent(context, CommonWebViewActivity.class);
                intent.putExtra("url", ApiUrls.passengerPricingUrl);
                intent.putExtra("title", getResources().getString(R.string.morefragment_txt_fee));
                context.startActivity(intent);
                break;
            case R.id.problem_field:
                intent = new Intent(context, CommonWebViewActivity.class);
                intent.putExtra("url", ApiUrls.questionInfoUrl);
                intent.putExtra("title", getResources().getString(R.string
                        .orderinfo_txt_common_problem));
                intent.putExtra("from_now_two", true);
                context.startActivity(intent);
                break;
            case R.id.my_gift:
                // The gift row, the settings button, the feedback row and the driver-list row all
                // open RegAndLog while minibus is disabled, and their own screen otherwise; the
                // gift row's screen is InvoiceActivity.
                if (!FenbeTraApplication.getInstance().isMinibusEnabled()) {
                    Intent regIntent = new Intent(context, RegAndLog.class);
                    context.startActivity(regIntent);
                } else {

                    intent = new Intent(context, InvoiceActivity.class);
                    context.startActivity(intent);
                }
                break;
            case R.id.button_right:
                if (!FenbeTraApplication.getInstance().isMinibusEnabled()) {
                    Intent regIntent = new Intent(this, RegAndLog.class);
                    startActivity(regIntent);
                } else {
                    Intent settingIntent = new Intent(this,
                            SettingActivity.class);
                    startActivity(settingIntent);
                }
                break;
            case R.id.about_field:
                Intent aboutIntent = new Intent(this,
                        AboutUsActivity.class);
                aboutIntent.putExtra("cellphone", phone);
                startActivity(aboutIntent);
                break;
            case R.id.feedback_field:
                if (!FenbeTraApplication.getInstance().isMinibusEnabled()) {
                    Intent regIntent = new Intent(this, RegAndLog.class);
                    startActivity(regIntent);
                    return;
                } else {
                    Intent feedIntent = new Intent(this, ComplainDriverActivity.class);
                    // Passes type 1 and the service phone, which may be null, to the complaint
                    // screen.
                    feedIntent.putExtra("type", 1);
                    feedIntent.putExtra("cellphone", phone);
                    startActivity(feedIntent);
                }
                break;
            case R.id.clear_field:
                confirmClearCache();
                break;
            case R.id.update_field:
                AppUpdateManager.getInstance().checkUpdate(this, true, false);
                break;
            case R.id.exit_enterprise_ll:
                // Quitting the enterprise is confirmed in a two-button dialog; only the confirm
                // button calls logoutEnterprise.
                new AlertDialogHelper() {
                    @Override
                    public void onConfirm() {
                        logoutEnterprise();
                    }
                }
                        .showTwoButtonDialog(this, this.getResources().getString(
                                R.string.morefragment_title_enterpriseout), this
                                .getResources().getString(
                                        R.string.morefragment_txt_enterpriseout), this.getResources()
                                .getString(R.string.app_ok), this.getResources()
                                .getString(R.string.app_cancel));
                break;
            case R.id.contact_us:
                new AlertDialogHelper() {
                    @Override
                    public void onConfirm() {
                        // Without CALL_PHONE, confirming only requests it with request code 100,
                        // and this tap dials nothing. With the permission, it places an
                        // ACTION_CALL to the service phone, or to the contact_us_tel resource when
                        // no service phone is set. Both confirm and cancel are logged.
                        if (ContextCompat.checkSelfPermission(context,
                                Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                            ActivityCompat.requestPermissions(MoreFragment.this, new
                                    String[]{Manifest.permission.CALL_PHONE}, 100);
                        } else {
                            Intent myIntentDial = new Intent();
                            myIntentDial.setAction("android.intent.action.CALL");
                            if (phone != null)
                                myIntentDial.setData(Uri.parse("tel:" + phone));
                            else
                                myIntentDial.setData(Uri.parse("tel:" + getString(R.string.contact_us_tel)));
                            startActivity(myIntentDial);
                        }

                        BICountUtil.logPageExplain(MoreFragment.this, "MORE_CALL_YES", null);
                    }

                    @Override
                    public void onCancel() {
                        BICountUtil.logPageExplain(MoreFragment.this, "MORE_CALL_NO", null);
                    }
                }
                        .showConfirmDialog(context, this.getResources()
                                .getString(R.string.myfragment_txt_calltitle), this.getResources()
                                .getString(R.string.myfragment_txt_callmsg));
                break;
            case R.id.button_loginout:
                confirmLogout();
                break;
            case R.id.driverlist_field:
                if (!FenbeTraApplication.getInstance().isMinibusEnabled()) {
                    Intent regIntent = new Intent(this, RegAndLog.class);
                    startActivity(regIntent);

                } else {
                    startActivity(new Intent(this, FavoriteDriverActivity.class));
                }
                break;
            default:
                break;
        }
        // Runs for every id, including unmatched ones, and a non-String tag would make the cast
        // throw.
        BICountUtil.logPageExplain(this, (String) view.getTag(), null);
    }

    @Override
    protected void onCreate(Bundle bundle) {
        // context is assigned before initUI and initData, because initData passes it to
        // CacheManager and the click handlers use it to start activities.
        super.onCreate(bundle);
        setContentView(R.layout.new_layout_more);
        context = this;
        initUI();
        initData();
    }

    /**
     * Created while the activity is constructed, which happens on the main thread, and
     * Handler(Callback) binds to the creating thread's looper. The worker's message is therefore
     * handled on the UI thread, where dismissing the loading dialog and showing a toast are
     * allowed. Returning true marks the message as handled.
     */
    private Handler handler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case clearCacheMsg:
                    LoadingDialogUtils.dismissLoading();
                    showLongToast(getResources().getString(
                            R.string.morefragment_notice_clearcachesuccess));
                    break;
                default:
                    break;
            }
            return true;
        }
    });

    /**
     * 显示长Toast
     *
     * @param msg
     */
    private void showLongToast(String msg) {
        Toast.makeText(MoreFragment.this, msg, Toast.LENGTH_LONG).show();
    }
}
