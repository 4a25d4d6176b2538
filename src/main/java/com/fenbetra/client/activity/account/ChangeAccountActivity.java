/*
 * A dialog-style screen, shown without a title bar and kept open on outside touches, that displays
 * an optional HTML notice and lets the user confirm an account switch or dismiss it. Intent extras
 * supply the notice and a service type. When a service type is present, confirming first runs a
 * product service check behind a loading dialog, and only a valid result reloads system data and
 * closes the screen. Without a service type, confirming reloads and closes at once.
 */
package com.fenbetra.client.activity.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetra.client.R;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.SysDataLoader;

public class ChangeAccountActivity extends Activity implements View.OnClickListener {
	private TextView noticeText;
	private TextView changeAccountButton;
	private ImageView cancelImage;
	/**
	 * Stays -1 only when the intent has no extras at all, which makes the confirm button skip the
	 * service check.
	 */
	private int serviceType = -1;
	private boolean flag = false;

	/**
	 * 初始化
	 */
	private void initViews() {
		noticeText = (TextView) this
				.findViewById(R.id.order_changeaccount_notice);
		changeAccountButton = (TextView) this
				.findViewById(R.id.order_changeaccount);
		cancelImage = (ImageView) this
				.findViewById(R.id.order_changeaccount_cancel_img);
		changeAccountButton.setOnClickListener(this);
		cancelImage.setOnClickListener(this);
		Bundle extras = getIntent().getExtras();
		String notice = null;
		if (extras != null) {
			notice = extras.getString("notice");
			// Bundle.getInt returns 0 when the key is absent, so extras that lack serviceType give
			// 0 rather than -1, and the check then runs with 0.
			serviceType = extras.getInt("serviceType");
		}

		if (!TextUtils.isEmpty(notice)) {
			noticeText.setText(Html.fromHtml(notice));
		} else {
			// An empty or missing notice hides the text view instead of leaving a blank area.
			noticeText.setVisibility(View.GONE);
		}

	}

	/**
	 * 响应事件
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;
		case R.id.order_changeaccount_cancel_img:
			finish();
			break;
		case R.id.order_changeaccount:
			if (-1 != serviceType) {
				CommonUtil2.checkProductServiceFull(this, serviceType, flag,
						true, true, true, new CommonUtil2.ServiceCheckListener() {
							@Override
							public void onStart() {
								LoadingDialogUtils.showLoading(ChangeAccountActivity.this,
										getResources().getString(
												R.string.loading));
								LoadingDialogUtils.refresh();
							}

							@Override
							public void onProgress(Integer... values) {

							}

							@Override
							public void onResult(Activity activity,
									boolean valid, int errorResId,
									boolean accountIsFull, String errorInfo) {
								// The loading dialog is dismissed before either branch, so it
								// closes whatever the result.
								LoadingDialogUtils
										.dismiss();

								if (valid) {
									SysDataLoader.loadData(
											ChangeAccountActivity.this,
											1, false,
											null);
									finish();

								} else if (accountIsFull) {
									Toast.makeText(
											ChangeAccountActivity.this,
											errorInfo, Toast.LENGTH_SHORT).show();
								}
							}
						});
			} else {
				SysDataLoader.loadData(ChangeAccountActivity.this,
						1, false, null);
				finish();
			}
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setFinishOnTouchOutside(false);
		// requestWindowFeature must come before setContentView, because Android rejects window
		// features requested after the content is set.
		this.requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_changeaccount);
		initViews();
	}
}
