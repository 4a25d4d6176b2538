package com.fenbetra.client.activity.bookcar.util;

/** The thread that runs a BookcarTask for a BookcarHandler. */
public class BookcarThread extends Thread {

	public BookcarThread(BookcarHandler bookcarHandler, BookcarTask task) {
		super(task, "bookcar-" + bookcarHandler.hashCode());
	}
}
