/*
 * Holds an activity record with an id, a title, a picture count, banner and pair ordering values,
 * a banner position and an isout code. The class only stores and returns these values. bannerorder
 * and pairorder are strings while bannerpos and isout are ints, so the two kinds of value cannot
 * be compared directly without conversion.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

public class BIDataBean implements Serializable{

	private static final long serialVersionUID = -3832503854243345231L;
	
	private long activityId;
	private String title;
	private int picnum;
	private String bannerorder;
	private String pairorder;
	private int bannerpos;
	private int isout;
	public long getActivityId() {
		return activityId;
	}
	public String getBannerorder() {
		return bannerorder;
	}
	public int getBannerpos() {
		return bannerpos;
	}
	public int getIsout() {
		return isout;
	}
	public String getPairorder() {
		return pairorder;
	}
	public int getPicnum() {
		return picnum;
	}
	public String getTitle() {
		return title;
	}
	public void setActivityId(long activityId) {
		this.activityId = activityId;
	}
	public void setBannerorder(String bannerorder) {
		this.bannerorder = bannerorder;
	}
	public void setBannerpos(int bannerpos) {
		this.bannerpos = bannerpos;
	}
	public void setIsout(int isout) {
		this.isout = isout;
	}
	public void setPairorder(String pairorder) {
		this.pairorder = pairorder;
	}
	public void setPicnum(int picnum) {
		this.picnum = picnum;
	}
	public void setTitle(String title) {
		this.title = title;
	}
}
