/*
 * Wraps one Baidu LocationClient behind a lazily created singleton. The constructor configures the
 * client for 5-second high-accuracy fixes, and startLocating registers the listener and starts the
 * client. LocationReceiver then copies each fix that moves the position into the shared
 * LocationRecord returned by getLocationInfo. An optional callback passed to startLocating sees
 * only the next fix. The order-in-progress flag is not location state but a boolean kept in
 * multi-process shared preferences.
 */
package com.fenbetra.client.location;

import com.baidu.location.BDLocation;
import com.baidu.location.BDLocationListener;
import com.baidu.location.LocationClient;
import com.baidu.location.LocationClientOption;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.utils.LogWriter;
import com.fenbetra.client.utils.SharedPrefsUtils;

public class LocationHelper {
	private static final int SCAN_SPAN = 1000 * 5; // 自动定位时间间隔（毫秒）
	private static LocationHelper instance;

	public LocationClient client = null;
	public BDLocationListener myListener = new LocationReceiver();

	private LocationRecord locationInfo;

	private static final String TAG = "a";

	private LocationCallback callback;

	public interface LocationCallback {
		public void onLocation(BDLocation location);
	}

	private long lastTime = 0;

	public class LocationReceiver implements BDLocationListener {

		@Override
		public void onReceiveLocation(BDLocation location) {
			if (location == null)
				return;

			// The callback is one-shot: it gets the first fix after startLocating and is then
			// cleared, so later fixes reach only the record.
			if (callback != null){
				callback.onLocation(location);
				callback = null;
			}

			// 位置发生改变的时候才记录
			if (location.getLatitude() == locationInfo.getLatitude() && location.getLongitude() == locationInfo.getLongitude()) {
				// Positions compare by exact double equality, and the stored time is not refreshed
				// on a repeat. With the 5 s scan, a fix recorded at t=0 and then repeated is
				// silent at 5-20 s and is logged on every repeat from 25 s on.
				if (System.currentTimeMillis() - locationInfo.getTime() >= 1000 * 25) {
					LogWriter.writeLog("上一次获取的坐标跟这次获取的坐标一样，不写入文件，坐标：" + location.getLongitude() + "," + location.getLatitude(), "BaiduLocation.log");
				}
				return;
			}
			// Provider 1 marks records written by this receiver; the millisecond time stamp is
			// what the repeat check above measures against.
			locationInfo.setProvider(1);
			locationInfo.setLatitude(location.getLatitude());
			locationInfo.setLongitude(location.getLongitude());
			locationInfo.setLocType(location.getLocType());
			locationInfo.setLocationDescribe(location.getLocationDescribe());
			locationInfo.setTime(System.currentTimeMillis());
		}

	}

	private LocationHelper(){
		locationInfo = new LocationRecord();
		// client is always null here because its field initializer runs first, so each new helper
		// builds and configures its own client on the application context.
		if (client == null) {
			// -----------locationClient属性初始化
			client = new LocationClient(FenbeTraApplication.getInstance());
			initLocationOption();
		}
	}
	
	public static LocationHelper getInstance(){
		if (instance == null){
			instance = new LocationHelper();
		}
		return instance;
	}

	/**
	 * 设置相关参数
	 */
	private void initLocationOption() {
		LocationClientOption option = new LocationClientOption();
		option.setLocationMode(LocationClientOption.LocationMode.Hight_Accuracy); // 设置定位模式
		option.setCoorType("bd09ll"); // 返回的定位结果是百度经纬度
		option.setScanSpan(SCAN_SPAN); // 设置发起定位请求的间隔时间为5000ms
		option.setIsNeedAddress(true); // 返回的定位结果包含地址信息
		option.setOpenGps(true); // 打开GPS
		option.setLocationNotify(false); // 设置是否当gps有效时按照1S/1次频率输出GPS结果
		option.setIsNeedLocationDescribe(true); // 设置是否需要位置语义化结果，可以在BDLocation.getLocationDescribe里得到
		option.setIsNeedLocationPoiList(true); // 设置是否需要POI结果，可以在BDLocation.getPoiList里得到
		option.setIgnoreKillProcess(false); // 设置是否在stop的时候不杀死定位进程
		option.SetIgnoreCacheException(false); // 设置是否收集CRASH信息
		option.setEnableSimulateGps(false); // 设置是否需要过滤gps仿真结果
		client.setLocOption(option);
	}

	
	/**
	 * Reads the order-in-progress flag from the multi-process "data" preferences, false when never
	 * set; setOrderStarting writes the same key.
	 */
	public boolean isOrderStarting() {
		return SharedPrefsUtils.getMultiProcessBoolean(FenbeTraApplication.getInstance(), "data", "key_order_starting", false);
	}

	/**
	 * 开始定位，不设置回调
	 */
	public void requestLocation() {
		startLocating(null);
	}

	/**
	 * 停止定位
	 */
	public void stopLocation() {
		LocationClient locationClient = client;
		if (locationClient != null) {
			locationClient.stop();
		}
	}

	public LocationRecord getLocationInfo(){
		return locationInfo;
	}
	
	/**
	 * 手动向系统请求定位
	 */
	public void startLocating(LocationCallback callback) {
		this.callback = callback;
		client.registerLocationListener(myListener); // 注册监听函数
		client.start();
	}

	public void setLocationInfo(LocationRecord info) {
		this.locationInfo = info;
	}

	public long getLastTime() {
		return lastTime;
	}

	public void setOrderStarting(boolean flag){
		 SharedPrefsUtils.setMultiProcessBoolean(FenbeTraApplication.getInstance(), "data", "key_order_starting", flag);
	}
}
