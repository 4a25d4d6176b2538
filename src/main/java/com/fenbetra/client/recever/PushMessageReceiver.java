/*
 * Handles Baidu Frontia push callbacks by extending FrontiaPushMessageReceiver. A successful bind
 * saves the push app, user and channel ids as preferences through AppConstants. A tapped
 * notification whose custom content parses into PushData opens MainActivity with an ispush extra,
 * and a tag listing is handed to FenbeTraApplication. The other callbacks only log a description
 * string, and every callback except onListTags then passes that string to discardMessage.
 */
package com.fenbetra.client.recever;

import android.content.Context;
import android.content.Intent;
import android.text.TextUtils;
import android.util.Log;

import com.baidu.frontia.api.FrontiaPushMessageReceiver;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.MainActivity;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.bean.data.PushData;
import com.google.gson.Gson;

import java.util.ArrayList;
import java.util.List;

import org.json.JSONException;
import org.json.JSONObject;

public class PushMessageReceiver extends FrontiaPushMessageReceiver {
	public static final String TAG = PushMessageReceiver.class.getSimpleName();

	@Override
	public void onBind(Context context, int errorCode, String appid,
			String userId, String channelId, String requestId) {
		String responseString = "onBind errorCode=" + errorCode + " appid="
				+ appid + " userId=" + userId + " channelId=" + channelId
				+ " requestId=" + requestId;
		Log.e(TAG, responseString);

		// Ids are saved only when errorCode is 0; on any other code, previously saved values stay
		// as they were.
		if (errorCode == 0) {
			AppConstants.savePrefString("PUSH_APP_ID", appid);
			AppConstants.savePrefString("PUSH_USER_ID", userId);
			AppConstants.savePrefString("PUSH_CHANNEL_ID", channelId);
		}

		discardMessage(context, responseString);
	}

	@Override
	public void onMessage(Context context, String message,
			String customContentString) {
		String messageString = "透传消息 message=\"" + message
				+ "\" customContentString=" + customContentString;
		Log.d(TAG, messageString);

		// 自定义内容获取方式，mykey对应透传消息推送时自定义内容中设置的键
		if (customContentString != null & TextUtils.isEmpty(customContentString)) {
			JSONObject customJson = null;
			try {
				customJson = new JSONObject(customContentString);
				if (customJson.isNull("mykey")) {
					customJson.getString("mykey");
				}
			} catch (JSONException e) {
				e.printStackTrace();
			}
		}

		discardMessage(context, messageString);
	}

	@Override
	public void onNotificationClicked(Context context, String title,
			String description, String customContentString) {
		String notifyString = "通知点击 title=\"" + title + "\" description=\""
				+ description + "\" customContent=" + customContentString;
		Log.d(TAG, notifyString);
		// TextUtils.isEmpty treats null as empty, so this branch runs only for non-empty content.
		// Both sides are evaluated because & does not short-circuit, and isEmpty accepts null.
		if (customContentString != null & !TextUtils.isEmpty(customContentString)) {
			Gson converter = new Gson();
			try {
				// A malformed payload makes Gson throw, and the catch below absorbs it, so no
				// activity starts but the message is still passed to discardMessage.
				PushData pushData = converter.fromJson(customContentString,
						PushData.class);
				Log.d(TAG, customContentString + "_" + pushData.toString());
				// The parsed PushData is only logged; MainActivity opens the same way whatever it
				// contains.
				launchActivity(context, MainActivity.class, true);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
		discardMessage(context, notifyString);
	}

	/**
	 * Starts target from the application context. Because that context is not an Activity, Android
	 * requires FLAG_ACTIVITY_NEW_TASK, which is added below. With fromPush set, the target
	 * receives the boolean extra ispush as true.
	 */
	private void launchActivity(Context context, Class<?> target,
			boolean fromPush) {
		Intent i = new Intent();
		i.setClass(context.getApplicationContext(), target);
		if (fromPush)
			i.putExtra("ispush", true);
		i.addFlags(Intent.FLAG_ACTIVITY_NEW_TASK);
		context.getApplicationContext().startActivity(i);
	}

	@Override
	public void onSetTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onSetTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
		discardMessage(context, responseString);
	}

	@Override
	public void onDelTags(Context context, int errorCode,
			List<String> sucessTags, List<String> failTags, String requestId) {
		String responseString = "onDelTags errorCode=" + errorCode
				+ " sucessTags=" + sucessTags + " failTags=" + failTags
				+ " requestId=" + requestId;
		Log.d(TAG, responseString);
		discardMessage(context, responseString);
	}

	@Override
	public void onListTags(Context context, int errorCode, List<String> tags,
			String requestId) {
		String responseString = "onListTags errorCode=" + errorCode + " tags="
				+ tags;
		Log.d(TAG, responseString);
		// Null is replaced by an empty list so setPushTags never receives null; the list is stored
		// whatever errorCode is.
		if (tags == null) {
			tags = new ArrayList<String>();
		}
		FenbeTraApplication.getInstance().setPushTags(tags);
	}

	@Override
	public void onUnbind(Context context, int errorCode, String requestId) {
		String responseString = "onUnbind errorCode=" + errorCode
				+ " requestId = " + requestId;
		Log.d(TAG, responseString);
		discardMessage(context, responseString);
	}

	// Intentionally does nothing with the message.
	private void discardMessage(Context context, String message) {
	}
}
