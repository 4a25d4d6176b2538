/*
 * Holds one order objection option, a code and its text, plus a selection flag, and is
 * Serializable.
 */
package com.fenbetra.client.bean.data;

import java.io.Serializable;

public class OrderObjectionData implements Serializable{
	/**
	 * 订单意见
	 **/
	private static final long serialVersionUID = 7534122040799612705L;
	private String code=null;
	private String content=null;
	/**
	 * Starts at -1 rather than 0, so an untouched item differs from one set to 0.
	 */
	private int isSelected=-1;
	public int getIsSelected() {
		return isSelected;
	}
	public void setIsSelected(int isSelected) {
		this.isSelected = isSelected;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	
}
