/*
 * Screen where a customer waits for drivers to answer a submitted order and then picks one.
 * onCreate builds the views, then reads the order from the intent, places map markers, starts a
 * 120-second wait countdown plus a 5-second polling timer, and issues a nearby search for online
 * drivers. The driver list, order details, choose-driver and cancel requests each post the order
 * id with the session cookie and hand the reply to a callback object that receives this activity.
 * showDriverList swaps the wait countdown for a second 120-second selection countdown.
 * stopCountDowns halts both countdowns and the polling timer, and it runs on cancel and on
 * destroy.
 */
package com.fenbetra.client.activity.decide;

import android.content.Intent;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.util.Log;
import android.view.View;
import android.view.WindowManager;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.cloud.CloudManager;
import com.baidu.mapapi.cloud.NearbySearchInfo;
import com.baidu.mapapi.map.ItemizedOverlay;
import com.baidu.mapapi.map.MapController;
import com.baidu.mapapi.map.MapView;
import com.baidu.mapapi.map.OverlayItem;
import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.adapter.DriverListAdapter;
import com.fenbetra.client.adapter.tab.SortTabAdapter;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.AddressDataBaseBean;
import com.fenbetra.client.bean.DriverBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.bean.tab.TabDriverOrderData;
import com.fenbetra.client.utils.CommonUtils;
import com.fenbetra.client.view.CountDownView;
import com.fenbetra.client.view.SETab;

import java.lang.reflect.Type;
import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 等待抢单界面
 * 
 */
