/*
 * Runs the booking screen for one theme-car offer and submits its order. onCreate wires the views,
 * registers a receiver for the finish broadcast and builds a SubmitOrderBean as an immediate ride
 * (service type 2). It then asks SysDataLoader for the offer; applyThemeCar turns that data into
 * default addresses, a time window and the offer's own car types. Address picks come back through
 * onActivityResult, and each pick that leaves both addresses filled requests a fee estimate.
 * applyEstimates and showEstimate copy prices into the shared carTypes list, and submitOrder
 * validates the order before posting it.
 */
package com.fenbetra.client.activity.bookcar;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Typeface;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableStringBuilder;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.text.style.ImageSpan;
import android.text.style.StyleSpan;
import android.view.View;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.activity.BaseActivity2;
import com.fenbetra.client.activity.bookcar.util.PlaceOrderUtil;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.activity.common.SelectAddressActivity;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.adapter.CarTypeAdapter;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.EstimateResultFeeBean;
import com.fenbetra.client.bean.EstimatesData;
import com.fenbetra.client.bean.Passenger;
import com.fenbetra.client.bean.SelectAddressBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.ThemeCarAddrBean;
import com.fenbetra.client.bean.ThemeCarBean;
import com.fenbetra.client.bean.ThemeCarInfoBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.Airports;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.bean.systemdata.RailwayStations;
import com.fenbetra.client.utils.AppUtils;
import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.utils.SysDataLoader;
import com.fenbetra.client.view.AirportAddressDialog;
import com.fenbetra.client.view.AirportChooseDialog;
import com.fenbetra.client.view.AirportNameDialog;
import com.fenbetra.client.view.ChooseCarGallery;
import com.fenbetra.client.view.ContactDialog;
import com.fenbetra.client.view.OrderTimeDialog;
import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.umeng.analytics.MobclickAgent;

import java.util.Arrays;
import java.util.Date;
import java.util.List;
import java.util.Timer;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.litepal.crud.DataSupport;

public class Theme_Car extends BaseActivity2 {// 主题车

	/**
	 * Static so the static toggleCarType can reach it; setupGallery replaces it with a new adapter
	 * each time it runs.
	 */
	static CarTypeAdapter carTypeAdapter;
	/**
	 * Car types shown in the gallery. The isSelected flag on each entry decides what
	 * buildLikeCarTypes sends. It is static, so every instance of this activity shares it, and it
	 * is replaced either from the database (loadCarTypes) or from the theme car's own list
	 * (applyThemeCar).
	 */
	static List<CityCarTypes> carTypes;
	SubmitOrderBean order;
	Passenger passenger;
	/**
	 * initOrder sets this to an empty bean, so showEstimate can call getEstimatesData before any
	 * estimate has arrived. openFeeDetail passes it to the detail screen and submitOrder sends its
	 * estimateFlowId.
	 */
	EstimateResultFeeBean estimateResult;
	String serviceLabel;
	/**
	 * Holds the fixed airport or station address picked last; swapAddresses moves it between
	 * pickup and drop-off.
	 */
	AddressBean lastAddress;
	/**
	 * applyThemeCar and the right header button both dereference this and its getThemeCar(), so it
	 * has to be set before either of them runs.
	 */
	ThemeCarInfoBean themeCarInfo;
	TextView chooseTimeView, getOnAddrView,
			getOffAddrView, calculateFeeView, couponInfoView,
			activeTimeView, submitView;
	private TextView contactView;

	private LinearLayout contactLayout;
	private LinearLayout chooseTimeLayout;

	private LinearLayout calculateFeeLayout;
	private EditText flightNumberEdit;
	private ChooseCarGallery carGallery;

	private OrderTimeDialog timeDialog;
	private ContactDialog contactDialog;
	private AirportChooseDialog airportDialog;
	private AirportNameDialog startAddressDialog;
	private AirportAddressDialog endAddressDialog;
	boolean autoSelect = true;
	/**
	 * Nothing in this code reassigns it; startSelectAddress sends it as both the isThemeCar and
	 * the isalreadypackage extra.
	 */
	private boolean isThemeCar = true;
	/**
	 * Stops a second submitOrder call while one is in progress; only the path where validation
	 * fails clears it.
	 */
	boolean submitting = false;
	/**
	 * Set when the theme car offers several default pickups, so a tap opens startAddressDialog
	 * instead of the address search. The drop-off flag below works the same way for drop-offs.
	 */
	private boolean startFixed = false;
	private boolean endFixed = false;
	/**
	 * Once the theme car has supplied its own car list, city or service-type changes in
	 * onActivityResult stop reloading car types from the database.
	 */
	private boolean themeCarTypesSet = false;
	/**
	 * Passed to the dialogs, the loaders, the location request and the estimate requests, which
	 * report back through it.
	 */
	Handler handler = new ThemeCarHandler(this);

	/**
	 * Copies each estimate's total price onto the car type whose cityCarTypes_id equals the
	 * estimate's carType. For example, an estimate with carType 3 and totalPrice "45" sets "45" on
	 * the entry with id 3. Car types with no matching estimate keep whatever price they had
	 * before. carTypes and carTypeAdapter must already be set.
	 */
	final void applyEstimates() {
		if (estimateResult != null) {
			List<EstimatesData> estimatesData = estimateResult
					.getEstimatesData();
			if (estimatesData != null && estimatesData.size() > 0) {
				for (int i = 0; i < estimatesData.size(); i++) {
					for (int j = 0; j < carTypes.size(); j++) {
						if (estimatesData.get(i).getCarType() == carTypes
								.get(j).getCityCarTypes_id()) {
							String estimateTotallPrice = estimatesData.get(i)
									.getTotalPrice();
							carTypes.get(j).setEstimateTotallPrice(
									estimateTotallPrice);
						}
					}
				}
			}
		}
		// Runs even when there is no estimate, so the adapter still gets the current list and the
		// gallery still jumps to the first selected type.
		carTypeAdapter.setData(carTypes);

		// showEstimate finds the estimate for the car type at this index by its cityCarTypes_id.
		int index = findSelectedIndex(carTypes);
		carGallery.setSelection(index);
		showEstimate(index);
	}

	/**
	 * Fixed message text with the notice, OK and back strings from resources; ErrorNoticeDialog
	 * decides what each button does.
	 */
	final void showInitError() {
		String title = getResources().getString(R.string.notice);
		String content = "初始化失败，请重试！";
		String confirmText = getResources().getString(R.string.ok);
		String cancelText = getResources().getString(R.string.back);
		new ErrorNoticeDialog(this).show(this, title, content, confirmText,
				cancelText);
	}

