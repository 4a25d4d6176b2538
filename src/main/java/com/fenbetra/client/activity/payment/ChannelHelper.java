package com.fenbetra.client.activity.payment;

import com.fenbetra.client.FenbeTraApplication;

/**
 * The app's channel and version, whether the server's pay config offers Yeepay (PayConfigCallback
 * sets it), and whether the user pays as a car user (nothing sets it yet: 0, not one).
 */
public class ChannelHelper {
	static int epayFlag = 0;
	static int carUserFlag = 0;

	public static int getCarUserFlag() {
		return carUserFlag;
	}

	public static String getClientVersion() {
		return FenbeTraApplication.getInstance().getVersionName();
	}

	public static int getEpayFlag() {
		return epayFlag;
	}

	public static String getChannel() {
		return String.valueOf(FenbeTraApplication.getInstance().getUmengChannel());
	}

	public static ChannelHelper getInstance() {
		return new ChannelHelper();
	}

	/** The channel, as the name prefix of a per-channel store. */
	public String getId() {
		return getChannel();
	}
}
