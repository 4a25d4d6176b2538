package com.fenbetra.client.activity.minibus.activity.driver;

import static org.robolectric.Shadows.shadowOf;

import android.app.ActivityManager;
import android.content.ComponentName;
import android.content.Context;
import android.os.Looper;

import com.fenbetra.client.activity.main.home.MainPresenter;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;
import com.fenbetra.client.bean.sf.SFRoleValid;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.server.StandInServer;
import com.fenbetra.server.Store;
import com.google.gson.JsonObject;

import java.io.Serializable;
import java.util.Collections;
import java.util.HashMap;
import java.util.Map;
import java.util.concurrent.Callable;

import org.robolectric.RuntimeEnvironment;

import app.http.HttpClient;
import app.http.HttpResponse;
import app.util.CacheManager;

/**
 * What the driver part's tests share: a driver logged in on the stand-in server (the login the
 * app does, then the driver record and the role check's cache), and waiting for the app's
 * background calls while the main looper runs.
 */
public class DriverTests {

    /**
     * Logs the phone in, makes its user a driver with a 4-seat car and runs the role check, whose
     * answer the carpool tab keeps (whether the user drives, and the driver's record).
     */
    public static Store.User loginDriver(String phone) throws Exception {
        Store.User user = login(phone);
        StandInServer.get().store().minibus.makeDriver(user, "司机" + phone.substring(7), 4);
        final Context context = RuntimeEnvironment.getApplication();
        final SFRoleValid[] role = new SFRoleValid[1];
        new MainPresenter(null).checkRoleValid(new PhoneNumberCallback() {
            @Override
            public void onResult(Object... args) {
                role[0] = (SFRoleValid) args[0];
            }
        });
        idleUntil(() -> role[0] != null);
        CacheManager.getInstance(context).put(PreferenceKeys.ChatKeys.isDriver, role[0].getIsDriver());
        CacheManager.getInstance(context).put(PreferenceKeys.ChatKeys.driverData, role[0].getDriverInfo());
        return user;
    }

    /** Logs the phone in as the login screen does: a code sent to it, then the login with that code. */
    public static Store.User login(String phone) throws Exception {
        Map<String, Object> params = new HashMap<>();
        params.put("mobile", phone);
        HttpClient.getInstance().postSync(ApiUrls.sendVerifyCodeUrl, params, JsonObject.class);
        params.put("checkCode", StandInServer.get().store().lastCodeSentTo(phone));
        HttpResponse reply = HttpClient.getInstance().postSync(ApiUrls.registerLoginUrl, params, JsonObject.class);
        String session = reply.<JsonObject>getData().get("JSESSIONID").getAsString();
        HttpClient.getInstance().setSession("JSESSIONID=" + session, "");
        Context context = RuntimeEnvironment.getApplication();
        CacheManager.getInstance(context).put(PreferenceKeys.LoginKeys.isLogin, (Serializable) true);
        ActivityManager.RunningTaskInfo task = new ActivityManager.RunningTaskInfo();
        task.topActivity = new ComponentName(context, DriverTests.class);
        shadowOf((ActivityManager) context.getSystemService(Context.ACTIVITY_SERVICE)).setTasks(Collections.singletonList(task));
        return StandInServer.get().store().user(phone);
    }

    /** Runs the main looper until the condition holds (the app's calls answer on other threads). */
    public static void idleUntil(Callable<Boolean> condition) throws Exception {
        for (int i = 0; i < 250; i++) {
            shadowOf(Looper.getMainLooper()).idle();
            if (condition.call()) {
                return;
            }
            Thread.sleep(20);
        }
        throw new AssertionError("timed out waiting");
    }

    /** Lets the app's calls under way answer. */
    public static void settle() throws Exception {
        for (int i = 0; i < 15; i++) {
            Thread.sleep(20);
            shadowOf(Looper.getMainLooper()).idle();
        }
    }
}
