/*
 * Shows a JPush notification's title and alert text, read from the intent extras, in a dialog-like
 * activity that either button closes; if either extra is null or empty it finishes without showing
 * them.
 */
package com.fenbetra.client.activity.dialog;

import android.os.Bundle;
import android.support.v7.app.AppCompatActivity;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.ProgressBar;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.fenbetra.client.R;

/**
 * 极光推送弹窗
 */
public class PushTipActivity extends AppCompatActivity {

	@BindView(R.id.tv_title)
	TextView tvTitle ;
	@BindView(R.id.dialog_progressbar)
	ProgressBar dialogProgressbar ;
	@BindView(R.id.tv_content)
	TextView tvContent;
	@BindView(R.id.btn_cancel)
	Button btnCancel;
	@BindView(R.id.btn_confirm)
	Button btnConfirm ;

	/**
	 * Both buttons only finish the activity; they reach this method through the generated binding.
	 */
	@OnClick({ R.id.btn_cancel,R.id.btn_confirm })
	public void onClick(View v){
		switch (v.getId()){
			case R.id.btn_cancel :
			case R.id.btn_confirm :
				finish();
				break ;
		}
	}
	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.activity_push_tip);
		// Touches outside the window do not dismiss it, so only the buttons close it.
		setFinishOnTouchOutside(false);
		// Must follow setContentView, since binding looks the views up in the inflated layout.
		ButterKnife.bind(this);

		if (TextUtils.isEmpty(getIntent().getStringExtra(
				"cn.jpush.android.NOTIFICATION_CONTENT_TITLE")) || TextUtils
				.isEmpty(getIntent().getStringExtra(
						"cn.jpush.android.ALERT"))) {
			finish();
		} else {
			tvTitle.setText(getIntent().getStringExtra(
					"cn.jpush.android.NOTIFICATION_CONTENT_TITLE"));
			tvContent.setText(getIntent().getStringExtra(
					"cn.jpush.android.ALERT"));

		}

	}


}
