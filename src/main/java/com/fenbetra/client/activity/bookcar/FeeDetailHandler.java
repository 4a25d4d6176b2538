package com.fenbetra.client.activity.bookcar;

import android.os.Handler;
import android.os.Looper;

/** New_FeeDetail's handler on the main thread; the screen sends it nothing. */
public class FeeDetailHandler extends Handler {

	public FeeDetailHandler(New_FeeDetail feeDetail) {
		super(Looper.getMainLooper());
	}
}
