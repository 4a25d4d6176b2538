/*
 * Holds the title, content, SMS text and link for sharing a route as plain get/set pairs. It is
 * not Serializable, so it cannot go through Java serialization as is.
 */
package com.fenbetra.client.bean.data;

public class RouteShareData {
	/**
	 * 路线分享数据
	 **/
	private String title;
	private String content;
	private String sms;
	private String linkHref;
	public String getTitle() {
		return title;
	}
	public void setTitle(String title) {
		this.title = title;
	}
	public String getContent() {
		return content;
	}
	public void setContent(String content) {
		this.content = content;
	}
	public String getSms() {
		return sms;
	}
	public void setSms(String sms) {
		this.sms = sms;
	}
	public String getLinkHref() {
		return linkHref;
	}
	public void setLinkHref(String linkHref) {
		this.linkHref = linkHref;
	}

}
