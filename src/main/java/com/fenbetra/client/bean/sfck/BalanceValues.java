/*
 * Holds three balance amounts (money, totalMoney and zsMoney) as Strings, so any arithmetic or
 * formatting needs the caller to parse them; nothing here checks how they relate.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class BalanceValues implements Serializable{

	private String money;
	private String totalMoney;
	private String zsMoney;

	public String getMoney() {
		return money;
	}

	public String getTotalMoney() {
		return totalMoney;
	}

	public String getZsMoney() {
		return zsMoney;
	}

	public void setMoney(String money) {
		this.money = money;
	}

	public void setTotalMoney(String totalMoney) {
		this.totalMoney = totalMoney;
	}

	public void setZsMoney(String zsMoney) {
		this.zsMoney = zsMoney;
	}

}
