package com.fenbetra.client.utils;

/**
 * Guards a button against a second tap: a tap within 800 ms of the one before counts as fast.
 */
public class ClickGuardUtils {
	private static long lastClickTime;

	public static synchronized boolean isFastClick() {
		long now = System.currentTimeMillis();
		boolean fast = now - lastClickTime < 800;
		lastClickTime = now;
		return fast;
	}
}