	private CarTypeAdapter.OnCarTypeSelectListener carTypeSelectListener = new CarTypeSelectListener(
			this);

	/**
	 * Takes a comma-separated id list such as "1,3". With types 1, 2 and 3 loaded, 1 and 3 become
	 * selected in memory and in the database, and 2 is cleared. Ids are compared as exact strings,
	 * so an item with a space, such as " 3", matches nothing.
	 */
	private void selectCarTypes(String carTypeStrings) {
		List<String> list = Arrays.asList(carTypeStrings.split(","));
		for (int i = 0; i < carTypes.size(); i++) {
			if (list.contains(String.valueOf(carTypes.get(i)
					.getCityCarTypes_id()))) {
				// Selection writes by cityCarTypes_id through updateAll, while clearing further
				// down writes by row id through update.
				carTypes.get(i).setIsSelected(1);
				// 更新db里车型选中状态
				CityCarTypes ct = new CityCarTypes();
				ct.setIsSelected(1);
				ct.updateAll(
						"cityCarTypes_id = ?",
						String.valueOf(carTypes.get(i).getCityCarTypes_id()));
			} else {
				carTypes.get(i).setIsSelected(0);

				CityCarTypes ct = new CityCarTypes();
				// LitePal skips fields holding their default value during an update, so the 0 has
				// to be forced through setToDefault or the row would stay selected.
				ct.setToDefault("isSelected");
				ct.update(carTypes.get(i).getId());
			}
		}

		int index = findSelectedIndex(carTypes);
		carGallery.setSelection(index);
		showEstimate(index);
	}

	/**
	 * Flips the selection of one car type and persists it, but keeps at least one type selected.
	 * With two selected, tapping one clears it. With only one selected, tapping it shows a toast
	 * and changes nothing. Only the adapter is refreshed; the gallery position and the estimate
	 * text are left as they are.
	 */
	public static void toggleCarType(int index, Context context) {

		int selectedCount = 0;
		for (int i = 0; i < carTypes.size(); i++) {
			if (carTypes.get(i).getIsSelected() == 1) {
				selectedCount++;
			}
		}

		// selectedCount is counted before the flip, so a count of 1 here means the tapped type is
		// the only selected one.
		if (carTypes.get(index).getIsSelected() == 1) {
			if (selectedCount == 1) {
				Toast.makeText(context, "最少选择一种车型！", Toast.LENGTH_LONG).show();
				return;
			} else {
				carTypes.get(index).setIsSelected(0);

				CityCarTypes ct = new CityCarTypes();
				ct.setToDefault("isSelected");
				ct.update(carTypes.get(index).getId());
			}
		} else {
			carTypes.get(index).setIsSelected(1);
			// 更新db里车型选中状态
			CityCarTypes ct = new CityCarTypes();
			ct.setIsSelected(1);
			ct.updateAll(
					"cityCarTypes_id = ?",
					String.valueOf(carTypes.get(index).getCityCarTypes_id()));
		}

		carTypeAdapter.setData(carTypes);
	}

	/**
	 * bindViews has to run before initOrder, because setOrderTime writes chooseTimeView,
	 * fillPassengerInfo writes contactView and initDialogs hands views to the dialogs.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.takeorder_layout);
		// Also starts the locator and resets the fee and coupon text.
		bindViews();
		registerFinishReceiver();

		initOrder();

	}

	/**
	 * rightButton, leftButton, locator, noticeText and headerView are not declared here; they come
	 * from BaseActivity2.
	 */
	private void bindViews() {
		rightButton.setText("活动说明");
		chooseTimeView = (TextView) findViewById(R.id.placeOrder_chooseTime);
		getOnAddrView = (TextView) findViewById(R.id.placeOrder_getOnAddr);
		getOffAddrView = (TextView) findViewById(R.id.placeOrder_getOffAddr);
		contactView = (TextView) findViewById(R.id.placeOrder_contact);
		contactLayout = (LinearLayout) findViewById(R.id.placeOrder_contact_layout);
		flightNumberEdit = (EditText) findViewById(R.id.placeOrder_flightNumber);
		calculateFeeLayout = (LinearLayout) findViewById(R.id.placeOrder_calculateFee_layout);
		calculateFeeView = (TextView) findViewById(R.id.placeOrder_calculateFee);
		couponInfoView = (TextView) findViewById(R.id.placeOrder_couponInfo);
		submitView = (TextView) findViewById(R.id.placeOrder_submitOrder);
		activeTimeView = (TextView) findViewById(R.id.placeOrder_activeTime);
		chooseTimeLayout = (LinearLayout) findViewById(R.id.place_order_choosetime_ll);
		carGallery = (ChooseCarGallery) findViewById(R.id.gallery_view);

		OrderClickListener clickListener = new OrderClickListener();
		leftButton.setOnClickListener(clickListener);
		rightButton.setOnClickListener(clickListener);
		chooseTimeLayout.setOnClickListener(clickListener);
		chooseTimeView.setOnClickListener(clickListener);
		getOnAddrView.setOnClickListener(clickListener);
		getOffAddrView.setOnClickListener(clickListener);
		contactLayout.setOnClickListener(clickListener);
		calculateFeeLayout.setOnClickListener(clickListener);
		submitView.setOnClickListener(clickListener);

		// The listener is set before start() so the callback is attached by the time the locator
		// begins.
		locator.setListener(new EstimateLoadCallback(this));

		// Fills the fee template with two empty arguments, so only its fixed wording shows until
		// an estimate arrives.
		calculateFeeView.setText(Html
				.fromHtml(String
						.format(getResources().getString(
								R.string.cartype_txt_forecastwithcolor), "",
								"")));

		couponInfoView.setText("");

		locator.start();

		locator.register(locator);
	}

	/**
	 * Each call queries the database again; the click handler calls it twice per tap, once for the
	 * null check and once for the size.
	 */
	private List<Airports> findAirports() {
		// 从db中读取机场
		return DataSupport.findAll(Airports.class);
	}

	private List<RailwayStations> findRailwayStations() {
		// 从db中读取火车站
		return DataSupport
				.findAll(RailwayStations.class);
	}

