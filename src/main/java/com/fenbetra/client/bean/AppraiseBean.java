package com.fenbetra.client.bean;

import java.io.Serializable;

/** A rating a rider gave an order's driver: the stars, the tags picked (fastContent) and the text. */
public class AppraiseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int star;
	private String content;
	private String fastContent;
	private String insertTime;

	public int getStar() {
		return star;
	}

	public String getContent() {
		return content;
	}

	public String getFastContent() {
		return fastContent;
	}

	public String getInsertTime() {
		return insertTime;
	}
}
