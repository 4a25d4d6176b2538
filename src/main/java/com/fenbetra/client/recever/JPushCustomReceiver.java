/*
 * Handles JPush broadcasts by action. A new registration id is cached and, for a logged-in user,
 * sent to the server through PushRegistrar. A custom message is shown as a local notification by
 * showNotification, and an opened notification launches PushTipActivity with the push extras;
 * other actions are only logged. buildExtrasString turns the extras into a log line first, and the
 * whole dispatch runs inside one catch that drops any exception.
 */
package com.fenbetra.client.recever;

import android.annotation.TargetApi;
import android.app.Notification;
import android.app.NotificationManager;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.TextUtils;

import app.util.AppLog;
import app.util.CacheManager;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.dialog.PushTipActivity;
import com.fenbetra.client.activity.minibus.utils.LoginUtils;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.ui.presenter.push.PushRegistrar;

import java.util.Iterator;

import org.json.JSONException;
import org.json.JSONObject;

/**
 * JPush 自定义接收器
 */
public class JPushCustomReceiver extends BroadcastReceiver {
	private static final String TAG = "JIGUANG-Example";

	@Override
	public void onReceive(Context context, Intent intent) {
		try {
		Bundle bundle = intent.getExtras();
		AppLog.debug(TAG, "[MyReceiver] onReceive - " + intent.getAction() + ", extras: "
				+ buildExtrasString(bundle));
		if ("cn.jpush.android.intent.REGISTRATION".equals(intent.getAction())) {
			// 接收到了自己对应的 RegistrationId
			String regId = bundle.getString("cn.jpush.android.REGISTRATION_ID");
			AppLog.debug(TAG, "[MyReceiver] 接收Registration Id : " + regId);
			// A null id is neither cached nor registered; a non-null id is cached even when no
			// user is logged in.
			if(regId!=null) {
				CacheManager.getInstance(context).put(PreferenceKeys.PushKeys.registrationId, regId);
				// 已登录时向服务器注册推送
				if (LoginUtils.isLoggedIn(context)) {
					new PushRegistrar().registerPush(context, regId);
				}
			}
		} else if ("cn.jpush.android.intent.MESSAGE_RECEIVED".equals(intent.getAction())) {
			AppLog.debug(TAG, "[MyReceiver] 接收到推送下来的自定义消息: " + bundle.getString("cn.jpush.android.MESSAGE"));

			showNotification(context,bundle);
		} else if ("cn.jpush.android.intent.NOTIFICATION_RECEIVED".equals(intent.getAction())) {
			AppLog.debug(TAG, "[MyReceiver] 接收到推送下来的通知");
			int notifactionId = bundle.getInt("cn.jpush.android.NOTIFICATION_ID");
			AppLog.debug(TAG, "[MyReceiver] 接收到推送下来的通知的ID: " + notifactionId);

		} else if ("cn.jpush.android.intent.NOTIFICATION_OPENED".equals(intent.getAction())) {
			AppLog.debug(TAG, "[MyReceiver] 用户点击打开了通知");

			//打开自定义的Activity
			Intent i = new Intent(context, PushTipActivity.class);
			i.putExtras(bundle);
            // NEW_TASK is required because a receiver's context is not an activity. CLEAR_TOP
            // closes any activities above an existing PushTipActivity in its task.
            i.setFlags(Intent.FLAG_ACTIVITY_NEW_TASK | Intent.FLAG_ACTIVITY_CLEAR_TOP);
 			
			context.startActivity(i);

		} else if ("cn.jpush.android.intent.ACTION_RICHPUSH_CALLBACK".equals(intent.getAction())) {
			AppLog.debug(TAG, "[MyReceiver] 用户收到到RICH PUSH CALLBACK: " + bundle.getString("cn.jpush.android.EXTRA"));
		} else if("cn.jpush.android.intent.CONNECTION".equals(intent.getAction())) {
			boolean connected = intent.getBooleanExtra("cn.jpush.android.CONNECTION_CHANGE", false);
			AppLog.warn(TAG, "[MyReceiver]" + intent.getAction() +" connected state change to "+connected);
		} else {
			AppLog.debug(TAG, "[MyReceiver] Unhandled intent - " + intent.getAction());
		}
		} catch (Exception e){
		}
			
	}

	// 拼接所有的 intent extra 数据
	private static String buildExtrasString(Bundle bundle) {
		StringBuilder sb = new StringBuilder();
		// Each key is read with the getter for its known type: the notification id as int, the
		// connection flag as boolean, EXTRA expanded from JSON, and everything else with
		// getString, which gives null for non-string values.
		for (String key : bundle.keySet()) {
			if (key.equals("cn.jpush.android.NOTIFICATION_ID")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getInt(key));
			} else if (key.equals("cn.jpush.android.CONNECTION_CHANGE")) {
				sb.append("\nkey:" + key + ", value:" + bundle.getBoolean(key));
			} else if (key.equals("cn.jpush.android.EXTRA")) {
				// An empty or missing EXTRA is logged and skipped; text that is not valid JSON
				// logs an error and adds nothing.
				if (TextUtils.isEmpty(bundle.getString("cn.jpush.android.EXTRA"))) {
					AppLog.info(TAG, "This message has no Extra data");
					continue;
				}

				try {
					JSONObject json = new JSONObject(bundle.getString("cn.jpush.android.EXTRA"));
					Iterator<String> it =  json.keys();

					// Each JSON entry becomes its own line. For example, {"a":"1","b":"2"} gives
					// "key:cn.jpush.android.EXTRA, value: [a - 1]" and the same for b.
					while (it.hasNext()) {
						String myKey = it.next();
						sb.append("\nkey:" + key + ", value: [" +
								myKey + " - " +json.optString(myKey) + "]");
					}
				} catch (JSONException e) {
					AppLog.error(TAG, "Get message extra JSON error!");
				}

			} else {
				sb.append("\nkey:" + key + ", value:" + bundle.getString(key));
			}
		}
		return sb.toString();
	}

	/**
	 * BigTextStyle needs API 16, which this annotation declares to lint; the style shows the full
	 * message text when the notification is expanded.
	 */
	@TargetApi(Build.VERSION_CODES.JELLY_BEAN)
	private void showNotification(Context context,Bundle bundle){

		String title=bundle.getString("cn.jpush.android.TITLE");
		String content=bundle.getString("cn.jpush.android.MESSAGE");
		bundle.getString("cn.jpush.android.EXTRA");
		// getInt returns 0 when the push carries no id, so such messages all post under id 0 and
		// each replaces the previous one.
		int notificationId=bundle.getInt("cn.jpush.android.NOTIFICATION_ID");

		Notification.BigTextStyle bigTextStyle = new Notification.BigTextStyle();
		bigTextStyle.setBigContentTitle(title)
				.setSummaryText(content)
				.bigText(content);
		NotificationManager notificationManager = (NotificationManager) context.getSystemService(Context.NOTIFICATION_SERVICE);
		Notification notification = new Notification.Builder(context)
				.setSmallIcon(R.drawable.app_logo)
				.setContentTitle(title)
				.setContentText(content)
				.setDefaults(Notification.DEFAULT_ALL)
				.setStyle(bigTextStyle)
				.setAutoCancel(true)
				.build();
		notification.flags |= Notification.FLAG_AUTO_CANCEL;
		notificationManager.notify(notificationId, notification);
	}
}
