package com.fenbetra.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbetra.client.R;

/**
 * A layout shown as a panel at the bottom of the screen; the caller finds and binds its views
 * through getContentView().
 */
public class PopupDialog extends Dialog {
	private final View contentView;

	public PopupDialog(Activity activity, int layoutResId) {
		super(activity, R.style.transparentFrameWindowStyle);
		contentView = LayoutInflater.from(activity).inflate(layoutResId, null);
		setContentView(contentView);
		getWindow().setGravity(Gravity.BOTTOM);
		getWindow().setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
	}

	public View getContentView() {
		return contentView;
	}
}
