package com.fenbetra.client.bean.tab;

/**
 * A sort tab of the driver list: its title, and its icon when not chosen and when chosen.
 */
public class TabDriverOrderData extends TabData {
	private int nomalImage;
	private int checkedImage;

	public int getNomalImage() {
		return nomalImage;
	}

	public void setNomalImage(int nomalImage) {
		this.nomalImage = nomalImage;
	}

	public int getCheckedImage() {
		return checkedImage;
	}

	public void setCheckedImage(int checkedImage) {
		this.checkedImage = checkedImage;
	}
}
