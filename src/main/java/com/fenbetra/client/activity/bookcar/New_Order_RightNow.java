/*
 * Drives the car-booking screen for service types 1 to 6: an immediate ride (2), a scheduled ride
 * (1), and airport or station trips, where 3 and 5 put the airport or station at the start and 4
 * and 6 put it at the end. onCreate lays out the views, registers the finish receiver and runs
 * initData, which builds or receives the SubmitOrderBean, builds the popups from the local
 * "system_db" tables, and either auto-fills a single airport or station or starts locating. User
 * choices arrive through onClick and onActivityResult. These write into submitOrder and the static
 * BookingState start and end addresses, and then call priceCalculator.evaluate to refresh the
 * price. The serviceType field is kept in step with submitOrder's type; submitOrder validates and
 * posts the order with the session cookie, and finish clears BookingState.
 */
package com.fenbetra.client.activity.bookcar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.MainActivity;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseTitleActivity;
import com.fenbetra.client.activity.common.SelectAddressActivity;
import com.fenbetra.client.activity.common.SelectPassengerActivity;
import com.fenbetra.client.activity.fragement.BookingState;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.adapter.AirportAdapter;
import com.fenbetra.client.adapter.StationListAdapter;
import com.fenbetra.client.adapter.wheel.DateAdapter;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.SelectAddressBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.Airports;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.bean.systemdata.Fees;
import com.fenbetra.client.bean.systemdata.RailwayStations;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.LocationUtil;
import com.fenbetra.client.utils.CommonUtils;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.EvaluationDataHolder;
import com.fenbetra.client.utils.SysDataLoader;
import com.fenbetra.client.utils.TimeUtils;
import com.fenbetra.client.view.DateWheelDialog;
import com.fenbetra.client.view.BottomPopupMenu;
import com.fenbetra.client.view.XListView;
import com.umeng.analytics.MobclickAgent;

import java.io.Serializable;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

