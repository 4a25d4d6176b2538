package com.fenbetra.client.view;

import android.app.Activity;
import android.app.Dialog;
import android.view.Gravity;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;

import com.fenbetra.client.R;

/** A sheet at the bottom of the screen holding a share layout (its buttons are wired by the caller). */
public class ShareDialog extends Dialog {

	private final View contentView;

	public ShareDialog(Activity activity, int layoutId) {
		super(activity, R.style.transparentFrameWindowStyle);
		contentView = LayoutInflater.from(activity).inflate(layoutId, null);
		setContentView(contentView);
		Window window = getWindow();
		window.setGravity(Gravity.BOTTOM);
		window.setLayout(ViewGroup.LayoutParams.MATCH_PARENT, ViewGroup.LayoutParams.WRAP_CONTENT);
		setCanceledOnTouchOutside(true);
	}

	public View getContentView() {
		return contentView;
	}
}
