package com.fenbetra.client.activity.account;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.view.View;

/**
 * Shows the cancel and confirm buttons of the older invoice screen when a page asks for them
 * ("SHOW_BUTTON").
 */
public class InvoiceSelectReceiver extends BroadcastReceiver {

	private final NewInvoiceActivity screen;

	public InvoiceSelectReceiver(NewInvoiceActivity screen) {
		this.screen = screen;
	}

	@Override
	public void onReceive(Context context, Intent intent) {
		screen.cancelButton.setVisibility(View.VISIBLE);
		screen.confirmButton.setVisibility(View.VISIBLE);
	}
}
