package com.fenbetra.client.activity.bookcar.util;

/**
 * The work that BookcarHandler.showProgress starts off the UI thread: it hands back to the
 * handler's UI side, which closes the progress dialog and asks the price views to recalculate.
 */
public class BookcarTask implements Runnable {

	private final BookcarHandler bookcarHandler;

	public BookcarTask(BookcarHandler bookcarHandler) {
		this.bookcarHandler = bookcarHandler;
	}

	@Override
	public void run() {
		bookcarHandler.uiHandler.sendEmptyMessage(0);
	}
}
