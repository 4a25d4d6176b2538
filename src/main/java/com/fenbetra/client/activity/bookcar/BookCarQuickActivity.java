/*
 * Runs a quick car-booking screen from a QuickAddressBean passed under "quickdata". Pickup,
 * drop-off, city id and a default pickup time are copied into a SubmitOrderBean with service type
 * 2. Car types for the city are read from the local database. If the city is served, a
 * CarTypeListView handles car choice and the fare estimate; if not, submission is disabled.
 * Pressing submit locks the button and starts a reverse geocode of the pickup point through
 * MKSearch. submitOrder validates the input and posts the order. Picker results update the order,
 * the shared BookingState statics and the buttons, and finish resets BookingState.
 */
package com.fenbetra.client.activity.bookcar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.MKSearch;
import com.baidu.platform.comapi.basestruct.GeoPoint;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.MainActivity;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseTitleActivity;
import com.fenbetra.client.activity.bookcar.util.BookcarHandler;
import com.fenbetra.client.activity.bookcar.util.CarTypeListView;
import com.fenbetra.client.activity.common.SelectAddressActivity;
import com.fenbetra.client.activity.common.SelectPassengerActivity;
import com.fenbetra.client.activity.fragement.BookingState;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.QuickAddressBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.utils.CommonUtils;
import com.fenbetra.client.utils.EvaluationDataHolder;
import com.fenbetra.client.utils.TimeUtils;
import com.fenbetra.client.view.ChangeColorButton;
import com.fenbetra.client.view.DateTimePickDialog;

import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 适用于快速叫车的界面
 */
