/*
 * Serializable pair of an int status and a list of TipsInfo entries. The list is stored by
 * reference and stays null until set.
 */
package com.fenbetra.client.bean;

import java.io.Serializable;
import java.util.List;

public class CouponHintBean implements Serializable {
	/**
	 * A fixed version id keeps previously serialized instances readable after compatible field
	 * changes.
	 */
	private static final long serialVersionUID = 1L;
	private int status;
	private List<TipsInfo> tipsInfo;

	public int getStatus() {
		return status;
	}

	public List<TipsInfo> getTipsInfo() {
		return tipsInfo;
	}

	public void setStatus(int status) {
		this.status = status;
	}

	public void setTipsInfo(List<TipsInfo> tipsInfo) {
		this.tipsInfo = tipsInfo;
	}

}
