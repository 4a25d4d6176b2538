/*
 * Holds an enterprise user's account details as plain fields with getters and setters that store
 * values without checks. The class is not Serializable. Flag-like values are mixed: some are ints,
 * such as aliUnseStatus and sex, and others are strings, such as ISENABLECREDITCARDBIND,
 * isLimitCustom and need_Pay_Order. Each must be compared in its own type.
 */
package com.fenbetra.client.bean;

public class EnterpriseUserBean {
	private int aliUnseStatus;
	private String compayHeadPicUrl;
	private String compayNike;
	private String headPicUrl;
	/**
	 * The all-caps field name is kept. Its setter assigns the field directly because the
	 * lowercase-first parameter name differs from it.
	 */
	private String ISENABLECREDITCARDBIND;
	private int id;
	private String isLimitCustom;
	private String level;
	private String limitCarType;
	/**
	 * money is a double, so amounts carry binary floating-point rounding.
	 */
	private double money;
	/**
	 * Because the value is a String, callers compare against the text "1" or "0", not the numbers.
	 */
	private String need_Pay_Order;// "NEED_PAY_ORDER": 1表示必须支付/0表示不必须
	private String nick;
	private int notifyNum;
	private String score;
	private int sex;
	private String tutorialparams;
	private int unfinishNum;
	/**
	 * yhkNum and yhk_num are two separate fields with separate accessors. Setting one never
	 * changes the other, so callers must read the one that was filled.
	 */
	private int yhkNum;
	private int yhk_num;
	/**
	 * Int counts such as notifyNum, unfinishNum and yhqNum read 0 until set.
	 */
	private int yhqNum;

	public int getAliUnseStatus() {
		return aliUnseStatus;
	}

	public String getCompayHeadPicUrl() {
		return compayHeadPicUrl;
	}

	public String getCompayNike() {
		return compayNike;
	}

	public String getHeadPicUrl() {
		return headPicUrl;
	}

	public String getISENABLECREDITCARDBIND() {
		return ISENABLECREDITCARDBIND;
	}

	public int getId() {
		return id;
	}

	public String getIsLimitCustom() {
		return isLimitCustom;
	}

	public String getLevel() {
		return level;
	}

	public String getLimitCarType() {
		return limitCarType;
	}

	public double getMoney() {
		return money;
	}

	public String getNeed_Pay_Order() {
		return need_Pay_Order;
	}

	public String getNick() {
		return nick;
	}

	public int getNotifyNum() {
		return notifyNum;
	}

	public String getScore() {
		return score;
	}

	public int getSex() {
		return sex;
	}

	public String getTutorialparams() {
		return tutorialparams;
	}

	public int getUnfinishNum() {
		return unfinishNum;
	}

	public int getYhkNum() {
		return yhkNum;
	}

	public int getYhk_num() {
		return yhk_num;
	}

	public int getYhqNum() {
		return yhqNum;
	}

	public void setAliUnseStatus(int aliUnseStatus) {
		this.aliUnseStatus = aliUnseStatus;
	}

	public void setCompayHeadPicUrl(String compayHeadPicUrl) {
		this.compayHeadPicUrl = compayHeadPicUrl;
	}

	public void setCompayNike(String compayNike) {
		this.compayNike = compayNike;
	}

	public void setHeadPicUrl(String headPicUrl) {
		this.headPicUrl = headPicUrl;
	}

	public void setISENABLECREDITCARDBIND(String iSENABLECREDITCARDBIND) {
		ISENABLECREDITCARDBIND = iSENABLECREDITCARDBIND;
	}

	public void setId(int id) {
		this.id = id;
	}

	public void setIsLimitCustom(String isLimitCustom) {
		this.isLimitCustom = isLimitCustom;
	}

	public void setLevel(String level) {
		this.level = level;
	}

	public void setLimitCarType(String limitCarType) {
		this.limitCarType = limitCarType;
	}

	public void setMoney(double money) {
		this.money = money;
	}

	public void setNeed_Pay_Order(String need_Pay_Order) {
		this.need_Pay_Order = need_Pay_Order;
	}

	public void setNick(String nick) {
		this.nick = nick;
	}

	public void setNotifyNum(int notifyNum) {
		this.notifyNum = notifyNum;
	}

	public void setScore(String score) {
		this.score = score;
	}

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setTutorialparams(String tutorialparams) {
		this.tutorialparams = tutorialparams;
	}

	public void setUnfinishNum(int unfinishNum) {
		this.unfinishNum = unfinishNum;
	}

	public void setYhkNum(int yhkNum) {
		this.yhkNum = yhkNum;
	}

	public void setYhk_num(int yhk_num) {
		this.yhk_num = yhk_num;
	}

	public void setYhqNum(int yhqNum) {
		this.yhqNum = yhqNum;
	}

}
