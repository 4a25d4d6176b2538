/*
 * Holds three text values with plain accessors: interactionId, isAgree and orderId. isAgree is
 * kept as a String, so callers decide how its text maps to yes or no.
 */
package com.fenbetra.client.bean;

public class Custom_contentBean {
	private String interactionId;
	private String isAgree;
	private String orderId;

	public String getInteractionId() {
		return interactionId;
	}

	public String getIsAgree() {
		return isAgree;
	}

	public String getOrderId() {
		return orderId;
	}

	public void setInteractionId(String interactionId) {
		this.interactionId = interactionId;
	}

	public void setIsAgree(String isAgree) {
		this.isAgree = isAgree;
	}

	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
}