	/**
	 * The time dialog starts with an empty start and end time; applyThemeCar replaces it when the
	 * offer defines both. airportDialog is built for the service type the order has now, so
	 * refreshAirportDialog must run after every type change.
	 */
	private void initDialogs() {
		timeDialog = new OrderTimeDialog(this, handler, order, chooseTimeView,
				"", "");
		contactDialog = new ContactDialog(this, handler, contactView);
		airportDialog = new AirportChooseDialog(this, order.getServiceType(),
				handler);
	}

	/**
	 * Keeps the airport/station chooser in step with order's current service type after
	 * onActivityResult switches it.
	 */
	final void refreshAirportDialog() {
		airportDialog.setType(order.getServiceType());
	}

	/**
	 * Service types 1 and 2 load every stored car type; any other type loads all rows except the
	 * one whose cityCarTypes_id is 7. Only the static list is replaced here; the adapter keeps its
	 * old list until setData is called again.
	 */
	private void loadCarTypes(int serviceType) {
		switch (serviceType) {
		case 1:
		case 2:
			carTypes = DataSupport.findAll(CityCarTypes.class);
			break;
		default:
			carTypes = DataSupport.where("cityCarTypes_id != ?",
					String.valueOf(7)).find(CityCarTypes.class);
			break;
		}
	}

	/**
	 * Each call makes a new Timer and runs ThemeCarTimeoutTask once after 3000 ms, on the timer's
	 * thread rather than the UI thread.
	 */
	private void scheduleTimeout() {
		Timer timer = new Timer();
		timer.schedule(new ThemeCarTimeoutTask(this), 3000);
	}

	/**
	 * Replaced in initOrder by the "tcid" extra; Bundle.getInt gives 0 when that key is missing.
	 * It goes to estimates and to submitOrder as tcid.
	 */
	int themeCarId = 2;

	// 初始化订单
	private void initOrder() {
		// getExtras() has to be non-null, because the launching intent must carry extras for this
		// screen to start.
		themeCarId = getIntent().getExtras().getInt("tcid");

		order = new SubmitOrderBean();
		// 城市id
		order.setCityId(AppUtils.getCurrentCity().getCity_id());

		estimateResult = new EstimateResultFeeBean();

		// 服务类型
		order.setServiceType(2);
		// Type 2 sets the pickup time straight away, so a fresh order passes the time check in
		// validateOrder.
		setOrderTime(order.getServiceType());

		fillPassengerInfo();

		initDialogs();

		// Comes last, once order, passenger and the dialogs exist, because the loaded offer comes
		// back through handler and is applied to them.
		SysDataLoader.loadThemeCarInfo(this, themeCarId, handler);
	}

	/**
	 * Builds the screen from the loaded offer. A single default drop-off or pickup is fixed into
	 * the order and its view disabled. Several defaults switch the matching tap to a picker
	 * dialog. Without a default pickup, the device location is requested instead. The offer's own
	 * car list replaces the database list, and an estimate is requested only when both address
	 * views already show text.
	 */
	final void applyThemeCar(ThemeCarBean themeCar) {

		// Clears any coupon and fee text left over from an earlier load before the offer's values
		// are applied.
		couponInfoView.setText("");
		calculateFeeView.setText(Html
				.fromHtml(String
						.format(getResources().getString(
								R.string.cartype_txt_forecastwithcolor), "",
								"")));

		contactDialog = new ContactDialog(this, handler, contactView);

		activeTimeView.setVisibility(View.VISIBLE);
		chooseTimeView.setHint("");
		String text = themeCarInfo.getThemeCar().getStartTime() + " - "
				+ themeCarInfo.getThemeCar().getEndTime();
		String htmlString = String
				.format(getResources().getString(
						R.string.new_order_activity_time), themeCarInfo
						.getThemeCar().getStartTime(), themeCarInfo
						.getThemeCar().getEndTime());
		Spanned html = Html.fromHtml(htmlString);
		// The activity time shown is the server's showTime string; the formatted start–end text
		// built just above is not used for display.
		activeTimeView.setText(themeCar.getShowTime());
		if (themeCar.getName() != null) {
			noticeText.setText(themeCar.getPageinfo());
		}

		// A new time dialog is built only when the offer gives both a start and an end time;
		// otherwise the unbounded one from initDialogs stays.
		if (themeCar.getStartTime() != null && themeCar.getEndTime() != null) {
			timeDialog = new OrderTimeDialog(this, handler, order,
					chooseTimeView, themeCar.getStartTime(),
					themeCar.getEndTime());
		}

		// The drop-off is handled before the pickup; slot 2 in setAddressToData is the drop-off
		// and slot 1 the pickup.
		if (themeCar.getIs_def_end() == 1) {
			List<ThemeCarAddrBean> def_end = themeCar.getDef_end();
			if (def_end != null && def_end.size() > 0) {
				// With exactly one default address the user cannot change it, so the view is
				// disabled and the address goes straight into the order.
				if (def_end.size() == 1) {
					getOffAddrView.setEnabled(false);

					AddressBean address = toAddressBean(def_end.get(0));
					order.setAddressToData(address, 2);
					getOffAddrView.setText(address.getShort_address());
				} else {
					// Several defaults: a tap on the drop-off view now opens this dialog instead
					// of the address search (see OrderClickListener).
					endFixed = true;
					endAddressDialog = new AirportAddressDialog(this,
							themeCar.getDef_end(), handler);
				}
			}
		}

		if (themeCar.getIs_def_start() == 1) {
			List<ThemeCarAddrBean> def_start = themeCar.getDef_start();
			if (def_start != null && def_start.size() > 0) {
				if (def_start.size() == 1) {
					getOnAddrView.setEnabled(false);

					AddressBean address = toAddressBean(def_start.get(0));
					order.setAddressToData(address, 1);
					getOnAddrView.setText(address.getShort_address());
				} else {
					startFixed = true;
					startAddressDialog = new AirportNameDialog(this,
							themeCar.getDef_start(), handler);
				}
			}
		} else {
			// Only a pickup without defaults needs the current position; requestLocation also
			// schedules the 3-second timeout task.
			requestLocation();
		}

		// An empty or missing car list keeps the previously loaded types and leaves
		// themeCarTypesSet false.
		if (themeCar.getCarinfo() != null && themeCar.getCarinfo().size() > 0) {
			// Serialising to JSON and reading it back converts the offer's car entries into
			// CityCarTypes by matching JSON field names.
			carTypes = new Gson().fromJson(new Gson().toJson(themeCar.getCarinfo()),
					new TypeToken<List<CityCarTypes>>() {}.getType());
			// Has to run before setupGallery, because estimate matching and likeCarType read
			// cityCarTypes_id, which markCarTypes fills.
			markCarTypes(carTypes);
			themeCarTypesSet = true;
			setupGallery();
			carTypeAdapter.setData(carTypes);

			int index = findSelectedIndex(carTypes);
			carGallery.setSelection(index);
		}

		// Both addresses can already be set here only when the offer fixed single defaults for
		// both or an earlier pick filled them.
		if (!getOnAddrView.getText().equals("")
				&& !getOffAddrView.getText().equals("")) {

			PlaceOrderUtil.estimateFeeWithParams(this, String.valueOf(themeCarId),
					PlaceOrderUtil.toOrderInfoParams(order, passenger), handler);
		}
		// Tapping the fee area still reaches the click listener's fee case only if something
		// re-enables this layout.
		calculateFeeLayout.setEnabled(false);
	}

