/*
 * Android screen that shows nearby drivers to pick from while an order waits, with a countdown and
 * periodic polling. onCreate starts a background HandlerThread and sets up the views, then
 * schedules initData two seconds later. initData reads the order from the intent, loads car types
 * from a local FinalDb, builds the driver list and sort tabs, and calls startWaiting to start a
 * 120-second countdown and a 5-second polling timer. An arc menu sets carTypeFilter, and
 * getFilteredDrivers uses it to narrow the drivers list. Server calls fetch nearby drivers, choose
 * a driver, or cancel or return the order, each sending the session cookie, and their results go
 * to callback objects; stopTimers halts the countdown and polling.
 */
package com.fenbetra.client.activity.decide;

import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.media.MediaPlayer;
import android.os.Bundle;
import android.os.Handler;
import android.os.HandlerThread;
import android.os.Looper;
import android.util.Log;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.WindowManager;
import android.widget.ImageView;
import android.widget.ListView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.MKPlanNode;
import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.activity.order.New_OrderDetailActivity;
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
import com.fenbetra.client.utils.OrderPayUtil;
import com.fenbetra.client.view.CountDownView;
import com.fenbetra.client.view.SETab;

import java.util.ArrayList;
import java.util.List;
import java.util.Timer;
import java.util.TimerTask;

