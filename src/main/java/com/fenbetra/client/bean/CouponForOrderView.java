/*
 * Holds two values with plain accessors: a double max_yh_money and an int total_coupons. Both read
 * zero until set.
 */
package com.fenbetra.client.bean;

public class CouponForOrderView {
	private double max_yh_money;
	private int total_coupons;

	public double getMax_yh_money() {
		return max_yh_money;
	}

	public int getTotal_coupons() {
		return total_coupons;
	}

	public void setMax_yh_money(double max_yh_money) {
		this.max_yh_money = max_yh_money;
	}

	public void setTotal_coupons(int total_coupons) {
		this.total_coupons = total_coupons;
	}
}
