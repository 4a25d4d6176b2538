package com.fenbetra.client.bean;

/**
 * The dispatch state of an order while the app waits for a driver (matchResultUrl): status 0 or 1
 * still matching, 2 matched; orderStatus is the order's own status (6 when no driver took it).
 */
public class MatchResultBean extends BaseBean {
	private static final long serialVersionUID = 1L;
	private int orderStatus;
	private int isShowWaitDriverConfirm;
	private String waitDriverConfirmMessage;
	private String waitingTips1;
	private String waitingTips2;
	private int isDowngradeOrder;

	public int getOrderStatus() {
		return orderStatus;
	}

	public int getIsShowWaitDriverConfirm() {
		return isShowWaitDriverConfirm;
	}

	public String getWaitDriverConfirmMessage() {
		return waitDriverConfirmMessage;
	}

	public String getWaitingTips1() {
		return waitingTips1;
	}

	public String getWaitingTips2() {
		return waitingTips2;
	}

	public int getIsDowngradeOrder() {
		return isDowngradeOrder;
	}
}
