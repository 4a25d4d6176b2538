/*
 * Holds one trip detail record: seventeen string fields plus two nested objects, down and up,
 * whose types come from the minibus activity data package. TripDetailValues holds one of these
 * under its detail field. Accessors only store and return references, so the nested objects are
 * shared rather than copied, and a change made through the object returned by getUp or getDown
 * shows in this bean too.
 */
package com.fenbetra.client.bean.sfck;

import com.fenbetra.client.activity.minibus.activity.data.TicketDetailDownList;
import com.fenbetra.client.activity.minibus.activity.data.TicketDetailUpList;

import java.io.Serializable;

/**
 * Java serialization of this bean also writes down and up, so it succeeds only when their types
 * are serializable as well.
 */
public class TripDateil implements Serializable {

    private String ccrName;
    private String ccrPhone;
    private String customerId;
    /**
     * down starts as null and stays null unless setDown is called, so callers check it before
     * reading its contents.
     */
    private TicketDetailDownList down;
    private String endPointId;
    private String insertBy;
    private String insertTime;
    private String orderId;
    /**
     * orderStatus sits alongside statusModify, statusMove and statusPay as four independent
     * strings. Nothing here keeps them consistent with one another.
     */
    private String orderStatus;
    private String shiftId;
    private String shiftName;
    private String startPointId;
    private String statusModify;
    private String statusMove;
    private String statusPay;
    /**
     * ticketId and orderId are separate strings, and neither is derived from the other.
     */
    private String ticketId;
    /**
     * ticketPrice and ticketTime are text, so callers parse them and handle null or malformed
     * values.
     */
    private String ticketPrice;
    private String ticketTime;
    /**
     * up follows the same rules as down: it is null until set, and it is returned by reference.
     */
    private TicketDetailUpList up;

    public String getCcrName() {
	return ccrName;
    }

    public String getCcrPhone() {
	return ccrPhone;
    }

    public String getCustomerId() {
	return customerId;
    }

    public TicketDetailDownList getDown() {
	return down;
    }

    public String getEndPointId() {
	return endPointId;
    }

    public String getInsertBy() {
	return insertBy;
    }

    public String getInsertTime() {
	return insertTime;
    }

    public String getOrderId() {
	return orderId;
    }

    public String getOrderStatus() {
	return orderStatus;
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

    public TicketDetailUpList getUp() {
	return up;
    }

    /**
     * Setters overwrite without checks, so passing null clears a field.
     */
    public void setCcrName(String ccrName) {
	this.ccrName = ccrName;
    }

    public void setCcrPhone(String ccrPhone) {
	this.ccrPhone = ccrPhone;
    }

    public void setCustomerId(String customerId) {
	this.customerId = customerId;
    }

    public void setDown(TicketDetailDownList down) {
	this.down = down;
    }

    public void setEndPointId(String endPointId) {
	this.endPointId = endPointId;
    }

    public void setInsertBy(String insertBy) {
	this.insertBy = insertBy;
    }

    public void setInsertTime(String insertTime) {
	this.insertTime = insertTime;
    }

    public void setOrderId(String orderId) {
	this.orderId = orderId;
    }

    public void setOrderStatus(String orderStatus) {
	this.orderStatus = orderStatus;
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

    public void setUp(TicketDetailUpList up) {
	this.up = up;
    }

}
