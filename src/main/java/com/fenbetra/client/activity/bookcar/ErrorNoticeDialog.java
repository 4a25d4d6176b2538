package com.fenbetra.client.activity.bookcar;

import android.content.Context;

import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.SysDataLoader;

/** Theme_Car's notice when its theme car could not be loaded: confirm loads it again, cancel leaves. */
class ErrorNoticeDialog extends AlertDialogHelper {
	private final Theme_Car activity;

	ErrorNoticeDialog(Theme_Car activity) {
		this.activity = activity;
	}

	public void show(Context context, String title, String message, String confirmText, String cancelText) {
		showDialog(context, title, message, confirmText, cancelText);
	}

	@Override
	public void onConfirm() {
		SysDataLoader.loadThemeCarInfo(activity, activity.themeCarId, activity.handler);
	}

	@Override
	public void onCancel() {
		activity.finish();
	}
}
