/*
 * One text item of an evaluation, stored through LitePal's DataSupport and Serializable. Both id
 * and data_id are Strings, and data_id has the same name and type as the field in EvaluateDatas
 * and CopyOfEvaluateDatas.
 */
package com.fenbetra.client.bean.data;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class EvaluateDataItem extends DataSupport implements Serializable {
	private static final long serialVersionUID = -4957833354560371252L;
	private String id;
	private String data_id;
	private String content;

	public String getContent() {
		return content;
	}

	public String getData_id() {
		return data_id;
	}

	public String getId() {
		return id;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setData_id(String data_id) {
		this.data_id = data_id;
	}

	public void setId(String id) {
		this.id = id;
	}


}
