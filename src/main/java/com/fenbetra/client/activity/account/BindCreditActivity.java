/*
 * Runs a two-step card-binding screen. The right title button first swaps the first layout for the
 * second; pressed again, it shows a success message and closes the activity. The left button just
 * closes it. onCreate has to set the layout before initViews looks up the two layouts.
 */
package com.fenbetra.client.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;

public class BindCreditActivity extends BaseActivity implements View.OnClickListener{
	
	private static final String TAG = BindCreditActivity.class.getSimpleName();
	private RelativeLayout bindLayout1;
	private LinearLayout bindLayout2;
	
	private void initViews() {
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		titleView.setText(getResources().getString(R.string.bindcard_title));
		rightButton.setText(getResources().getString(R.string.bindcard_next));
		leftButton.setOnClickListener(this);
		bindLayout1 = (RelativeLayout) findViewById(R.id.bind_credit_relative_layout_1);
		bindLayout2 = (LinearLayout) findViewById(R.id.bind_credit_relative_layout_2);
	}

	private void initData() {
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left: //返回
			finish();
			break;
		case R.id.button_right: //下一步
			// isShown is false when the first layout or any of its ancestors is hidden, so after
			// the swap the next press takes the else branch.
			if (bindLayout1.isShown()) {
				bindLayout1.setVisibility(View.GONE);
				bindLayout2.setVisibility(View.VISIBLE);
			}else {
				showToast(getResources().getString(R.string.bindcard_result_success));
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
		setContentView(R.layout.layout_bind_credit);
		initViews();
		initData();
	}
}
