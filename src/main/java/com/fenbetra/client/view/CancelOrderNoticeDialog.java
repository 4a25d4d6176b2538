/*
 * Adds a constructor that puts the given cancel notice into the inherited notice view; the other
 * constructor leaves the layout's own text.
 */
package com.fenbetra.client.view;

import android.app.Activity;
import android.view.View;

/**
 * 
 * 带取消提示文字的取消订单对话框
 * 
 */
public class CancelOrderNoticeDialog extends CancelOrderDialog {

	public CancelOrderNoticeDialog(Activity activity, View.OnClickListener listener, boolean isAutoPay,
			String cancelNotice) {
		super(activity, listener, isAutoPay);
		noticeText.setText(cancelNotice);
	}

	public CancelOrderNoticeDialog(Activity activity, View.OnClickListener listener, boolean isAutoPay) {
		super(activity, listener, isAutoPay);
	}

}
