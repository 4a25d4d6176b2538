package com.fenbetra.client.bean;

/**
 * A gift of the user's gift list: its name, when it was given, its status (1: can be exchanged)
 * and the address of its bar code; showExchange is whether its row shows the bar code.
 */
public class GiftBean {
	private long id;
	private String name;
	private String insertTime;
	private int status;
	private String giftbarcodeuri;
	private boolean showExchange;

	public long getId() {
		return id;
	}

	public String getName() {
		return name;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public int getStatus() {
		return status;
	}

	public String getGiftbarcodeuri() {
		return giftbarcodeuri;
	}

	public boolean isShowExchange() {
		return showExchange;
	}

	public void setShowExchange(boolean showExchange) {
		this.showExchange = showExchange;
	}
}