	/**
	 * Maps the offer's fields onto what the rest of the screen reads: carDesc becomes the coupon
	 * line shown by showEstimate, and id becomes cityCarTypes_id. For example, an entry with id 5
	 * is matched by estimates with carType 5.
	 */
	private void markCarTypes(List<CityCarTypes> carTypes) {
		for (int i = 0; i < carTypes.size(); i++) {
			carTypes.get(i).setTotalCoupons(carTypes.get(i).getCarDesc());
			carTypes.get(i).setCityCarTypes_id(carTypes.get(i).getId());
		}
	}

	/**
	 * Maps an offer address onto an AddressBean: name becomes the short address, address the
	 * detail address, and getLag supplies the longitude.
	 */
	private AddressBean toAddressBean(ThemeCarAddrBean def_start) {
		AddressBean addressBean = new AddressBean();
		addressBean.setShort_address(def_start.getName());
		addressBean.setDetail_address(def_start.getAddress());
		addressBean.setLat(def_start.getLat());
		addressBean.setLng(def_start.getLag());
		return addressBean;
	}

	/**
	 * Sets an address only when the database holds exactly one airport. With none or several,
	 * nothing changes and the user picks through airportDialog. Type 3 puts the airport at pickup;
	 * any other type puts it at drop-off.
	 */
	private void setAirportAddress(int serviceType) {
		// 根据服务类型获取上下车地址

		// 从db中读取机场
		List<Airports> airports = DataSupport.findAll(Airports.class);
		if (airports.size() > 0) {
			if (airports.size() == 1) {// 只有一个机场直接选中
				Airports airport = airports.get(0);

				order.setAirportId(airport.getAirports_id());

				AddressBean selectAddress = new AddressBean();
				selectAddress.setShort_address(airport.getName());
				selectAddress.setLat(airport.getLat());
				selectAddress.setLng(airport.getLng());
				selectAddress.setDetail_address(airport.getName());

				if (serviceType == 3) {
					order.setAddressToData(selectAddress, 1);
					getOnAddrView.setText(selectAddress.getShort_address());
				} else {
					order.setAddressToData(selectAddress, 2);
					getOffAddrView.setText(selectAddress.getShort_address());
				}

				lastAddress = selectAddress;
			}
		}
	}

	/**
	 * Returns the index of the first selected type, or 0 when none is selected or the list is
	 * empty.
	 */
	private int findSelectedIndex(List<CityCarTypes> carTypes2) {
		for (int i = 0; i < carTypes2.size(); i++) {
			if (carTypes2.get(i).getIsSelected() == 1) {
				return i;
			}
		}
		return 0;
	}

	/**
	 * Builds a fresh adapter over the current static list and reassigns the shared carTypeAdapter,
	 * so toggleCarType then updates this one.
	 */
	final void setupGallery() {
		carTypeAdapter = new CarTypeAdapter(carTypes, this);
		carTypeAdapter.setOnCarTypeSelectListener(carTypeSelectListener);
		carGallery.setAdapter(carTypeAdapter);
		carGallery
				.setOnItemSelectedListener(new CarGalleryItemListener(this));

		int index = findSelectedIndex(carTypes);
		carGallery.setSelection(index);
	}

	/**
	 * Shows the price and coupon line for the car type at index i. The estimate is found by
	 * cityCarTypes_id, and its rate text and rate are passed on to showEstimatePrice.
	 */
	final void showEstimate(int i) {
		String priceFloatRateTxt = "";
		float priceFloatRate = 0.0f;
		EstimatesData estimate = null;
		// Null entries inside the estimate list are skipped.
		if (estimateResult.getEstimatesData() != null) {
			for (EstimatesData data : estimateResult.getEstimatesData()) {
				if (data != null && data.getCarType() == carTypes.get(i)
						.getCityCarTypes_id()) {
					estimate = data;
					break;
				}
			}
		}
		// The rate is parsed only when rate text exists. Otherwise it stays 0.0f with empty text,
		// so showEstimatePrice appends nothing visible.
		if (estimate != null && estimate.getPriceFloatRateTxt() != null) {
			priceFloatRateTxt = estimate.getPriceFloatRateTxt();
			priceFloatRate = Float.valueOf(estimate.getPriceFloatRate());
		}
		// Without a stored price the fee view keeps its previous text rather than being cleared.
		if (carTypes.get(i).getEstimateTotallPrice() != null) {
			showEstimatePrice(i, priceFloatRateTxt, priceFloatRate);
		}

		// A missing or empty coupon string shows the fixed "no coupon for this car type" message.
		if (carTypes.get(i).getTotalCoupons() != null
				&& !carTypes.get(i).getTotalCoupons().equals("")) {
			couponInfoView.setText(carTypes.get(i).getTotalCoupons());
		} else {
			couponInfoView.setText("该车型暂无可用优惠券");
		}
	}

	private Spanned cachedPriceText = null;

