/*
 * Carries three coupon amounts (discountAmt, faceValue and toPayAmt) as Strings; this class does
 * no arithmetic and does not check that the amounts agree with each other.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class CouponDiscountData implements Serializable{

	private String discountAmt;
	private String faceValue;
	private String toPayAmt;

	public String getDiscountAmt() {
		return discountAmt;
	}

	public String getFaceValue() {
		return faceValue;
	}

	public String getToPayAmt() {
		return toPayAmt;
	}

	public void setDiscountAmt(String discountAmt) {
		this.discountAmt = discountAmt;
	}

	public void setFaceValue(String faceValue) {
		this.faceValue = faceValue;
	}

	public void setToPayAmt(String toPayAmt) {
		this.toPayAmt = toPayAmt;
	}

}
