package com.fenbetra.client.view;

import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.view.KeyEvent;

/**
 * Moves the banner gallery on by one page for each message of its auto-scroll timer.
 */
public class ScrollHandler extends Handler {

	private final MyPagerGalleryView gallery;

	public ScrollHandler(MyPagerGalleryView gallery) {
		super(Looper.getMainLooper());
		this.gallery = gallery;
	}

	@Override
	public void handleMessage(Message msg) {
		gallery.onKeyDown(KeyEvent.KEYCODE_DPAD_RIGHT, null);
	}
}