	/**
	 * Builds the fee line from three sized segments. Example: "预估费：" is 4 characters, so with
	 * price "45" the large label covers 0–4, orange large text covers 4–6, and the small rate
	 * segment starts at 6.
	 */
	private void showEstimatePrice(int index, String priceRangeResultTxt,
			float priceRate) {

		String priceText = carTypes.get(index).getEstimateTotallPrice();
		SpannableStringBuilder priceSpanBuilder = new SpannableStringBuilder();

		// segmentStart is reused as the end of each segment just written and the start of the next
		// one.
		String estText = "预估费：";
		int segmentStart = estText.length();
		priceSpanBuilder.append(estText);
		priceSpanBuilder.setSpan(new AbsoluteSizeSpan(getResources()
				.getDimensionPixelSize(R.dimen.LargeTextSize)), 0,
				segmentStart, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		int segmentEnd = segmentStart + priceText.length();
		priceSpanBuilder.append(priceText);

		priceSpanBuilder.setSpan(new ForegroundColorSpan(getResources()
				.getColor(R.color.orange)), segmentStart, segmentEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceSpanBuilder.setSpan(new AbsoluteSizeSpan(getResources()
				.getDimensionPixelSize(R.dimen.LargeTextSize)), segmentStart,
				segmentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		segmentStart = segmentEnd;

		// The rate text is appended only for a rate other than 1.0. At 1.0 the small span below
		// covers an empty range, 6–6 in the example.
		if (priceRate != 1.0f) {
			segmentEnd = segmentStart + priceRangeResultTxt.length();
			priceSpanBuilder.append(priceRangeResultTxt);
		}
		// Applied whether or not text was appended; a zero-length span shows nothing.
		priceSpanBuilder
				.setSpan(new AbsoluteSizeSpan(getResources()
						.getDimensionPixelSize(R.dimen.SmallerTextSize12)),
						segmentStart, segmentEnd,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		segmentStart = segmentEnd;

		// Empty tail segment, so its large-size span is zero-length.
		String costaioText = "";
		segmentEnd = segmentStart + costaioText.length();
		priceSpanBuilder.append(costaioText);
		priceSpanBuilder.setSpan(new AbsoluteSizeSpan(getResources()
				.getDimensionPixelSize(R.dimen.LargeTextSize)), segmentStart,
				segmentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		segmentStart = segmentEnd;

		calculateFeeView.setText(priceSpanBuilder);
	}

	/**
	 * Lays out prefix in large text, normalContent in orange bold large text, and content in small
	 * text, followed by a two-character gray tail. The last tail character is replaced by a
	 * right-arrow image. Example: prefix "P", normalContent "10", content "x" gives ranges 0–1,
	 * 1–3, 3–4 and a tail at 4–6, with the arrow on 5–6.
	 */
	@SuppressWarnings({ "deprecation", "unused" })
	private void setFormattedText(TextView textView, String prefix,
			String normalContent, String content) {
		SpannableStringBuilder priceBuilder = new SpannableStringBuilder();
		int segmentStart = 0;
		int segmentEnd = prefix.length();

		priceBuilder.append(prefix);
		priceBuilder.setSpan(new AbsoluteSizeSpan(getResources()
				.getDimensionPixelSize(R.dimen.LargeTextSize)), segmentStart,
				segmentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		segmentStart = segmentEnd;

		segmentEnd += normalContent.length();
		priceBuilder.append(normalContent);
		priceBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.orange)), segmentStart, segmentEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceBuilder.setSpan(new AbsoluteSizeSpan(getResources()
				.getDimensionPixelSize(R.dimen.LargeTextSize)), segmentStart,
				segmentEnd, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		priceBuilder.setSpan(
				new StyleSpan(Typeface.BOLD),
				segmentStart,
				segmentEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		segmentStart = segmentEnd;

		segmentEnd += content.length();
		priceBuilder.append(content);
		priceBuilder
				.setSpan(new AbsoluteSizeSpan(getResources()
						.getDimensionPixelSize(R.dimen.SmallerTextSize12)),
						segmentStart, segmentEnd,
						Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
		segmentStart = segmentEnd;

		// The first character shows as gray text; the second is covered by the image span below.
		String costaioText = "AA";
		segmentEnd = segmentStart + costaioText.length();
		priceBuilder.append(costaioText);
		priceBuilder.setSpan(new ForegroundColorSpan(getResources().getColor(
				R.color.gray_color2)), segmentStart, segmentEnd,
				Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);

		// Bounds must be set before the drawable goes into an ImageSpan; 0.6 shrinks it to 60% of
		// its natural width and height.
		Drawable drawable = getResources().getDrawable(R.drawable.right_arrow);
		drawable.setBounds(0, 0,
				(int) (drawable.getIntrinsicWidth() * 0.6f),
				(int) (drawable.getIntrinsicHeight() * 0.6f));
		ImageSpan span = new ImageSpan(drawable, ImageSpan.ALIGN_BASELINE);
		// INCLUSIVE_EXCLUSIVE covers only the final character of the built text.
		priceBuilder.setSpan(span, segmentEnd - 1, segmentEnd,
				Spannable.SPAN_INCLUSIVE_EXCLUSIVE);
		textView.setText(priceBuilder);
	}

	/**
	 * Same as setAirportAddress but for railway stations. Type 5 fills the pickup, and the station
	 * id goes into the order's airport id field.
	 */
	private void setStationAddress(int serviceType) {
		// 根据服务类型获取上下车地址

		// 从db中读取火车站
		List<RailwayStations> stations = DataSupport
				.findAll(RailwayStations.class);
		if (stations.size() > 0) {
			if (stations.size() == 1) {// 只有一个火车站直接选中
				RailwayStations station = stations.get(0);

				// Stations and airports share one id field, so submitOrder sends either as
				// airportId.
				order.setAirportId(station.getRailwayStations_id());

				AddressBean selectAddress = new AddressBean();
				selectAddress.setShort_address(station.getName());
				selectAddress.setLat(station.getLat());
				selectAddress.setLng(station.getLng());
				selectAddress.setDetail_address(station.getName());

				// Only type 5 puts the station at pickup; types 6 and others put it at drop-off.
				if (serviceType == 5) {
					order.setAddressToData(selectAddress, 1);
					getOnAddrView.setText(selectAddress.getShort_address());
				} else {
					order.setAddressToData(selectAddress, 2);
					getOffAddrView.setText(selectAddress.getShort_address());
				}

				lastAddress = selectAddress;
			}
		}
	}

	/**
	 * Types 3/4 auto-fill an airport and 5/6 a station, each only when the database has exactly
	 * one; other types change no address.
	 */
	final void onServiceTypeChanged() {
		headerView.setVisibility(View.VISIBLE);
		int serviceType = order.getServiceType();
		switch (serviceType) {
		case 3:
		case 4:
			setAirportAddress(serviceType);
			break;

		case 5:
		case 6:
			setStationAddress(serviceType);
			break;
		}
	}

	/**
	 * Type 2 means leaving now: the view shows "现在" and the time comes from
	 * DateUtils.getDateAfter(15). Any other type clears the time, so validateOrder and the fee tap
	 * open timeDialog until the user picks one.
	 */
	private void setOrderTime(int serviceType) {
		if (serviceType == 2) {
			Date nextTime = DateUtils.getDateAfter(15);
			chooseTimeView.setText("现在");
			order.setShangCheTime(DateUtils.format(nextTime));
		} else {
			chooseTimeView.setText("");
			order.setShangCheTime(null);
		}
	}

	// 设置标题, 为空时隐藏
	private void showTitle(String title) {
		// A view hidden here is not made visible again when a later call passes a non-empty title.
		if (title != null && !title.equals("")) {
			noticeText.setText(title);
		} else {
			noticeText.setVisibility(View.GONE);
		}
	}

	/**
	 * Results arrive through handler; ThemeCarTimeoutTask runs 3 seconds later.
	 */
	private void requestLocation() {
		AppUtils.requestLocation(this, handler);
		scheduleTimeout();
	}

	/**
	 * Routes each tap on the screen's clickable views by view id.
	 */
	class OrderClickListener implements View.OnClickListener {

		@Override
		public void onClick(View view) {
			switch (view.getId()) {
			case R.id.button_left:
				finish();
				break;
			case R.id.button_right:
				// The activity description page opens only when the offer has a URL; otherwise the
				// tap does nothing.
				if (!TextUtils.isEmpty(themeCarInfo.getThemeCar().getUrl())) {
					Intent intent = new Intent(Theme_Car.this,
							CommonWebViewActivity.class);
					intent.putExtra("url", themeCarInfo.getThemeCar().getUrl());
					intent.putExtra("title", "活动说明");
					startActivity(intent);
				}
				break;
			case R.id.place_order_choosetime_ll:
			case R.id.placeOrder_chooseTime:
				timeDialog.show();
				MobclickAgent.onEvent(Theme_Car.this, "OrderScheduledTime");
				break;
			// 选择上车地点
			case R.id.placeOrder_getOnAddr:
				// A pickup with several theme-car defaults uses its own dialog. Types 3 and 5 use
				// airportDialog, but only when the matching table has rows. Any other type opens
				// the address search with request code 101.
				if (startFixed) {
					startAddressDialog.show();
				} else {
					// For pickup, 3 is the airport and 5 the station; the drop-off case below uses
					// 4 and 6.
					if (order.getServiceType() == 3
							|| order.getServiceType() == 5) {
						if (order.getServiceType() == 3) {// 接机
							if (findAirports() != null
									&& findAirports().size() > 0) {
								airportDialog.show();
							}
						} else {// 接站
							if (findRailwayStations() != null
									&& findRailwayStations().size() > 0) {
								airportDialog.show();
							}
						}
					} else {
						// The result comes back in onActivityResult under StartAddressSearchIndex.
						startSelectAddress(StartAddressSearchIndex);
					}
				}
				break;
			case R.id.placeOrder_getOffAddr:
				if (endFixed) {
					endAddressDialog.show();
				} else {
					if (order.getServiceType() == 4
							|| order.getServiceType() == 6) {
						if (order.getServiceType() == 4) {// 送机
							if (findAirports() != null
									&& findAirports().size() > 0) {
								airportDialog.show();
							}
						} else {// 送站
							if (findRailwayStations() != null
									&& findRailwayStations().size() > 0) {
								airportDialog.show();
							}
						}
					} else {
						startSelectAddress(EndAddressSearchIndex);
					}
				}
				break;
			case R.id.placeOrder_contact_layout:
				contactDialog.show();
				break;
			case R.id.placeOrder_calculateFee_layout:
				// Both address views must show text before the fee detail opens; with no pickup
				// time the time dialog opens first instead.
				if (getOffAddrView.getText().equals("")
						|| getOnAddrView.getText().equals("")) {
					showToast(getResources().getString(
							R.string.cartype_notice_detail));
				} else {
					if (order.getShangCheTime() == null) {
						timeDialog.show();
					} else {
						openFeeDetail();
					}
				}

				break;
			case R.id.placeOrder_submitOrder:
				// Memory is released before the submit, and again in onDestroy.
				FenbeTraApplication.getInstance().releaseMemory();
				submitOrder();
				break;
			}
		}
	}

	/**
	 * Request codes for the address search. onActivityResult also handles 106, which returns the
	 * chosen contact.
	 */
	private static final int StartAddressSearchIndex = 101;
	private static final int EndAddressSearchIndex = 102;

	/**
	 * Registered in onCreate and unregistered in onDestroy; the two calls have to stay paired.
	 */
	private void registerFinishReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction("action_finish_order");
		registerReceiver(finishReceiver, filter);
	}

	// 选择上下车地点
	private void startSelectAddress(int requestCode) {
		// The request code tells SelectAddressActivity whether it is choosing the pickup (101) or
		// the drop-off (any other code).
		Intent intent = new Intent(this, SelectAddressActivity.class);
		if (requestCode == StartAddressSearchIndex) {
			intent.putExtra("isStart", true);
		} else {
			intent.putExtra("isStart", false);
		}
		intent.putExtra("isThemeCar", isThemeCar);
		intent.putExtra("isalreadypackage", isThemeCar);
		int serviceType = order.getServiceType();
		// 选择上下车地点,同时需要传送服务类型
		intent.putExtra("servicetype", serviceType);
		startActivityForResult(intent, requestCode);
	}

	// 打开费用详情
	private void openFeeDetail() {
		// Hands over the whole current estimate; before any estimate arrives this is the empty
		// bean from initOrder.
		Intent intent = new Intent(this, EstimateFeeDetailActivity.class);
		intent.putExtra("estimateResultFeeBean", estimateResult);
		startActivity(intent);
	}

	/**
	 * A returned pickup refreshes the city, reloads car types after a city change and re-estimates
	 * when a drop-off exists. A returned drop-off may switch the order to an airport or station
	 * drop-off before estimating. Code 106 stores the chosen contact in passenger.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case StartAddressSearchIndex:// 选择上车地点返回
			if (RESULT_OK == resultCode) {
				// The picker can change the city, so the city id is read again from AppUtils
				// instead of being kept.
				order.setCityId(AppUtils.getCurrentCity().getCity_id());

				SelectAddressBean selectAddress = (SelectAddressBean) data
						.getSerializableExtra("address");

				// A city change reloads car types for the current service type, unless the theme
				// car supplied its own.
				boolean areaIsChanged = data.getBooleanExtra("cityischange",
						false);
				// Car types are reloaded for a city change only when the list came from the
				// database, not from the offer.
				if (areaIsChanged && !themeCarTypesSet) {
					loadCarTypes(order.getServiceType());
				}

				// Slot 1 is the pickup, as in applyThemeCar.
				order.setAddressToData(selectAddress, 1);
				getOnAddrView.setText(selectAddress.getShort_address());
			}

			// This check sits outside the RESULT_OK branch, so any returned intent triggers an
			// estimate once the drop-off view has text.
			if (data != null && !getOffAddrView.getText().equals("")) {

				PlaceOrderUtil.estimateFeeWithParams(this, String.valueOf(themeCarId),
						PlaceOrderUtil.toOrderInfoParams(order, passenger), handler);
			}

			break;
		case EndAddressSearchIndex:// 选择下车地点返回
			// A drop-off address tagged with type 4 (airport) or 6 (station) switches the order to
			// that service type. It also clears the fixed-address flags, stores the
			// airport/station id and clears the pickup time through setOrderTime.
			if (RESULT_OK == resultCode) {
				SelectAddressBean selectAddress = (SelectAddressBean) data
						.getSerializableExtra("address");
				getOffAddrView.setText(selectAddress.getShort_address());
				order.setAddressToData(selectAddress, 2);

				// 判断是否选择了机场
				if (selectAddress.getServiceType() == 4
						|| selectAddress.getServiceType() == 6) { // 送机、送站

					// Cleared so later taps use the airport/station chooser or the address search
					// instead of the theme-car default dialogs.
					startFixed = false;
					endFixed = false;
					lastAddress = selectAddress;

					if (selectAddress.getServiceType() == 4) {
						order.setServiceType(4);
					} else if (selectAddress.getServiceType() == 6) {
						order.setServiceType(6);
					}

					order.setAirportId(selectAddress.getAirportId());

					// The offer's own car list is kept when themeCarTypesSet is true.
					if (!themeCarTypesSet) {
						loadCarTypes(order.getServiceType());
					}

					// Passes 1 and whatever remains of the locator's total after what it has used.
					locator.setCount(1,
							locator.getTotal()
									- locator.getUsed());

					// Types 4 and 6 are not type 2, so this clears the pickup time and the user
					// has to choose one.
					setOrderTime(order.getServiceType());

					refreshAirportDialog();

				}
			}

			// Every accepted drop-off re-estimates, whether or not the service type changed.
			if (RESULT_OK == resultCode) {
				// 获取预估价格
				PlaceOrderUtil.estimateFeeWithParams(this, String.valueOf(themeCarId),
						PlaceOrderUtil.toOrderInfoParams(order, passenger), handler);
			}
			break;
		// Returns the chosen contact's "name" and "num" extras.
		case 106:
			if (RESULT_OK == resultCode) {
				contactDialog.setContact(data);
				// passenger may still be null when fillPassengerInfo found no stored user.
				if (passenger == null) {
					passenger = new Passenger();
				}
				passenger.setPassengerName(data.getStringExtra("name"));
				passenger.setPassengerPhone(data.getStringExtra("num"));
			}
			break;
		}
	}

	/**
	 * Pairs pickup and drop-off types: 3 and 4 swap (airport), 5 and 6 swap (station). Any other
	 * type is left unchanged.
	 */
	final void swapServiceType() {
		if (order.getServiceType() == 3) {
			order.setServiceType(4);
		} else if (order.getServiceType() == 4) {
			order.setServiceType(3);
		} else if (order.getServiceType() == 6) {
			order.setServiceType(5);
		} else if (order.getServiceType() == 5) {
			order.setServiceType(6);
		}
	}

	/**
	 * Moves lastAddress to the side the station or airport belongs to for the current type and
	 * clears the other side. The type has to be updated before this runs, because this method
	 * reads it.
	 */
	final void swapAddresses() {
		// For drop-off types 4 and 6 the flight number field is hidden; below, it is shown only
		// for pickup type 3.
		if (order.getServiceType() == 4
				|| order.getServiceType() == 6) {
			order.setAddressToData(null, 1);
			order.setAddressToData(lastAddress, 2);

			getOnAddrView.setText("");
			if (lastAddress != null) {
				getOffAddrView.setText(lastAddress.getShort_address());
			}
			flightNumberEdit.setVisibility(View.GONE);
		} else {
			getOffAddrView.setText("");
			order.setAddressToData(null, 2);
			order.setAddressToData(lastAddress, 1);
			if (lastAddress != null) {
				getOnAddrView.setText(lastAddress.getShort_address());
			}
			if (order.getServiceType() == 3) {
				flightNumberEdit.setVisibility(View.VISIBLE);
			}
		}
	}

	/**
	 * With no stored user, passenger stays null, and getValidationMessage and the contact result
	 * handle that later.
	 */
	private void fillPassengerInfo() {
		UserData userInfo = UserData.getInfo(this);
		if (userInfo != null) {
			if (passenger == null) {
				passenger = new Passenger();
			}

			// The label always shows the user name, even when the nickname becomes the passenger
			// name.
			contactView.setText("自己:" + userInfo.getUserName());
			// The name falls back from nickname to user name, and the phone from mobile to user
			// name.
			if (userInfo.getNick() != null && !userInfo.getNick().equals("")) {
				passenger.setPassengerName(userInfo.getNick());
			} else {
				passenger.setPassengerName(userInfo.getUserName());
			}

			if (userInfo.getMobile() != null
					&& !userInfo.getMobile().equals("")) {
				passenger.setPassengerPhone(userInfo.getMobile());
			} else {
				passenger.setPassengerPhone(userInfo.getUserName());
			}
		}
	}

	/**
	 * Built once per activity and used by registerFinishReceiver and onDestroy.
	 */
	private BroadcastReceiver finishReceiver = new FinishOrderReceiver(this);

	@Override
	protected void onDestroy() {
		super.onDestroy();
		if (AppUtils.getLocationClient() != null) {
			AppUtils.stopLocationClient();
		}

		// Must match the registration in onCreate; unregistering a receiver that was never
		// registered throws.
		unregisterReceiver(finishReceiver);
		FenbeTraApplication.getInstance().releaseMemory();

	}

	@Override
	public void finish() {
		super.finish();
	}

	/**
	 * Checks run in a fixed order: pickup time, then the message from getValidationMessage,
	 * network, a drop-off for any type but 2, login, and a drop-off again. On most failures the
	 * submit button is re-enabled and turned orange again.
	 */
	private boolean validateOrder() {
		boolean isValidate = false;

		// Called before the time check because it may also create passenger.
		String valStr = getValidationMessage();

		// A missing time opens the picker and returns false without checking anything else.
		if (order.getShangCheTime() == null) {
			timeDialog.show();
			return isValidate;
		}

		// An empty message means valid. It also comes back empty when nobody is logged in and
		// passenger is null, so that case reaches the login branch below, which opens RegAndLog.
		if (!AppUtils.isEmpty(valStr)) {
			showToast(valStr);
			submitView.setEnabled(true);
			submitView.setBackgroundColor(getResources().getColor(
					R.color.orange_color));
		} else {
			// 判断网络
			if (!AppUtils.isNetworkAvailable(this)) {
				showToast(getResources().getString(
						R.string.app_withoutnetwork));
				submitView.setEnabled(true);
				submitView.setBackgroundColor(getResources().getColor(
						R.color.orange_color));
			} else if (order.getServiceType() != 2
					&& TextUtils.isEmpty(order.getXiaChe())) {
				// This branch shows a toast only; it does not re-enable the submit button.
				showToast(getResources().getString(
						R.string.fee_detail_orderdownaddress));
			} else if (!FenbeTraApplication.getInstance().isLoggedIn()) {
				startActivity(new Intent(this, RegAndLog.class));
				submitView.setEnabled(true);
				submitView.setBackgroundColor(getResources().getColor(
						R.color.orange_color));
			} else if (TextUtils.isEmpty(order.getXiaChe())) {
				showToast("请输入下车地址！");
				submitView.setEnabled(true);
				submitView.setBackgroundColor(getResources().getColor(
						R.color.orange_color));
			} else {
				isValidate = true;
			}

		}
		return isValidate;
	}

	/**
	 * Posts the order only once validateOrder returns true. synchronized and the submitting flag
	 * together prevent a second concurrent run. After the post, submitting stays true;
	 * SubmitOrderCallback receives the response.
	 */
	private synchronized void submitOrder() {

		if (submitting) {
			return;
		}
		submitting = true;

		if (!validateOrder()) {
			// Cleared only on failure, so the user can tap submit again.
			submitting = false;
		} else {
			FinalHttp fh = new FinalHttp();
			// The session id goes in a JSESSIONID cookie.
			fh.addHeader("Cookie", "JSESSIONID="
					+ FenbeTraApplication.getInstance().getSessionId());

			AjaxParams ap = new AjaxParams();

			ap.put("serviceType", String.valueOf(order.getServiceType()));

			ap.put("cityId", String.valueOf(order.getCityId()));
			ap.put("shangChe", order.getShangChe());
			ap.put("shangCheAddress", order.getShangCheAddress());
			ap.put("shangCheLng", String.valueOf(order.getShangCheLng()));
			ap.put("shangCheLat", String.valueOf(order.getShangCheLat()));
			ap.put("xiaChe", order.getXiaChe());
			ap.put("xiaCheAddress", order.getXiaCheAddress());
			ap.put("xiaCheLng", String.valueOf(order.getXiaCheLng()));
			ap.put("xiaCheLat", String.valueOf(order.getXiaCheLat()));

			// airportId is sent only when it is positive, so orders without an airport or station
			// leave it out.
			if (order.getAirportId() > 0) {
				ap.put("airportId", String.valueOf(order.getAirportId()));
			}

			ap.put("hangBanCode", flightNumberEdit.getText().toString().trim());

			ap.put("isTeShuChengKe", "0");
			ap.put("isTalk", "0");
			ap.put("des", "");
			ap.put("shangCheTime", order.getShangCheTime());
			ap.put("ccrName", passenger.getPassengerName());
			ap.put("ccrPhone", passenger.getPassengerPhone());
			ap.put("origin", "12");

			ap.put("estimateMoney", "1");

			// Requires at least one selected car type; see buildLikeCarTypes.
			ap.put("likeCarType", buildLikeCarTypes());
			// 预估标识
			ap.put("estimateFlowId",
					String.valueOf(estimateResult.getEstimateFlowId()));
			ap.put("customMobile", UserData.getLoinInfo(this)
					.getUsername());
			ap.put("tcid", themeCarId + "");

			// The activity is passed twice, once as each constructor argument of the callback.
			fh.post(ApiUrls.SUBMIT_ORDER, ap, new SubmitOrderCallback(this, this));
		}
	}

	/**
	 * Returns the first problem found as a message, or "" when there is none. The pickup must have
	 * a name and a non-zero latitude. The passenger must have a name and a phone that
	 * AppUtils.isPhoneNumber accepts.
	 */
	private String getValidationMessage() {
		// A latitude of exactly 0 is treated as "no pickup chosen".
		if (order.getShangCheLat() == 0
				|| TextUtils.isEmpty(order.getShangChe())) {
			return getResources().getString(R.string.cartype_notice_getonisnone);
		}

		// A logged-in user without a passenger gets an empty one, which then fails the name check
		// below.
		if (passenger == null) {
			if (!FenbeTraApplication.getInstance().isLoggedIn()) {
				return "";
			}
			passenger = new Passenger();
		}

		if (AppUtils.isEmpty(passenger.getPassengerName())) {
			return getResources()
					.getString(R.string.cartype_notice_personisnone);
		}

		if (AppUtils.isEmpty(passenger.getPassengerPhone())) {
			return getResources().getString(R.string.cartype_notice_telisnone);
		} else {
			if (!AppUtils.isPhoneNumber(passenger.getPassengerPhone())) {
				return getResources().getString(
						R.string.cartype_notice_teliserror);
			}
		}

		return "";
	}

	/**
	 * Joins the ids of the selected car types with commas. For example, with ids 1 and 3 selected,
	 * "1,3," becomes "1,3". Both branches build the same list whether or not a drop-off is set.
	 */
	private String buildLikeCarTypes() {
		StringBuffer likeCarTypes = new StringBuffer();
		if (order.getXiaChe() == null || order.getXiaChe().equals("")) {
			for (int i = 0; i < carTypes.size(); i++) {
				if (carTypes.get(i).getIsSelected() == 1) {
					likeCarTypes.append(carTypes.get(i).getCityCarTypes_id());
					likeCarTypes.append(",");
				}
			}
		} else {
			for (int i = 0; i < carTypes.size(); i++) {
				if (carTypes.get(i).getIsSelected() == 1) {
					likeCarTypes.append(carTypes.get(i).getCityCarTypes_id());
					likeCarTypes.append(",");
				}
			}
		}
		// Drops the trailing comma. This needs at least one selected type, because with none
		// substring(0, -1) throws; toggleCarType refuses to clear the last selection.
		return likeCarTypes.substring(0, likeCarTypes.length() - 1);
	}

}
