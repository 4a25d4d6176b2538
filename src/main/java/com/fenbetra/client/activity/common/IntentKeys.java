package com.fenbetra.client.activity.common;

/** Names of the extras the booking screens hand to the screens they start. */
public class IntentKeys {
	/** The order handed on is a charter (service type 11). */
	public static final String IS_CHARTER = "isBaoChe";
}
