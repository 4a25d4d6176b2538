package com.fenbetra.client.view;

import java.util.TimerTask;

/**
 * The banner gallery's timer step: asks its handler, on the main thread, to show the next page.
 */
public class AutoScrollTask extends TimerTask {

	private final MyPagerGalleryView gallery;

	public AutoScrollTask(MyPagerGalleryView gallery) {
		this.gallery = gallery;
	}

	@Override
	public void run() {
		gallery.handler.sendEmptyMessage(0);
	}
}