public class DecideWaitActivity extends BaseActivity implements
		View.OnClickListener {

	private static final String					logTag			= DecideWaitActivity.class
																		.getSimpleName();
	private static final int					STATE_ZERO		= 0;
	private static final int					STATE_ONE		= 1;
	private static final int					STATE_TWO		= 2;
	private static final int					STATE_THREE		= 3;
	/**
	 * Name of the local FinalDb database that initData reads the city car types from.
	 */
	private final String						dbName			= "system_db";

	SubmitOrderBean								order;
	private FinalDb								db;

	/**
	 * Shared by startPolling and stopCountDowns. It is set to null after cancel because a
	 * cancelled java.util.Timer rejects new schedules, so startPolling must build a fresh one.
	 */
	Timer										pollTimer;
	private TimerTask							pollTask;
	/**
	 * True until the driver list is first shown. showDriverList checks it so the select countdown
	 * starts only once, however often the list is shown again.
	 */
	boolean										waitingForDrivers	= true;
	int											pollCount		= 0;

	/********************************************** 组件 *****************************************/
	MapView										mapView;
	private MapController						mapController;
	private ItemizedOverlay<OverlayItem>		startOverlay;
	private ItemizedOverlay<OverlayItem>		endOverlay;

	private RelativeLayout						descLayout;
	private ListView							driverListView;

	private SETab								sortTab;
	TextView									totalDriverText;
	private CountDownView						waitCountDown;
	private CountDownView						selectCountDown;

	TextView									carNumText;

	/********************************************* 数据 ******************************************/
	private List<CityCarTypes>					cityCarTypeData;
	List<CityCarTypes>							carTypeList;
	List<DriverBean>							drivers			= new ArrayList<DriverBean>();
	DriverListAdapter							driverAdapter;
	SortTabAdapter								tabAdapter;

	/**
	 * Length in seconds of both the wait countdown and the select countdown.
	 */
	private final int							timeoutSeconds	= 120;

	int											retryCount		= 0;
	boolean										sortedByStar	= false, sortedByTimes = false, sortedByDistance = false;

	Handler										handler			= new DecideWaitHandler(
																		this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_decide_wait);
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);// 保持屏幕常亮

		// The views must exist before initData runs, because initData fills the list adapter and
		// the map overlays that these views hold.
		initViews();
		initData();
	}

	private void initData() {

		db = FinalDb.create(this, dbName);

		// The caller must pass a SubmitOrderBean under the key "order"; if the extra is missing,
		// the log line below fails with a NullPointerException.
		order = (SubmitOrderBean) getIntent().getSerializableExtra("order");
		Log.e(logTag, "orderInfo ServiceType:" + order.getServiceType()
				+ ",shangche:" + order.getShangChe() + ",xiache:"
				+ order.getXiaChe());

		List<DriverBean> list = new ArrayList<DriverBean>();
		// Index 0 is a synthetic all-car-types entry with id 0, so the car types from the database
		// start at index 1.
		carTypeList = new ArrayList<CityCarTypes>();
		CityCarTypes carAll = new CityCarTypes();
		carAll.setId(0L);
		carAll.setName("全部车型");
		carTypeList.add(carAll);
		cityCarTypeData = db.findAll(CityCarTypes.class);
		carTypeList.addAll(cityCarTypeData);
		// The adapter starts on an empty local list, not on the drivers field.
		driverAdapter = new DriverListAdapter(this, list);

		driverListView.setAdapter(driverAdapter);
		driverAdapter.setServiceType(order.getServiceType());
		driverAdapter.setStartLocation(order.getShangCheLat(), order.getShangCheLng());

		AddressDataBaseBean startAddress = order.getDataToAddress(1);
		AddressDataBaseBean endAddress = order.getDataToAddress(2);

		// The end marker is placed without moving the map. Both type-1 calls that follow recenter
		// the map, and type 1 clears the start overlay each time, so the device location from the
		// last call is the start marker that remains.
		showMarker(endAddress.getLat(), endAddress.getLng(), 2, false);
		showMarker(startAddress.getLat(), startAddress.getLng(), 1, true);
		// Replaces the start location set above, so the adapter's start point becomes the
		// coordinates of address 1.
		driverAdapter.setStartLocation(startAddress.getLat(), startAddress.getLng());
		// 客户的gps坐标
		showMarker(FenbeTraApplication.getInstance().getLocation().getLatLng().latitude, FenbeTraApplication
				.getInstance().getLocation().getLatLng().longitude, 1, true);

		// The listener is registered before searchNearbyDrivers sends its query, so the search
		// result has a receiver.
		CloudManager.getInstance().init(
				new CloudSearchListener(
						this));

		startCountDowns();

		searchNearbyDrivers();
	}

	private void initViews() {
		titleText.setText(getResources().getString(
				R.string.selectdriver_title));
		// Pressing the right button opens the cancel confirmation through onClick; the same button
		// is also handed to both countdown views.
		rightButton.setBackgroundResource(R.drawable.icon_order_cancal);
		rightButton.setOnClickListener(this);

		leftButton.setOnClickListener(this);
		// Back navigation goes through onBackPressed, so the left title button is hidden.
		leftButton.setVisibility(View.GONE);

		descLayout = (RelativeLayout) findViewById(R.id.layout_desc);
		carNumText = (TextView) findViewById(R.id.car_num);
		driverListView = (ListView) findViewById(R.id.driver_list);
		sortTab = (SETab) findViewById(R.id.layout_driver_paixu);
		totalDriverText = (TextView) findViewById(R.id.textView_user_decide_siji_total);
		waitCountDown = (CountDownView) findViewById(R.id.countDownView_userdecide);
		selectCountDown = (CountDownView) findViewById(R.id.countDownView_selectdriver);

		mapView = (MapView) findViewById(R.id.map_view_shizu);
		mapController = mapView.getController();
		mapController.setZoom(16);
		mapView.getController().enableClick(true);
		mapView.setBuiltInZoomControls(false);

		startOverlay = new ItemizedOverlay<OverlayItem>(getResources()
				.getDrawable(R.drawable.map_location_start), mapView);
		endOverlay = new ItemizedOverlay<OverlayItem>(getResources()
				.getDrawable(R.drawable.map_location_end), mapView);
		// Start and end markers live on separate overlays, so showMarker can clear one kind
		// without touching the other.
		mapView.getOverlays().add(startOverlay);
		mapView.getOverlays().add(endOverlay);
		mapView.refresh();

		waitCountDown.setCountDownListener(new WaitCountDownListener(this), rightButton);
		selectCountDown.setCountDownListener(new SelectCountDownListener(this), rightButton);

	}

	final void showTimeoutDialog() {
		// show timeout dialog to user
        new TimeoutDialog(this)
                .showDialog(this, getResources().getString(R.string.notice), getResources().getString(R.string.selectdriver_notice_timeoutmsg),
                        getResources().getString(R.string.app_ok), getResources().getString(R.string.selectdriver_notice_manual));
	}

	/** 请求订单详情 */
	final void requestOrderInfo() {
		// When offline, only a toast is shown and no request is sent.
		if (!CommonUtils.isNetworkAvailable(this)) {
			showToast(getResources().getString(
					R.string.app_withoutnetwork));
		} else {
			FinalHttp http = new FinalHttp();
			http.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
			AjaxParams params = new AjaxParams();
			params.put("orderId", new StringBuilder(String.valueOf(order.getId()))
					.toString());
			http.post(ApiUrls.ORDER_INFO_URL, params, new OrderInfoCallback(this, this));
		}
	}

	/**
	 * @param lat
	 *            纬度
	 * @param lng
	 *            经度
	 * @param iconType
	 *            图标类型：1=出发地，2=目的地
	 * @param isMoveToCenter
	 *            是否移动到中心点
	 */
	private void showMarker(double lat, double lng, int iconType,
			boolean isMoveToCenter) {
		// Degrees become integer microdegrees; for example, latitude 31.5 becomes 31500000, and
		// the cast truncates any further decimals.
		GeoPoint p = new GeoPoint((int) (lat * 1E6), (int) (lng * 1E6));
		// Type 1 and type 2 each replace the earlier marker of their kind; any other type adds no
		// marker but can still recenter the map.
		if (iconType == 1) {
			// 开始标记
			startOverlay.removeAll();
			OverlayItem start = new OverlayItem(p, "", "");
			start.setMarker(getResources().getDrawable(
					R.drawable.map_location_start));
			startOverlay.addItem(start);
		} else if (iconType == 2) {
			// 结束标记
			endOverlay.removeAll();
			OverlayItem end = new OverlayItem(p, "", "");
			end.setMarker(getResources().getDrawable(
					R.drawable.map_location_end));
			endOverlay.addItem(end);
		}
		if (isMoveToCenter) {
			mapController.animateTo(p);
		}
		mapView.refresh();

		// Every call also rebuilds the four sort tabs, titled by the star, times, distance and all
		// strings, and installs a new adapter and click listener on sortTab.
		List<TabDriverOrderData> dlist = new ArrayList<TabDriverOrderData>();
		TabDriverOrderData data = new TabDriverOrderData();
		data.setTitle(getResources().getString(
				R.string.selectdriver_txt_star));
		data.setNomalImage(R.drawable.icon_order_nomal);
		data.setCheckedImage(R.drawable.icon_order_checked);

		TabDriverOrderData data2 = new TabDriverOrderData();
		data2.setTitle(getResources().getString(
				R.string.selectdriver_txt_times));
		data2.setNomalImage(R.drawable.icon_order_nomal);
		data2.setCheckedImage(R.drawable.icon_order_checked);

		TabDriverOrderData data3 = new TabDriverOrderData();
		data3.setTitle(getResources().getString(
				R.string.selectdriver_txt_distance));
		data3.setNomalImage(R.drawable.icon_order_nomal);
		data3.setCheckedImage(R.drawable.icon_order_checked);

		TabDriverOrderData data4 = new TabDriverOrderData();
		data4.setTitle(getResources().getString(
				R.string.selectdriver_txt_all));
		// The fourth tab uses a different icon pair from the first three tabs.
		data4.setNomalImage(R.drawable.icon_jt_nomal);
		data4.setCheckedImage(R.drawable.icon_jt_checked);

		dlist.add(data);
		dlist.add(data2);
		dlist.add(data3);
		dlist.add(data4);

		tabAdapter = new SortTabAdapter(this, dlist);
		sortTab.setAdapter(tabAdapter);
		sortTab.setOnTabClickListener(new SortTabListener(this));
	}

	/** 请求抢单列表 */
	final void requestDriverList() {
		if (!CommonUtils.isNetworkAvailable(this)) {
			showToast(getResources().getString(
					R.string.app_withoutnetwork));
		} else {

			FinalHttp http = new FinalHttp();
			http.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
			AjaxParams params = new AjaxParams();
			params.put("orderId", String.valueOf(order.getId()));
			Type type = new DriverListType(this).getType();
			http.post(ApiUrls.DRIVER_LIST_URL, params, new DriverListCallback(this,
					this, type));
		}
	}

	/**
	 * Switches from waiting to choosing. The select countdown starts here, the first time the list
	 * is shown, and is made visible.
	 */
	final void showDriverList() {
		carNumText.setVisibility(View.GONE);
		descLayout.setVisibility(View.VISIBLE);
		sortTab.setVisibility(View.VISIBLE);
		driverListView.setVisibility(View.VISIBLE);
		waitCountDown.stop();
		waitCountDown.setVisibility(View.GONE);
		selectCountDown.setVisibility(View.VISIBLE);
		if (waitingForDrivers) {
			startSelectCountDown();
		}
		waitingForDrivers = false;
	}

	/**
	 * 选择司机
	 */
	public void requestChooseDriver(int driverID) {
		if (!CommonUtils.isNetworkAvailable(this)) {
			showToast(getResources().getString(
					R.string.app_withoutnetwork));
		} else {

			FinalHttp http = new FinalHttp();
			http.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
			AjaxParams params = new AjaxParams();
			params.put("orderId", String.valueOf(order.getId()));
			// The chosen driver's id is sent under the parameter name siJiId, together with the
			// order id.
			params.put("siJiId", String.valueOf(driverID));
			http.post(ApiUrls.CHOOSE_DRIVER_URL, params, new ChooseDriverCallback(this,
					this));
		}
	}

	/**
	 * 取消订单
	 */
	public void requestCancelOrder() {
		// Countdowns and polling stop before the network check, so they stay stopped even when the
		// device is offline and no cancel request goes out.
		stopCountDowns();
		if (!CommonUtils.isNetworkAvailable(this)) {
			showToast(getResources().getString(
					R.string.app_withoutnetwork));
		} else {
			FinalHttp http = new FinalHttp();
			http.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
			AjaxParams params = new AjaxParams();
			params.put("orderId", String.valueOf(order.getId()));
			http.post(ApiUrls.CANCEL_ORDER_URL, params, new CancelOrderCallback(this, this));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		// The map view needs the activity's resume and pause calls passed on to it.
		mapView.onResume();
	}

	@Override
	public void onPause() {
		super.onPause();
		mapView.onPause();
	}

	/** 停止计时 */
	final void stopCountDowns() {

		waitCountDown.stop();

		selectCountDown.stop();

		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
	}

	@Override
	public void onDestroy() {
		// CommonUtils.mediaPlayer is shared static state; it is stopped here only if it has been
		// set.
		if (CommonUtils.mediaPlayer != null) {
			CommonUtils.mediaPlayer.stop();
		}

		// Stopping the timers here keeps the polling task from running after the screen is gone.
		mapView.destroy();
		stopCountDowns();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);

		// Passing the bundle on lets the map view save its own state and restore it later from the
		// same bundle.
		mapView.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);

		mapView.onRestoreInstanceState(savedInstanceState);
	}

	private void startCountDowns() {
		// The wait countdown starts at 120 seconds together with polling.
		waitCountDown.setCount(timeoutSeconds);
		waitCountDown.start();
		// Called once from initData; showDriverList starts the select countdown later.
		startPolling();
	}

	/** 开始司机列表界面选择操作计时 */
	final void startSelectCountDown() {
		selectCountDown.setCount(timeoutSeconds);
		selectCountDown.start();
	}

	/**
	 * 启动定时器轮询
	 */
	public void startPolling() {

		// A fresh task is made on every call because a TimerTask that has already been scheduled
		// cannot be scheduled again; the timer itself is reused if it still exists.
		pollTask = new PollDriversTask(this);
		if (null == pollTimer) {
			pollTimer = new Timer();
		}
		// The first run comes 5 seconds after this call, and later runs follow every 5 seconds
		// until stopCountDowns cancels the timer.
		pollTimer.schedule(pollTask, 5000, 5000);

		// A waiting sound plays each time polling starts.
		MediaPlayer.create(this, R.raw.sound_wait_robtime2).start();
	}

	/** 开始周边搜索 */
	private void searchNearbyDrivers() {
		// 周边搜索
		NearbySearchInfo info = new NearbySearchInfo();
		// The cloud search key and the geotable id come from the app config; the table id must be
		// a numeric string, or Integer.valueOf throws NumberFormatException.
		info.ak = FenbeTraApplication.getInstance().getAppConfig().getBAIDU_LBS_AK();
		info.geoTableId = Integer.valueOf(FenbeTraApplication.getInstance().getAppConfig()
				.getBAIDU_LBS_TABLE());
		// The location string puts longitude first, then latitude, separated by a comma.
		info.location = FenbeTraApplication.getInstance().getLocation().getLatLng().longitude + ","
				+ FenbeTraApplication.getInstance().getLocation().getLatLng().latitude;
		// Searches within a radius of 3000 for records whose isonline field is 1, sorted by
		// distance; the results go to the CloudSearchListener that initData registered.
		info.radius = 3000;
		info.filter = "isonline:[1]";
		info.sortby = "distance:1";
		CloudManager.getInstance().nearbySearch(info);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_right:
                // Only the right title button is handled, and it asks for confirmation instead of
                // cancelling at once.
                new CancelOrderDialog(this)
                        .show(this, getResources().getString(R.string.selectdriver_txt_cancelservicetitle),
                                getResources().getString(R.string.selectdriver_txt_cancelservicemsg));

			default:
				break;
		}
	}

	@Override
	public void onBackPressed() {
		// super is not called, so Back never closes the screen directly; it opens the same cancel
		// prompt through a separate dialog class.
		new BackCancelDialog(this)
				.show(this, getResources().getString(R.string.selectdriver_txt_cancelservicetitle),
						getResources().getString(
								R.string.selectdriver_txt_cancelservicemsg));
	}

	private void broadcastCity() {
		// The broadcast carries the order's city id, its pick-up coordinates and a change flag set
		// to true.
		Intent intent = new Intent("com.fenbetra.client.MainFragment.SetCity");
		intent.putExtra("cityid", order.getCityId());
		intent.putExtra("geopointlat", order.getShangCheLat());
		intent.putExtra("geopointlng", order.getShangCheLng());
		intent.putExtra("changeflag", true);
		sendBroadcast(intent);
	}

	/**
	 * 计算两点之间距离
	 * 
	 * @param Lat1
	 *            第一点纬度
	 * @param Lng1
	 *            第一点经度
	 * @param Lat2
	 *            第二点纬度
	 * @param Lng2
	 *            第二点经度
	 * @return 两点之间距离
	 */
	private double calcDistance(double Lat1, double Lng1, double Lat2,
			double Lng2) {
		return driverAdapter.getDistance(Lat1, Lng1, Lat2, Lng2);
	}

	private void onDriversLoaded(List<DriverBean> list) {
	}

	/**
	 * 算路
	 * 
	 * @param driver
	 */
	private void planDrivingRoute(DriverBean driver) {
		MKSearch mSearch = new MKSearch();
		mSearch.init(FenbeTraApplication.getInstance().mapManager, new DrivingRouteListener(this));
		MKPlanNode stNode = new MKPlanNode();
		// The route runs from the device location to the driver's position, both converted to
		// microdegrees; the results go to DrivingRouteListener.
		stNode.pt = new GeoPoint((int) (FenbeTraApplication.getInstance().getLocation()
				.getLatLng().latitude * 1e6), (int) (FenbeTraApplication.getInstance().getLocation().getLatLng().longitude * 1e6));
		MKPlanNode enNode = new MKPlanNode();
		enNode.pt = new GeoPoint((int) (driver.getLat() * 1e6),
				(int) (driver.getLng() * 1e6));
		mSearch.drivingSearch(null, stNode, null, enNode);
	}
}
