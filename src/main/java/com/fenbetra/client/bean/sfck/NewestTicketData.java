/*
 * Holds one ticket record as eighteen String fields behind plain getters and setters: ccrName and
 * ccrPhone, city, customer, shift and point ids, status values, price, times and valcode. Nothing
 * is converted or checked, so every value reads back exactly as set, or null.
 */
package com.fenbetra.client.bean.sfck;

import java.io.Serializable;

public class NewestTicketData implements Serializable {
	private String ccrName;
	private String ccrPhone;
	/**
	 * cityId is a String here but an int in InterestListData, so moving a value between the two
	 * needs a conversion.
	 */
	private String cityId;
	private String customerId;
	/**
	 * startPointId, getonPointId and endPointId are separate ids, with no check that they differ
	 * or belong to shiftId.
	 */
	private String endPointId;
	private String getonPointId;
	private String insertTime;
	private String shiftId;
	private String shiftName;
	private String startPointId;
	/**
	 * statusModify, statusMove and statusPay are set independently; the class neither combines
	 * them into one state nor keeps any order between them.
	 */
	private String statusModify;
	private String statusMove;
	private String statusPay;
	private String ticketId;
	/**
	 * ticketPrice is text, so summing prices needs a parse first, and a null price fails that
	 * parse.
	 */
	private String ticketPrice;
	private String ticketTime;
	private String updateTime;
	private String valcode;

	/**
	 * Getters return the stored String, or null when unset.
	 */
	public String getCcrName() {
		return ccrName;
	}

	public String getCcrPhone() {
		return ccrPhone;
	}

	public String getCityId() {
		return cityId;
	}

	public String getCustomerId() {
		return customerId;
	}

	public String getEndPointId() {
		return endPointId;
	}

	public String getGetonPointId() {
		return getonPointId;
	}

	public String getInsertTime() {
		return insertTime;
	}

	public String getShiftId() {
		return shiftId;
	}

	public String getShiftName() {
		return shiftName;
	}

	public String getStartPointId() {
		return startPointId;
	}

	public String getStatusModify() {
		return statusModify;
	}

	public String getStatusMove() {
		return statusMove;
	}

	public String getStatusPay() {
		return statusPay;
	}

	public String getTicketId() {
		return ticketId;
	}

	public String getTicketPrice() {
		return ticketPrice;
	}

	public String getTicketTime() {
		return ticketTime;
	}

	public String getUpdateTime() {
		return updateTime;
	}

	public String getValcode() {
		return valcode;
	}

	/**
	 * Setters keep the argument as given; phone and price strings are not format-checked.
	 */
	public void setCcrName(String ccrName) {
		this.ccrName = ccrName;
	}

	public void setCcrPhone(String ccrPhone) {
		this.ccrPhone = ccrPhone;
	}

	public void setCityId(String cityId) {
		this.cityId = cityId;
	}

	public void setCustomerId(String customerId) {
		this.customerId = customerId;
	}

	public void setEndPointId(String endPointId) {
		this.endPointId = endPointId;
	}

	public void setGetonPointId(String getonPointId) {
		this.getonPointId = getonPointId;
	}

	public void setInsertTime(String insertTime) {
		this.insertTime = insertTime;
	}

	public void setShiftId(String shiftId) {
		this.shiftId = shiftId;
	}

	public void setShiftName(String shiftName) {
		this.shiftName = shiftName;
	}

	public void setStartPointId(String startPointId) {
		this.startPointId = startPointId;
	}

	public void setStatusModify(String statusModify) {
		this.statusModify = statusModify;
	}

	public void setStatusMove(String statusMove) {
		this.statusMove = statusMove;
	}

	public void setStatusPay(String statusPay) {
		this.statusPay = statusPay;
	}

	public void setTicketId(String ticketId) {
		this.ticketId = ticketId;
	}

	public void setTicketPrice(String ticketPrice) {
		this.ticketPrice = ticketPrice;
	}

	public void setTicketTime(String ticketTime) {
		this.ticketTime = ticketTime;
	}

	public void setUpdateTime(String updateTime) {
		this.updateTime = updateTime;
	}

	public void setValcode(String valcode) {
		this.valcode = valcode;
	}

}
