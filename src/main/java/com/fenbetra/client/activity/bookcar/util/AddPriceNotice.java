/*
 * Shows a price-adjustment prompt built from an AdjustmentMap passed in the launching intent, and
 * reports the user's answer back to the caller. initViews reads the extra, binds the views, wires
 * the two buttons and fills every text from the map's getters. Each button returns RESULT_OK with
 * a boolean extra agreeToAddprice (true for confirm, false for wait), logs the tapped view's tag
 * and finishes. The back key is disabled, so the user must press one of these buttons to leave.
 */
package com.fenbetra.client.activity.bookcar.util;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.AdjustmentMap;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;

public class AddPriceNotice extends Activity {

	private TextView titleView;
	private TextView noticeView;
	private TextView rateView;
	private TextView rateNoticeView;
	private TextView confirmView;
	private TextView waitView;
	private LinearLayout dataLayout;
	/**
	 * Read from the "adjustment" extra. Every text on the screen comes from it, so the extra must
	 * be present before initViews reaches the setText calls.
	 */
	private AdjustmentMap adjustment;
	private TextView rateXView;
	private TextView rateBView;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.adjust_price_layout);

		initViews();

	}

	private void initViews() {
		adjustment = (AdjustmentMap) getIntent().getSerializableExtra(
				"adjustment");
		titleView = (TextView) findViewById(R.id.add_priceinfo_title);
		noticeView = (TextView) findViewById(R.id.add_priceinfo_notice);
		rateView = (TextView) findViewById(R.id.add_priceinfo_rate);
		rateNoticeView = (TextView) findViewById(R.id.add_priceinfo_rate_notice);
		confirmView = (TextView) findViewById(R.id.add_priceinfo_comfirn);
		waitView = (TextView) findViewById(R.id.add_priceinfo_wait);
		rateXView = (TextView) findViewById(R.id.add_priceinfo_rate_x);
		rateBView = (TextView) findViewById(R.id.add_priceinfo_rate_b);
		dataLayout = (LinearLayout) findViewById(R.id.add_data_ll);

		// Both buttons return RESULT_OK, so the caller tells agreement from refusal only by the
		// agreeToAddprice boolean.
		confirmView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent();
				in.putExtra("agreeToAddprice", true);
				setResult(RESULT_OK, in);
				// The view's tag is cast to String for the analytics call, so it must be a String
				// or null.
				BICountUtil.logPageExplain(AddPriceNotice.this, (String) v.getTag(),
						null);
				finish();
			}
		});

		waitView.setOnClickListener(new View.OnClickListener() {

			@Override
			public void onClick(View v) {
				Intent in = new Intent();
				in.putExtra("agreeToAddprice", false);
				setResult(RESULT_OK, in);
				BICountUtil.logPageExplain(AddPriceNotice.this, (String) v.getTag(),
						null);
				finish();
			}
		});

		titleView.setText(adjustment.getAdjustmentConfirmStr());
		noticeView.setText(adjustment.getAdjustmentRemarkStr());
		rateView.setText(adjustment.getAdjustmentRateT());
		rateXView.setText(adjustment.getAdjustmentRateO());
		rateBView.setText(adjustment.getAdjustmentRateB());

		rateNoticeView.setText(adjustment.getAdjustmentPrice());
		confirmView.setText(adjustment.getAdjustmentIdo());
		waitView.setText(adjustment.getAdjustmentIno());

	}

	/**
	 * Gives the data block a square size whose side is half of what CommonUtil2.getScreenSize
	 * returns for argument 1. The params type assumes a RelativeLayout parent.
	 */
	private void resizeDataLayout() {
		int sw = CommonUtil2.getScreenSize(this, 1) / 2;
		RelativeLayout.LayoutParams params = new RelativeLayout.LayoutParams(
				sw, sw);
		dataLayout.setLayoutParams(params);
	}

	/**
	 * Left empty so the back key neither finishes the prompt nor sets a result.
	 */
	@Override
	public void onBackPressed() {

	}

	@Override
	public void onResume() {
		super.onResume();
	}
}
