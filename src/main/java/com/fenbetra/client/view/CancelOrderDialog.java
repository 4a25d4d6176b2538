/*
 * Builds a full-width dialog offering cancel, remake-order and close actions. All three are routed
 * to one caller-supplied listener, which tells them apart by view id. An auto-pay order gets a
 * different background on the close button, and the notice text can be changed after construction.
 */
package com.fenbetra.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.content.Context;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.TextView;

import com.fenbetra.client.R;

/**
 * 取消订单对话框
 * 
 */
public class CancelOrderDialog extends Dialog {

	/**
	 * Protected so that subclasses such as CancelOrderNoticeDialog can set the notice directly.
	 */
	protected TextView cancelText, remakeOrderText;
	protected Button closeButton;
	protected TextView noticeText;

	public CancelOrderDialog(Activity activity, View.OnClickListener listener, boolean isAutoPay) {
		super(activity, R.style.transparentFrameWindowStyle);
		LayoutInflater mLayoutInflater = (LayoutInflater) activity.getSystemService(Activity.LAYOUT_INFLATER_SERVICE);
		View contentView = mLayoutInflater.inflate(R.layout.cancelorder_popupwindow, null);

		noticeText = (TextView) contentView.findViewById(R.id.text_cancel_use_car_notice);

		cancelText = (TextView) contentView.findViewById(R.id.cancelpop_cancel);
		remakeOrderText = (TextView) contentView.findViewById(R.id.cancelpop_remakerorder);
		closeButton = (Button) contentView.findViewById(R.id.cancelpop_closepop);

		closeButton.setOnClickListener(listener);
		cancelText.setOnClickListener(listener);
		remakeOrderText.setOnClickListener(listener);

		if (isAutoPay) {
			closeButton.setBackground(activity.getResources().getDrawable(R.drawable.orangenew_bg_color_selector_ent));
		}

		setContentView(contentView);
		applyWindowStyle(activity);

	}

	/**
	 * Full width and content height, with the y offset set to the display height; the context must
	 * be an Activity for the cast. Tapping outside dismisses.
	 */
	private void applyWindowStyle(Context context) {
		Window dialogWindow = this.getWindow();
		dialogWindow.setWindowAnimations(R.style.main_menu_animstyle);
		WindowManager.LayoutParams lp = dialogWindow.getAttributes();
		lp.x = 0;
		lp.y = ((Activity) context).getWindowManager().getDefaultDisplay().getHeight();
		lp.width = ViewGroup.LayoutParams.MATCH_PARENT;
		lp.height = ViewGroup.LayoutParams.WRAP_CONTENT;
		onWindowAttributesChanged(lp);
		this.setCanceledOnTouchOutside(true);
	}

	/**
	 * 设置取消订单文字提示
	 * 
	 * @param cancelNotice
	 */
	public void setNoticeText(String cancelNotice) {
		noticeText.setText(cancelNotice);
	}

}
