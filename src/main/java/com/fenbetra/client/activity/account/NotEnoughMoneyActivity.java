/*
 * Shows a notice screen whose text arrives as HTML in the "notice" extra and whose "needPrice"
 * extra is parsed into an int, falling back to 0. The cancel button is hidden whenever the
 * application reports more than zero messages. Each handled tap closes the screen with finish().
 */
package com.fenbetra.client.activity.account;

import android.app.Activity;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;

public class NotEnoughMoneyActivity extends Activity implements
		View.OnClickListener {
	private ImageView cancelImage;
	private TextView rechargeButton;
	private TextView cancelButton;
	private TextView noticeInfoView;
	private int needPrice = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// Touches outside the window do not close this screen, so only the handled controls do.
		setFinishOnTouchOutside(false);
		// The title feature must be requested before setContentView, or the framework throws.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.layout_vipnotice);

		initView();
	}

	private void initView() {
		noticeInfoView = (TextView) findViewById(R.id.vip_notice_info);
		rechargeButton = (TextView) findViewById(R.id.vip_notice_cz);
		cancelButton = (TextView) findViewById(R.id.vip_notice_bk);
		cancelImage = (ImageView) findViewById(R.id.vip_notice_cancel_img);
		rechargeButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
		cancelImage.setOnClickListener(this);
		noticeInfoView.setText("");

		Bundle bundle = getIntent().getExtras();
		if (null != bundle) {
			noticeInfoView.setText(Html.fromHtml(bundle.getString("notice")));
			try {
				// A missing extra also lands in the catch, since Integer.valueOf(null) throws
				// NumberFormatException; "120" gives 120, "abc" gives 0.
				needPrice = Integer.valueOf(bundle.getString("needPrice"));
			} catch (NumberFormatException e) {
				e.printStackTrace();
				needPrice = 0;
			}
		}

		int count = FenbeTraApplication.getApplicationInstance()
				.getMessageCount();
		if (count > 0) {
			cancelButton.setVisibility(View.GONE);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.vip_notice_cz:
		case R.id.vip_notice_cancel_img:
		case R.id.button_left:
		case R.id.vip_notice_cancel:
			finish();
			break;
		case R.id.vip_notice_bk:
			finish();
			break;
		default:
			break;
		}
	}

}
