/*
 * Holds the four strings needed to share an order (id, title, link URL and picture URL), each as a
 * plain get/set pair kept through Java serialization.
 */
package com.fenbetra.client.bean.data;

import java.io.Serializable;

public class OrderShareBeanData implements Serializable{
	/**
	 * 订单分享的一些数据Bean
	 **/
	private static final long serialVersionUID = -3016731617325603512L;

	/**
	 * No field is checked, so any of them may be null or empty when read.
	 */
	private String id;
	private String title;
	private String linkURL;
	private String pictureURL;
	
	public String getId() {
		return id;
	}

	public void setId(String id) {
		this.id = id;
	}

	public String getTitle() {
		return title;
	}

	public void setTitle(String title) {
		this.title = title;
	}

	public String getLinkURL() {
		return linkURL;
	}

	public void setLinkURL(String linkURL) {
		this.linkURL = linkURL;
	}

	public String getPictureURL() {
		return pictureURL;
	}

	public void setPictureURL(String pictureURL) {
		this.pictureURL = pictureURL;
	}

	
}
