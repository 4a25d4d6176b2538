/*
 * Serializable result of a fare estimate: a status and message, an estimate flow id, a list of
 * EstimatesData entries, trip mileage and time, and text fields for fare, discount and
 * low-consumption messages. Accessors store and return values unchanged.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;
import java.util.List;

public class EstimateResultFeeBean implements Serializable {
	/**
	 * The fixed version id lets previously stored results be deserialized after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 9175477886967356551L;
	/**
	 * entDiscountRate is kept as text; any rate arithmetic needs parsing by the caller.
	 */
	private String entDiscountRate;
	/**
	 * estimateFlowId is a long and reads 0 when never set.
	 */
	private long estimateFlowId;
	/**
	 * The estimates list is stored by reference, so changes made by a caller through the getter
	 * show up in this object. It is null until set.
	 */
	private List<EstimatesData> estimatesData;
	private String fareMsg;
	private int isAutoActivity;
	private String lowConsumptionStr;
	private String msg;
	private int status;
	/**
	 * travelMileage is a double and travelTime an int. This class applies no units or rounding to
	 * either.
	 */
	private double travelMileage;
	private int travelTime;

	public String getEntDiscountRate() {
		return this.entDiscountRate;
	}

	public long getEstimateFlowId() {
		return this.estimateFlowId;
	}

	public List<EstimatesData> getEstimatesData() {
		return this.estimatesData;
	}

	public String getFareMsg() {
		return this.fareMsg;
	}

	public int getIsAutoActivity() {
		return this.isAutoActivity;
	}

	public String getLowConsumptionStr() {
		return this.lowConsumptionStr;
	}

	public String getMsg() {
		return this.msg;
	}

	public int getStatus() {
		return this.status;
	}

	public double getTravelMileage() {
		return this.travelMileage;
	}

	public int getTravelTime() {
		return this.travelTime;
	}

	public void setEntDiscountRate(String entDiscountRate) {
		this.entDiscountRate = entDiscountRate;
	}

	public void setEstimateFlowId(long estimateFlowId) {
		this.estimateFlowId = estimateFlowId;
	}

	public void setEstimatesData(List<EstimatesData> estimatesData) {
		this.estimatesData = estimatesData;
	}

	public void setFareMsg(String fareMsg) {
		this.fareMsg = fareMsg;
	}

	public void setIsAutoActivity(int isAutoActivity) {
		this.isAutoActivity = isAutoActivity;
	}

	public void setLowConsumptionStr(String lowConsumptionStr) {
		this.lowConsumptionStr = lowConsumptionStr;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTravelMileage(double travelMileage) {
		this.travelMileage = travelMileage;
	}

	public void setTravelTime(int travelTime) {
		this.travelTime = travelTime;
	}
}
