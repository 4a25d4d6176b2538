/*
 * Serializable holder for an int status and three independent OrderShareBeanData entries, each
 * with its own getter and setter. None of the entries is derived from another.
 */
package com.fenbetra.client.bean;

import com.fenbetra.client.bean.data.OrderShareBeanData;

import java.io.Serializable;

public class OrderShareImageBean implements Serializable {
	private static final long serialVersionUID = 842881278480168626L;
	/**
	 * status reads 0 until setStatus runs, while the three data entries stay null until they are
	 * set.
	 */
	private int status;
	/**
	 * When non-null, these entries are serialized with the bean, so OrderShareBeanData must itself
	 * be serializable for that to succeed.
	 */
	private OrderShareBeanData redEnvelopeBG;
	private OrderShareBeanData redEnvelopeFriends;
	private OrderShareBeanData redEnvelopeWechat;

	public OrderShareBeanData getRedEnvelopeBG() {
		return redEnvelopeBG;
	}

	public OrderShareBeanData getRedEnvelopeFriends() {
		return redEnvelopeFriends;
	}

	public OrderShareBeanData getRedEnvelopeWechat() {
		return redEnvelopeWechat;
	}

	public int getStatus() {
		return status;
	}

	public void setRedEnvelopeBG(OrderShareBeanData redEnvelopeBG) {
		this.redEnvelopeBG = redEnvelopeBG;
	}

	public void setRedEnvelopeFriends(OrderShareBeanData redEnvelopeFriends) {
		this.redEnvelopeFriends = redEnvelopeFriends;
	}

	public void setRedEnvelopeWechat(OrderShareBeanData redEnvelopeWechat) {
		this.redEnvelopeWechat = redEnvelopeWechat;
	}

	public void setStatus(int status) {
		this.status = status;
	}
}
