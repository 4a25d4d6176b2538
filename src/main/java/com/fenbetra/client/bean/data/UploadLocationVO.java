/*
 * Holds location-upload values: a grid code, a message, two Integer status codes and two Boolean
 * flags, with plain accessors and Java serialization.
 */
package com.fenbetra.client.bean.data;

import java.io.Serializable;

public class UploadLocationVO implements Serializable {

	private String gridCode;

	private String msg;

	/**
	 * The boxed fields start at -1 and false, but the setters accept null. The status getters pass
	 * null through, while the two Boolean getters turn null into false.
	 */
	private Integer serveStatus = -1;

	private Integer status = -1;

	private Boolean heartBreak = false;

	private Boolean jpushC = false;

	public String getGridCode() {
		return gridCode;
	}

	public Boolean getHeartBreak() {
		return heartBreak == null?false:heartBreak;
	}

	public Boolean getJpushC() {
		return jpushC == null?false:jpushC;
	}

	public String getMsg() {
		return msg;
	}

	public Integer getServeStatus() {
		return serveStatus;
	}

	public Integer getStatus() {
		return status;
	}

	public void setGridCode(String gridCode) {
		this.gridCode = gridCode;
	}

	public void setHeartBreak(Boolean heartBreak) {
		this.heartBreak = heartBreak;
	}

	public void setJpushC(Boolean jpushC) {
		this.jpushC = jpushC;
	}

	public void setMsg(String msg) {
		this.msg = msg;
	}

	public void setServeStatus(Integer serveStatus) {
		this.serveStatus = serveStatus;
	}

	public void setStatus(Integer status) {
		this.status = status;
	}
}
