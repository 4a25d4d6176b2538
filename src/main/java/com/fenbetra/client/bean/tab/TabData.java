package com.fenbetra.client.bean.tab;

/**
 * One tab of a tab row: its title.
 */
public class TabData {
	private String title;

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}
}
