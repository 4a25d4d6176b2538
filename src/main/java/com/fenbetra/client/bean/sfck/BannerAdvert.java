/*
 * Describes one banner article: a title, a link URL, three image URLs in big, middle and small
 * sizes, online and offline times, and an int id. It is a Serializable bean with no logic, so
 * picking an image size or checking the time window is left to callers.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class BannerAdvert implements Serializable{

	private String articleBigImageUrl;
	private String articleLinkUrl;
	private String articleMiddleImageUrl;
	/**
	 * The online and offline times are kept as raw Strings with no parsing or ordering check, so
	 * comparing them against the current time needs the caller to parse them in a known format.
	 */
	private String articleOfflineTime;
	private String articleOnlineTime;
	private String articleSmallImageUrl;
	private String articleTitle;
	private int id;

	public String getArticleBigImageUrl() {
		return articleBigImageUrl;
	}

	public String getArticleLinkUrl() {
		return articleLinkUrl;
	}

	public String getArticleMiddleImageUrl() {
		return articleMiddleImageUrl;
	}

	public String getArticleOfflineTime() {
		return articleOfflineTime;
	}

	public String getArticleOnlineTime() {
		return articleOnlineTime;
	}

	public String getArticleSmallImageUrl() {
		return articleSmallImageUrl;
	}

	public String getArticleTitle() {
		return articleTitle;
	}

	public int getId() {
		return id;
	}

	public void setArticleBigImageUrl(String articleBigImageUrl) {
		this.articleBigImageUrl = articleBigImageUrl;
	}

	public void setArticleLinkUrl(String articleLinkUrl) {
		this.articleLinkUrl = articleLinkUrl;
	}

	public void setArticleMiddleImageUrl(String articleMiddleImageUrl) {
		this.articleMiddleImageUrl = articleMiddleImageUrl;
	}

	public void setArticleOfflineTime(String articleOfflineTime) {
		this.articleOfflineTime = articleOfflineTime;
	}

	public void setArticleOnlineTime(String articleOnlineTime) {
		this.articleOnlineTime = articleOnlineTime;
	}

	public void setArticleSmallImageUrl(String articleSmallImageUrl) {
		this.articleSmallImageUrl = articleSmallImageUrl;
	}

	public void setArticleTitle(String articleTitle) {
		this.articleTitle = articleTitle;
	}

	public void setId(int id) {
		this.id = id;
	}

}
