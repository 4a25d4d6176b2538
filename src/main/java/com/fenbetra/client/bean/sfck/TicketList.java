/*
 * Describes one ticket entry as twenty-five string fields with plain getters and setters.
 * ticketListValues keeps a list of these, and TicketListData wraps that list together with the
 * response status. Several fields share names with TripDateil and TicketDetailShift, such as
 * shiftId, the prices and the point ids, but no code here copies values between them. Each setter
 * stores the given reference and each getter returns it, or null when it was never set.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class TicketList implements Serializable{

	/**
	 * ccrName and ccrPhone are free text, and nothing checks the phone string's format or length.
	 */
	private String ccrName;
	private String ccrPhone;
	private String cityId;
	private String customerId;
	/**
	 * endPointId, getonPointId and startPointId are three independent strings, and nothing here
	 * requires them to differ or to be present.
	 */
	private String endPointId;
	private String getonPointId;
	private String insertBy;
	private String insertTime;
	/**
	 * isMotorway is text rather than a boolean, as it is in TicketDetailShift and TripDetailShift,
	 * so it is compared as a string and may be null.
	 */
	private String isMotorway;
	private String orderId;
	/**
	 * ticketPrice, priceDriver and pricePassenger are three separate strings, and none of them is
	 * derived from another here.
	 */
	private String priceDriver;
	private String pricePassenger;
	private String shiftId;
	private String shiftName;
	private String startPointId;
	/**
	 * statusModify, statusMove and statusPay are independent free-text fields. No enum restricts
	 * them, so any value, including null, is accepted.
	 */
	private String statusModify;
	private String statusMove;
	private String statusPay;
	private String ticketId;
	private String ticketPrice;
	private String ticketTime;
	private String transitNames;
	private String updateBy;
	private String updateTime;
	/**
	 * valcode is stored exactly as given, with no length or format check.
	 */
	private String valcode;
	/**
	 * Getters and setters come in adjacent pairs for each field, in the same order as the field
	 * declarations.
	 */
	public String getCcrName() {
		return ccrName;
	}
	public void setCcrName(String ccrName) {
		this.ccrName = ccrName;
	}
	public String getCcrPhone() {
		return ccrPhone;
	}
	public void setCcrPhone(String ccrPhone) {
		this.ccrPhone = ccrPhone;
	}
	public String getCityId() {
		return cityId;
	}
	public void setCityId(String cityId) {
		this.cityId = cityId;
	}
	public String getCustomerId() {
		return customerId;
	}
	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}
	public String getEndPointId() {
		return endPointId;
	}
	public void setEndPointId(String endPointId) {
		this.endPointId = endPointId;
	}
	public String getGetonPointId() {
		return getonPointId;
	}
	public void setGetonPointId(String getonPointId) {
		this.getonPointId = getonPointId;
	}
	public String getInsertBy() {
		return insertBy;
	}
	public void setInsertBy(String insertBy) {
		this.insertBy = insertBy;
	}
	public String getInsertTime() {
		return insertTime;
	}
	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}
	public String getIsMotorway() {
		return isMotorway;
	}
	public void setIsMotorway(String isMotorway) {
		this.isMotorway = isMotorway;
	}
	public String getOrderId() {
		return orderId;
	}
	public void setOrderId(String orderId) {
		this.orderId = orderId;
	}
	public String getPriceDriver() {
		return priceDriver;
	}
	public void setPriceDriver(String priceDriver) {
		this.priceDriver = priceDriver;
	}
	public String getPricePassenger() {
		return pricePassenger;
	}
	public void setPricePassenger(String pricePassenger) {
		this.pricePassenger = pricePassenger;
	}
	public String getShiftId() {
		return shiftId;
	}
	public void setShiftId(String shiftId) {
		this.shiftId = shiftId;
	}
	public String getShiftName() {
		return shiftName;
	}
	public void setShiftName(String shiftName) {
		this.shiftName = shiftName;
	}
	public String getStartPointId() {
		return startPointId;
	}
	public void setStartPointId(String startPointId) {
		this.startPointId = startPointId;
	}
	public String getStatusModify() {
		return statusModify;
	}
	public void setStatusModify(String statusModify) {
		this.statusModify = statusModify;
	}
	public String getStatusMove() {
		return statusMove;
	}
	public void setStatusMove(String statusMove) {
		this.statusMove = statusMove;
	}
	public String getStatusPay() {
		return statusPay;
	}
	public void setStatusPay(String statusPay) {
		this.statusPay = statusPay;
	}
	public String getTicketId() {
		return ticketId;
	}
	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}
	public String getTicketPrice() {
		return ticketPrice;
	}
	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}
	public String getTicketTime() {
		return ticketTime;
	}
	public void setTicketTime(String ticketTime) {
		this.ticketTime = ticketTime;
	}
	public String getTransitNames() {
		return transitNames;
	}
	public void setTransitNames(String transitNames) {
		this.transitNames = transitNames;
	}
	public String getUpdateBy() {
		return updateBy;
	}
	public void setUpdateBy(String updateBy) {
		this.updateBy = updateBy;
	}
	public String getUpdateTime() {
		return updateTime;
	}
	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}
	public String getValcode() {
		return valcode;
	}
	public void setValcode(String valcode) {
		this.valcode = valcode;
	}
	
}
