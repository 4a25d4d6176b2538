package com.fenbetra.client.view;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.TextView;

import com.fenbetra.client.activity.common.SelectPassengerActivity;

/**
 * Who rides, in the older order screens: show() opens the passenger list (request 106), and the
 * screen hands its answer ("name", "num") to setContact, which shows it.
 */
public class ContactDialog {
	private final Activity activity;
	private final TextView contactView;

	public ContactDialog(Activity activity, Handler handler, TextView contactView) {
		this.activity = activity;
		this.contactView = contactView;
	}

	public void show() {
		activity.startActivityForResult(new Intent(activity, SelectPassengerActivity.class), 106);
	}

	public void setContact(Intent data) {
		contactView.setText(data.getStringExtra("name") + ":" + data.getStringExtra("num"));
	}
}
