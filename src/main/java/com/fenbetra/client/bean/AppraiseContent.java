/*
 * Pairs one appraisal text with a boolean selected flag, which stays false until setIsselect is
 * called.
 */
package com.fenbetra.client.bean;

public class AppraiseContent {
	private String content;
	private boolean isselect;

	public String getContent() {
		return content;
	}

	public boolean isIsselect() {
		return isselect;
	}

	public void setContent(String content) {
		this.content = content;
	}

	public void setIsselect(boolean isselect) {
		this.isselect = isselect;
	}

}