//预约用车
public class New_Order_RightNow extends BaseTitleActivity implements
		View.OnClickListener {
	private ImageView selfCheckImage, otherCheckImage; // 确认联系人单选
	private TextView carText, contactText;
	TextView couponInfoText;
	private EditText passengerName, passengerPhone, flightNoEdit;// 确认联系人弹层

	private TextView selfText, otherManText; // 确认联系人
	private Button confirmButton;
	private RelativeLayout rightNowLayout;
	private LinearLayout manLayout, otherManLayout;

	private Context context;

	BottomPopupMenu airportPopup;
	private BottomPopupMenu manPopup;
	private XListView airportList;
	private AirportAdapter airportAdapter;
	private StationListAdapter stationAdapter;
	TextView startText, endText;
	private TextView timeText;
	private Date shangCheDate;
	TextView feeText;
	TextView submitText;
	SubmitOrderBean submitOrder; // 所有提交订单信息都保存在此类中
	List<CityCarTypes> carTypes; // 车子类型，用于布局所有车型以供用户选择
	private List<CityCarTypes> selectedCarTypes;
	EvaluationDataHolder priceCalculator;
	private FinalDb systemDb;
	/**
	 * Cleared back to false by most failure branches of submitOrder, together with re-enabling the
	 * submit button.
	 */
	boolean isSubmitting = false;
	private UserData userData;// 用户信息
	private boolean isSelfContact = true;// 确认联系人，默认是自己
	private LinearLayout mainLayout;
	/**
	 * Sent to the fee detail screen as "alltime", with totalDistance as "alldistance".
	 */
	int totalTime = 0; // 计算得到的时长
	int totalDistance = 0; // 计算得到的距离
	/**
	 * Mirrors submitOrder's service type; reassigned when a time or an airport/station address
	 * changes the kind of order.
	 */
	int serviceType; // 服务类型
	/**
	 * Blank name and detail with zero lat/lng, written into an address slot of the order to clear
	 * that side of the trip.
	 */
	private AddressBean emptyAddress; // 空地址
	private boolean isAirportService = false; // 是机场服务吗
	/**
	 * For the start field with type 3 or 5, true shows the list popup; for the end field with type
	 * 4 or 6, true opens the address screen and false shows the popup.
	 */
	boolean useAirportPopup = true; // 使用机场弹出方式接客
	private int startMinuteIndex, startHourIndex;

	private DateAdapter dateAdapter;
	private DateWheelDialog dateTimePopup;
	WheelView hourWheel, minuteWheel, dateWheel; // 小时滚轮,分钟滚轮,日期滚轮
	Calendar calendar;
	int hourWheelId, dateWheelId;
	boolean isAutoFirst = true; // 确定第一次加载
	/**
	 * Set to 1 by initTimePopup for types 1, 3 and 5; onClick chooses how to read the wheels from
	 * it.
	 */
	int timeMode = 0; // 时间模式(0=当前,1=半小时后可预约时间,其他=任意时间)
	// 用户选择的时间之类的
	int baseHour = 0; // 小时基数
	/**
	 * First clock minute of the minute wheel's adapter, used like baseHour for minutes.
	 */
	int baseMinute = 0; // 分钟基数
	private boolean isLocating = false; // 是否正在定位
	private AddressBean tempAddress; // 临时的保存地址
	int waitTime = 0;
	/**
	 * Set only when now + 30 minutes crosses midnight, to the minute past midnight.
	 */
	int minuteAdjust; // 当前时间加上半小时
	int minuteStart = 0;
	int hourStart = 0;
	/**
	 * True when the earliest allowed time (now + 30 minutes) falls on the next day, which locks
	 * the hour wheel.
	 */
	boolean isNextDay = false; // 是否选择的是下一天
	boolean isAirportChanging = false; // 是否正在切换接送标签
	/**
	 * When this is 1 and isNextDay is set, the time confirm button refuses the choice with a
	 * toast.
	 */
	int pickupMode; // 接送标识

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// initViews must run before initData, because initData writes to contactText, timeText and
		// the title bar found here.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.newlayout_order_rightnow);
		initViews();
		registerFinishReceiver();
		initData();
	}

	private void initViews() {
		// Stores the current time in milliseconds in a static field of MainActivity.
		MainActivity.lastExitTime = new Date().getTime(); // 记录当前时间

		// 取得控件
		couponInfoText = (TextView) findViewById(R.id.new_order_rightnow_couponinfo);
		contactText = (TextView) findViewById(R.id.new_order_rightnow_contact);
		timeText = (TextView) findViewById(R.id.new_order_rightnow_timetxt); // 时间
		startText = (TextView) findViewById(R.id.new_order_rightnow_starttxt); // 开始文本
		endText = (TextView) findViewById(R.id.new_order_rightnow_endtxt); // 结束文本
		feeText = (TextView) findViewById(R.id.new_order_rightnow_fee);
		carText = (TextView) findViewById(R.id.new_order_rightnow_cartxt); // 选择车型
		submitText = (TextView) findViewById(R.id.new_order_rightnow_subtxt); // 提交按钮
		manLayout = (LinearLayout) findViewById(R.id.new_order_rightnow_manll);
		mainLayout = (LinearLayout) findViewById(R.id.new_order_rightnow_main);

		flightNoEdit = (EditText) findViewById(R.id.new_order_arino); // 航班号
		rightNowLayout = (RelativeLayout) findViewById(R.id.new_order_rightnow_ll);
		// Each clickable view reports to this activity, and onClick dispatches on the view id.
		rightNowLayout.setOnClickListener(this);
		timeText.setOnClickListener(this);
		startText.setOnClickListener(this);
		endText.setOnClickListener(this);
		carText.setOnClickListener(this);
		submitText.setOnClickListener(this);
		manLayout.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		titleText.setText(getString(R.string.cartype_title_ordernow));
		startMinuteIndex = titleBar.getUsed();
		titleBar.register(titleBar);
		titleBar.setListener(new ServiceListener(this));
	}

	/**
	 * Builds a bottom popup that lists airports for types 3 and 4 or railway stations for types 5
	 * and 6, read from the local database. Other types leave the list with no adapter. Each call
	 * makes a new popup, so onActivityResult calls it again after the service type changes.
	 */
	private void initAirportPopup(int tip) {
		airportPopup = new BottomPopupMenu(this,
				R.layout.newlayout_orderchooseairport_pop);
		// 取消机场按钮
		(airportPopup.getContentView()
				.findViewById(R.id.new_order_popair_orther_cancel))
				.setOnClickListener(this);
		airportList = (XListView) (airportPopup.getContentView()
				.findViewById(R.id.lv_air_list)); // 航空列表
		// The whole list comes from the local table at once, so paging and pull-to-refresh are
		// turned off.
		airportList.setPullLoadEnable(false);// 关闭加载更多
		airportList.setPullRefreshEnable(false);// 关闭下拉刷新
		List<Airports> airports;
		List<RailwayStations> stations;
		switch (tip) {
		case 4:
		case 3:
			airports = systemDb.findAll(Airports.class);
			airportAdapter = new AirportAdapter(this, airports);
			airportList.setOnItemClickListener(new AirportClickListener(this, airports));
			airportList.setAdapter(airportAdapter);// 绑定数据

			break;
		case 6:
		case 5:
			stations = systemDb.findAll(RailwayStations.class);
			stationAdapter = new StationListAdapter(this, stations);
			airportList.setOnItemClickListener(new StationClickListener(this, stations));
			airportList.setAdapter(stationAdapter);// 绑定数据

			break;
		default:
		}
	}

	/**
	 * Builds the contact popup and keeps its check images, labels and input fields in fields.
	 * switchContactMode and confirmContact use those fields, so this must run before either can be
	 * reached. Each button in the popup reports to onClick.
	 */
	private void initManPopup() {
		manPopup = new BottomPopupMenu(this, R.layout.newlayout_orderman_pop);

		// 取得控件
		selfText = ((TextView) manPopup.getContentView().findViewById(
				R.id.new_order_self_txt));
		otherManText = ((TextView) manPopup.getContentView().findViewById(
				R.id.new_order_otherman_txt));
		// 取消
		(manPopup.getContentView().findViewById(
				R.id.new_order_popcontact_orther_bcancel))
				.setOnClickListener(this);
		// 确定
		(manPopup.getContentView().findViewById(
				R.id.new_order_popcontact_orther_bok))
				.setOnClickListener(this);
		// 本人联系
		(manPopup.getContentView().findViewById(
				R.id.new_order_popcontact_orther_l_self))
				.setOnClickListener(this);
		// 其他联系人
		(manPopup.getContentView().findViewById(
				R.id.new_order_popcontact_orther_l_other))
				.setOnClickListener(this);
		this.otherManLayout = ((LinearLayout) manPopup.getContentView()
				.findViewById(R.id.new_order_popcontact_orther_ll));
		otherManLayout.setOnClickListener(this);
		(manPopup.getContentView().findViewById(
				R.id.new_order_popcontact_orther_i))
				.setOnClickListener(this);
		this.selfCheckImage = ((ImageView) manPopup.getContentView()
				.findViewById(R.id.new_order_popcontact_orther_l_selfimg));
		this.otherCheckImage = ((ImageView) manPopup.getContentView()
				.findViewById(R.id.new_order_popcontact_orther_l_otherimg));
		this.passengerName = ((EditText) manPopup.getContentView()
				.findViewById(R.id.new_order_popcontact_orther_tname));
		this.passengerPhone = ((EditText) manPopup.getContentView()
				.findViewById(R.id.new_order_popcontact_orther_tphone));
	}

	/**
	 * Builds the date/hour/minute wheel dialog. For types 1, 3 and 5 it limits today's wheels to
	 * times at least 30 minutes from now and records baseHour, baseMinute and timeMode. onClick
	 * reads these to turn wheel positions back into a clock time.
	 */
	private void initTimePopup() {
		// 选择时间
		dateTimePopup = new DateWheelDialog(this, R.layout.date_time_wheel);
		calendar = Calendar.getInstance(); // 实例化日历
		hourWheel = (WheelView) dateTimePopup.getView().findViewById(R.id.hour);
		minuteWheel = (WheelView) dateTimePopup.getView().findViewById(R.id.mins);
		dateWheel = (WheelView) dateTimePopup.getView().findViewById(R.id.date);

		hourWheelId = hourWheel.getId();
		dateWheelId = dateWheel.getId();
		minuteWheel.getId();

		dateAdapter = new DateAdapter(this);
		dateAdapter.setTextSize(18);
		dateWheel.setViewAdapter(dateAdapter);

		// Full 0–23 hour range with the hour suffix. It starts greyed and disabled, and only the
		// limited branch below enables the wheels.
		NumericWheelAdapter hourAdapter = new NumericWheelAdapter(this, 0, 23,
				"%02d点");

		hourAdapter.setTextColor(getResources().getColor(R.color.gray_color3));
		hourWheel.setEnabled(false);

		hourAdapter.setTextSize(18);
		hourWheel.setViewAdapter(hourAdapter);

		NumericWheelAdapter minuteAdapter = new NumericWheelAdapter(this, 0, 59,
				1, "%02d分");
		minuteAdapter.setTextColor(getResources().getColor(R.color.gray_color3));
		minuteWheel.setEnabled(false);

		minuteAdapter.setTextSize(18);
		minuteWheel.setViewAdapter(minuteAdapter);

		minuteWheel.setCyclic(true);
		hourWheel.setCyclic(true);

		// 可预约时间的解锁
		WheelChangeListener wheelChangeListener = new WheelChangeListener(
				this, hourAdapter, minuteAdapter);
		dateWheel.addChangingListener(wheelChangeListener);
		hourWheel.addChangingListener(wheelChangeListener);

		// Earliest allowed time is now + 30 minutes. At 10:20 this gives minuteStart 50 and
		// hourStart 10. At 14:45, 45+30=75 > 59 gives minuteStart 15 and hourStart 15. At 23:40 it
		// gives minuteStart 10 and hourStart 24, which sets isNextDay.
		if (serviceType == 1
				|| serviceType == 3
				|| serviceType == 5) {
			// Item 0 of the date wheel is treated as today by onClick, so this preselects the next
			// entry.
			dateWheel.setCurrentItem(1);
			if (calendar.get(Calendar.MINUTE) + 30 > 59) {// 超出一个小时
				minuteStart = calendar.get(Calendar.MINUTE) + 30 - 60;
				hourStart = calendar.get(Calendar.HOUR_OF_DAY) + 1;
				if (hourStart == 24) {
					minuteAdjust = minuteStart;
					isNextDay = true;
				} else
					isNextDay = false;
				// Past 23:29 the hour rolls beyond 23, so a delayed refresh is posted 2 seconds
				// later.
				if (calendar.get(Calendar.HOUR_OF_DAY) + 1 > 23) {
					handler.postDelayed(new DelayedRefresh(this),
							(2 * 1000));
				}
			} else {
				minuteStart = calendar.get(Calendar.MINUTE) + 30;
				hourStart = calendar.get(Calendar.HOUR_OF_DAY);
			}
			NumericWheelAdapter todayHourAdapter;
			// With isNextDay, hourStart is 24, so the adapter starts at 23 to keep the range
			// 23..23 non-empty.
			if (isNextDay) {
				todayHourAdapter = new NumericWheelAdapter(this,
						hourStart - 1, 23, "%02d点");
			} else {
				todayHourAdapter = new NumericWheelAdapter(this, hourStart, 23,
						"%02d点");
			}
			NumericWheelAdapter todayMinuteAdapter;
			todayMinuteAdapter = new NumericWheelAdapter(this, minuteStart, 59,
					"%02d分");
			// Detaches the full-range adapters before the today-limited ones are attached.
			minuteWheel.setViewAdapter((kankan.wheel.widget.adapters.WheelViewAdapter) null);
			hourWheel.setViewAdapter((kankan.wheel.widget.adapters.WheelViewAdapter) null);
			hourWheel.setViewAdapter(todayHourAdapter);
			minuteWheel.setViewAdapter(todayMinuteAdapter);
			hourWheel.setCurrentItem(0);
			minuteWheel.setCurrentItem(0);

			if (isNextDay) {
				hourAdapter.setTextColor(getResources().getColor(R.color.gray_color3));
				hourWheel.setEnabled(false);
				hourWheel.setCyclic(false);
			} else {
				hourAdapter.setTextColor(getResources().getColor(R.color.black));
				hourWheel.setEnabled(true);
			}
			minuteAdapter.setTextColor(getResources().getColor(R.color.black));
			minuteWheel.setEnabled(true);

			// Records the adapters' first values. In the 14:45 example baseHour is 15 and
			// baseMinute is 15, so wheel items (2, 10) mean 17:25.
			baseHour = isNextDay ? hourStart - 1 : hourStart;
			baseMinute = minuteStart;
			timeMode = 1;
			// 关闭今天
			if (hourStart == 23) {
				hourWheel.setCyclic(false);
			}
			if ((calendar.get(Calendar.MINUTE) + 30 > 59)
					&& hourStart == 23) {
				hourAdapter.setTextColor(getResources().getColor(R.color.gray_color3));
				hourWheel.setEnabled(false);
			}
			if (hourStart == 23) {
				hourWheel.setCyclic(false);
			}
		}

		// 默认选中时间
		hourWheel.setCurrentItem(calendar.get(Calendar.HOUR_OF_DAY));
		minuteWheel.setCurrentItem(calendar.get(Calendar.MINUTE));

		(dateTimePopup.getView().findViewById(R.id.cancel))
				.setOnClickListener(this);
		confirmButton = (Button) dateTimePopup.getView().findViewById(
				R.id.confirm);
		confirmButton.setOnClickListener(this);

	}

	/**
	 * Returns hourStart..23 in order, so index i holds hourStart + i; a start of 20 gives [20, 21,
	 * 22, 23]. A start of 24 or more gives an empty list, and any get on it throws.
	 */
	private List<Integer> getHourList(int hourStart) {
		int hourEnd = 24;
		List<Integer> hourList = new ArrayList<Integer>();
		for (int i = hourStart; i < hourEnd; i++) {
			hourList.add(i);
		}
		return hourList;
	}

	/**
	 * Returns minuteStart..59, so index i holds minuteStart + i; a start of 55 gives [55..59].
	 */
	private List<Integer> getMinuteList(int minuteStart) {
		int minuteEnd = 60;
		List<Integer> minuteList = new ArrayList<Integer>();
		for (int i = minuteStart; i < minuteEnd; i++) {
			minuteList.add(i);
		}
		return minuteList;
	}

	/**
	 * 开始定位
	 */
	private void locateCurrent() {
		// Shows a blocking progress dialog with the locating message, then starts LocateTask for
		// this activity.
		LoadingDialogUtils.showProgress(this,
				getResources().getString(R.string.new_order_location));
		new LocateTask(this).start();
	}

	/**
	 * Replaces carTypes, which drops any selections made earlier. Types 1 and 2 get every stored
	 * car type; the other types get every type except id 7, through a where clause.
	 */
	final void loadCarTypes(int serviceType) {
		switch (serviceType) {
		case 1:
		case 2:
			carTypes = this.systemDb.findAll(CityCarTypes.class);
			break;
		default:
			carTypes = this.systemDb.findAllByWhere(CityCarTypes.class,
					"id != 7");
		}
	}

	/**
	 * 初始化数据
	 */
	private void initData() {
		// Blank address with zero coordinates, used later to clear the start or end slot of the
		// order.
		emptyAddress = new AddressBean(); // 创建一个空地址
		emptyAddress.setShort_address("");
		emptyAddress.setDetail_address("");
		emptyAddress.setLat(0);
		emptyAddress.setLng(0);
		context = this;
		Bundle extras = getIntent().getExtras();
		// Opens the local afinal database named "system_db", which holds the car types, airports,
		// stations and fees read in this class.
		systemDb = FinalDb.create(this, "system_db");
		carTypes = new ArrayList<CityCarTypes>();
		selectedCarTypes = new ArrayList<CityCarTypes>();
		// An order passed in the "order" extra is reused. Otherwise a new immediate (type 2) order
		// is made for the current city.
		if ((extras != null) && (extras.containsKey("order"))) {
			this.submitOrder = ((SubmitOrderBean) extras
					.getSerializable("order"));
		} else {
			this.submitOrder = new SubmitOrderBean();
			this.submitOrder.setServiceType(2);
			this.submitOrder.setCityId(CommonUtils.getCurrentCity().getId());
		}
		// Loads the contact before any price request, because requestForecast sends contactPhone.
		loadUserInfo();
		serviceType = this.submitOrder.getServiceType();
		// Default pickup time is 15 minutes ahead. applyServiceType replaces it with the 30-minute
		// default for every type except 2.
		submitOrder.setShangCheTime(TimeUtils.formatAfterMinutes(15));
		applyServiceType(serviceType);
		// Creates priceCalculator. It must come before fillAddressFromDb below, which calls
		// evaluate on it.
		initFee();
		initManPopup();
		// Reads serviceType, so serviceType has to be set from the order first.
		initTimePopup();
		initAirportPopup(serviceType);
		loadCarTypes(serviceType);
		// Airport and station orders get their fixed address from the database. Other types begin
		// locating, with the result sent to handler under code 201.
		switch (this.submitOrder.getServiceType()) {
		case 3:
		case 4:
			this.isAirportService = true;
			this.titleBar.setLeftText("接机");
			this.titleBar.setRightText("送机");
			fillAddressFromDb(this.systemDb, this.submitOrder);
			break;
		case 5:
		case 6:
			this.isAirportService = false;
			this.titleBar.setLeftText("接站");
			this.titleBar.setRightText("送站");
			fillAddressFromDb(this.systemDb, this.submitOrder);
			break;
		default:
			LocationUtil.startLocation(this.context, this.handler, 201);
			locateCurrent();
		}
	}

	/**
	 * 转换地址
	 */

	private void fillAddressFromDb(FinalDb db, SubmitOrderBean order) {
		// 0 is View.VISIBLE, so this shows the right part of the title bar.
		rightLayout.setVisibility(0);
		int position = order.getServiceType();
		AddressBean address = new AddressBean();

		// Each branch acts only when exactly one airport or station is stored. That entry becomes
		// the start (3, 5) or end (4, 6) address, both in BookingState and in the order, where
		// slot 1 is the start and slot 2 is the end. With zero or several entries, the user must
		// pick one.
		if (position == 3) {
			List<Airports> airports = db.findAll(Airports.class);
			if (airports.size() == 1) {
				Airports airport = airports.get(0);
				order.setAirportId(airport.getId());
				BookingState.isEndSelected = false;
				BookingState.isStartSelected = true;
				address.setShort_address(airport.getName());
				address.setLat(airport.getLat());
				address.setLng(airport.getLng());
				address.setDetail_address(airport.getName());
				BookingState.startAddress = address;
				order.setAddressToData(BookingState.startAddress, 1);
				this.startText.setText(BookingState.startAddress.getShort_address());
			}

		} else if (position == 4) {
			List<Airports> airports = db.findAll(Airports.class);
			if (airports.size() == 1) {
				Airports airport = airports.get(0);
				order.setAirportId(airport.getId());
				BookingState.isEndSelected = true;
				BookingState.isStartSelected = false;
				address.setShort_address(airport.getName());
				address.setLat(airport.getLat());
				address.setLng(airport.getLng());
				address.setDetail_address(airport.getName());
				BookingState.endAddress = address;
				order.setAddressToData(BookingState.endAddress, 2);
				this.endText.setText(BookingState.endAddress.getShort_address());
			}
		} else if (position == 5) {
			List<RailwayStations> stations = db
					.findAll(RailwayStations.class);
			if (stations.size() == 1) {
				RailwayStations station = stations.get(0);
				// The station id is stored through the same setAirportId field that airports use.
				order.setAirportId(station.getId());
				BookingState.isEndSelected = false;
				BookingState.isStartSelected = true;
				address.setShort_address(station.getName());
				address.setLat(station.getLat());
				address.setLng(station.getLng());
				address.setDetail_address(station.getName());
				BookingState.startAddress = address;
				order.setAddressToData(BookingState.startAddress, 1);
				this.startText.setText(BookingState.startAddress.getShort_address());
			}

		} else if (position == 6) {
			List<RailwayStations> stations = db.findAll(RailwayStations.class);
			if (stations.size() == 1) {
				RailwayStations station = stations.get(0);
				order.setAirportId(station.getId());
				BookingState.isEndSelected = true;
				BookingState.isStartSelected = false;
				address.setShort_address(station.getName());
				address.setLat(station.getLat());
				address.setLng(station.getLng());
				address.setDetail_address(station.getName());
				BookingState.endAddress = address;
				order.setAddressToData(BookingState.endAddress, 2);
				this.endText.setText(BookingState.endAddress.getShort_address());
			}

		}
		// Re-prices the order whether or not an address was filled.
		this.priceCalculator.evaluate(order, this.carTypes, this);
	}

	/**
	 * 设置默认用车时间（当前时间30分钟后）
	 */
	private void setDefaultTime() {
		// Pickup at now + 30 minutes, stored in server format on the order and shown in display
		// format.
		shangCheDate = TimeUtils.dateAfterMinutes(30);
		submitOrder.setShangCheTime(TimeUtils.formatForServer(shangCheDate));
		timeText.setText(TimeUtils.formatForDisplay(shangCheDate));
	}

	/**
	 * 设置订单类型处理
	 * 
	 * @param orderType 服务类型
	 */
	private void applyServiceType(int orderType) {
		// Sets the title and the pickup/drop-off labels for the type. Type 2 keeps the current
		// pickup time, while the others reset it to now + 30 minutes. Types 3/4 set
		// isAirportService true and 5/6 set it false, which later decides airport vs station in
		// setServiceTypeByDirection. Types 1 and 2 leave it as it was.
		switch (orderType) {
		case 1:

			this.titleText.setText("预约用车");
			setDefaultTime();
			break;
		case 2:
			titleText.setText(getString(R.string.cartype_title_ordernow));
			break;
		case 3:
			// Only the airport pickup type (3) asks for a flight number.
			this.flightNoEdit.setVisibility(View.VISIBLE); // 显示航班号
			this.titleText.setVisibility(View.GONE); // 不显示title

			this.titleBar.setLeftText("接机");
			this.titleBar.setRightText("送机");
			this.isAirportService = true;
			setDefaultTime();
			break;
		case 4:
			this.flightNoEdit.setVisibility(View.GONE);
			this.titleText.setVisibility(View.GONE); // 不显示title

			this.titleBar.setLeftText("接机");
			this.titleBar.setRightText("送机");
			this.isAirportService = true;
			setDefaultTime();
			break;
		case 5:
			this.titleText.setVisibility(View.GONE); // 不显示title
			this.setDefaultTime();
			this.titleBar.setLeftText("接站");
			this.titleBar.setRightText("送站");
			this.isAirportService = false;
			break;
		case 6:
			this.titleText.setVisibility(View.GONE); // 不显示title
			this.titleBar.setLeftText("接站");
			this.titleBar.setRightText("送站");
			this.isAirportService = false;
			this.setDefaultTime();
			break;
		}
	}

	// 选择联系人信息
	private void loadUserInfo() {
		// Takes the phone from the stored user name when it is non-empty. Whenever user data
		// exists, contactName ends as "自己". contactText then shows "name:phone".
		userData = UserData.getInfo(this);
		if (userData != null) {
			if (!TextUtils.isEmpty(userData.getNick())) {
				contactName = userData.getNick();
			}
			contactName = "自己";
			if (!TextUtils.isEmpty(userData.getUserName())) {
				contactPhone = userData.getUserName();
			}

		}
		contactText.setText(this.contactName + ":" + this.contactPhone);
	}

	@Override
	public void onClick(View v) {
		Intent intent;
		// The date picker's confirm turns the wheels into a Date, then may switch between
		// scheduled (1) and immediate (2) depending on the chosen day and time. Types above 2 keep
		// their type and only take the new time. It ends by re-pricing.
		switch (v.getId()) {
		case R.id.cancel: // 取消按钮
			dateTimePopup.dismiss();
			break;
		case R.id.confirm: // 确定按钮
			if ((pickupMode == 1) && (this.isNextDay)) {
				showToast("预约接送机时间需大于当前时间30分钟");
			} else {
				dateTimePopup.dismiss();
				// The date comes from the selected day of the date wheel; the hour and minute are
				// filled in below.
				Date chooseDate = this.dateAdapter
						.getDate(dateWheel.getCurrentItem());
				chooseDate.setSeconds(0); // 去除秒
				// Mode 0 uses the hour and minute captured when the popup was built, and the
				// stored pickup time becomes now + 15 minutes.
				if (this.timeMode == 0) {
					chooseDate.setHours(calendar
							.get(Calendar.HOUR_OF_DAY));
					chooseDate.setMinutes(calendar.get(Calendar.MINUTE));
					submitOrder.setShangCheTime(TimeUtils
							.formatAfterMinutes(15));
				} else if (this.timeMode == 1) {
					try {
						System.out.println(hourWheel.getCurrentItem()
								+ "   00000000000");
						// Maps wheel positions back to clock values. With baseHour 15 and hour
						// item 2, the hour is 17; with baseMinute 15 and minute item 10, the
						// minute is 25.
						chooseDate.setHours(getHourList(baseHour).get(
								hourWheel.getCurrentItem()));
						chooseDate.setMinutes(getMinuteList(baseMinute).get(
								this.minuteWheel.getCurrentItem()));

					} catch (Exception e) {
						// If the hour lookup throws, the first allowed hour is used with the
						// chosen minute.
						chooseDate.setHours(getHourList(baseHour).get(0));
						chooseDate.setMinutes(getMinuteList(baseMinute).get(
								this.minuteWheel.getCurrentItem()));
					}
				} else {
					chooseDate
							.setHours(getHourList(baseHour).get(
									hourWheel.getCurrentItem()));
					chooseDate.setMinutes(getMinuteList(baseMinute).get(
							minuteWheel.getCurrentItem()));
				}
				// Today turns a scheduled order into an immediate one labelled "现在". For today
				// with any other type, only the mode 0 time above changes.
				if (this.dateWheel.getCurrentItem() == 0) { // 选中日期为0 即今天
					if (serviceType == 1) {
						serviceType = 2;
						submitOrder.setServiceType(serviceType);
						timeText.setText("现在");
						submitOrder.setShangCheTime(TimeUtils
								.formatForServer(chooseDate));
						applyServiceType(serviceType);
					}
				}
				// 不为0 为其他天了
				else if (serviceType == 2) {
					// The cut-off is now + 29 minutes. A ride picked 40 minutes ahead becomes
					// scheduled; one picked 20 minutes ahead stays immediate.
					if (chooseDate.getTime() > TimeUtils.dateAfterMinutes(29)
							.getTime()) { // 选择的时间晚于当前时间29分钟，切换为预约用车
						serviceType = 1;
						submitOrder.setServiceType(serviceType);
						applyServiceType(serviceType);
						this.timeText.setText(TimeUtils
								.formatForDisplay(chooseDate));
						submitOrder.setShangCheTime(TimeUtils
								.formatForServer(chooseDate));
					} else { // 保持立即用车
						serviceType = 2;
						submitOrder.setServiceType(serviceType);
						applyServiceType(serviceType);
						this.timeText.setText(TimeUtils
								.formatForDisplay(chooseDate));
						submitOrder.setShangCheTime(TimeUtils
								.formatForServer(chooseDate));
					}
				} else if (serviceType == 1) { // 预约用车
					// A scheduled order moved earlier than now + 29 minutes becomes immediate.
					if (chooseDate.getTime() < TimeUtils.dateAfterMinutes(29)
							.getTime()) { // 选择的时间早于当前时间29分钟，切换为立即用车
						serviceType = 2;
						submitOrder.setServiceType(serviceType);
						applyServiceType(serviceType);
						this.timeText.setText(TimeUtils
								.formatForDisplay(chooseDate));
						submitOrder.setShangCheTime(TimeUtils
								.formatForServer(chooseDate));
					} else { // 保持预约用车
						submitOrder.setServiceType(serviceType);
						applyServiceType(serviceType);
						this.timeText.setText(TimeUtils
								.formatForDisplay(chooseDate));
						submitOrder.setShangCheTime(TimeUtils
								.formatForServer(chooseDate));
					}
				} else {
					if (this.serviceType > 2) {
						submitOrder.setServiceType(serviceType);
						applyServiceType(serviceType);
						timeText.setText(TimeUtils.formatForDisplay(chooseDate));
						submitOrder.setShangCheTime(TimeUtils
								.formatForServer(chooseDate));
					}
				}
				priceCalculator.evaluate(submitOrder, carTypes, this);
			}
			break;
		case R.id.button_left: // 返回前一页
			finish();
			break;
		case R.id.new_order_rightnow_timetxt: // 选择时间
			// 出现选择时间控件
			dateTimePopup.show();
			MobclickAgent.onEvent(this, "OrderScheduledTime");
			break;
		case R.id.new_order_rightnow_starttxt: // 起点
			// Airport or station pickups (3, 5) may choose their start from the list popup.
			// Otherwise the address screen opens with request 101 and servicetype 2.
			if ((this.serviceType == 3)
					|| (this.serviceType == 5)) {
				if (this.useAirportPopup) { // 通过机场pop窗口
					airportPopup.show();
				} else { // 通过进入一个选择界面
					intent = new Intent(this, SelectAddressActivity.class);
					intent.putExtra("isStart", true);
					intent.putExtra("isalreadypackage", false);
					intent.putExtra("servicetype", 2);
					startActivityForResult(intent, 101);
				}
			} else { // 直接进入选择界面
				intent = new Intent(this, SelectAddressActivity.class);
				intent.putExtra("isStart", true);
				intent.putExtra("isalreadypackage", false);
				intent.putExtra("servicetype", 2);
				startActivityForResult(intent, 101);
			}
			break;
		case R.id.new_order_rightnow_endtxt: // 结束
			// For drop-offs at an airport or station (4, 6), useAirportPopup opens the address
			// screen. Request 102 passes the current type to that screen.
			if ((this.serviceType == 4)
					|| (this.serviceType == 6)) {
				if (this.useAirportPopup) { // 通过进入一个选择界面
					intent = new Intent(this, SelectAddressActivity.class);
					intent.putExtra("isStart", false);
					intent.putExtra("isalreadypackage", false);
					intent.putExtra("servicetype", this.serviceType);
					startActivityForResult(intent, 102);
				} else { // 通过机场pop窗口
					airportPopup.show();
				}
			} else { // 直接进入选择界面
				intent = new Intent(this, SelectAddressActivity.class);
				intent.putExtra("isStart", false);
				intent.putExtra("isalreadypackage", false);
				intent.putExtra("servicetype", this.serviceType);
				startActivityForResult(intent, 102);
			}
			break;
		case R.id.new_order_rightnow_manll: // 联系人
			manPopup.show();
			break;
		case R.id.new_order_rightnow_ll: // 费用明细
			// The fee breakdown needs both ends of the trip; otherwise a notice is shown.
			if ((!endText.getText().equals(""))
					&& (!startText.getText().equals("")))
				openFeeDetail();
			else {
				showToast(this.getResources().getString(
						R.string.cartype_notice_detail));
			}
			break;
		case R.id.new_order_rightnow_cartxt: // 车型
			// The car type screen gets the current list and order, and returns the list with its
			// selection flags under request 300.
			intent = new Intent(this, New_ChooseCar_Activity.class);
			intent.putExtra("listcartype", (Serializable) this.carTypes);
			intent.putExtra("ordertype", this.serviceType);
			intent.putExtra("submitorder", this.submitOrder);
			startActivityForResult(intent, 300);
			MobclickAgent.onEvent(this, "OrderSelectCarType");
			break;
		case R.id.new_order_rightnow_subtxt: // 提交
			FenbeTraApplication.getInstance().releaseMemory();
			submitOrder();
			break;
		case R.id.new_order_popair_orther_cancel: // 取消机场
			airportPopup.dismiss();
			break;

		case R.id.new_order_popcontact_orther_bcancel: // 取消联系人弹层
			manPopup.dismiss();
			break;
		case R.id.new_order_popcontact_orther_bok: // 确定联系人弹层
			confirmContact();
			break;
		// Switching back to self also reloads the stored user as the contact.
		case R.id.new_order_popcontact_orther_l_self: // 本人联系
			this.isSelfContact = true;
			switchContactMode(isSelfContact);
			loadUserInfo(); // 获取本人信息
			break;
		case R.id.new_order_popcontact_orther_l_other: // 其他联系人
			this.isSelfContact = false;
			switchContactMode(isSelfContact);
			break;
		case R.id.new_order_popcontact_orther_i: // 选择联系人
			startActivityForResult(
					new Intent(this, SelectPassengerActivity.class), 106);
			break;
		default:
		}
	}

	/**
	 * Passes only the car types flagged selected, plus the computed time, distance, type and
	 * order, to the fee detail screen.
	 */
	private void openFeeDetail() {
		collectSelectedCarTypes(); // 把已经选中的车型添加到一个单独的集合里面
		Intent intent = new Intent(this, New_FeeDetail.class);
		intent.putExtra("listcartype", (Serializable) this.selectedCarTypes);
		intent.putExtra("servicetype", this.serviceType);
		intent.putExtra("alltime", this.totalTime);
		intent.putExtra("alldistance", this.totalDistance);
		intent.putExtra("submitorder", this.submitOrder);
		startActivity(intent);
	}

	private void confirmContact() {
		// Another passenger needs a non-empty name and a phone that CommonUtils.isPhoneNumber
		// accepts before the popup closes and contactName and contactPhone change. Self mode
		// closes at once and reloads the stored user.
		if (!this.isSelfContact) {// 如果是他人联系，验证合法性
			if (this.passengerName.getText().toString().trim().equals("")) { // 判断乘车人姓名是否为空
				showToast("请输入乘车人姓名");
			} else if (CommonUtils.isPhoneNumber(this.passengerPhone
					.getText().toString().trim())) { // 判断乘车人手机合法性
				manPopup.dismiss(); // 关闭
				CommonUtils.hideKeyboard(this); // 隐藏键盘
				// 设置当前联系人为乘车人的姓名和手机
				this.contactName = this.passengerName.getText()
						.toString().trim();
				this.contactPhone = this.passengerPhone
						.getText().toString().trim();
				this.contactText.setText(this.contactName
						+ ":" + this.contactPhone);
			} else {
				showToast("请输入正确的乘车人手机号");
			}
		} else {
			manPopup.dismiss();
			CommonUtils.hideKeyboard(this);
			loadUserInfo();
		}
	}

	/**
	 * Rebuilds selectedCarTypes from scratch, keeping car types whose isSelected flag is 1.
	 */
	private void collectSelectedCarTypes() {
		this.selectedCarTypes.clear();
		for (int i = 0; i < carTypes.size(); i++) {
			CityCarTypes carType = carTypes.get(i);
			if (carType.getIsSelected() == 1)
				selectedCarTypes.add(carType);
		}
	}

	/**
	 * 根据添加的地址类型设置服务类型
	 * 
	 * @param isStart 是否为起点
	 */
	void setServiceTypeByDirection(boolean isStart) {
		// Airport (isAirportService) gives 3 for a start and 4 for an end; otherwise a station
		// gives 5 or 6. Only the order's type is written, not the serviceType field.
		if (this.isAirportService) {
			if (isStart) {
				this.submitOrder
						.setServiceType(3);
			} else
				this.submitOrder
						.setServiceType(4);
		} else if (isStart)
			this.submitOrder
					.setServiceType(5);
		else
			this.submitOrder
					.setServiceType(6);
	}

	/**
	 * 新地址被选中后执行
	 * 
	 * @param isStart 是否为起点
	 */
	private void onAddressChosen(boolean isStart) {
		// When a start is chosen while the airport/station is at the end (4, 6), the start is
		// stored and the end slot is cleared with emptyAddress. The reverse case stores the end
		// and clears the start. fillAddressFromDb then re-applies a single stored airport/station
		// and re-prices.
		if (isStart) {
			if ((serviceType == 4) || (serviceType == 6)) {
				if (BookingState.startAddress == null) {
					BookingState.startAddress = this.emptyAddress;
				}
				this.submitOrder.setAddressToData(
						BookingState.startAddress, 1);
				this.submitOrder.setAddressToData(this.emptyAddress,
						2);
				this.startText.setText(BookingState.startAddress
						.getShort_address());
				this.flightNoEdit.setVisibility(View.GONE);
			}
		} else {
			if ((serviceType == 3) || (serviceType == 5)) {
				// 如果服务类型是接机/接站，把上车地址设置为空
				endText.setText(BookingState.endAddress.getShort_address());
				this.submitOrder.setAddressToData(
						BookingState.endAddress, 2);
				this.submitOrder.setAddressToData(this.emptyAddress,
						1);
				if (serviceType == 3) {
					this.flightNoEdit.setVisibility(View.VISIBLE);
				}
			}
		}
		this.fillAddressFromDb(this.systemDb, this.submitOrder);
	}

	/**
	 * Reads the type from the order first. Only when couldStart is false does it rebuild the
	 * addresses around a blank tempAddress. For an end with type 4 or 6, the old end moves to the
	 * start and the end is blanked. For a start with type 3 or 5, the end moves to the start and
	 * the end slot of the order is blanked. A null side falls back to emptyAddress.
	 */
	void resetAddress(boolean isStart, boolean couldStart) {
		serviceType = this.submitOrder.getServiceType();
		if (!couldStart) {
			this.tempAddress = new AddressBean();
			tempAddress.setShort_address("");
			tempAddress.setDetail_address("");
			tempAddress.setLat(0);
			tempAddress.setLng(0);
			if (!isStart) { // 终点
				int type = serviceType;
				if ((type == 4) || (type == 6)) {
					BookingState.startAddress = BookingState.endAddress;
					BookingState.endAddress = this.tempAddress;

					if (BookingState.startAddress == null) {
						BookingState.startAddress = this.emptyAddress;
					}
					if (BookingState.endAddress == null) {
						BookingState.endAddress = this.emptyAddress;
					}
					this.submitOrder.setAddressToData(
							this.tempAddress, 1);
					this.submitOrder.setAddressToData(
							BookingState.endAddress, 2);
					this.startText.setText("");
					this.endText.setText(BookingState.endAddress
							.getShort_address());
					this.flightNoEdit.setVisibility(View.GONE);
				}
			} else { // 起点
				int type = serviceType;
				if ((type == 3) || (type == 5)) { // 如果服务类型是接机/接站，把下车地址设置为空
					BookingState.startAddress = BookingState.endAddress;
					if (BookingState.startAddress == null) {
						BookingState.startAddress = this.emptyAddress;
					}
					if (BookingState.endAddress == null) {
						BookingState.endAddress = this.emptyAddress;
					}
					this.endText.setText("");
					this.submitOrder.setAddressToData(
							this.tempAddress, 2);
					this.submitOrder.setAddressToData(
							BookingState.startAddress, 1);
					this.startText.setText(BookingState.startAddress
							.getShort_address());
					if (type == 3) {
						this.flightNoEdit.setVisibility(View.VISIBLE);
					}
				}
			}
		}
		this.fillAddressFromDb(this.systemDb, this.submitOrder);
	}

	/**
	 * Self mode hides the other-passenger inputs, shows the self check mark and darkens the self
	 * label; the other mode does the opposite.
	 */
	private void switchContactMode(boolean selfMode) {
		if (selfMode) {
			otherManLayout.setVisibility(View.GONE);
			selfCheckImage.setVisibility(View.VISIBLE);
			otherCheckImage.setVisibility(View.GONE);
			selfText.setTextColor(getResources().getColor(R.color.black));
			otherManText.setTextColor(getResources().getColor(
					R.color.black_333333));
		} else {
			otherManLayout.setVisibility(View.VISIBLE);
			selfCheckImage.setVisibility(View.GONE);
			otherCheckImage.setVisibility(View.VISIBLE);
			otherManText.setTextColor(getResources().getColor(R.color.black));
			selfText.setTextColor(getResources().getColor(R.color.black_333333));
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request codes match the startActivityForResult calls in onClick: 300 car types, 101
		// start, 102 end, 106 passenger.
		switch (requestCode) {
		case 300: // 选择车型
			this.carTypes = ((List) data.getSerializableExtra("listcartype"));
			// A price is requested only once an end address exists.
			if (BookingState.endAddress != null) {
				this.priceCalculator.evaluate(this.submitOrder, this.carTypes,
						this);
			}
			break;
		case 101: // 选择起点
			if (RESULT_OK == resultCode) {
				BookingState.isEndSelected = false;
				BookingState.isStartSelected = true;
				BookingState.startAddress = (AddressBean) data
						.getSerializableExtra("address");

				submitOrder.setAddressToData(
						BookingState.startAddress, 1);
				this.startText.setText(BookingState.startAddress.getShort_address());
				// The returned address is cast to SelectAddressBean, so the address screen must
				// return that type. An airport or station start (3, 5) switches the order to that
				// type and stores its id. It then reloads car types for the type, rebuilds the
				// popup and re-applies the labels.
				if ((((SelectAddressBean) BookingState.startAddress).getServiceType() == 3)
						|| (((SelectAddressBean) BookingState.startAddress).getServiceType() == 5)) {
					serviceType = ((SelectAddressBean) data
							.getSerializableExtra("address")).getServiceType();
					submitOrder.setServiceType(serviceType);
					this.submitOrder.setAirportId(BookingState.startAddress
							.getAirportId());
					loadCarTypes(serviceType); // 加载车型
					onAddressChosen(true);
					applyServiceType(serviceType); // 切换服务类型
					initAirportPopup(serviceType);
				}
			}
			// These checks run whenever data is present, even without RESULT_OK. A city change
			// reloads city data through handler; otherwise the order is re-priced if an end is
			// already set.
			if ((data != null)
					&& (data.getBooleanExtra("cityischange", false))) {
				SysDataLoader.loadCityData(this, CommonUtils
						.getCurrentCity().getId(), this.handler, false);
			}
			if ((data != null)
					&& (!endText.getText().equals(""))
					&& (!data.getBooleanExtra("cityischange", false))) {
				this.priceCalculator.evaluate(this.submitOrder, this.carTypes,
						this);
			}
			break;
		case 102: // 选择终点
			if (RESULT_OK == resultCode) {
				BookingState.isEndSelected = true;
				BookingState.isStartSelected = false;
				BookingState.endAddress = (AddressBean) data
						.getSerializableExtra("address");
				endText.setText(BookingState.endAddress.getShort_address());
				submitOrder.setAddressToData(
						BookingState.endAddress, 2);
				if ((((SelectAddressBean) BookingState.endAddress).getServiceType() == 4)
						|| (((SelectAddressBean) BookingState.endAddress).getServiceType() == 6)) {
					serviceType = ((SelectAddressBean) data
							.getSerializableExtra("address")).getServiceType();
					this.submitOrder.setServiceType(serviceType);
					this.submitOrder.setAirportId(BookingState.endAddress
							.getAirportId());
					loadCarTypes(serviceType);
					// Raised only for the duration of setCount, so code that runs during that call
					// can tell this change apart from a user tap.
					isAirportChanging = true;
					this.titleBar.setCount(1, this.titleBar.getTotal()
							- this.titleBar.getUsed());
					isAirportChanging = false;
					applyServiceType(serviceType);
					initAirportPopup(serviceType);
				}
			}
			if (RESULT_OK == resultCode) {
				priceCalculator.evaluate(this.submitOrder, this.carTypes,
						this);
			}
			break;
		case 106: // 选择乘车人
			if (RESULT_OK == resultCode) {
				// The chosen passenger fills both the popup inputs and the contact used by the
				// forecast and submit requests.
				this.passengerName.setText(data.getStringExtra("name"));
				this.passengerPhone.setText(data.getStringExtra("num"));
				this.contactName = data.getStringExtra("name");
				this.contactPhone = data.getStringExtra("num");
				break;
			}
		}
	}

	@Override
	public void onDestroy() {
		// Stops location updates only when a location client exists.
		if (CommonUtils.getLocationClient() != null)
			CommonUtils.stopLocation();
		super.onDestroy();
		// Pairs with registerFinishReceiver in onCreate.
		unregisterReceiver(this.finishReceiver);
		FenbeTraApplication.getInstance().releaseMemory();
	}

	@Override
	public void finish() {
		super.finish();
		// BookingState is static and outlives this screen. It is reset here so the next booking
		// starts with no addresses and the start side selected.
		BookingState.isEndSelected = false;
		BookingState.selectedIndex = 0;
		BookingState.endAddress = null;
		BookingState.startAddress = null;
		BookingState.isStartSelected = true;
	}

	private void initFee() {
		initCalculator();
		// Shows the forecast template with an empty amount until a price is computed.
		feeText.setText(Html.fromHtml(String.format(
				getResources().getString(R.string.cartype_txt_forecastwithcolor),
				"")));
	}

	private void initCalculator() {
		this.priceCalculator = new EvaluationDataHolder();
		// Price results from evaluate go to PriceCallback, which is bound to this activity.
		this.priceCalculator
				.setListener(new PriceCallback(this));
	}

	/**
	 * Without a network, this only shows a toast. Otherwise it posts city, service type as
	 * "product", contact phone, selected car types and pickup time with the session cookie. The
	 * response is handled by ForecastCallback.
	 */
	final void requestForecast() {
		if (!CommonUtils.isNetworkAvailable(this))
			showToast(getResources().getString(
					R.string.app_withoutnetwork));
		else {
			FinalHttp http = new FinalHttp();
			http.addHeader("Cookie",
					"JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
			AjaxParams params = new AjaxParams();
			params.put("cityId", String.valueOf(this.submitOrder
					.getCityId()));
			params.put("product", String.valueOf(this.submitOrder
					.getServiceType()));
			params.put("ccrPhone", this.contactPhone);
			params.put("likeCarType", getLikeCarType());
			params.put("jiesongTime", this.submitOrder
					.getShangCheTime());
			http.post(ApiUrls.FORECAST_URL, params,
					new ForecastCallback(this, this));
		}
	}

	/**
	 * Checks run in order and the first failing one stops the submit: field validation, network, a
	 * drop-off for every type but 2, login (opens the login screen), and a drop-off when
	 * getOffAddressState is 0. Only after all pass is the order posted.
	 */
	private void submitOrder() {
		String notice = validateOrder();
		if (!CommonUtils.isEmpty(notice)) {
			showToast(notice);
			this.submitText.setEnabled(true);
			this.submitText.setBackgroundColor(getResources().getColor(
					R.color.orange_color));
			this.isSubmitting = false;
		} else if (!CommonUtils.isNetworkAvailable(this)) {
			showToast(getResources().getString(
					R.string.app_withoutnetwork));
			this.submitText.setEnabled(true);
			this.submitText.setBackgroundColor(getResources().getColor(
					R.color.orange_color));
			this.isSubmitting = false;
		} else if ((this.submitOrder.getServiceType() != 2)
				&& (this.submitOrder.getXiaChe() == null || this.submitOrder
						.getXiaChe().equals(""))) {
			showToast(getResources().getString(
					R.string.fee_detail_orderdownaddress));
		} else if (!FenbeTraApplication.getInstance().isLoggedIn()) {
			startActivity(new Intent(this, RegAndLog.class));
			this.submitText.setEnabled(true);
			this.submitText.setBackgroundColor(getResources().getColor(
					R.color.orange_color));
			this.isSubmitting = false;
		} else if (((FenbeTraApplication.getInstance().getOffAddressState() == 0) && (this.submitOrder
				.getXiaChe() == null))
				|| ((FenbeTraApplication.getInstance().getOffAddressState() == 0) && (this.submitOrder
						.getXiaChe().equals("")))) {
			showToast("请输入下车地址！");
			this.submitText.setEnabled(true);
			this.submitText.setBackgroundColor(getResources().getColor(
					R.color.orange_color));
			this.isSubmitting = false;
		} else {
			// Copies the airport/station name into its address field before the parameters are
			// read.
			fillAddressByService(submitOrder.getServiceType());
			FinalHttp http = new FinalHttp();
			http.addHeader("Cookie",
					"JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
			AjaxParams params = new AjaxParams();
			params.put("serviceType", String.valueOf(this.submitOrder
					.getServiceType()));
			params.put("cityId", String.valueOf(this.submitOrder
					.getCityId()));
			params.put("shangChe", this.submitOrder.getShangChe());
			params.put("shangCheAddress", this.submitOrder
					.getShangCheAddress()); // 上车地址
			params.put("shangCheLng", String.valueOf(this.submitOrder
					.getShangCheLng()));
			params.put("shangCheLat", String.valueOf(this.submitOrder
					.getShangCheLat()));
			params.put("xiaChe", this.submitOrder.getXiaChe());
			params.put("xiaCheAddress", this.submitOrder
					.getXiaCheAddress()); // 下车地址
			params.put("xiaCheLng", String.valueOf(this.submitOrder
					.getXiaCheLng()));
			params.put("xiaCheLat", String.valueOf(this.submitOrder
					.getXiaCheLat()));
			params.put("airportId", String.valueOf(this.submitOrder
					.getAirportId()));

			params.put("hangBanCode", this.flightNoEdit.getText()
					.toString().trim());

			params.put("isTeShuChengKe", "0");
			params.put("isTalk", "0");
			params.put("des", "");
			params.put("shangCheTime", this.submitOrder
					.getShangCheTime());
			// The name comes from the stored user's nick, and the phone comes from the chosen
			// contact.
			params.put("ccrName", this.userData.getNick()); // 联系人名
			params.put("ccrPhone", this.contactPhone); // 联系人手机
			params.put("likeCarType", getLikeCarType());
			params.put("origin", "12");
			params.put("estimateMoney", "1");
			http.post(ApiUrls.SUBMIT_ORDER_URL, params,
					new RightNowSubmitCallback(this, this));
		}
	}

	/**
	 * Types 3 and 5 have the airport/station at pickup, so its name also becomes the pickup
	 * address. Types 4 and 6 do the same for the drop-off.
	 */
	private void fillAddressByService(int serviceType) {
		switch (serviceType) {
		case 3:
		case 5:
			this.submitOrder.setShangCheAddress(this.submitOrder
					.getShangChe());
			break;
		case 4:
		case 6:
			this.submitOrder.setXiaCheAddress(this.submitOrder.getXiaChe());
			break;
		default:
			break;
		}
	}

	/**
	 * 校验订单信息
	 * 
	 * @return 提示文字，为空表示校验通过
	 */
	private String validateOrder() {
		// The first failing check wins, and an empty string means the order passed. A pickup
		// latitude of 0 counts as no pickup. A contact phone such as "123" fails isMobileNumber
		// and returns the phone error text.
		String notice = "";
		if ((this.submitOrder.getShangCheLat() == 0)
				|| (TextUtils.isEmpty(this.submitOrder.getShangChe()))) // 上车地址不能为空

			notice = getResources().getString(
					R.string.cartype_notice_getonisnone);

		else if (CommonUtils.isEmpty(contactName))
			notice = getResources().getString(
					R.string.cartype_notice_personisnone);
		else if (CommonUtils.isEmpty(contactPhone))
			notice = getResources().getString(
					R.string.cartype_notice_telisnone);
		else if (!CommonUtils.isMobileNumber(contactPhone)) {
			notice = getResources().getString(
					R.string.cartype_notice_teliserror);
		}
		return notice;
	}

	/** 拼接已选车型，格式为 车型id;内容, */

	public String getLikeCarType() {
		// Builds "id;value," for each selected car type and drops the final comma. With selected
		// ids 3 and 5, this gives "3;12,5;20". No selection returns "".
		StringBuffer carsBuilder = new StringBuffer();
		if ((submitOrder.getXiaChe() == null)
				|| (submitOrder.getXiaChe().equals(""))) {
			for (int i = 0; i < carTypes.size(); i++) {
				if (carTypes.get(i).getIsSelected() == 1) {
					// Without a drop-off, the value is the stored day starting price for this car
					// type and service type, truncated to int (12.5 becomes 12). The lookup needs
					// at least one Fees row.
					List<Fees> fees = systemDb.findAllByWhere(
							Fees.class,
							"carTypeId=" + carTypes.get(i).getId()
									+ " and serviceType="
									+ submitOrder.getServiceType());
					carsBuilder.append(carTypes.get(i).getId());
					carsBuilder.append(";");
					carsBuilder.append((int) fees.get(0)
							.getDayStartingPrice());
					carsBuilder.append(",");
				}
			}
		} else {
			// With a drop-off, the car type description is sent instead of a price.
			for (int i = 0; i < carTypes.size(); i++) {
				if (carTypes.get(i).getIsSelected() == 1) {
					carsBuilder.append(carTypes.get(i).getId());
					carsBuilder.append(";");
					carsBuilder.append(carTypes.get(i).getCarDesc());
					carsBuilder.append(",");
				}
			}
		}
		if (carsBuilder.length() == 0)
			return "";
		return carsBuilder.substring(0, carsBuilder.length() - 1);
	}

	private void registerFinishReceiver() {
		IntentFilter filter = new IntentFilter();
		// FinishOrderReceiver receives broadcasts with the "action_finish_order" action.
		filter
				.addAction("action_finish_order");
		registerReceiver(this.finishReceiver, filter);
	}

	/**
	 * Shown in contactText as "name:phone"; contactPhone is sent with both the forecast and the
	 * submit requests.
	 */
	private String contactName;
	private String contactPhone;

	/**
	 * Gets location results under code 201 and city data loads, and runs the delayed refresh
	 * posted by initTimePopup.
	 */
	Handler handler = new RightNowHandler(this);

	private BroadcastReceiver finishReceiver = new FinishOrderReceiver(this);

}
