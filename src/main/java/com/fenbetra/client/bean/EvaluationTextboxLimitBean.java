/*
 * Holds the settings for an evaluation text box as strings: whether it shows, its length limit and
 * its prompt. Extending LitePal's DataSupport lets instances be saved to and loaded from the local
 * database.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class EvaluationTextboxLimitBean extends DataSupport implements Serializable {
	
	private static final long serialVersionUID = -6785562052269128891L;
	private String isShowTextbox;
	/**
	 * Kept as text like the other fields, so a numeric limit must be parsed by the reader.
	 */
	private String limitNumber;
	private String textboxPrompt;

	public String getIsShowTextbox() {
		return isShowTextbox;
	}
	
	public String getLimitNumber() {
		return limitNumber;
	}
	
	public String getTextboxPrompt() {
		return textboxPrompt;
	}
	
	public void setIsShowTextbox(String isShowTextbox) {
		this.isShowTextbox = isShowTextbox;
	}
	
	public void setLimitNumber(String limitNumber) {
		this.limitNumber = limitNumber;
	}
	
	public void setTextboxPrompt(String textboxPrompt) {
		this.textboxPrompt = textboxPrompt;
	}
	
}
