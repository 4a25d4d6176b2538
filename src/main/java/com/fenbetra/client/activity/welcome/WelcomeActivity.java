/*
 * Launch screen that prepares app-wide state, asks for a token and then decides where to go. On
 * API 23 and above onCreate requests permissions, and initApp runs once they are granted; older
 * devices call initApp directly. initApp clears the token, loads system data, records the screen
 * size and asks LoginPresenter for a token, first showing a warning dialog on rooted devices. The
 * MainView methods hideLoading, refreshMenu and onLoginExpired each call checkFirstLaunch. That
 * method opens Guide on the first start of a version, and otherwise opens EventActivity or
 * MainActivity after a timer delay.
 */
package com.fenbetra.client.activity.welcome;

import android.content.Context;
import android.content.Intent;
import android.content.SharedPreferences;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;
import android.util.DisplayMetrics;
import android.widget.ImageView;

import app.base.NetActivity;
import app.frame.base.listener.MessageListener;
import app.util.CacheManager;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.activity.main.home.LoginPresenter;
import com.fenbetra.client.activity.main.view.MainView;
import com.fenbetra.client.bean.SplashAppADBean;
import com.fenbetra.client.app.AppConfig;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.global.Constants;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.RootUtils;
import com.fenbetra.client.utils.SysDataLoader;

import java.util.Timer;
import java.util.TimerTask;

public class WelcomeActivity extends NetActivity implements MainView {

    public static final String TAG = WelcomeActivity.class.getSimpleName();
    public static final String HAD_GET_BANNER_DATA = "had_get_banner_data";

    private static final int SPLASH_DELAY_MILLIS = 1500;

    public static String BANNER_URL_KEY = "banner_url";
    public static String LINK_URL_KEY = "link_url";
    public static String TITLE_KEY = "title";
    public static String ID_KEY = "id";

    public static String BANNER_URL_CITY_KEY = "banner_url_city";
    public static String LINK_URL_CITY_KEY = "link_url_city";
    public static String TITLE_CITY_KEY = "title_city";
    public static String ID_CITY_KEY = "id_city";

    public static String LOCATION_CITY_NAME_KEY = "location_city_name";

    public static String IS_NEW_DATA_KEY = "is_new_data";
    public static String IS_NEW_CITY_DATA_KEY = "is_new_city_data";

    @BindView(R.id.face_image)
    ImageView faceImage;

    private LoginPresenter welcomePresenter;

    private String firstInstallKey = "is_app_first_install";
    private final String prefsName = "first_install_pref";
    // 第一次启动
    private boolean isFirstInstall;
    private SharedPreferences prefs;

    private void checkFirstLaunch() {
        // Adding the version name makes every new version count as a first install and show the
        // guide again; version "2.1", for example, reads "is_app_first_install2.1".
        firstInstallKey = "is_app_first_install" + FenbeTraApplication.getApplicationInstance().getVersionName();

        prefs = getSharedPreferences(prefsName, Context.MODE_PRIVATE);

        isFirstInstall = prefs.getBoolean(firstInstallKey, true);

        if (isFirstInstall) {
            // The flag is written synchronously with commit before leaving, so the guide is not
            // shown twice for the same version.
            prefs.edit().putBoolean(firstInstallKey, false).commit();

            Intent i = new Intent(WelcomeActivity.this, Guide.class);
            startActivity(i);

            // The statistics service is started by action name and limited to this package with
            // setPackage, since newer Android rejects implicit service intents.
            Intent intent = new Intent();
            intent.setAction("com.fenbetra.client.service.StatisticsServiceAction");
            intent.setPackage(getPackageName());
            startService(intent);
            WelcomeActivity.this.finish();
        } else {
            SplashAppADBean splashAd = (SplashAppADBean) CacheManager.getInstance(this).getObject(PreferenceKeys.GuideKeys.advert);
            if (splashAd != null && !TextUtils.isEmpty(splashAd.getPictureURL())) {
                // With a cached ad picture the hand-off to EventActivity waits 500 ms; otherwise
                // MainActivity opens after SPLASH_DELAY_MILLIS, which is 1500 ms.
                launchAfterDelay(EventActivity.class, 500);
            } else {
                launchAfterDelay(MainActivity.class, SPLASH_DELAY_MILLIS);
            }
        }
    }

    @Override
    protected void onPermissionDenied(int requestCode) {
        super.onPermissionDenied(requestCode);
        showToast("请先开启必须权限");
        // Without the required permissions the app stops at the welcome screen after the toast.
        finish();
    }

    @Override
    protected void onPermissionGranted(int requestCode) {
        super.onPermissionGranted(requestCode);
        initApp();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.welcome);

        ButterKnife.bind(this);

        if (Build.VERSION.SDK_INT >= 23) {
            requestMultiplePermissions();
        } else {
            initApp();
        }
    }

    void initApp() {

        // Clears any stored token before fetchToken requests a new one below.
        AppConfig.setToken("");

        SysDataLoader.load();

        // 记录屏幕宽高
        DisplayMetrics metric = new DisplayMetrics();
        getWindowManager().getDefaultDisplay().getMetrics(metric);
        // Screen size in pixels is kept in static Constants fields for other screens to read.
        Constants.Screen.width = metric.widthPixels;
        Constants.Screen.height = metric.heightPixels;

        if (RootUtils.isEmulator(this))finish();

        welcomePresenter = new LoginPresenter(this);
        welcomePresenter.setMessageListener((MessageListener) WelcomeActivity.this);

        if (RootUtils.isRooted()) {
            // On a rooted device the token is fetched only after the user confirms the warning
            // dialog.
            new AlertDialogHelper() {
                @Override
                public void onConfirm() {
                    welcomePresenter.fetchToken(WelcomeActivity.this);
                }
            }.showMessageDialog(WelcomeActivity.this, "星星提示，您的手机已经获取Root最高权限，存在安全风险，建议关闭Root权限后使用，具体关闭方式请询问手机厂家。");

        } else {
            welcomePresenter.fetchToken(WelcomeActivity.this);
        }
    }

    @SuppressWarnings("rawtypes")
    private void launchAfterDelay(final Class activityClass, long delay) {
        // Each call creates a new Timer, and its task runs on the Timer's background thread. The
        // activity finishes right after starting the target.
        Timer mTimer = new Timer();
        mTimer.schedule(new TimerTask() {
            @Override
            public void run() {
                startActivity(new Intent(WelcomeActivity.this, activityClass));
                WelcomeActivity.this.finish();
            }
        }, delay);
    }

    @Override
    public void showLoading() {

        // Starts a phone-number login whose callback ignores its result.
        welcomePresenter.loginWithPhone(this, new PhoneNumberCallback() {
            @Override
            public void onResult(Object... args) {

            }
        });
    }

    @Override
    public void hideLoading() {
        // hideLoading, refreshMenu and onLoginExpired all lead to the same routing step, so an
        // expired login still moves on from the welcome screen.
        checkFirstLaunch();
    }

    @Override
    public void refreshMenu() {
        checkFirstLaunch();
    }

    @Override
    public void onLoginExpired() {
        checkFirstLaunch();
    }
}
