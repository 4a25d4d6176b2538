/*
 * Holds the invite and share data for one user: one object per sharing channel (email, friends,
 * SMS, Sina Weibo, WeChat), an invitation text, a reward summary text and an int status. Each
 * accessor only reads or writes its own field, with no checks, so null and unexpected status
 * values pass through as given.
 */
package com.fenbetra.client.bean.sharedata;

public class ShareBean {
	private Email email;
	private Friends friends;
	private String inviteDescribe;//邀请描述(对方未注册)
	private String rewardedStatistical;//已奖励统计(如：您好，已有2位好友注册并使用，获得奖励100惠币)
	private SMS SMS;
	private SinaWeiBo sinaWeiBo;
	private int status;//用户是否已完成首次用车（0：否；1：是。
	private WeChatData weChat;
	
	public Email getEmail() {
		return email;
	}
	public Friends getFriends() {
		return friends;
	}
	public String getInviteDescribe() {
		return inviteDescribe;
	}
	public String getRewardedStatistical() {
		return rewardedStatistical;
	}
	public SMS getSMS() {
		return SMS;
	}
	public SinaWeiBo getSinaWeiBo() {
		return sinaWeiBo;
	}
	public int getStatus() {
		return status;
	}
	public WeChatData getWeChat() {
		return weChat;
	}
	public void setEmail(Email email) {
		this.email = email;
	}
	public void setFriends(Friends friends) {
		this.friends = friends;
	}
	public void setInviteDescribe(String inviteDescribe) {
		this.inviteDescribe = inviteDescribe;
	}
	public void setRewardedStatistical(String rewardedStatistical) {
		this.rewardedStatistical = rewardedStatistical;
	}
	public void setSMS(SMS sMS) {
		// The simple name SMS here resolves to the field, not the type of the same name, because
		// Java prefers a variable where both could fit, so this writes the instance field.
		SMS = sMS;
	}
	public void setSinaWeiBo(SinaWeiBo sinaWeiBo) {
		this.sinaWeiBo = sinaWeiBo;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public void setWeChat(WeChatData weChat) {
		this.weChat = weChat;
	}
	
	
}
