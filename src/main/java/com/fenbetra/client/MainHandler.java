package com.fenbetra.client;

import android.app.Activity;
import android.os.Handler;

/** The older main screen's handler on the main thread; nothing posts to it in this version. */
class MainHandler extends Handler {
	MainHandler(Activity activity) {
	}
}
