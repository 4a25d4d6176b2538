/*
 * Holds one customer record in fields that are all Strings: ids, contact and login details,
 * registration data, balances and a head picture URL. It is a Serializable bean with no logic;
 * every getter returns its field unchanged, and each field reads null until its setter runs.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class CustomInfoData implements Serializable{

	private String customFromType;
	private String headPicUrl;
	/**
	 * Kept as a String, like regCityId and the other number-like values, so compare ids with
	 * equals rather than ==.
	 */
	private String id;
	private String idCard;
	/**
	 * The insert and last-login times are raw Strings; nothing here parses them or checks their
	 * format.
	 */
	private String insertTime;
	private String inviteCode;
	/**
	 * A String rather than a boolean, so callers compare its text; null means it was never set.
	 */
	private String isSiji;
	private String jiFen;
	private String lastLoginFromType;
	private String lastLoginTime;
	private String mobile;
	/**
	 * money, zengSongMoney and jiFen are Strings too, so any sum or comparison needs parsing, and
	 * a null or non-numeric value makes that parsing fail.
	 */
	private String money;
	private String nick;
	/**
	 * Part of the default serialized form along with every other non-transient field, so whatever
	 * is stored here goes wherever an instance is serialized.
	 */
	private String password;
	private String realName;
	private String regCityId;
	private String registerIp;
	private String registerType;
	private String sex;
	private String status;
	private String zengSongMoney;

	public String getCustomFromType() {
		return customFromType;
	}

	public String getHeadPicUrl() {
		return headPicUrl;
	}

	public String getId() {
		return id;
	}

	public String getIdCard() {
		return idCard;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public String getInviteCode() {
		return inviteCode;
	}

	public String getIsSiji() {
		return isSiji;
	}

	public String getJiFen() {
		return jiFen;
	}

	public String getLastLoginFromType() {
		return lastLoginFromType;
	}

	public String getLastLoginTime() {
		return lastLoginTime;
	}

	public String getMobile() {
		return mobile;
	}

	public String getMoney() {
		return money;
	}

	public String getNick() {
		return nick;
	}

	public String getPassword() {
		return password;
	}

	public String getRealName() {
		return realName;
	}

	public String getRegCityId() {
		return regCityId;
	}

	public String getRegisterIp() {
		return registerIp;
	}

	public String getRegisterType() {
		return registerType;
	}

	public String getSex() {
		return sex;
	}

	public String getStatus() {
		return status;
	}

	public String getZengSongMoney() {
		return zengSongMoney;
	}

	public void setCustomFromType(String customFromType) {
		this.customFromType = customFromType;
	}

	public void setHeadPicUrl(String headPicUrl) {
		this.headPicUrl = headPicUrl;
	}

	public void setId(String id) {
		this.id = id;
	}

	public void setIdCard(String idCard) {
		this.idCard = idCard;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public void setInviteCode(String inviteCode) {
		this.inviteCode = inviteCode;
	}

	public void setIsSiji(String isSiji) {
		this.isSiji = isSiji;
	}

	public void setJiFen(String jiFen) {
		this.jiFen = jiFen;
	}

	public void setLastLoginFromType(String lastLoginFromType) {
		this.lastLoginFromType = lastLoginFromType;
	}

	public void setLastLoginTime(String lastLoginTime) {
		this.lastLoginTime = lastLoginTime;
	}

	public void setMobile(String mobile) {
		this.mobile = mobile;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setPassword(String password) {
		this.password = password;
	}

	public void setRealName(String realName) {
		this.realName = realName;
	}

	public void setRegCityId(String regCityId) {
		this.regCityId = regCityId;
	}

	public void setRegisterIp(String registerIp) {
		this.registerIp = registerIp;
	}

	public void setRegisterType(String registerType) {
		this.registerType = registerType;
	}

	public void setSex(String sex) {
		this.sex = sex;
	}

	public void setStatus(String status) {
		this.status = status;
	}

	public void setZengSongMoney(String zengSongMoney) {
		this.zengSongMoney = zengSongMoney;
	}
	
	
}
