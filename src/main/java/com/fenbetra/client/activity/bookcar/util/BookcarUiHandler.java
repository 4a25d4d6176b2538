package com.fenbetra.client.activity.bookcar.util;

import android.content.Intent;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;

import com.fenbetra.client.utils.LoadingDialogUtils;

/**
 * The UI side of a BookcarHandler: when its task is done it closes the progress dialog and
 * sends "car.fee", on which the booking screens' price views recalculate.
 */
public class BookcarUiHandler extends Handler {

	private final BookcarHandler bookcarHandler;

	public BookcarUiHandler(BookcarHandler bookcarHandler) {
		super(Looper.getMainLooper());
		this.bookcarHandler = bookcarHandler;
	}

	@Override
	public void handleMessage(Message msg) {
		LoadingDialogUtils.dismiss();
		bookcarHandler.context.sendBroadcast(new Intent("car.fee"));
	}
}
