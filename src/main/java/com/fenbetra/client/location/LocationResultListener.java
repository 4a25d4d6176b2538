package com.fenbetra.client.location;

/**
 * Success delivers a LocationRecord; failure delivers a LocationError code and message.
 */
public interface LocationResultListener {

	/**
	 * 定位成功
	 * 
	 * @param recoder
	 *            定位类
	 */
	public void onLocationSuccess(LocationRecord recoder);

	/**
	 * 定位失败
	 * 
	 * @param error
	 *            错误类型
	 */
	public void onLocationError(LocationError error);
}
