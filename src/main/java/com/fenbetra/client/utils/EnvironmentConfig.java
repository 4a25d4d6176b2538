/*
 * Builds an AppConfigInfo for a named environment. Map and LBS keys and the main URL are the same
 * for every environment. The push key, LBS table, payment server mode, crash-report subject,
 * signature and StatService app key are chosen by env. Setting the StatService key is a side
 * effect of building.
 */
package com.fenbetra.client.utils;

import android.content.Context;

import com.baidu.mobstat.StatService;
import com.fenbetra.client.bean.AppConfigInfo;
import com.fenbetra.client.app.AppConfig;

public class EnvironmentConfig {

	private static final String TAG = "Enviorment";
	
	public static AppConfigInfo buildConfig(Context context, String env) {
		AppConfigInfo info = null;
		try {
			info = new AppConfigInfo();
			// A failure inside fillConfig is only printed, so the returned info may be partly
			// filled; it is null only if construction itself fails.
			fillConfig(context, info, env);
		} catch (Exception e) {
            e.printStackTrace();
		}
		return info;
	}

    private static void fillConfig(Context context, AppConfigInfo info, String env) {
        info.setBAIDU_MAP_KEY("YOUR_BAIDU_MAP_KEY");
        info.setBAIDU_LBS_AK("YOUR_BAIDU_LBS_AK");

        info.setMainUrl(AppConfig.getInstance().getServerConfig().getBaseUrl());


        // The match is case-insensitive; any other value gets the test settings, and a null env
        // throws, which buildConfig catches.
        if (env.equalsIgnoreCase("pro")) {
            info.setBAIDU_PUSH_KEY("YOUR_BAIDU_PUSH_KEY_PRO");
            info.setBAIDU_LBS_TABLE("YOUR_BAIDU_LBS_TABLE_PRO");

            info.setUPayServerMode("00");
            info.setCrash_Sub("Error Report Of SampleApp乘客端(1.0.9正式)");

            info.setApk_signature("b79dbcd591f72340f1f0b8aeb2a6f023");
            StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY_PRO");

        } else {
            info.setBAIDU_PUSH_KEY("YOUR_BAIDU_PUSH_KEY_TEST");
            info.setBAIDU_LBS_TABLE("YOUR_BAIDU_LBS_TABLE_TEST");

            info.setUPayServerMode("01");
            info.setCrash_Sub("Error Report Of SampleApp乘客端(1.0.9测试)");

            info.setApk_signature("cc58ecb6738278a40a235364a06f49d1");
            StatService.setAppKey("YOUR_BAIDU_STAT_APP_KEY_TEST");
        }

        // Statistics debug mode is switched on in both branches.
        StatService.setDebugOn(true);

    }

}
