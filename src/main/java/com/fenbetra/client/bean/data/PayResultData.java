/*
 * Holds a payment result as three int codes, oType, payOrderStatus and synStatus, each with a
 * plain get/set pair and kept through Java serialization.
 */
package com.fenbetra.client.bean.data;

import java.io.Serializable;

public class PayResultData implements Serializable{
	/**
	 * 支付结果数据
	 **/
	private static final long serialVersionUID = 7399751845086625838L;
	/**
	 * All three codes read 0 when never set.
	 */
	private int oType;
	private int payOrderStatus;
	private int synStatus;
	
	public int getoType() {
		return oType;
	}
	public void setoType(int oType) {
		this.oType = oType;
	}
	public int getPayOrderStatus() {
		return payOrderStatus;
	}
	public void setPayOrderStatus(int payOrderStatus) {
		this.payOrderStatus = payOrderStatus;
	}
	public int getSynStatus() {
		return synStatus;
	}
	public void setSynStatus(int synStatus) {
		this.synStatus = synStatus;
	}

	
}
