/*
 * Holds a customer's profile and home-screen counters: nickname, id, sex, avatar and tutorial
 * links, balance, company name and avatar, counts of unfinished orders, notifications and unpaid
 * orders, and an enterprise flag and tag. It is a plain object with one getter and setter per
 * field and no logic. Unlike most beans in this package, it does not implement Serializable.
 */
package com.fenbetra.client.bean;

public class GFEnterpriseUserBean {

	/**
	 * Held as a string, not a boolean, so callers compare its text.
	 */
	private String isLimitCustom;  //是否是企业用户
	
	/**
	 * 企业标签
	 */
	private String limitCarType;  
	
	private String nick;   // 昵称

	private int id;        // 顾客ID
	
	private int unfinishNum;   // 未完成订单数量

	private int notifyNum;   // 通知消息数量

	private String headPicUrl;  // 头像URL

	private String tutorialparams;  // 新手教程URL

	private int sex;    // 性别
	
	/**
	 * A double balance, which reads 0.0 until set.
	 */
	private double money;   // 账户余额
	
	private String compayNike; // 公司名称
	
	private String compayHeadPicUrl;   // 公司头像URL
	
	/**
	 * 用于判断是否显示优惠券入口
	 */
	private int YHK_NUM;
	
	/**
	 * A count kept as a string, so callers parse it before any arithmetic.
	 */
	private String need_Pay_Order;   // 待支付订单数量

	
	public String getCompayHeadPicUrl() {
		return compayHeadPicUrl;
	}

	public String getCompayNike() {
		return compayNike;
	}

	public String getHeadPicUrl() {
		return headPicUrl;
	}

	public int getId() {
		return id;
	}

	public String getIsLimitCustom() {
		return isLimitCustom;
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

	public int getSex() {
		return sex;
	}
	
	

	public String getTutorialparams() {
		return tutorialparams;
	}

	public int getUnfinishNum() {
		return unfinishNum;
	}

	/**
	 * Reads 0 until set, since the int field has no initializer.
	 */
	public int getYHK_NUM() {
		return YHK_NUM;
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

	public void setId(int id) {
		this.id = id;
	}

	public void setIsLimitCustom(String isLimitCustom) {
		this.isLimitCustom = isLimitCustom;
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

	public void setSex(int sex) {
		this.sex = sex;
	}

	public void setTutorialparams(String tutorialparams) {
		this.tutorialparams = tutorialparams;
	}
	
	public void setUnfinishNum(int unfinishNum) {
		this.unfinishNum = unfinishNum;
	}

	/**
	 * The parameter name differs from the field by case, so the assignment reaches the field
	 * without this.
	 */
	public void setYHK_NUM(int yHK_NUM) {
		YHK_NUM = yHK_NUM;
	}
	
	
	
}
