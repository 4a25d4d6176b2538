/*
 * Asks the server for the newest app version and shows an update dialog only when that version is
 * newer than the installed one. checkForUpdate sends the installed version name along with fixed
 * service and platform fields. On success, a non-null AppUpdateData goes to promptIfNewer, which
 * compares the two dotted version strings number by number. Failed requests are ignored.
 */
package com.fenbetra.client.activity.minibus.utils;

import android.content.Context;

import com.fenbetra.client.activity.minibus.activity.data.AppUpdateData;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateVersionDialog;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.AppInfoUtils;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.util.HashMap;
import java.util.Map;

public class AppUpdateChecker {

	private static void promptIfNewer(Context context, AppUpdateData update) {

		String installedVersion = AppInfoUtils.getVersionName(context);
		// Identical version strings end the check before any splitting or parsing.
		if (installedVersion.equals(update.getVersion())) {
			return;
		}

		String[] currentVersion = installedVersion.split("\\.");
		String[] newVersion = update.getVersion().split("\\.");

		boolean needUpdate = false;
		// Only the parts both versions share are compared, and each part is parsed as an integer.
		// The first differing part decides: for example, installed "1.10" against server "1.9"
		// returns at the second part, because 10 > 9.
		int length = currentVersion.length < newVersion.length ? currentVersion.length
				: newVersion.length;
		for (int i = 0; i < length; i++) {
			if (Integer.parseInt(currentVersion[i]) < Integer
					.parseInt(newVersion[i])) {
				needUpdate = true;
				break;
			}
			// 当前版本已比服务端版本新
			if (Integer.parseInt(currentVersion[i]) > Integer
					.parseInt(newVersion[i])) {
				return;
			}
		}
		// If all shared parts are equal, a longer server version counts as newer. For example,
		// installed "1.2" against server "1.2.1" shows the dialog.
		if (!needUpdate && newVersion.length > currentVersion.length) {
			needUpdate = true;
		}

		if (!needUpdate) {
			return;
		}

		new UpdateVersionDialog(context, update, null).show();
	}

	public static void checkForUpdate(final Context context) {
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("serviceType", 3);
		params.put("type", "Android");
		params.put("version", AppInfoUtils.getVersionName(context));

		HttpClient.getInstance().request(ApiUrls.versionUrl, params, AppUpdateData.class,
				true, "version", new HttpClient.ResultCallback() {

					@Override
					public void onSuccess(int httpCode, HttpResponse response) {
						AppUpdateData data = (AppUpdateData) response.getData();
						if (data != null) {
							promptIfNewer(context, data);
						}
					}

					@Override
					public void onFailure(int httpCode, HttpResponse response) {
					}
				});
	}

}