public class BookCarQuickActivity extends BaseTitleActivity implements
		View.OnClickListener {
	/**
	 * 上车点地址输入框
	 */
	private ChangeColorButton getOnButton;
	/**
	 * 下车点地址输入框
	 */
	ChangeColorButton getOffButton;
	/**
	 * 用车时间选择窗口
	 */
	private DateTimePickDialog timePickDialog;
	/**
	 * 用车时间选择播出的时间显示
	 */
	ChangeColorButton timeButton;
	/**
	 * 联系人姓名输入框
	 */
	private EditText contactName;
	/**
	 * 联系人电话输入框
	 */
	private EditText contactMobile;
	/**
	 * 费用说明摘要
	 */
	private TextView payInfoView;
	/**
	 * 联系人姓名
	 */
	private String contactNameText;
	/**
	 * 联系人电话
	 */
	private String contactPhoneText;
	/**
	 * 车型列表信息提示
	 */
	private TextView maybeInfoView;
	/**
	 * 叫车处理器
	 */
	BookcarHandler bookcarHandler;
	/**
	 * 提交订单按钮
	 */
	Button submitButton;
	/**
	 * 数据库相关对象
	 */
	private FinalDb db;
	/**
	 * Name of the local FinalDb database that initData reads every CityCarTypes row from.
	 */
	private final String dbName = "system_db";
	/**
	 * 当前选择的城市可以使用的车型
	 */
	List<CityCarTypes> carTypes;
	/**
	 * 预估费用TextView
	 */
	private TextView forecastTotal;
	/**
	 * 预估费用公里数和预估时间
	 */
	private TextView distanceAndTime;
	/**
	 * 车型推荐ViewPager
	 */
	private ViewPager carTypePager;
	/**
	 * 无服务信息
	 */
	private TextView noServiceView;
	
	/**
	 * Hidden in the no-service branch; otherwise clicking it is handled by FeeDetailClickListener.
	 */
	private RelativeLayout feeDetailLayout;
	/**
	 * Created only in the service branch of initData, so it stays null when the city has no
	 * service, and the submit button is disabled in that case.
	 */
	CarTypeListView carTypeListView;
	private LinearLayout addViewLayout;
	/**
	 * true为提交状态
	 */
	boolean submitting = false;
	/**
	 * 订单类型，提交给后台
	 */
	SubmitOrderBean order;
	/**
	 * 百度地图搜索
	 */
	private MKSearch mapSearch;
	/**
	 * 当前选中时间
	 */
	Date selectedTime;
	/**
	 * 用车时间
	 */
	Date pickupTime;
	/**
	 * 快捷叫车地址数据
	 */
	private QuickAddressBean quickAddress;
	/**
	 * 订单评估结果对象
	 */
	private EvaluationDataHolder resultHolder;

	/**
	 * bindViews must run before initData, because initData writes to the buttons, text views and
	 * submit button that bindViews looks up.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bookcar_quick);
		bindViews();
		initData();
	}

	/**
	 * Resets the shared BookingState after closing, so the next booking screen starts with no
	 * drop-off, index 0 and the start side selected.
	 */
	@Override
	public void finish() {
		super.finish();
		BookingState.isEndSelected = false;
		BookingState.selectedIndex = 0;
		BookingState.endAddress = null;
		BookingState.isStartSelected = true;
	}

	/**
	 * Builds a new AddressBean from only the drop-off fields of the quick address, stores it as
	 * the shared end address and broadcasts "car.fee" so any registered receiver can react to the
	 * new destination.
	 */
	private void applyQuickAddress(QuickAddressBean data) {
		BookingState.isEndSelected = true;
		AddressBean address = new AddressBean();
		address.setDetail_address(data.getXiaCheAddress());
		address.setShort_address(data.getXiaChe());
		address.setLat(data.getXiaCheLat());
		address.setLng(data.getXiaCheLng());
		BookingState.endAddress = address;
		sendBroadcast(new Intent("car.fee"));
	}

	private void initData() {
		bookcarHandler = new BookcarHandler(BookCarQuickActivity.this);
		// 初始化选时间的dialog
		timePickDialog = new DateTimePickDialog(BookCarQuickActivity.this);
		// The intent must carry a QuickAddressBean under "quickdata", because the lines below
		// dereference it without a check.
		quickAddress = (QuickAddressBean) getIntent().getSerializableExtra(
				"quickdata");
		order = new SubmitOrderBean();
		order.setServiceType(2);
		// Slot 2 receives the drop-off and slot 1 the pickup, matching onActivityResult, where 1
		// is used for the start address and 2 for the end address.
		order.setAddressToData(quickAddress.getDataToAddress(2), 2);
		order.setAddressToData(quickAddress.getDataToAddress(1), 1);
		order.setCityId(quickAddress.getCityId());
		// Default pickup is TimeUtils.getTimeAfter(15). selectedTime and pickupTime then refer to
		// the same Date object.
		selectedTime = TimeUtils.getTimeAfter(15);
		pickupTime = selectedTime;
		// The order keeps the order-format string, while the button shows the display format of
		// the same time.
		order.setShangCheTime(TimeUtils.formatOrderTime(selectedTime));
		timeButton.setText(TimeUtils.formatDisplayTime(selectedTime));
		getOnButton.setText(quickAddress.getShangChe());
		getOffButton.setText(quickAddress.getXiaChe());
		contactName.setText(UserData.getInfo(this).getNick());
		contactMobile.setText(UserData.getInfo(this).getUserName());
		initMapSearch();

		db = FinalDb.create(this, dbName);
		carTypes = db.findAll(CityCarTypes.class);

		noServiceView=(TextView) findViewById(R.id.no_service_incity_main);
		
		// All four conditions are needed for the service branch: a city name on
		// MainActivity.selectedAddress, a non-null and non-empty car type list, and isOpen not 0
		// for the current city. For example, isOpen 0 with five stored car types still takes the
		// else branch.
		if (MainActivity.selectedAddress.getCity_name() != null
				&& carTypes != null
				&& carTypes.size() != 0
				&& CommonUtils.getCurrentCity().getIsOpen() != 0) {
			LinearLayout addView=(LinearLayout)findViewById(R.id.ll_addview);
			// The list view receives its container, the car types, both addresses via
			// getAddress(1) and getAddress(2), service type 2, the shared order and the hint view.
			carTypeListView=new CarTypeListView(BookCarQuickActivity.this, addView, carTypes, getAddress(1), getAddress(2), 2, order, maybeInfoView);
			carTypeListView.initViews();
			feeDetailLayout.setOnClickListener(new FeeDetailClickListener(this));
		} else {//无服务提示及相关信息
			// In the no-service case a notice is shown, submit is grayed out and disabled, and the
			// fee detail row is hidden.
			noServiceView.setVisibility(View.VISIBLE);
			noServiceView.setText(Html.fromHtml(getResources().getString(R.string.no_service_incity)));
			submitButton.setBackgroundColor(getResources().getColor(R.color.gray));
			submitButton.setEnabled(false);
			
			feeDetailLayout.setVisibility(View.GONE);
			}

		// Runs after all views are filled, so the "car.fee" broadcast is sent once the screen is
		// set up.
		if (quickAddress != null) {
			applyQuickAddress(quickAddress);
		}
	}

	/**
	 * 关联控件
	 */
	private void bindViews() {
		getOnButton = (ChangeColorButton) findViewById(R.id.edittext_select_geton_location);
		getOffButton = (ChangeColorButton) findViewById(R.id.edittext_select_getoff_location);
		timeButton = (ChangeColorButton) findViewById(R.id.edittext_select_time);
		getOnButton.setOnClickListener(this);
		getOffButton.setOnClickListener(this);
		timeButton.setOnClickListener(this);
		contactName = (EditText) findViewById(R.id.contact_name);
		contactMobile = (EditText) findViewById(R.id.contact_mobile);
		payInfoView = (TextView) findViewById(R.id.payinfo_field);
		titleText.setText(this.getResources().getString(
				R.string.cartype_title_orderquick));
		submitButton = (Button) findViewById(R.id.button_submit);
		submitButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		findViewById(R.id.btn_contact).setOnClickListener(this);
		// 预估费用显示
		forecastTotal = (TextView) findViewById(R.id.forecast_totall);
		distanceAndTime = (TextView) findViewById(R.id.totall_distanceandtime);
		// 车型选择ViewPager
		carTypePager = (ViewPager) findViewById(R.id.car_type_viewpager);

		forecastTotal.setText(String.format(getString(R.string.forecast_money),
				0));

		feeDetailLayout = (RelativeLayout) findViewById(R.id.fee_rl_detail);
		addViewLayout=(LinearLayout) findViewById(R.id.ll_addview);
		maybeInfoView = (TextView) findViewById(R.id.maybe_info);
	}

	private String pendingText = "";

	/**
	 * Request codes pair with onActivityResult: 101 is the pickup picker, 102 the drop-off picker
	 * and 106 the passenger picker.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.btn_contact:
			startActivityForResult(new Intent(this, SelectPassengerActivity.class), 106);
			break;
		case R.id.button_left:
			new CancelConfirmDialog(BookCarQuickActivity.this).show(
					BookCarQuickActivity.this,
					getResources().getString(
							R.string.cartype_notice_iscanceltitle),
					getResources().getString(
							R.string.cartype_notice_iscancelmsg));
			break;
		case R.id.button_submit:
			// Submit is ignored only when the list was loaded and is empty; a null list goes on to
			// the next step.
			if (carTypes != null && carTypes.size() <= 0)
				break;
			// The flag and the disabled button block repeated taps until submitOrder resets them
			// after a failed check.
			if (!submitting) {
				submitting = true;
				submitButton.setEnabled(false);
				submitButton.setBackgroundColor(Color.GRAY);
				// GeoPoint takes integer microdegrees, so each coordinate is multiplied by 1E6 and
				// truncated; for example, 39.9151234 becomes 39915123.
				GeoPoint pt = new GeoPoint(
						(int) (order.getShangCheLat() * 1E6),
						(int) (order.getShangCheLng() * 1E6));
				// Nothing is posted here; the geocode result goes to the MapSearchListener created
				// in initMapSearch with this activity.
				mapSearch.reverseGeocode(pt);
			}
			break;
		case R.id.edittext_select_geton_location:
			Intent intent = new Intent(this, SelectAddressActivity.class);
			// The "isStart" extra tells SelectAddressActivity which end of the trip is being
			// chosen.
			intent.putExtra("isStart", true);
			startActivityForResult(intent, 101);
			break;
		case R.id.edittext_select_getoff_location:
			Intent intent2 = new Intent(this, SelectAddressActivity.class);
			intent2.putExtra("isStart", false);
			startActivityForResult(intent2, 102);
			break;
		case R.id.edittext_select_time:
			// A new TimePickListener is attached before each show.
			timePickDialog.setOnDateSelectedListener(new TimePickListener(this));
			timePickDialog.show();

			break;
		case R.id.payinfo_btn:
			// EvaluationActivity opens only when CommonUtils.checkOrder accepts the order, and it
			// receives resultHolder's data under "data".
			if(CommonUtils.checkOrder(this, order)){
				Intent intent3=new Intent(this,EvaluationActivity.class);
				intent3.putExtra("data", resultHolder.getData());
				startActivity(intent3);
			}
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 101:
			// On success the pickup is stored both in BookingState and in order slot 1. On cancel
			// the previous pickup is kept.
			if (RESULT_OK == resultCode) {
				BookingState.isEndSelected = false;
				BookingState.isStartSelected = true;
				BookingState.startAddress = (AddressBean) data
						.getSerializableExtra("address");
				order.setAddressToData(BookingState.startAddress, 1);
				getOnButton.setText(BookingState.startAddress.getShort_address());
			}
			// The estimate is refreshed only when a drop-off is already shown, and this runs
			// whether or not the picker returned OK.
			if (!getOffButton.getText().trim().equals("")) {
				bookcarHandler.showProgress(0);
			}
			break;
		case 102:
			if (RESULT_OK == resultCode) {
				BookingState.isEndSelected = true;
				BookingState.isStartSelected = false;
				BookingState.endAddress = (AddressBean) data
						.getSerializableExtra("address");
				order.setAddressToData(BookingState.endAddress, 2);
				getOffButton.setText(BookingState.endAddress.getShort_address());
			} else {
				BookingState.endAddress = null;
				getOffButton.setText("");
				BookingState.isEndSelected = false;
			}
			// showProgress(0) runs for both outcomes, so the estimate is refreshed even after the
			// drop-off was cleared.
			bookcarHandler.showProgress(0);
			break;
		case 106:
			if (resultCode == RESULT_OK) {
				contactName.setText(data.getStringExtra("name"));
				contactMobile.setText(data.getStringExtra("num"));
			}
			break;
		default:
			break;
		}
	}

	/**
	 * 提交订单详情到后台
	 */
	final void submitOrder() {
		// Each early return re-enables the black button and clears submitting so the user can try
		// again. When not logged in, the login screen opens first.
		String hint = checkInput();
		if (!CommonUtils.isEmpty(hint)) {
			showToast(hint);
			submitButton.setEnabled(true);
			submitButton.setBackgroundColor(Color.BLACK);
			submitting = false;
			return;
		}
		if (!CommonUtils.isNetworkAvailable(this)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
			submitButton.setEnabled(true);
			submitButton.setBackgroundColor(Color.BLACK);
			submitting = false;
			return;
		}
		if (!FenbeTraApplication.getInstance().isLoggedIn()) {
			Intent intent = new Intent(this, RegAndLog.class);
			startActivity(intent);
			submitButton.setEnabled(true);
			submitButton.setBackgroundColor(Color.BLACK);
			submitting = false;
			return;
		}
		FinalHttp fh = new FinalHttp();
		// The server session is carried as a JSESSIONID cookie taken from the application.
		fh.addHeader("Cookie",
				"JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
		AjaxParams params = new AjaxParams();
		// 基本内容
		params.put("serviceType", String.valueOf(order.getServiceType()));
		params.put("cityId", String.valueOf(order.getCityId()));
		params.put("shangChe", order.getShangChe());
		params.put("shangCheAddress", order.getShangCheAddress());
		params.put("shangCheLng", String.valueOf(order.getShangCheLng()));
		params.put("shangCheLat", String.valueOf(order.getShangCheLat()));
		params.put("xiaChe", order.getXiaChe());
		params.put("xiaCheAddress", order.getXiaCheAddress());
		params.put("xiaCheLng", String.valueOf(order.getXiaCheLng()));
		params.put("xiaCheLat", String.valueOf(order.getXiaCheLat()));
		params.put("useTime", String.valueOf(order.getUseTime()));
		// Quick orders always send fixed extras: not a special passenger, no chatting and an empty
		// description.
		params.put("isTeShuChengKe", "0");
		params.put("isTalk", "0");
		params.put("des", "");
		params.put("shangCheTime", order.getShangCheTime());
		params.put("ccrName", contactNameText);
		params.put("ccrPhone", contactPhoneText);
		// 车型选择
		params.put("likeCarType", carTypeListView.getLikeCarType());
		params.put("estimateMoney", "1");
		params.put("origin","12");
		// The server response is handled by OrderRequestCallback, which receives this activity as
		// both arguments.
		fh.post(ApiUrls.SUBMIT_ORDER, params, new OrderRequestCallback(
				BookCarQuickActivity.this, BookCarQuickActivity.this));
	}

	/**
	 * 检查用户输入项是否正确
	 * 
	 * @return 错误提示，输入正确时为null
	 */
	private String checkInput() {
		// Checks run in a fixed order and only the first failing hint is returned. The name is
		// trimmed but the phone is not.
		String hint = null;
		contactNameText = contactName.getText().toString().trim();
		contactPhoneText = contactMobile.getText().toString();
		// The pickup counts as missing when its latitude is exactly 0 or its short name is empty.
		if (order.getShangCheLat() == 0d
				|| TextUtils.isEmpty(order.getShangChe())) {
			hint = getResources().getString(R.string.cartype_notice_getonisnone);
		} else if (getOffButton.getText() == null
				|| getOffButton.getText().equals("")) {
			hint = getResources().getString(R.string.cartype_notice_getoffisnone);
		} else if (order.getShangCheAddress().equals(getOffButton.getText())) {
			hint = getResources().getString(R.string.cartype_notice_addressissame);
		} else if (CommonUtils.isEmpty(order.getShangCheTime())) {
			hint = getResources().getString(R.string.cartype_notice_timeisnone);
		} else if (selectedTime.getTime() <= System.currentTimeMillis()) {
			selectedTime = TimeUtils.getTimeAfter(2);
			order.setShangCheTime(TimeUtils.formatOrderTime(selectedTime));
			pickupTime = selectedTime;
			timeButton.setText(TimeUtils.formatDisplayTime(selectedTime));
			hint = getResources().getString(R.string.cartype_notice_timeiserro);
		} else if (CommonUtils.isEmpty(contactNameText)) {
			hint = getResources().getString(R.string.cartype_notice_personisnone);
		} else if (CommonUtils.isEmpty(contactPhoneText)) {
			hint = getResources().getString(R.string.cartype_notice_telisnone);
		} else if (!CommonUtils.isMobileNumber(contactPhoneText)) {
			hint = getResources().getString(R.string.cartype_notice_teliserror);
		} else if (!carTypeListView.isCalculated()) {
			hint = getResources().getString(R.string.cartype_notice_calculate);
		}
		return hint;
	}

	/**
	 * 初始化百度地图搜索
	 */
	private void initMapSearch() {
		// The search uses the application's shared mapManager, and its results go to
		// MapSearchListener.
		mapSearch = new MKSearch();
		mapSearch.init(FenbeTraApplication.getInstance().mapManager, new MapSearchListener(this));
	}
}
