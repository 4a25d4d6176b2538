/*
 * Holds one advertisement as an int id, a title, an image URL and a target link. Each is set
 * through its setter and read back unchanged, and the class is Serializable so instances can be
 * written out whole.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class AdBean implements Serializable {
	
	private static final long serialVersionUID = -3823865114207416593L;
	
	private int id;
	private String pictureURL;
	private String title;
	private String linkURL;
	
	public int getId() {
		return id;
	}

	public String getLinkURL() {
		return linkURL;
	}

	public String getPictureURL() {
		return pictureURL;
	}

	public String getTitle() {
		return title;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setLinkURL(String linkURL) {
		this.linkURL = linkURL;
	}

	public void setPictureURL(String pictureURL) {
		this.pictureURL = pictureURL;
	}

	public void setTitle(String title) {
		this.title = title;
	}

}
