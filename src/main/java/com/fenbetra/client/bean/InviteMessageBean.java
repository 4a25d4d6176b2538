/*
 * Carries three strings, SMS, introduce and inviteCode, through plain getters and setters with no
 * validation.
 */
package com.fenbetra.client.bean;

public class InviteMessageBean {
	private String SMS;
	private String introduce;
	private String inviteCode;

	public String getIntroduce() {
		return introduce;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public String getSMS() {
		return SMS;
	}

	public void setIntroduce(String introduce) {
		this.introduce = introduce;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	/**
	 * The parameter is named sMS and the field is SMS, so the bare assignment reaches the field
	 * without a this qualifier.
	 */
	public void setSMS(String sMS) {
		SMS = sMS;
	}

}
