package com.fenbetra.client.bean;

/** One tag riders gave a driver in their ratings, and how many times. */
public class EvaluateOptionBean {
	private String content;
	private int count;

	public String getContent() {
		return content;
	}

	public int getCount() {
		return count;
	}
}
