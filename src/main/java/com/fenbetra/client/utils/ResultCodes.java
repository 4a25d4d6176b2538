/*
 * Defines fixed result codes paired with user-facing message strings for network failure, bad
 * data, expired login and server error. The codes are 0, -2, -1 and 500.
 */
package com.fenbetra.client.utils;

/**
 * 业务的返回代码
 */
public class ResultCodes {

	/**
	 * 网络异常
	 */
	public static final int ERROR_CODE_NETWORK = 0;
	public static final String ERROR_MSG_NETWORK = "网络不给力";
	/**
	 * 数据异常
	 */
	public static final int ERROR_CODE_DATA = -2;
	public static final String ERROR_MSG_DATA = "数据错误";
	/**
	 * 登录失效
	 */
	public static final int ERROR_CODE_LOGIN_EXPIRED = -1;
	public static final String ERROR_MSG_LOGIN_EXPIRED = "登录失效,请重新登录";

	/**
	 * 服务器异常
	 */
	public static final int CODE_SERVER_ERROR = 500;
	public static final String ERROR_MSG_SERVER = "网络不给力";

}
