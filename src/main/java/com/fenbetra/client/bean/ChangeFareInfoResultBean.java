/*
 * Holds the server's reply to a fare change, with the meaning of each field documented inline. The
 * class only stores these values.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;

/**
 * 修改费用的服务器返回
 * 
 */
public class ChangeFareInfoResultBean implements Serializable{

	private static final long serialVersionUID = -3823865114207416593L;

	/**
	 * 状态码 0或1或2 0：成功 1：失败 2：表示不能修改
	 */
	private int status;
	/**
	 * 状态码 1返回的失败描述字符串
	 */
	private String msg;
	/**
	 * 修改后的一口价费用
	 */
	private double fare;
    /**
     * 修改后的一口价描述特别注明:车险原价
     */
    private String fareMsg;
	/**
	 * 订单编号
	 */
	private long orderId;

	/**
	 * Returns 0.0 when the reply carried no fare, which cannot be told apart from a real zero
	 * fare, so status 0 should be checked first.
	 */
	public double getFare() {
		return fare;
	}

    public String getFareMsg() {
        return fareMsg;
    }

    public String getMsg() {
		return msg;
	}

	/**
	 * Defaults to 0 when the reply carried no order id.
	 */
	public long getOrderId() {
		return orderId;
	}

	public int getStatus() {
		return status;
	}

	public void setFare(double fare) {
		this.fare = fare;
	}

    public void setFareMsg(String fareMsg) {
        this.fareMsg = fareMsg;
    }

    public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setOrderId(long orderId) {
		this.orderId = orderId;
	}

	public void setStatus(int status) {
		this.status = status;
	}

}
