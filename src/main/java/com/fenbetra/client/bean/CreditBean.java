/*
 * Serializable holder of one bound card's details as plain fields with unchecked accessors.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class CreditBean implements Serializable {
	/**
	 * The version id is fixed at 1L, so Java does not derive a new one when fields change.
	 */
	private static final long serialVersionUID = 1L;
	private String belong;
	private String bindid;
	/**
	 * cardNo and bindid are strings, so leading zeros and any masking characters survive as given.
	 */
	private String cardNo;
	/**
	 * id is a long that reads 0 until set.
	 */
	private long id;
	private String infoDesc;
	private String logImgUrl;

	public String getBelong() {
		return belong;
	}

	public String getBindid() {
		return bindid;
	}

	public String getCardNo() {
		return cardNo;
	}

	public long getId() {
		return id;
	}

	public String getInfoDesc() {
		return infoDesc;
	}

	public String getLogImgUrl() {
		return logImgUrl;
	}

	public void setBelong(String belong) {
		this.belong = belong;
	}

	public void setBindid(String bindid) {
		this.bindid = bindid;
	}

	public void setCardNo(String cardNo) {
		this.cardNo = cardNo;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setInfoDesc(String infoDesc) {
		this.infoDesc = infoDesc;
	}

	public void setLogImgUrl(String logImgUrl) {
		this.logImgUrl = logImgUrl;
	}
}
