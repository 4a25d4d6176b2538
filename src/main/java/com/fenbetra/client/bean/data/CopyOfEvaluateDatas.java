/*
 * Evaluation entry that extends LitePal's DataSupport, so instances can be saved and queried
 * through that library, and it also implements Serializable. Its fields match those of
 * EvaluateDatas, except that contentArray is a List of EvaluateDataItem rather than a String. It
 * declares the same serialVersionUID value as EvaluateDatas.
 */
package com.fenbetra.client.bean.data;

import java.io.Serializable;
import java.util.List;

import org.litepal.crud.DataSupport;

public class CopyOfEvaluateDatas extends DataSupport implements Serializable {
	private static final long serialVersionUID = -3453813977114343260L;
	/**
	 * 标题
	 */
	private String title;
	/**
	 * 分数
	 */
	private int star;
	/**
	 * 评价内容的数组
	 */
	private List<EvaluateDataItem> contentArray;
	/**
	 * 输入文本框的提示
	 */
	private String textboxPrompt;
	/**
	 * 限制的字符数
	 */
	private String limitNumber;
	/**
	 * 是否显示输入文本框
	 */
	private String isShowTextbox;

	/**
	 * id is an int, while data_id is a String with the same name and type as the data_id field in
	 * EvaluateDataItem.
	 */
	private int id;

	private String data_id;

	/**
	 * Returns the stored list reference itself, which is null until setContentArray is called.
	 */
	public List<EvaluateDataItem> getContentArray() {
		return contentArray;
	}

	public String getData_id() {
		return data_id;
	}

	public int getId() {
		return id;
	}

	public String getIsShowTextbox() {
		return isShowTextbox;
	}

	public String getLimitNumber() {
		return limitNumber;
	}

	public int getStar() {
		return star;
	}

	public String getTextboxPrompt() {
		return textboxPrompt;
	}

	public String getTitle() {
		return title;
	}

	public void setContentArray(List<EvaluateDataItem> contentArray) {
		this.contentArray = contentArray;
	}

	public void setData_id(String data_id) {
		this.data_id = data_id;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsShowTextbox(String isShowTextbox) {
		this.isShowTextbox = isShowTextbox;
	}

	public void setLimitNumber(String limitNumber) {
		this.limitNumber = limitNumber;
	}

	public void setStar(int star) {
		this.star = star;
	}

	public void setTextboxPrompt(String textboxPrompt) {
		this.textboxPrompt = textboxPrompt;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
