/*
 * Serializable holder for an int amount, an int result, several code and explanation Strings and a
 * XiaoFeiPayForm. Plain getters and setters read and write them, with nothing computed.
 */
package com.fenbetra.client.bean;

import com.fenbetra.client.bean.data.XiaoFeiPayForm;

import java.io.Serializable;

public class XiaoFeiPayResult implements Serializable {
	private static final long serialVersionUID = 8035925331104920035L;
	/**
	 * An int, so it cannot store a fractional part. No unit is defined here.
	 */
	private int amount;
	private String payCode;
	private String payTypeExplain;
	/**
	 * A numeric result kept alongside resultExplain. Nothing here keeps the code and its text
	 * consistent.
	 */
	private int result;
	private String zfCode;
	private String resultExplain;
	private String thirdPartType;

	public int getAmount() {
		return amount;
	}

	/**
	 * Returns the field declared at the bottom of the class. Field order does not matter in Java,
	 * so this returns null until setForm runs.
	 */
	public XiaoFeiPayForm getForm() {
		return form;
	}

	public String getPayCode() {
		return payCode;
	}

	public String getPayTypeExplain() {
		return payTypeExplain;
	}

	public int getResult() {
		return result;
	}

	public String getResultExplain() {
		return resultExplain;
	}

	public String getThirdPartType() {
		return thirdPartType;
	}

	public String getZfCode() {
		return zfCode;
	}

	public void setAmount(int amount) {
		this.amount = amount;
	}

	public void setForm(XiaoFeiPayForm form) {
		this.form = form;
	}

	public void setPayCode(String payCode) {
		this.payCode = payCode;
	}

	public void setPayTypeExplain(String payTypeExplain) {
		this.payTypeExplain = payTypeExplain;
	}

	public void setResult(int result) {
		this.result = result;
	}

	public void setResultExplain(String resultExplain) {
		this.resultExplain = resultExplain;
	}

	public void setThirdPartType(String thirdPartType) {
		this.thirdPartType = thirdPartType;
	}

	public void setZfCode(String zfCode) {
		this.zfCode = zfCode;
	}

	/**
	 * It is a non-transient field like the others, so when non-null it is serialized with this
	 * bean, and XiaoFeiPayForm must be serializable for that to succeed.
	 */
	private XiaoFeiPayForm form;
}
