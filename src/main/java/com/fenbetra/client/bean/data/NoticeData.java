/*
 * Stores one user's reminder settings for an order as a LitePal record, since it extends
 * DataSupport, and can also be passed through Java serialization. Fields that are never set keep
 * their Java defaults, except aheadTime and isNotice, which start at 10 and 0. The times are plain
 * strings, so nothing here checks their format or the order between noticeTime and shangCheTime.
 */
package com.fenbetra.client.bean.data;

import java.io.Serializable;

import org.litepal.crud.DataSupport;

public class NoticeData extends DataSupport implements Serializable{
	/**
	 *  提醒列表数据
	 **/
	private static final long serialVersionUID = 1146981740022657169L;
	private long userId; // 用户id, 表明这个数据是谁的
	private String orderId;// 订单ID
	private String startAddress;// 订单出发地
	private String endAddress;// 订单目的地
	private String noticeTime;// 用户设置的提醒时间点
	private String shangCheTime;// 用户订单上车时间
	/**
	 * No setter range-checks aheadTime or isNotice, so any int, including a negative one, is
	 * stored as given.
	 */
	private int aheadTime=10;// 用户订单提醒提前时间,默认10
	private int isNotice=0;// 用户订单是否开启提醒,默认为0未开启
	public long getUserId() {
		return userId;
	}
	public void setUserId(long userId) {
		this.userId = userId;
	}
	public int getAheadTime() {
		return aheadTime;
	}
	public void setAheadTime(int aheadTime) {
		this.aheadTime = aheadTime;
	}
	public int getIsNotice() {
		return isNotice;
	}
	public void setIsNotice(int isNotice) {
		this.isNotice = isNotice;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getStartAddress() {
		return startAddress;
	}
	public void setStartAddress(String startAddress) {
		this.startAddress = startAddress;
	}
	public String getEndAddress() {
		return endAddress;
	}
	public void setEndAddress(String endAddress) {
		this.endAddress = endAddress;
	}
	public String getNoticeTime() {
		return noticeTime;
	}
	public void setNoticeTime(String noticeTime) {
		this.noticeTime = noticeTime;
	}
	public String getShangCheTime() {
		return shangCheTime;
	}
	public void setShangCheTime(String shangCheTime) {
		this.shangCheTime = shangCheTime;
	}
	
	
}
