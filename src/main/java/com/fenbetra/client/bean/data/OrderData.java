/*
 * Carries one order's fields as plain get/set pairs with no logic between them, for passing an
 * order through Java serialization. Codes such as status, origin, type, exStatus and urgent, and
 * the is* flags, are plain ints whose meanings are not fixed in this class. The times are kept as
 * strings.
 */
package com.fenbetra.client.bean.data;

import java.io.Serializable;

/**
 * No serialVersionUID is declared, so the warning is silenced and the JVM computes the ID from the
 * class shape. Adding or removing a field changes that ID and stops objects serialized earlier
 * from being read.
 */
@SuppressWarnings("serial")
public class OrderData implements Serializable{

	/**
	 * 订单的Bean
	 **/
	private String code;
	/**
	 * id is a primitive long, so an order that never had it set reads 0, not null.
	 */
	private long id;
	private String shangChe;
	private String xiaChe;
	private double totalPrice;
	private int status;
	private String siJiName;
	private int origin;
	private String insertTime;
	/**
	 * Nothing here ties alreadyPay to totalPrice, so a value above the total is stored as given.
	 */
	private double alreadyPay;
	private String des;
	private int isNeedPay;
	private int isTalk;
	private int isTeShuChengKe;
	private int urgent;
	private int type;
	private int exStatus;
	private String jieSongTime;
	/**
	 * autoSendOrder, like the other int flags, reads 0 when never set.
	 */
	private int autoSendOrder;
	public String getJieSongTime() {
		return jieSongTime;
	}
	public void setJieSongTime(String jieSongTime) {
		this.jieSongTime = jieSongTime;
	}
	public int getUrgent() {
		return urgent;
	}
	public void setUrgent(int urgent) {
		this.urgent = urgent;
	}
	public int getIsTeShuChengKe() {
		return isTeShuChengKe;
	}
	public void setIsTeShuChengKe(int isTeShuChengKe) {
		this.isTeShuChengKe = isTeShuChengKe;
	}

	public int getExStatus() {
		return exStatus;
	}
	public void setExStatus(int exStatus) {
		this.exStatus = exStatus;
	}
	public int getType() {
		return type;
	}
	public void setType(int type) {
		this.type = type;
	}
	public int getIsTalk() {
		return isTalk;
	}
	public void setIsTalk(int isTalk) {
		this.isTalk = isTalk;
	}
	public String getDes() {
		return des;
	}
	public void setDes(String des) {
		this.des = des;
	}
	public int getIsNeedPay() {
		return isNeedPay;
	}
	public void setIsNeedPay(int isNeedPay) {
		this.isNeedPay = isNeedPay;
	}
	public double getAlreadyPay() {
		return alreadyPay;
	}
	public void setAlreadyPay(double alreadyPay) {
		this.alreadyPay = alreadyPay;
	}
	public String getCode() {
		return code;
	}
	public void setCode(String code) {
		this.code = code;
	}
	public long getId() {
		return id;
	}
	public void setId(long id) {
		this.id = id;
	}
	public String getShangChe() {
		return shangChe;
	}
	public void setShangChe(String shangChe) {
		this.shangChe = shangChe;
	}
	public String getXiaChe() {
		return xiaChe;
	}
	public void setXiaChe(String xiaChe) {
		this.xiaChe = xiaChe;
	}
	public double getTotalPrice() {
		return totalPrice;
	}
	public void setTotalPrice(double totalPrice) {
		this.totalPrice = totalPrice;
	}
	public int getStatus() {
		return status;
	}
	public void setStatus(int status) {
		this.status = status;
	}
	public String getSiJiName() {
		return siJiName;
	}
	public void setSiJiName(String siJiName) {
		this.siJiName = siJiName;
	}
	public int getOrigin() {
		return origin;
	}
	public void setOrigin(int origin) {
		this.origin = origin;
	}
	public String getInsertTime() {
		return insertTime;
	}
	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}
	public int getAutoSendOrder() {
		return autoSendOrder;
	}
	public void setAutoSendOrder(int autoSendOrder) {
		this.autoSendOrder = autoSendOrder;
	}
	
	
	
}
