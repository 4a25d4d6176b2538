/*
 * Shows the network error page: the title bar keeps only the left button, which closes the page,
 * and tapping the retry area only shows the unknown-error message as a toast.
 */
package com.fenbetra.client.activity.common;

import android.os.Bundle;
import android.view.View;
import android.widget.RelativeLayout;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;

/**
 * 网络错误页
 */
public class NetErrorActivity extends TitleBarActivity implements View.OnClickListener {

	private RelativeLayout retryLayout;

	/**
	 * Must run after setContentView, since rl_retry is looked up in the inflated layout; the right
	 * title button is hidden but keeps its space.
	 */
	private void initView() {
		retryLayout = (RelativeLayout) findViewById(R.id.rl_retry);
		retryLayout.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		middleButton.setText("");
		rightButton.setVisibility(View.INVISIBLE);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.net_error_main);

		initView();
	}

	@Override
	public void onClick(View v) {
		// The left title button closes the page; the retry area retries.
		switch (v.getId()) {
			case R.id.button_left:
				finish();
				break;
			case R.id.rl_retry:
				retry(v);
				break;
		}
	}

	public void retry(View view) {
		showToast(getResources().getString(R.string.net_unknown_error));

	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}



}
