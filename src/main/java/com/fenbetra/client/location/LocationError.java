/*
 * Pairs a numeric location error code with a fixed English message. The constructor picks the
 * message from the three known codes, and the setters let callers change either part afterwards.
 */
package com.fenbetra.client.location;

/**
 * 定位错误记录类
 */
public class LocationError {

	public final static int TYPE_ERROR = 1001;
	public final static int PROVIDER_ERROR = 1002;
	public final static int POINT_NOT_FOUND = 1003;

	private static final String TYPE_ERROR_MESSAGE = "location type error";
	private static final String PROVIDER_ERROR_MESSAGE = "location provider error";
	private static final String POINT_NOT_FOUND_MESSAGE = "not found point type";

	// 实例变量
	private int code;
	private String message;

	/**
	 * Any code other than the three constants leaves message null until setMessage is called.
	 */
	public LocationError(int code) {
		this.code = code;
		if (code == TYPE_ERROR) {
			this.message = TYPE_ERROR_MESSAGE;
		} else if (code == PROVIDER_ERROR) {
			this.message = PROVIDER_ERROR_MESSAGE;
		} else if (code == POINT_NOT_FOUND) {
			this.message = POINT_NOT_FOUND_MESSAGE;
		}
	}

	public int getCode() {
		return code;
	}

	public String getMessage() {
		return message;
	}

	public void setMessage(String message) {
		this.message = message;
	}

	public void setCode(int code) {
		this.code = code;
	}

}
