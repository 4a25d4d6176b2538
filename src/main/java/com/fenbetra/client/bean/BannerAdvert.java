/*
 * Holds one banner advert: an activity id, a title, an image address and a link, all strings with
 * plain accessors. Unlike AdBean, the id here is a String, so the two types cannot share id
 * handling without conversion.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class BannerAdvert  implements Serializable{
	private static final long serialVersionUID = 1L;
	private String id;  //活动ID
	private String title;  //渠道中文名称
	private String pictureURL;  //图片地址
	private String linkURL;  //链接地址
	
	
	public String getId() {
		return id;
	}
	public String getTitle() {
		return title;
	}
	public String getPictureURL() {
		return pictureURL;
	}
	public String getLinkURL() {
		return linkURL;
	}
	public void setId(String id) {
		this.id = id;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public void setPictureURL(String pictureURL) {
		this.pictureURL = pictureURL;
	}
	public void setLinkURL(String linkURL) {
		this.linkURL = linkURL;
	}
	
}
