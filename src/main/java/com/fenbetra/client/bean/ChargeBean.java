/*
 * Holds the settings for a recharge: an edit switch, hint text, channel and sale codes, a default
 * amount, a description link, a discount-pack switch with its amounts and link, and a bonus title
 * with a table of bonus amounts. Fields are stored and returned as given, with no defaults beyond
 * Java's 0 and null.
 */
package com.fenbetra.client.bean;

import java.util.Map;

public class ChargeBean {
	private int editSwitch;
	private String RechargeHints;// 提示文本描述
	private String channelCode;
	private String saleCode;
	private int DefaultAmount;
	private String descriptionURL;
	private int packSwitch; // 优惠包开关 0关闭 1开启
	private String packAmount; // 优惠包金额数
	private String packAmountPT;
	private String packDescriptionUrl; // 优惠包描述URL
	private String zengsongTitle; // 赠送金额描述
	/**
	 * The map is kept by reference. Calling get with an amount that has no entry returns null, and
	 * unboxing that into an int throws NullPointerException. For example, the map {100=20} gives
	 * 20 for 100 but null for 50.
	 */
	private Map<Integer, Integer> zengsongMoney; // 额度+赠送金额


	public String getChannelCode() {
		return channelCode;
	}

	public int getDefaultAmount() {
		return DefaultAmount;
	}

	public String getDescriptionURL() {
		return descriptionURL;
	}

	public int getEditSwitch() {
		return editSwitch;
	}

	public String getPackAmount() {
		return packAmount;
	}

	public String getPackAmountPT() {
		return packAmountPT;
	}

	public String getPackDescriptionUrl() {
		return packDescriptionUrl;
	}

	public int getPackSwitch() {
		return packSwitch;
	}

	public String getRechargeHints() {
		return RechargeHints;
	}

	public String getSaleCode() {
		return saleCode;
	}

	public Map<Integer, Integer> getZengsongMoney() {
		return zengsongMoney;
	}

	public String getZengsongTitle() {
		return zengsongTitle;
	}

	public void setChannelCode(String channelCode) {
		this.channelCode = channelCode;
	}

	/**
	 * The fields RechargeHints and DefaultAmount start with a capital, so their setters assign
	 * them without this.
	 */
	public void setDefaultAmount(int defaultAmount) {
		DefaultAmount = defaultAmount;
	}

	public void setDescriptionURL(String descriptionURL) {
		this.descriptionURL = descriptionURL;
	}

	public void setEditSwitch(int editSwitch) {
		this.editSwitch = editSwitch;
	}

	public void setPackAmount(String packAmount) {
		this.packAmount = packAmount;
	}

	public void setPackAmountPT(String packAmountPT) {
		this.packAmountPT = packAmountPT;
	}

	public void setPackDescriptionUrl(String packDescriptionUrl) {
		this.packDescriptionUrl = packDescriptionUrl;
	}

	public void setPackSwitch(int packSwitch) {
		this.packSwitch = packSwitch;
	}

	public void setRechargeHints(String rechargeHints) {
		RechargeHints = rechargeHints;
	}

	public void setSaleCode(String saleCode) {
		this.saleCode = saleCode;
	}

	public void setZengsongMoney(Map<Integer, Integer> zengsongMoney) {
		this.zengsongMoney = zengsongMoney;
	}

	public void setZengsongTitle(String zengsongTitle) {
		this.zengsongTitle = zengsongTitle;
	}

}
