/*
 * Runs a charter-style order form in which the user picks a pickup time, a start address and an
 * optional end address, a time-and-mileage package, and a one-way or round-trip direction, then
 * gets price estimates and submits the order. A confirmed time goes from the date picker into
 * onTimeWheelChanged, which rebuilds the package dialog from the product scheme that matches the
 * account kind. The dialog reports the user's choice back as message 518. Address results,
 * direction toggles and package choices call refreshAfterEstimate when shouldRefreshEstimate
 * allows, and messages 509 and 508 then clear or fill travelTime, travelMileage and the trip
 * labels. The flags orderType, loading, isOverLimit and pendingPriceDialog are shared between
 * these handlers and decide which steps run.
 */
package com.fenbetra.client.activity.bookcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.SpannableStringBuilder;
import android.text.TextUtils;
import android.text.style.AbsoluteSizeSpan;
import android.text.style.ForegroundColorSpan;
import android.util.Log;
import android.view.View;
import android.view.ViewGroup;
import android.widget.CompoundButton;

import app.http.HttpClient;
import app.http.HttpResponse;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.account.ChangeAccountActivity;
import com.fenbetra.client.activity.account.NotEnoughMoneyActivity;
import com.fenbetra.client.activity.bookcar.util.PlaceOrderUtil;
import com.fenbetra.client.activity.common.IntentKeys;
import com.fenbetra.client.activity.decide.AutoSendOrderActivity;
import com.fenbetra.client.activity.fragement.OrderListActivity;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.adapter.wheel.BaoCheDateAdapter;
import com.fenbetra.client.bean.OrderResultBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.bean.systemdata.MainSystemData;
import com.fenbetra.client.bean.systemdata.ProductServerBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.LocationUtil;
import com.fenbetra.client.view.DateTimePickerDialog;
import com.fenbetra.client.view.PlaceOrderTimePopDialog;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class BaoCheFragment2 extends PlaceOrderFragment {

	/**
	 * Used only as the tag for the debug log of unknown messages.
	 */
	private String TAG = "BaoCheFragment";

	/**
	 * A value of -1 means the arrow's original left margin has not been captured yet.
	 * updateDirection stores it on the first toggle and reuses it, so repeated toggles never
	 * shrink the margin further.
	 */
	private int originalLeftMargin = -1;
	/**
	 * Sent as isReturn, 2 when true and 1 otherwise, and also chooses which trip label is shown.
	 */
	private boolean isRoundTrip = false;
	/**
	 * Set by EstimateClickListener when an estimate must arrive before the package dialog can
	 * open. The 508 handler shows the dialog once and clears the flag.
	 */
	private boolean pendingPriceDialog = false;

	/**
	 * travelTime is in minutes: 518 multiplies the dialog's hour count by 60, and 508 treats the
	 * estimate's time as minutes. A value of zero in either field means unset (see
	 * hasTimeAndMileage).
	 */
	private int travelTime = 0;
	private double travelMileage = 0;

	private PlaceOrderTimePopDialog priceDialog;
	private DateTimePickerDialog dateDialog;
	private MainSystemData systemData;
	
	/**
	 * Holds the estimate's time in whole hours, rounded up and never below 1, as computed in the
	 * 508 handler.
	 */
	private int minTravelTime = 0;
	private int minTravelMileage = 0;
	
	/**
	 * Set when an address or the direction changes. While it is true, the 508 handler rebuilds the
	 * package dialog from the estimate. Only 518 clears it.
	 */
	private boolean loading = false;
	private boolean autoCalcEnabled = true;
	
	/**
	 * Computed by updateTripPrice. While it is true, a package chosen in the dialog (518) does not
	 * trigger a new estimate.
	 */
	private boolean isOverLimit = false;

	/**
	 * Stays -1 until first set. updateOrderType sets 1 when an end address exists and 2 otherwise,
	 * and several handlers force a value directly. It is sent as the "type" parameter.
	 */
	private int orderType = -1; 
	
	/**
	 * Delays in milliseconds. flag 1 picks SHOW_DELAY_LONG, and any other flag picks
	 * SHOW_DELAY_SHORT.
	 */
	static final int SHOW_DELAY_SHORT = 200;
	static final int SHOW_DELAY_LONG = 500;
	/**
	 * Posts the show through messageHandler instead of showing at once. priceDialog must be
	 * non-null when the runnable runs.
	 */
	private void showPriceDialog(int flag){
		int delay = SHOW_DELAY_SHORT;
		if(flag == 1){
			delay = SHOW_DELAY_LONG;
		}
		messageHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				priceDialog.show();
			}
		}, delay);
	}

	/**
	 * The last confirmed pickup time. updateDirection rewrites the trip label only once this is
	 * set, and updateTripPrice passes it to the workday check.
	 */
	private Calendar pickedTime = null;
	
	/**
	 * Resets the coupon, discount, total, rate and over-distance fields on every car type, then
	 * redraws the list so stale prices disappear.
	 */
	private void clearCarTypeEstimates(){
		for(CityCarTypes carType : carTypes){
			carType.setTotalCoupons(null);
			carType.setMaxYhMoneyDes(null);
			carType.setEstimateTotallPrice(null);
			carType.setRatePrice(0);
			carType.setOverKmPriceCK(0);
		}
		refreshCarTypeList();
	}

	/**
	 * Zeroing both values makes hasTimeAndMileage false, so canSubmit will again demand a package.
	 */
	private void clearTimeAndMileage() {
		travelTime = 0;
		travelMileage = 0;
		mileageSetText.setText("");
	}

	/**
	 * Decides orderType through updateOrderType and the loading choice for request code 101.
	 */
	private boolean hasEndAddress(){
		return !TextUtils.isEmpty(getOffAddrText.getText());
	}
	
	private boolean hasTimeAndMileage(){
		// True only after both a time and a mileage are set, either by the price dialog or by an
		// estimate; clearTimeAndMileage clears both.
		boolean setupMileage = travelMileage != 0;
		boolean setupTimeLong = travelTime != 0;
		return setupMileage && setupTimeLong;
	}

	/**
	 * Example: with an empty end-address field the order type is 2; once an end address is shown
	 * it is 1.
	 */
	private void updateOrderType() {
		if(!hasEndAddress()){
			orderType = 2;
		}else{
			orderType = 1;
		}
	}

	/**
	 * Returns a new fragment carrying message in pendingMessage.
	 */
	public static PlaceOrderFragment newInstance(String message) {
		PlaceOrderFragment fragment = new BaoCheFragment2();
		fragment.pendingMessage = message;
		return fragment;
	}

	@Override
	protected void selectTime() {
		// The guard keeps a second tap from showing the picker again while it is already open.
		if (!dateDialog.isShowing()) {
			dateDialog.show();
		}
	}

	@Override
	protected void selectGetOnAddress() {
		// Request code 101 is matched in onActivityResult, which then runs onStartAddressResult.
		startSelectPosition(101);
	}
	
	@Override
	protected boolean shouldRefreshEstimate(){
		if(TextUtils.isEmpty(chooseTimeText.getText())){
			return false;
		}
		boolean isSelectTimeAndAddress = !TextUtils.isEmpty(getOnAddrText.getText()) && !TextUtils.isEmpty(getOffAddrText.getText());
		
		if(isSelectTimeAndAddress){
			return true;
		}
		boolean isSetupCityFareAndStartAddress = hasTimeAndMileage() && !TextUtils.isEmpty(getOnAddrText.getText());
		if(isSetupCityFareAndStartAddress){
			return true;
		}else{
			return false;
		}
	}
	
	@Override
	protected void selectGetOffAddress() {
		// Request code 102 is matched in onActivityResult, which then runs onEndAddressResult.
		startSelectPosition(102);
	}

	@Override
	protected void loadDefaultEstimate(int type) {
		// The type argument is ignored; only the pickup time on submitBean is cleared.
		submitBean.setShangCheTime(null);
	}

	@Override
	protected void refreshPriceDisplay() {
		// Creates the date picker bound to chooseTimeText and attaches dateSelectListener.
		// selectTime and the status-5 branch depend on dateDialog having been built here first.
		dateDialog = new DateTimePickerDialog(getActivity(), 0, chooseTimeText);
		dateDialog.setConfirmListener(dateSelectListener);
	}

	@Override
	protected void loadEstimates(int serviceType) {
		// Delegates with all three boolean options false.
		loadEstimate(serviceType, false, false, false);
	}

	/**
	 * Builds the pickup Calendar from three wheels. The date comes from the day adapter, hour and
	 * minute are overwritten from the numeric adapters, and milliseconds are zeroed.
	 */
	protected DateTimePickerDialog.DateTimeConfirmListener dateSelectListener = new DateTimePickerDialog.DateTimeConfirmListener() {
		@Override
		public void onConfirm(DateTimePickerDialog dialog, WheelView dayWheels, WheelView hourWheels, WheelView minWheels) {

			dialog.dismiss();

			BaoCheDateAdapter dateAdapter = (BaoCheDateAdapter) dayWheels.getViewAdapter();
			Date beginDate = dateAdapter.getDate(dayWheels.getCurrentItem());

			NumericWheelAdapter beginHourAdapter = (NumericWheelAdapter) hourWheels.getViewAdapter();
			NumericWheelAdapter minAdapter = (NumericWheelAdapter) minWheels.getViewAdapter();

			Calendar timeCalendar = Calendar.getInstance();
			timeCalendar.setTime(beginDate);
			timeCalendar.set(Calendar.MILLISECOND, 0);
			timeCalendar.set(Calendar.HOUR_OF_DAY, beginHourAdapter.getValue(hourWheels.getCurrentItem()));
			timeCalendar.set(Calendar.MINUTE, minAdapter.getValue(minWheels.getCurrentItem()));
			
			// The day wheel's current index is passed as the index for refreshTimeText.
			onTimeWheelChanged(dayWheels, timeCalendar, dayWheels.getCurrentItem());
		}
	};
	
	@Override
	protected void onTimeWheelChanged(WheelView wheel, Calendar selectedTime, int index) {
		// orderType is recomputed before the refresh so that the refresh sees the current address
		// state. pickedTime is stored before the price dialog is rebuilt.
		updateOrderType();
		refreshTimeText(selectedTime, index);
		pickedTime = selectedTime;
		initPriceDialog(selectedTime);
		
	}
	
	private void initPriceDialog(Calendar selectTime){
		// Reads the system data fresh on each call instead of relying on the systemData field.
		systemData = FenbeTraApplication.getApplicationInstance().getSystemData();
		List<ProductServerBean> priceList = new ArrayList<ProductServerBean>();
		DateUtils.isWorkday(selectTime);
		// Enterprise users and sub accounts both map to product id 2, and everyone else to 1.
		String currentProductId = "1";
		// enterprise users and sub accounts use product 2
		if (isEnterpriseUser) {
			currentProductId = "2";
		} else if (isSubAccount) {
			currentProductId = "2";
		} else {
			currentProductId = "1";
		}
		// When the system data is null or has no schemes, the default car-type info supplies them.
		if (systemData != null && systemData.getProductServerScheme().size() > 0) {
			for (int i = 0; i < systemData.getProductServerScheme().size(); i++) {
				if (systemData.getProductServerScheme().get(i).getProductId() == Integer.parseInt(currentProductId)) {
					priceList.add(systemData.getProductServerScheme().get(i));
				}
			}
		} else {
			for (int i = 0; i < defaultCarTypesInfo.getProductServerSchemes().size(); i++) {
				if (defaultCarTypesInfo.getProductServerSchemes().get(i).getProductId() == Integer.parseInt(currentProductId)) {
					priceList.add(defaultCarTypesInfo.getProductServerSchemes().get(i));
				}
			}
		}
		// The dialog is built only when exactly one scheme matches. With none or several,
		// priceDialog keeps its previous value, which may still be null.
		if (1 == priceList.size()) {
			ProductServerBean productServerBean = priceList.get(0);
			// Code 518 routes the dialog's result to the 518 case of onMessageReceived.
			priceDialog = new PlaceOrderTimePopDialog(getActivity(), messageHandler, 518);
			if (!TextUtils.isEmpty(productServerBean.getTravelMileages())) {
				// Hours 0 and distance 0 mean nothing is preset in the dialog.
				PlaceOrderTimePopDialog.PlaceOrderParams params = buildPriceParams(productServerBean, 0, 0);
				priceDialog.showWithParams(params);
			}

		}
	}

	/**
	 * Works like initPriceDialog, but presets the dialog with the estimate's hours and distance
	 * and also recomputes isOverLimit.
	 */
	private void updateTripPrice(int hours, double kilometreNum) {
		systemData = FenbeTraApplication.getApplicationInstance().getSystemData();
		List<ProductServerBean> priceList = new ArrayList<ProductServerBean>();
		DateUtils.isWorkday(pickedTime);
		String currentProductId = "1";

		if (isEnterpriseUser) {
			currentProductId = "2";
		} else if (isSubAccount) {
			currentProductId = "2";
		} else {
			currentProductId = "1";
		}

		if (systemData != null && systemData.getProductServerScheme().size() > 0) {
			for (int i = 0; i < systemData.getProductServerScheme().size(); i++) {
				if (systemData.getProductServerScheme().get(i).getProductId() == Integer.parseInt(currentProductId)) {
					priceList.add(systemData.getProductServerScheme().get(i));
				}
			}
		} else {
			for (int i = 0; i < defaultCarTypesInfo.getProductServerSchemes().size(); i++) {
				if (defaultCarTypesInfo.getProductServerSchemes().get(i).getProductId() == Integer.parseInt(currentProductId)) {
					priceList.add(defaultCarTypesInfo.getProductServerSchemes().get(i));
				}
			}
		}
		int size = priceList.size();
		if (1 == size) {
			ProductServerBean productServerBean = priceList.get(0);
			priceDialog = new PlaceOrderTimePopDialog(getActivity(), messageHandler, 518);
			if (!TextUtils.isEmpty(productServerBean.getTravelMileages())) {
				PlaceOrderTimePopDialog.PlaceOrderParams priceParams = buildPriceParams(productServerBean, hours, kilometreNum);
				List<Integer> list = priceParams.getKilometreOptions();
				// The last kilometre option is taken as the limit, so the option list must be
				// non-empty here.
				int limitKilometre = list.get(list.size() - 1);
				// Both values must exceed their limits. Example: with max hours 8 and a last
				// option of 100, 9 hours and 120 km give true, while 9 hours and 80 km give false.
				isOverLimit = hours > priceParams.getMaxHours() && kilometreNum > limitKilometre;
				priceDialog.showWithParams(priceParams);
			}

		}
	}


	private PlaceOrderTimePopDialog.PlaceOrderParams buildPriceParams(ProductServerBean product, int hours, double kilometreNum) {
		// Scheme times are in minutes. Minimum and step round up to whole hours while the maximum
		// rounds down, so 90 becomes 2 and 510 becomes 8. hourMaxKm is truncated to an int and
		// used as both the divisor and the hours limit.
		PlaceOrderTimePopDialog.PlaceOrderParams priceParams = new PlaceOrderTimePopDialog.PlaceOrderParams();
		priceParams.setMinHours(calcHours(product.getStartTime(), true));
		priceParams.setMaxHours(calcHours(product.getMaxTime(), false));
		priceParams.setHourStep(calcHours(product.getSpanTime(), true));
		priceParams.setKmDivisor((int) product.getHourMaxKm());
		priceParams.setHoursLimit((int) (product.getHourMaxKm()));
		priceParams.setKilometreList(product.getTravelMileages());
		priceParams.setDistance(kilometreNum);
		priceParams.setMinHourThreshold(hours);
		return priceParams;
	}

	// converts minutes to hours, rounding up a partial hour when isLeft is set
	private int calcHours(double startTime, boolean isLeft) {
		// Example: 150 gives time 2 and m 30, so the result is 3 with isLeft and 2 without. An
		// exact 120 gives 2 either way.
		int time = (int) (startTime / 60);
		double m = startTime % 60;
		if (m > 0 && isLeft) {
			return time + 1;
		} else {
			return time;
		}
	}

	@Override
	protected void loadCityCarTypes() {
		// Only reads the extras of the launching intent.
		readIntentExtras();
	}

	/**
	 * Remembers the service type and applies it at once when submitBean already exists.
	 */
	public void setServiceType(int serviceType){
		pendingServiceType = serviceType;
		if(submitBean != null){
			submitBean.setServiceType(pendingServiceType);
		}
	}
	
	@Override
	protected void loadEstimateDefaults() {
		// Service type 11 is the value the success path of sendOrderRequest checks before adding
		// the IS_CHARTER extra.
		submitBean.setServiceType(11);
	}

	@Override
	protected void refreshEstimateView(int serviceType) {
		// Shows the mileage row with its click handler and sets up the direction toggle. On the
		// first visit it also starts location with code 201 and retries the estimate.
		alreadyPackage = true;
		mileageLayout.setVisibility(View.VISIBLE);
		mileageLayout.setOnClickListener(new EstimateClickListener());
		directionBackImage.setBackgroundResource(R.drawable.icon_baoche_direction);
		backCheckBox.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean isChecked) {
				// The toggle then sets loading so that the next 508 reply rebuilds the package
				// dialog from the fresh estimate.
				updateDirection(isChecked);
				setLoading(true);
			}
		});
		if(isFirstVisit){
			LocationUtil.startLocation(getActivity(), messageHandler, 201);
			sendEstimateRetry();
		}
	}

	private void updateDirection(boolean isChecked) {
		ViewGroup.MarginLayoutParams exchange = (ViewGroup.MarginLayoutParams) directionBackImage.getLayoutParams();
		if(-1 == originalLeftMargin){
			// Captured only once, while the value is still -1 (see originalLeftMargin).
			originalLeftMargin = exchange.leftMargin; 
		}
		if(isChecked){
			directionBackImage.setBackgroundResource(R.drawable.icon_baoche_direction_back);
			// Integer division: an original margin of 30 becomes 10, and 31 also becomes 10.
			exchange.leftMargin = originalLeftMargin/3; 
			isRoundTrip = true;
		}else{
			directionBackImage.setBackgroundResource(R.drawable.icon_baoche_direction);
			exchange.leftMargin = originalLeftMargin;
			isRoundTrip = false;
		}

		if(pickedTime != null){
			SpannableStringBuilder ssb = new SpannableStringBuilder();
			String trip = "\u5355\u7a0b";
			if(isRoundTrip){
				trip = "\u5f80\u8fd4";
			}
			ssb.append(trip);
			// SPAN_EXCLUSIVE_INCLUSIVE lets any text typed at the end of the label keep the black
			// colour.
			ssb.setSpan(new ForegroundColorSpan(resources.getColor(R.color.black)), 0, trip.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
			mileageSelectText.setText(ssb);
		}
		directionBackImage.setLayoutParams(exchange);
		if(shouldRefreshEstimate()){
			// Forced to 1 here whether or not an end address exists, so the estimate is requested
			// as type 1.
			orderType = 1;
			refreshAfterEstimate();
		}
	}
	
	public void setPriceDialog(PlaceOrderTimePopDialog priceDialog) {
		this.priceDialog = priceDialog;
	}

	public PlaceOrderTimePopDialog getPriceDialog() {
		return priceDialog;
	}
	
	public boolean isLoading() {
		return loading;
	}
	
	public void setLoading(boolean loading){
		this.loading = loading;
	}
	
	/**
	 * Replaces the bean that fillOrderParams and the success path of sendOrderRequest read.
	 */
	public void setSubmitOrder(SubmitOrderBean submitBean){
		this.submitBean = submitBean;
	}

	@Override
	protected boolean canSubmit() {
		if (!CommonUtil2.isNetworkAvailable(getActivity())) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
			submitButton.setEnabled(true);
			submitButton.setBackgroundColor(getResources().getColor(R.color.orange_color));
			return false;
		}
		if (!FenbeTraApplication.getInstance().isMinibusEnabled()) {
			// When the flag from the application instance is false, the RegAndLog screen opens
			// instead of submitting.
			Intent intent = new Intent(getActivity(), RegAndLog.class);
			startActivity(intent);
			submitButton.setEnabled(true);
			submitButton.setBackgroundColor(getResources().getColor(R.color.orange_color));
			return false;
		}
		if (TextUtils.isEmpty(chooseTimeText.getText())) {
			showToast(getString(R.string.cartype_notice_timeisnull));
			showDatePickerDelayed(0);
			return false;
		}
		if (TextUtils.isEmpty(getOffAddrText.getText())) {
			showToast("\u8bf7\u8f93\u5165\u4e0b\u8f66\u5730\u70b9");
			return false;
		}
		if (TextUtils.isEmpty(getOnAddrText.getText())) {
			showToast(getString(R.string.cartype_notice_getonisnone));
			return false;
		}
		if (CommonUtil2.isBlank(passenger.getPassengerName())) {
			showToast(getString(R.string.cartype_notice_personisnone));
			return false;
		}
		if (CommonUtil2.isBlank(passenger.getPassengerPhone())) {
			showToast(getString(R.string.cartype_notice_telisnone));
			return false;
		}
		if (!CommonUtil2.isValidMobile(passenger.getPassengerPhone())) {
			showToast(getString(R.string.cartype_notice_teliserror));
			return false;
		}
		String carTypeIds = getSelectedCarTypeIds();
		if (TextUtils.isEmpty(carTypeIds)) {
			showToast("\u8bf7\u9009\u62e9\u81f3\u5c11\u4e00\u79cd\u8f66\u578b");
			submitButton.setEnabled(true);
			submitButton.setBackgroundColor(getResources().getColor(R.color.orange_color));
			return false;
		}
		if (!hasTimeAndMileage()) {
			showToast("\u8bf7\u9009\u62e9\u6240\u9700\u65f6\u95f4\u91cc\u7a0b!");
			showPriceDialog(0);
			return false;
		}
		return true;
	}
	
	@Override
	protected void addSubmitParams(Map<String, Object> params){
		addOriginParam(params);
		params.put("travelMileage", travelMileage + "");
		params.put("travelTime", travelTime + "");
		params.put("isReturn", isRoundTrip ? 2 + "" : 1 + "");
	}
	@Override
	protected void fillOrderParams(Map<String, Object> params) {
		// The passenger's phone is overwritten with userPhone before the order parameters are
		// built.
		passenger.setPassengerPhone(userPhone);
		addOrderParams(PlaceOrderUtil.toOrderInfoParams(submitBean, passenger), params);
		// 1 = one way, 2 = round trip
		params.put("isReturn", isRoundTrip ? 2 + "" : 1 + "");
		// Sent as -1 if orderType has never been set.
		params.put("type", orderType + "");
		params.put("travelMileage", travelMileage + "");
		params.put("travelTime", travelTime + "");
	}

	@Override
	protected void sendOrderRequest(Map<String, Object> params) {
		// Enterprise users and sub accounts share the enterprise URL. The loading dialog stays up
		// until a callback runs finishLoading.
		String url;
		if (isEnterpriseUser) {
			url = ApiUrls.baocheEnterpriseOrderAddUrl;
		} else if (isSubAccount) {
			url = ApiUrls.baocheEnterpriseOrderAddUrl;
		} else {
			url = ApiUrls.baocheOrderAddUrl;
		}
		LoadingDialogUtils.createLoading(getActivity(), getResources().getString(R.string.cartype_notice_submit));
		LoadingDialogUtils.showLoading();
		HttpClient.getInstance().post(url, params, OrderResultBean.class, new HttpClient.Callback() {
			@Override
			public void onFailure(int code, HttpResponse response) {
				// finishLoading runs before the activity check, so the loading state is cleared
				// even when the fragment is detached.
				finishLoading();
				if (getActivity() == null) {
					return;
				}
				submitButton.setEnabled(true);
				submitButton.setBackgroundColor(getResources().getColor(R.color.orange_color));
				// An HTTP 500 status gets its own message, and every other failure gets the
				// generic submit-failed string.
				if (response.getStatusCode() == 500) {
					showToast("\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u5728\u201c\u5de6\u4fa7-\u6211\u7684\u8ba2\u5355\u201d\u67e5\u770b\u662f\u5426\u6210\u529f\u4e0b\u5355");
				} else {
					showToast(getResources().getString(R.string.submit_failed));
				}
			}

			@Override
			public void onSuccess(int code, HttpResponse response) {
				finishLoading();
				OrderResultBean result = (OrderResultBean) response.getData();
				if (getActivity() != null && !getActivity().isFinishing()) {
					// The refresh broadcast is sent for every status, before the status is
					// examined.
					getActivity().sendBroadcast(new Intent("action_main_refresh_user"));
					// Status handling: 1 opens AutoSendOrderActivity with the new order id and
					// starts location with 1048. 2 and 8 open an account screen with msg and
					// needPrice. -3 opens the order list. 5 reopens the date picker. 6 reopens the
					// package dialog. Any other status shows msg and re-enables submit.
					if (result.getStatus() == 1) {
						PlaceOrderUtil.saveHistoryContact(passenger, getActivity());
						MobclickAgent.onEvent(getActivity(), "OrderEstimateSubmitSuccess");
						Intent intent = new Intent(getActivity(), AutoSendOrderActivity.class);
						submitBean.setId(result.getOrderId());
						intent.putExtra("order", submitBean);
						intent.putExtra("isBookNow", false);
						// Set only for service type 11, the value loadEstimateDefaults assigns.
						if (11 == submitBean.getServiceType()) {
							intent.putExtra(IntentKeys.IS_CHARTER, true);
						}
						startActivity(intent);
						orderId = result.getOrderId();
						LocationUtil.startLocation(getActivity(), messageHandler, 1048);
					} else if (result.getStatus() == 2) {
						// Only enterprise users go to ChangeAccountActivity; sub accounts and
						// others go to NotEnoughMoneyActivity with the same extras.
						if (isEnterpriseUser) {
							Intent intent = new Intent(getActivity(), ChangeAccountActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("notice", result.getMsg());
							bundle.putString("needPrice", result.getNeedPrice());
							intent.putExtras(bundle);
							startActivity(intent);
						} else if (isSubAccount) {
							Intent intent = new Intent(getActivity(), NotEnoughMoneyActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("notice", result.getMsg());
							bundle.putString("needPrice", result.getNeedPrice());
							intent.putExtras(bundle);
							startActivity(intent);
						} else {
							Intent intent = new Intent(getActivity(), NotEnoughMoneyActivity.class);
							Bundle bundle = new Bundle();
							bundle.putString("notice", result.getMsg());
							bundle.putString("needPrice", result.getNeedPrice());
							intent.putExtras(bundle);
							startActivity(intent);
						}
					} else if (result.getStatus() == -3) {
						showToast(getResources().getString(R.string.onew_order_hasOrder));
						Intent intent = new Intent(getActivity(), OrderListActivity.class);
						startActivity(intent);
					} else if (result.getStatus() == 5) {
						showToast(result.getMsg());
						dateDialog.show();
					} else if (6 == result.getStatus()) {
						showToast(result.getMsg());
						showPriceDialog(0);
					} else if (8 == result.getStatus()) {
						Intent intent = new Intent(getActivity(), NotEnoughMoneyActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("notice", result.getMsg());
						bundle.putString("needPrice", result.getNeedPrice());
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						showToast(result.getMsg());
						submitButton.setEnabled(true);
						submitButton.setBackgroundColor(getResources().getColor(R.color.orange_color));
					}
				}
			}

			// Called first in both callbacks, so the loading dialog closes and isRequesting resets
			// before any early return.
			public void finishLoading() {
				LoadingDialogUtils.dismissLoading();
				submitButton.setBackgroundColor(submitButton.getResources().getColor(R.color.orange_color));
				isRequesting = false;
			}
		});
	}

	@Override
	protected void refreshAfterEstimate() {
		// Reuses fillOrderParams, so the estimate carries the same isReturn, type, time and
		// mileage that an order would. estimateFee reports back through messageHandler.
		Map<String, Object> params = new HashMap<String, Object>();
		String url;
		fillOrderParams(params);
		if (isEnterpriseUser) {
			url = ApiUrls.baocheEnterpriseEstimatePriceUrl;
		} else if (isSubAccount) {
			url = ApiUrls.baocheEnterpriseEstimatePriceUrl;
		} else {
			url = ApiUrls.baocheEstimatePriceUrl;
		}
		PlaceOrderUtil.estimateFee(getActivity(), url, params, messageHandler);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		// Loading is set only when an end address already exists, so a start-address change
		// triggers the 508 dialog rebuild only for a full route.
		case 101:
			if (hasEndAddress()) {
				setLoading(true);
			} else {
				setLoading(false);
			}
			updateOrderType();
			
			onStartAddressResult(requestCode, resultCode, data);
			break;

		case 102:

			if(Activity.RESULT_OK == resultCode){
				// The return toggle becomes visible only on RESULT_OK, but orderType and loading
				// change even when the pick was cancelled.
				backCheckBox.setVisibility(View.VISIBLE);
			}
			orderType = 1;
			setLoading(true); 
			onEndAddressResult(requestCode, resultCode, data);
			break;
		}

	}

	@Override
	protected void onMessageReceived(Message msg) {
		
		switch (msg.what) {
		case 518:
			// arg1 is in hours and becomes minutes, so 4 becomes 240. arg2 is taken as the
			// mileage.
			String mileageTimeLong = (String) msg.obj;
			travelTime = msg.arg1 * 60;
			travelMileage = msg.arg2;

			mileageSetText.setText(mileageTimeLong);
			setLoading(false);
			// orderType 2 marks the estimate as driven by a chosen package, which keeps the 508
			// handler from overwriting the package text.
			if(!isOverLimit && shouldRefreshEstimate()){
				orderType = 2;
				refreshAfterEstimate();
			}
			break;
			
		case 509: {
			// With orderType 2 the chosen package survives and only the car-type prices are
			// cleared. Otherwise time and mileage are cleared as well. The trip label is reset as
			// plain text without spans.
			if(2 == orderType){
				clearCarTypeEstimates();
			}else{
				clearCarTypeEstimates();
				clearTimeAndMileage();
			}
			String trip = "\u5f80\u8fd4";
			if(!isRoundTrip){
				trip = "\u5355\u7a0b";
			}
			mileageSelectText.setText(trip);
			break;
		}
		case 508:
			if(estimateResult != null){
				// The label is the mileage followed by either minutes (under 60) or hours plus
				// leftover minutes. Example: 150 gives 2 hours plus 30 and minTravelTime 3, 45
				// gives minutes and minTravelTime 1, and 120 gives 2 hours and minTravelTime 2.
				StringBuffer call = new StringBuffer(estimateResult.getTravelMileage() + "\u516c\u91cc  ");
				if (estimateResult.getTravelTime() < 60) {
					call.append(estimateResult.getTravelTime() + "\u5206\u949f");
					minTravelTime = 1;
				} else {
					minTravelTime = estimateResult.getTravelTime() / 60;
					call.append(minTravelTime + "\u5c0f\u65f6");
					if (estimateResult.getTravelTime() % 60 > 0) {
						call.append((estimateResult.getTravelTime() - minTravelTime * 60) + "\u5206\u949f");
						minTravelTime += 1;
					}
				}
				// For orderType 2 the package text chosen in the dialog stays, although travelTime
				// and travelMileage below are still replaced by the estimate.
				if(2 != orderType){
					mileageSetText.setText(call.toString());
				}

				travelTime = estimateResult.getTravelTime();
				travelMileage = estimateResult.getTravelMileage();

				SpannableStringBuilder ssb = new SpannableStringBuilder();
				String trip = "\u5f80\u8fd4";
				if(!isRoundTrip){
					trip = "\u5355\u7a0b";
				}
				ssb.append(trip);
				ssb.setSpan(new ForegroundColorSpan(resources.getColor(R.color.black)), 0, trip.length(), Spannable.SPAN_EXCLUSIVE_INCLUSIVE);
				// The optional note is appended in 12dp grey after the trip label.
				if(!TextUtils.isEmpty(estimateResult.getLowConsumptionStr())){
					Spannable text = new SpannableString(estimateResult.getLowConsumptionStr());
					text.setSpan(new AbsoluteSizeSpan(CommonUtil2.dpToPx(getActivity(), 12.0F)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE); 
					text.setSpan(new ForegroundColorSpan(resources.getColor(R.color.gray_cdcdcd)), 0, text.length(), Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
					ssb.append(text);
				}
				mileageSelectText.setText(ssb);
				
				// loading is not cleared here; it stays set until a package arrives through 518.
				final boolean loading = isLoading();
				if(loading)
				{
					updateTripPrice(minTravelTime, estimateResult.getTravelMileage());
				}
				// Shows the dialog deferred by EstimateClickListener; priceDialog must be non-null
				// by now.
				if(pendingPriceDialog){
					pendingPriceDialog = false;
					priceDialog.show();
				}
			}
			break;
		default:
			if(AppConstants.appFlag){
				Log.e(TAG, "unknow message. what = " + msg.what);
			}
			break;
		}
	}

	class EstimateClickListener implements View.OnClickListener{
		/**
		 * Logs the view's tag first. A pickup time is required. With orderType 1 and no estimate
		 * yet, it requests one and defers the dialog, but only if shouldRefreshEstimate allows.
		 * Otherwise the click does nothing more. A dialog that has not loaded shows an error
		 * toast.
		 */
		@Override
		public void onClick(View v) {
			BICountUtil.logPageExplain(getActivity(), (String)v.getTag(), null);
			if(TextUtils.isEmpty(chooseTimeText.getText())){
				showToast("\u8bf7\u9009\u62e9\u4e0a\u8f66\u65f6\u95f4");
				showDatePickerDelayed(0);
				return;
			}
			if(1 == orderType && !hasEstimated){
				if(shouldRefreshEstimate()){
					refreshAfterEstimate();
					pendingPriceDialog = true;
				}
				return;
			}

			if(priceDialog != null){
				if(!priceDialog.getLoaded()){
					showToast("\u83b7\u53d6\u521d\u59cb\u6570\u636e\u5931\u8d25\uff01");
					return;
				}
				if(!priceDialog.isShowing()){
					priceDialog.show();
				}
			}
		}
	}
	
	/**
	 * Same delay rule as showPriceDialog, but it reopens the date picker through selectTime.
	 */
	private void showDatePickerDelayed(int flag){
		int delay = SHOW_DELAY_SHORT;
		if(flag == 1){
			delay = SHOW_DELAY_LONG;
		}
		messageHandler.postDelayed(new Runnable() {
			@Override
			public void run() {
				selectTime();
			}
		}, delay);
	}

}
