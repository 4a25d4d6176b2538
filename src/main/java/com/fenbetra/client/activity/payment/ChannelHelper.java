package com.fenbetra.client.activity.payment;

import com.fenbetra.client.FenbeTraApplication;

/** The app's channel, and whether the server's pay config offers Yeepay (PayConfigCallback sets it). */
public class ChannelHelper {
	static int epayFlag = 0;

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
