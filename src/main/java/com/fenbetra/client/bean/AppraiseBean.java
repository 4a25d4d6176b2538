package com.fenbetra.client.bean;

import java.io.Serializable;

/** A rating a rider gave an order's driver: the stars, the tags picked (fastContent) and the text. */
public class AppraiseBean implements Serializable {
	private static final long serialVersionUID = 1L;
	private int star;
	private String content;
	private String fastContent;
	private String insertTime;
	private int type;
	private String customNick;
	private String headPicUrl;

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

	/** 1 for the rider's own rating of the order. */
	public int getType() {
		return type;
	}

	public String getCustomNick() {
		return customNick;
	}

	public String getHeadPicUrl() {
		return headPicUrl;
	}
}
