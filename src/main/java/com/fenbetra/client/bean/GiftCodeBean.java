package com.fenbetra.client.bean;

/** The bar code of a gift to exchange (status 1: given). */
public class GiftCodeBean {
	private int status;
	private String giftBarCode;

	public int getStatus() {
		return status;
	}

	public String getGiftBarCode() {
		return giftBarCode;
	}
}