import kankan.wheel.widget.ArcMenu;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class New_DecideWaitActivity extends BaseActivity implements
		OnClickListener {
	private static final String TAG = New_DecideWaitActivity.class
			.getSimpleName();
	/**
	 * MSG_NO_NETWORK is sent to uiHandler by requestNearbyDrivers when there is no connection;
	 * MSG_REFRESH_LIST is sent by filterByCarType.
	 */
	static final int MSG_NO_NETWORK = 400;
	static final int MSG_REFRESH_LIST = 3;

	
	private ImageView waitImage;//等待动画图
	private AnimationDrawable animation;	
	/**
	 * Looper of the HandlerThread started in onCreate; it is quit in onDestroy, which ends that
	 * thread.
	 */
	private Looper looper;
	/**
	 * Runs runnables passed to post() on the background looper, not on the main thread.
	 */
	private LooperHandler handler;
	private CountDownView countDownView;//倒计时
	/**
	 * Created by startPolling and cancelled and set back to null by stopTimers.
	 */
	private TimerTask pollTask = null;//定时 轮询任务
	private ListView driverListView;// 司机列表  
	private TextView carNumText;
	ArcMenu arcMenu;
	RelativeLayout animLayout;
	private FinalDb db;
	boolean isPolling = true; 
	int sortIndex = 0;
	/**
	 * Compared against each driver's getCarTypeId in getFilteredDrivers; filterByCarType sets it
	 * from the tapped menu position.
	 */
	int carTypeFilter = -1; //标记筛选车型  为 -1 时显示所有
	private Timer pollTimer; // 轮询定时
	DriverListAdapter driverListAdapter; // 司机列表的适配器
	SortTabAdapter sortTabAdapter;//选项卡的适配器
	private SETab sortTab;
	private SubmitOrderBean order;//下单需要的信息 
	/**
	 * Unfiltered driver list; getFilteredDrivers copies from it and never modifies it.
	 */
	List<DriverBean> drivers = new ArrayList<DriverBean>();
	private List<CityCarTypes> carTypes; // 车型
	/**
	 * Holds the database car types plus one extra entry with id -1 named for all car types,
	 * appended last in initData.
	 */
	private List<CityCarTypes> allCarTypes; // 全部车型
	private static final int STATE_NONE = 0;
	private static final int STATE_ONE = 1;
	private static final int STATE_TWO = 2;

	 

	/**
	 * One ImageView per arc menu item, in the same order as carTypeIcons, so selectCarTypeIcon can
	 * use index i for both.
	 */
	private List<ImageView> carTypeImages = new ArrayList<ImageView>();
	private final String dbName = "system_db";

	private boolean flagOne = false;
	boolean flagTwo = false;
	boolean flagThree =false;


	/**
	 * 2 * 60 gives a 120-second countdown.
	 */
	private final int countDownSeconds = 2 * 60; // 倒计时 秒单位
	/**
	 * Fixed default icons used to reset carTypeIcons, which selectCarTypeIcon overwrites in place;
	 * all three icon arrays are index-aligned with six entries, the last one for all types.
	 */
	private static final int[] DRIVER_CAR_TYPE_ICONS = {
		R.drawable.wait_car_type_bjl,
		R.drawable.wait_car_type_jj,
		R.drawable.wait_car_type_ss,
		R.drawable.wait_car_type_sw,
		R.drawable.wait_car_type_hh,
	R.drawable.wait_car_type_all };// 车型图标
	// 车型图标
	private int[] carTypeIcons = { R.drawable.wait_car_type_bjl,
			R.drawable.wait_car_type_jj, R.drawable.wait_car_type_ss,
			R.drawable.wait_car_type_sw, R.drawable.wait_car_type_hh,
			R.drawable.wait_car_type_all };
	// 选中的车型图标
	private int[] selectedCarTypeIcons = { R.drawable.wait_car_type_bjl_s,
			R.drawable.wait_car_type_jj_s, R.drawable.wait_car_type_ss_s,
			R.drawable.wait_car_type_sw_s, R.drawable.wait_car_type_hh_s,
			R.drawable.wait_car_type_all_s };
	/**
	 * Order matters: the looper must exist before the handler is built, and initViews must run
	 * before the delayed initData, which uses driverListView, sortTab and countDownView.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_layout_decide_wait);
		//保持屏幕常亮
		getWindow().addFlags(WindowManager.LayoutParams.FLAG_KEEP_SCREEN_ON);
		HandlerThread thread = new HandlerThread("ThreadActivity");
		thread.start();
		looper = thread.getLooper();
		handler = new LooperHandler(looper);
		initViews();//初始化控件
		delayInitData();//延迟加载数据
	}

	/**
	 * 延迟加载数据
	 */
	private void delayInitData() {
		// Data setup runs two seconds after onCreate, through uiHandler, which is already built
		// because field initializers run before onCreate.
		uiHandler.postDelayed(new InitDataRunnable(this), 2000);
	}
	/**
	 * 初始化主要数据
	 */
	final void initData() {
		db = FinalDb.create(this, dbName);
		// Needs a serializable "order" extra in the starting intent; every later server call reads
		// its id.
		order = (SubmitOrderBean) getIntent().getSerializableExtra("order");
		Log.e(TAG, "orderInfo ServiceType:"+order.getServiceType() + ",shangche:"+order.getShangChe()+",xiache:"+order.getXiaChe());
		// adapter 初始化
		ArrayList<DriverBean> titleItems = new ArrayList<DriverBean>();
		allCarTypes = new ArrayList<CityCarTypes>();
		carTypes = db.findAll(CityCarTypes.class);
		// If the database returns 5 car types, allCarTypes ends with 6, the last being the id -1
		// entry added below.
		allCarTypes.addAll(carTypes);
		CityCarTypes t = new CityCarTypes();
		t.setId(-1L);
		t.setName("全部车型");
		allCarTypes.add(t);
		// The adapter starts with an empty list.
		driverListAdapter = new DriverListAdapter(this, titleItems,order);
		driverListView.setAdapter(driverListAdapter);
		driverListAdapter.setServiceType(order.getServiceType());
		driverListAdapter.setLocation(order.getShangCheLat(),order.getShangCheLng());
		AddressDataBaseBean toBean = order.getDataToAddress(1);
		order.getDataToAddress(2);
		// setLocation is called first with the pickup point and then with destination address 1.
		driverListAdapter.setLocation(toBean.getLat(), toBean.getLng());
		this.initSortTab(FenbeTraApplication.getInstance().getLocation().getLatLng().latitude, FenbeTraApplication
				.getInstance().getLocation().getLatLng().longitude, 1, true);
		// Waiting starts only after the adapter and sort tabs exist; the cancel button is shown
		// only from here on, having been hidden in initViews.
		startWaiting();
		leftButton.setVisibility(View.VISIBLE);
	}
	/**
	 * 初始化控件
	 */
	private void initViews() {
		titleText.setText(getResources()
				.getString(R.string.selectdriver_title));
		leftButton.setOnClickListener(this);
		leftButton.setBackgroundResource(0);
		rightButton.setBackgroundResource(0);
		leftButton.setText(getResources().getString(
				R.string.selectdriver_txt_cancelservice_cancel));
		// Kept hidden until initData runs.
		leftButton.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		animLayout = (RelativeLayout) findViewById(R.id.wait_anim_rl);
		waitImage = (ImageView) findViewById(R.id.wait_img);
		carNumText = (TextView) findViewById(R.id.car_num);
		arcMenu = (ArcMenu) findViewById(R.id.arc_menu_2);
		initArcMenu(arcMenu, carTypeIcons);
		driverListView = (ListView) findViewById(R.id.driver_list);
		sortTab = (SETab) findViewById(R.id.new_layout_driver_paixu);
		countDownView = (CountDownView) findViewById(R.id.wait_userdecide);
		// The wait image's background must be an AnimationDrawable, or this cast throws.
		animation = (AnimationDrawable) waitImage.getBackground();
		if (!animation.isRunning()) {
			animation.start();
		}
		// 倒计时监听
		countDownView.setCountDownListener(new CountDownFinishListener(this), rightButton);
	}

	/**
	 * 倒计时结束后提示
	 */
	final void showTimeoutDialog() {
		new TimeoutDialog(this).showDialog(
				this,
				getResources().getString(R.string.notice),
				getResources()
						.getString(R.string.selectdriver_notice_timeoutmsg),
				getResources()
						.getString(R.string.selectdriver_notice_wait),
				getResources().getString(R.string.ok));
	}

	/**
	 * 初始化arcMenu
	 */
	private void initArcMenu(ArcMenu menu, int[] itemDrawables) {
		// Each drawable becomes an ImageView that is appended to carTypeImages and added to the
		// menu with a click listener holding its index.
		final int itemCount = itemDrawables.length;
		for (int i = 0; i < itemCount; i++) {
			ImageView item = new ImageView(this);
			item.setImageResource(itemDrawables[i]);
			carTypeImages.add(item);
			final int position = i;
			menu.addItem(item, new CarTypeClickListener(this, position));
		}
	}

	/**
	 * 设置车型icon图
	 */
	final void selectCarTypeIcon(int position) {
		// Example: for position 2, index 2 gets its selected icon and every other index is reset
		// from DRIVER_CAR_TYPE_ICONS, so only one item is highlighted; a position outside 0 to 5
		// resets them all.
		for (int i = 0; i < carTypeIcons.length; i++) {
		  if(position == i){
			  carTypeIcons[position] = selectedCarTypeIcons[position];
		  }else{
			  carTypeIcons[i] = DRIVER_CAR_TYPE_ICONS[i];
		  }
		  carTypeImages.get(i).setImageResource(carTypeIcons[i]);
		}
	}

	/**
	 * 根据车型设置 过滤
	 * 
	 * @param position
	 */
	final void filterByCarType(int position) {
		// Menu position 0 maps to 7, positions 1 to 4 map to the same number, and 5 maps to -1;
		// any other position leaves the filter unchanged.
		switch (position) {
		case 0:
			carTypeFilter = 7;

			break;
		case 1:
			carTypeFilter = 1;

			break;
		case 2:
			carTypeFilter = 2;

			break;
		case 3:
			carTypeFilter = 3;

			break;
		case 4:
			carTypeFilter = 4;

			break;
		case 5:
			carTypeFilter = -1;
			break;
		}
		// 更新ui
		uiHandler.sendEmptyMessage(MSG_REFRESH_LIST);
		// sortTabAdapter is created in initSortTab, so this needs initData to have run first.
		sortTabAdapter.notifyDataSetChanged();
	}

	/**
	 * 退单
	 */
	final void showManualCancelDialog() {
		new ManualCancelDialog(this).showDialog(this,
				getResources().getString(R.string.notice),
				getResources().getString(R.string.selectdriver_notice_manualnotice),
				getResources().getString(R.string.selectdriver_notice_manual),
				getResources().getString(R.string.selectdriver_txt_cancelservice_cancel));
		
		
	}
	/**
	 * 后台通知退单
	 */
	final void returnOrder() {
		// Without a network it only shows a toast and sends nothing; otherwise it posts the order
		// id, and the result goes to the same callback type that cancelOrder uses.
		if (!CommonUtils.isNetworkAvailable(this)) {
			showToast(getResources()
					.getString(R.string.app_withoutnetwork));
		} else {
			FinalHttp fh = new FinalHttp();
			fh.addHeader(
					"Cookie",
					"JSESSIONID="
							+ FenbeTraApplication.getInstance().getSessionId());
			AjaxParams params = new AjaxParams();
			params.put("orderId", order.getId()
					+ "");
			fh.post(ApiUrls.RETURN_ORDER, params, new CancelOrderCallback(this,this));
		}
	}
	/**
	 * 初始化排序选项卡
	 */
	private void initSortTab(double lat, double lng, int pageindex,
			final boolean isRefresh) {
		// Three tabs are built in fixed order: star, times, distance.
		List<TabDriverOrderData> tabData = new ArrayList<TabDriverOrderData>();
		TabDriverOrderData item = new TabDriverOrderData();
		item.setTitle(getResources().getString(R.string.selectdriver_txt_star));
		item.setNomalImage(R.drawable.icon_order_default);
		item.setCheckedImage(R.drawable.icon_order_default_s);
		TabDriverOrderData item1 = new TabDriverOrderData();
		item1.setTitle(getResources().getString(
				R.string.selectdriver_txt_times));
		item1.setNomalImage(R.drawable.icon_order_money);
		item1.setCheckedImage(R.drawable.icon_order_money_s);

		TabDriverOrderData item2 = new TabDriverOrderData();
		item2.setTitle(getResources().getString(
				R.string.selectdriver_txt_distance));
		item2.setNomalImage(R.drawable.icon_order_good);
		item2.setCheckedImage(R.drawable.icon_order_good_s);
		tabData.add(item);
		tabData.add(item1);
		tabData.add(item2);
		sortTabAdapter = new SortTabAdapter(this, tabData);
		sortTab.setAdapter(sortTabAdapter);

		sortTab.setOnTabClickListener(new SortTabListener(this));

	}
	/**
	 * 获取附近司机数据
	 */
	final void requestNearbyDrivers() {
		if (!CommonUtils.isNetworkAvailable(this)) {

			// Nothing is requested; uiHandler is told there is no connection instead.
			uiHandler.sendEmptyMessage(MSG_NO_NETWORK);
		} else {
			FinalHttp fh = new FinalHttp();
			fh.addHeader(
					"Cookie",
					"JSESSIONID="
							+ FenbeTraApplication.getInstance().getSessionId());
			AjaxParams params = new AjaxParams();
			params.put("orderId", String.valueOf(order.getId()));
			// The response is parsed into the list type given by DriverListTypeToken.
			fh.post(ApiUrls.NEARBY_DRIVERS, params,
					new NearbyDriversCallback(this,this, new DriverListTypeToken(this).getType()));
		}
	}

	/**
	 * 按车型筛选司机列表
	 */
	final List<DriverBean> getFilteredDrivers() {

		// Returns a new list, so callers can change it without touching drivers. Example: with
		// filter 2 and drivers of types 1, 2, 2 it returns the two type-2 drivers; with -1 it
		// returns a copy of all of them.
		List<DriverBean> temp = new ArrayList<DriverBean>();
		if (carTypeFilter != -1) {
			for (int i = 0; i < drivers.size(); i++) {
				if (drivers.get(i).getCarTypeId() == carTypeFilter) {
					temp.add(drivers.get(i));
				}
			}
		} else {
			temp.addAll(drivers);
		}
		System.out.println("qian");
		System.out.println("temp"+temp);
		System.out.println("driverlist"+drivers);
		System.out.println("hou");
		return temp;
	}

	/**
	 * 设置预估费用
	 */
	public void updateEstimateFee(DriverBean driver) {
		// Copies the chosen driver's estimated price into the order.
		order.setEstimateFee(driver.getEstimatePrice());
	}

	/**
	 * 选择司机
	 * 
	 */
	public void chooseDriver(int driverid) {
		if (!CommonUtils.isNetworkAvailable(this))
			showToast(getResources().getString(
					R.string.app_withoutnetwork));
		else {
			FinalHttp fh = new FinalHttp();
			fh.addHeader(
					"Cookie",
					"JSESSIONID="
							+ FenbeTraApplication.getInstance().getSessionId());
			AjaxParams params = new AjaxParams();
			params.put("orderId", String.valueOf(order.getId()));
			// The request carries both the order id and the chosen driver id.
			params.put("siJiId", String.valueOf(driverid));
			fh.post(ApiUrls.CHOOSE_DRIVER, params, new ChooseDriverCallback(this,this));
		}
	}

	/**
	 * 取消订单
	 */
	public void cancelOrder() {
		// Timers stop before the network check, so the countdown and polling end even when no
		// cancel request can be sent.
		stopTimers();
		if (!CommonUtils.isNetworkAvailable(this))
			this.showToast(getResources().getString(
					R.string.app_withoutnetwork));
		else {
			FinalHttp fh = new FinalHttp();
			fh.addHeader(
					"Cookie",
					"JSESSIONID="
							+ FenbeTraApplication.getInstance().getSessionId());
			AjaxParams params = new AjaxParams();
			params.put("orderId", String.valueOf(order.getId()));
			fh.post(ApiUrls.CANCEL_ORDER, params,
					new CancelOrderCallback(this,this));
		}
	}

	@Override
	public void onResume() {
		super.onResume();
		
		
	}// end onResume()

	@Override
	public void onPause() {
		super.onPause();
	}

	/**
	 * The null checks let this run more than once, for example from cancelOrder and again from
	 * onDestroy; countDownView.stop is called each time.
	 */
	final void stopTimers() {
		countDownView.stop();
		if (pollTask != null) {
			pollTask.cancel();
			pollTask = null;
		}
		if (pollTimer != null) {
			pollTimer.cancel();
			pollTimer = null;
		}
	}

	@Override
	public void onDestroy() {
		if (CommonUtils.mediaPlayer != null) {
			CommonUtils.mediaPlayer.stop();
		}
		stopTimers();
		// 手动释放
		System.gc();
		// Timers are stopped before the background looper quits.
		looper.quit();
		super.onDestroy();
	}

	@Override
	protected void onSaveInstanceState(Bundle outState) {
		super.onSaveInstanceState(outState);
	}

	@Override
	protected void onRestoreInstanceState(Bundle savedInstanceState) {
		super.onRestoreInstanceState(savedInstanceState);
	}

	final void startWaiting() {
		// Sets the countdown to 120 seconds and starts it, then starts polling.
		countDownView.setCount(countDownSeconds);
		countDownView.start();
		startPolling();
		onWaitStart();
	}

	private void onWaitStart() {

	}

	/**
	 * 轮询开始
	 */
	public void startPolling() {
		// A fresh TimerTask is built on each call because a java.util TimerTask cannot be
		// scheduled twice; the Timer is rebuilt only when stopTimers has cleared it.
		pollTask = new PollTask(this);
		if (pollTimer == null)
			pollTimer = new Timer();

		// First run comes 5000 ms after scheduling, then every 5000 ms.
		pollTimer.schedule(pollTask, 5000, 5000);
		MediaPlayer.create(New_DecideWaitActivity.this,
				R.raw.sound_wait_robtime2).start();
	}

	@Override
	public void onClick(View v) {
		// Only the left button is handled; it asks for confirmation before cancelling.
		switch (v.getId()) {
		case R.id.button_left:
			new CancelServiceDialog(this)
					.showDialog(this,
							getResources()
									.getString(
											R.string.selectdriver_txt_cancelservicetitle),
							getResources()
									.getString(
											R.string.selectdriver_txt_cancelservicemsg),
							getResources()
									.getString(
											R.string.selectdriver_txt_cancelservice_cancel),
							getResources().getString(R.string.selectdriver_txt_cancelservice_continue));
			break;

		}

	}

	private class LooperHandler extends Handler {
		public LooperHandler(Looper looper) {
			super(looper);
		}
	}// end LooperHandler

	/**
	 * Back does not close the screen directly; it shows a cancel confirmation dialog instead.
	 */
	@Override
	public void onBackPressed() {

		// 按后退键时提示取消服务
		new BackCancelDialog(this).show(
				this,
				getResources().getString(
						R.string.selectdriver_txt_cancelservicetitle),
				getResources()
						.getString(R.string.selectdriver_txt_cancelservicemsg));

	}

	final void goToDetail() {
		// A non-empty drop-off field sends the user to payment; otherwise the order detail screen
		// opens with the order id and this screen finishes.
		if (order.getXiaChe() != null && !order.getXiaChe().equals("")) {
			OrderPayUtil.startPayment(this, order, 0, "");
		} else {

			Intent intent = new Intent(this, New_OrderDetailActivity.class);
			intent.putExtra("orderId", order.getId());
			startActivity(intent);
			finish();

		}

	}// end goToDetail
	
	
	private void searchRoute(DriverBean bean) {
		MKSearch mkSearch = new MKSearch();
		mkSearch.init(FenbeTraApplication.getInstance().mapManager, new RouteSearchListener(this, bean));
		MKPlanNode nodeFrom = new MKPlanNode();
		// GeoPoint takes integer microdegrees, so a latitude of 39.915 becomes 39915000.
		nodeFrom.pt = new GeoPoint((int) (order.getShangCheLat() * 1E6), (int) (order.getShangCheLng() * 1E6));
		MKPlanNode nodeTo = new MKPlanNode();
		nodeTo.pt = new GeoPoint((int) (bean.getLat() * 1E6), (int) (bean.getLng() * 1E6));

		// The driver's point is passed before the pickup point, and RouteSearchListener receives
		// the result along with this driver.
		mkSearch.drivingSearch(null, nodeTo, null, nodeFrom);
	}

	/**
	 * Queues the action on the background looper thread owned by this activity.
	 */
	public final void post(Runnable action) {
		handler.post(action);
	}
	
	/**
	 * Created during construction, so it is ready before onCreate calls delayInitData.
	 */
	Handler uiHandler = new WaitUiHandler(this);
	

}
