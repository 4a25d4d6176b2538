/*
 * Pairs a picture URL string with an int status. The status reads 0 until set.
 */
package com.fenbetra.client.bean;

public class DownGradeImgBean {
	private String pictureURL;
	private int status;

	public String getPictureURL() {
		return this.pictureURL;
	}

	public int getStatus() {
		return this.status;
	}

	public void setPictureURL(String pictureURL) {
		this.pictureURL = pictureURL;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
