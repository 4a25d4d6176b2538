/*
 * Holds an entry's id, title, linkURL, pictureURL and status through plain accessors. The long id
 * and int status read 0 when unset, and the URL strings are stored with no format check.
 */
package com.fenbetra.client.bean;

public class MyinfoAdImgBean {
	private long id;
	private String linkURL;
	private String pictureURL;
	private int status;
	private String title;

	public long getId() {
		return id;
	}

	public String getLinkURL() {
		return linkURL;
	}

	public String getPictureURL() {
		return pictureURL;
	}

	public int getStatus() {
		return status;
	}

	public String getTitle() {
		return title;
	}

	public void setId(long id) {
		this.id = id;
	}

	public void setLinkURL(String linkURL) {
		this.linkURL = linkURL;
	}

	public void setPictureURL(String pictureURL) {
		this.pictureURL = pictureURL;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
