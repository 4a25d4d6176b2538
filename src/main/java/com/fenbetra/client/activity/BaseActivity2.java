package com.fenbetra.client.activity;

import android.support.v4.app.FragmentActivity;
import android.view.View;
import android.widget.Button;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetra.client.R;
import com.fenbetra.client.view.ServiceTabBar;

/**
 * Base of the older order screens (Theme_Car, PlaceOrder): the title bar's buttons and title, the notice line under it
 * and the header that holds the direction tabs of airport and station orders; the header stays
 * hidden until a screen shows it.
 */
public class BaseActivity2 extends FragmentActivity {
	protected Button leftButton, rightButton;
	protected TextView titleView;
	protected View headerView;
	protected TextView noticeText;
	protected ServiceTabBar locator;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		leftButton = (Button) findViewById(R.id.button_left);
		rightButton = (Button) findViewById(R.id.button_right);
		titleView = (TextView) findViewById(R.id.button_middle);
		headerView = findViewById(R.id.header_view);
		noticeText = (TextView) findViewById(R.id.notice_text);
		locator = (ServiceTabBar) findViewById(R.id.service_tabs);
	}

	public void showToast(String message) {
		Toast.makeText(this, message, Toast.LENGTH_SHORT).show();
	}
}
