/*
 * Abstract base fragment for a car-booking order form. It gathers pickup and drop-off addresses, a
 * pickup time, a passenger and one or more car types, shows a price estimate per car type, and
 * submits the order. onCreateView inflates the layout, then setupPage registers the broadcast
 * receiver, binds views and runs initData, which calls the subclass hooks. Async results from
 * PlaceOrderUtil, AirportChooseDialog and LocationUtil come back through messageHandler. The
 * handler updates the shared state (submitBean, carTypes, selectedCarTypes, limitCarTypes,
 * estimateResult, hasEstimated) and then calls onMessageReceived. The last-login type sets
 * isEnterpriseUser or isSubAccount, which choose the theme, the submit URL, the origin parameter
 * and package pricing.
 */
package com.fenbetra.client.activity.bookcar;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.content.res.Resources;
import android.graphics.Paint;
import android.graphics.RectF;
import android.graphics.drawable.Drawable;
import android.os.AsyncTask;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewParent;
import android.view.ViewTreeObserver;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.HorizontalScrollView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.account.ChangeAccountActivity;
import com.fenbetra.client.activity.account.ExcessActivity;
import com.fenbetra.client.activity.account.NotEnoughMoneyActivity;
import com.fenbetra.client.activity.bookcar.util.EstimateDetail;
import com.fenbetra.client.activity.bookcar.util.PlaceOrderUtil;
import com.fenbetra.client.activity.bookcar.util.SingleCarTypeView;
import com.fenbetra.client.activity.common.IntentKeys;
import com.fenbetra.client.activity.common.SelectGetOffPositionActivity;
import com.fenbetra.client.activity.common.SelectGetOnPositionActivity;
import com.fenbetra.client.activity.decide.AutoSendOrderActivity;
import com.fenbetra.client.activity.dialog.RemarkDialog;
import com.fenbetra.client.activity.fragement.BaseFragment;
import com.fenbetra.client.activity.fragement.OrderListActivity;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.adapter.wheel.ServerDateAdapter;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.EstimateResultFeeBean;
import com.fenbetra.client.bean.EstimatesData;
import com.fenbetra.client.bean.OrderDefaultCarTypesBean;
import com.fenbetra.client.bean.OrderInfoParams;
import com.fenbetra.client.bean.OrderResultBean;
import com.fenbetra.client.bean.Passenger;
import com.fenbetra.client.bean.SelectAddressBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.Airports;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.bean.systemdata.RailwayStations;
import com.fenbetra.client.app.AppConfig;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.ClickGuardUtils;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.BeanComparator;
import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.LocationUtil;
import com.fenbetra.client.utils.SysDataLoader;
import com.fenbetra.client.view.AirportChooseDialog;
import com.fenbetra.client.view.PlaceOrderTimePopDialog2;
import com.fenbetra.client.view.hilight.HighLight;
import com.fenbetra.client.utils.SysDataStateTracker;

import app.http.HttpClient;
import app.http.HttpResponse;
import com.umeng.analytics.MobclickAgent;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.Calendar;
import java.util.Collections;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import org.litepal.crud.DataSupport;

public abstract class PlaceOrderFragment extends BaseFragment {
	private String logTag = PlaceOrderFragment.class.getSimpleName();
	protected int screenWidth;
	protected int screenHeight;
	protected View rootView = null;
	protected String pendingMessage = null;
	/**
	 * Set from outside this class; onStartAddressResult and onEndAddressResult call it to hand a
	 * packaged airport or station address to page 0 instead of applying it here.
	 */
	protected OrderPagerFragment presenter = null;

	protected LinearLayout remarkLayout;
	/**
	 * The remark option and text chosen in RemarkDialog. Both start empty and are sent with every
	 * order as desOption and des.
	 */
	private String remarkOption = "";
	private String remarkContent = "";
	protected TextView remarkText;

	/**
	 * What code LocationUtil.startLocation reports back with after a successful order. The handler
	 * then starts the location-posting service for that orderId.
	 */
	public static final int MSG_START_LOCATION_SERVICE = 1048;
	public static final int MSG_RESERVED_1049 = MSG_START_LOCATION_SERVICE + 1;
	/**
	 * Posted 3000 ms after sendEstimateRetry; the handler only stops location updates when it
	 * arrives.
	 */
	public static final int MSG_ESTIMATE_RETRY = MSG_RESERVED_1049 + 1;

	protected static final int DEFAULT_KIND = 0;
	protected static final int ALT_KIND = 1;

	/**
	 * Chooses which address field a case-510 handler message fills: true fills the get-on address,
	 * false the get-off address.
	 */
	protected boolean isStartSelecting = true;
	protected boolean alreadyPackage = false;

	protected SelectAddressBean startAddress;
	protected AirportChooseDialog carTypeLoader;
	protected SelectAddressBean endAddress;
	protected TextView getOnAddrText;
	protected TextView getOffAddrText;
	protected TextView contactText;
	protected LinearLayout contactLayout;
	protected LinearLayout flightNumberLayout;
	protected EditText flightNumberEdit;
	protected TextView activeTimeText;
	protected LinearLayout chooseTimeLayout;
	protected TextView chooseTimeText;
	protected CheckBox backCheckBox;
	protected LinearLayout extraLayout;
	protected LinearLayout switchLayout;
	protected LinearLayout switchFirstLayout;
	protected TextView switchFirstText;
	protected LinearLayout switchSecondLayout;
	protected TextView switchSecondText;
	protected ImageView directionBackImage;
	protected TextView submitButton;
	protected LinearLayout calculateFeeLayout;
	protected ScrollView scrollView;
	protected TextView noticeText;

	protected LinearLayout mileageLayout;
	protected RelativeLayout mileageRelative;
	protected TextView mileageSelectText;
	protected TextView mileageSetText;

	/**
	 * Passed unchanged to each SingleCarTypeView in refreshCarTypeList as its width argument. The
	 * value is 2^30.
	 */
	protected int cardMaxWidth = 1073741824;
	protected HorizontalScrollView carTypeScroll;

	protected AddressBean selectedAddress;

	protected AddressBean locationAddress;

	/**
	 * Set to null when the get-on field is tapped or a start address comes back. While it is
	 * non-null, a location fix in case 201 shows its short address instead of submitBean's pickup
	 * text.
	 */
	protected SelectAddressBean cachedStartAddress;
	protected SelectAddressBean cachedEndAddress;

	/**
	 * Replaced by each estimate result (case 508). Case 509 zeroes its flow id, so the next submit
	 * sends estimateFlowId "-1".
	 */
	protected EstimateResultFeeBean estimateResult;
	/**
	 * The car types shown as cards, rebuilt by buildCarTypes. selectedCarTypes holds the user's
	 * picks and is reconciled against it on every rebuild, so a selection survives a new estimate.
	 */
	protected List<CityCarTypes> carTypes;
	protected List<CityCarTypes> selectedCarTypes = new ArrayList<CityCarTypes>();
	protected int defaultPosition = 0;

	protected OrderDefaultCarTypesBean defaultCarTypesInfo;
	public String userPhone = "";
	protected Passenger passenger;
	protected String lastAddressText = "";

	protected SubmitOrderBean submitBean;

	protected long orderId;
	protected int statusBarHeight;

	/**
	 * Guards submitOrder against re-entry. It stays true from the start of a submit until
	 * canSubmit fails or requestSubmitOrder's finishRequest clears it.
	 */
	protected boolean isRequesting = false;
	/**
	 * True only after an estimate result arrives in case 508. Changing service type, an
	 * EstimateTask finishing, case 509 and an account change all reset it. It gates the
	 * estimate-detail screen and the analytics events.
	 */
	protected boolean hasEstimated = false;
	protected HighLight guideHighlight = null;
	protected ImageView guideImageOne = null;
	protected ImageView guideArrowImage = null;
	protected LinearLayout guideLayout = null;
	protected TextView guideText = null;
	protected LinearLayout childrenLayout = null;
	protected ImageView guideTargetImage = null;
	protected RectF targetRect = null;

	protected boolean isFirstLoad = true;
	protected boolean guideShown = false;
	protected TextView guideLabel = null;
	protected List<String> selectedCarTypeIds = new ArrayList<String>();
	// car type ids that the sub account is limited to
	protected List<String> limitCarTypes = new ArrayList<String>();

	protected Resources resources = null;
	protected boolean isEnterpriseUser = false;
	protected boolean isSubAccount = false;

	protected SelectAddressBean pendingAddress = null;
	/** 1: get on address, 2: get off address */
	protected int pendingAddressType = -1;
	protected Calendar selectedTime = null;
	protected boolean isThemeCar = false;
	protected int pendingServiceType = -1;

	/**
	 * Cleared when the account changes, so no page state from the previous account is kept.
	 */
	protected HashMap<Integer, OrderPagerFragment.PageState> estimateCache = new HashMap<Integer, OrderPagerFragment.PageState>();
	protected boolean isFirstVisit = true;
	protected boolean hasCityChanged = false;
	protected boolean isReadyFlag = false;

	/**
	 * Logs the after-estimate cancel event only if an estimate has already succeeded on this page.
	 */
	private OrderPagerFragment.OrderChangeListener estimateCancelListener = new OrderPagerFragment.OrderChangeListener() {
		@Override
		public void onOrderChanged() {
			if (hasEstimated) {
				MobclickAgent.onEvent(getActivity(),
						"OrderCancelAfterEstimateSuccess");
			}
		}
	};

	/**
	 * Must be created by a subclass before registerTimePicker, showTimeDialog or
	 * setTimeAndAddresses use it. setTimeAndAddresses checks it for null, the other two do not.
	 */
	protected PlaceOrderTimePopDialog2 timeDialog;

	/**
	 * Opens the estimate detail for the tapped card, but only once an estimate exists. On a theme
	 * car it also requires the estimate's isAutoActivity to be 1. The tapped view's
	 * SingleCarTypeView ancestor supplies the car type id, which is matched against
	 * estimateResult's entries.
	 */
	View.OnClickListener carTypeClickListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			if (estimateResult != null) {
				if (isThemeCar && 1 != estimateResult.getIsAutoActivity()) {
					return;
				}
				SingleCarTypeView carTypeView = findCarTypeView((LinearLayout) v);
				List<EstimatesData> list = getEstimatesByCarType(carTypeView
						.getCarType().getCityCarTypes_id());
				showEstimateDetail(list);
			}
		}
	};

	/**
	 * Toggles a card's selection under two rules. Selecting is refused when a limit list exists
	 * and does not contain the card's id. Deselecting is refused when at most one car type is
	 * selected, so at least one always stays chosen. For example, with only id 3 selected, tapping
	 * card 3 shows a toast and returns without toggling.
	 */
	View.OnClickListener carTypeSelectListener = new View.OnClickListener() {
		@Override
		public void onClick(View v) {
			SingleCarTypeView carTypeView = findCarTypeView((LinearLayout) v);
			if (carTypeView != null) {
				if (carTypeView.checkCanSelect()) {
					if (!carTypeView.isSelected()) {
						if (limitCarTypes != null && limitCarTypes.size() > 0) {
							if (!limitCarTypes.contains(String.valueOf(carTypeView.getCarType().getCityCarTypes_id()))) {
								Toast.makeText(getActivity(), "\u8be5\u4f01\u4e1a\u5b50\u8d26\u6237\u6682\u4e0d\u652f\u6301\u8be5\u8f66\u578b", Toast.LENGTH_SHORT).show();
								return;
							}
						}
					} else {
						int selectedCount = 0;
						for (CityCarTypes cityCarType : carTypes) {
							if (cityCarType.getIsSelected() == CityCarTypes.ISSELECTED_YES) {
								selectedCount++;
							}
						}
						if (selectedCount <= 1) {
							Toast.makeText(getActivity(), "\u6700\u5c11\u9009\u62e9\u4e00\u79cd\u8f66\u578b\uff01", Toast.LENGTH_SHORT).show();
							return;
						}
					}
					carTypeView.toggleSelect();
				}
			}
		}
	};

	/**
	 * Builds the chosen pickup time from the three wheels, then passes it to onTimeWheelChanged.
	 * The date comes from the ServerDateAdapter item. Hour and minute come from the numeric
	 * wheels, except in the case below.
	 */
	protected PlaceOrderTimePopDialog2.TimeSelectListener timePickerListener = new PlaceOrderTimePopDialog2.TimeSelectListener() {
		@Override
		public void onTimeSelected(PlaceOrderTimePopDialog2 dialog,
				WheelView wv_date, WheelView wv_hour, WheelView wv_mins,
				boolean cleanForm, boolean closeDrawer) {
			dialog.dismiss();
			Calendar nowCalendar = Calendar.getInstance();
			Date d = ((ServerDateAdapter) wv_date.getViewAdapter())
					.getDate(wv_date.getCurrentItem());
			Calendar calendar = Calendar.getInstance();
			calendar.setTime(d);

			// the first day in "now" mode keeps the current hour and minute
			if (wv_date.getCurrentItem() == 0
					&& 2 == submitBean.getServiceType()) {
				calendar.set(Calendar.HOUR_OF_DAY,
						nowCalendar.get(Calendar.HOUR_OF_DAY));
				calendar.set(Calendar.MINUTE, nowCalendar.get(Calendar.MINUTE));
			} else {
				NumericWheelAdapter ahour = (NumericWheelAdapter) wv_hour
						.getViewAdapter();
				NumericWheelAdapter amins = (NumericWheelAdapter) wv_mins
						.getViewAdapter();
				calendar.set(Calendar.HOUR_OF_DAY, ahour.getValue(wv_hour
						.getCurrentItem()));
				calendar.set(Calendar.MINUTE,
						amins.getValue(wv_mins.getCurrentItem()));
			}

			onTimeWheelChanged(wv_date, calendar, wv_date.getCurrentItem());
		}
	};

	/**
	 * Main callback for async results. When the activity is gone or finishing, it returns early,
	 * so no state changes and onMessageReceived is not called. Otherwise it handles the known
	 * codes and then always passes the message on to onMessageReceived. It returns false in every
	 * case.
	 */
	protected Handler messageHandler = new Handler(new Handler.Callback() {
		@Override
		public boolean handleMessage(Message msg) {
			if (getActivity() == null
					|| (getActivity() != null && getActivity().isFinishing())) {
				return false;
			}
			switch (msg.what) {
			// A location fix is used as the pickup only when its city id matches the saved city; a
			// fix in another city is ignored.
			case 201:
				locationAddress = (AddressBean) msg.obj;
				Citys citys = CommonUtil2.getSavedCitys();
				if (citys != null
						&& locationAddress.getCity_id() == citys.getCity_id()) {
					submitBean.setAddressToData(locationAddress, 1);
					toSelectAddress(locationAddress, 1);
					if (cachedStartAddress != null) {
						getOnAddrText.setText(cachedStartAddress.getShort_address());
					} else {
						getOnAddrText.setText(submitBean.getShangChe());
					}
				}
				break;
			case 204:
				break;
			case 501:
				break;
			case 502:
				passenger = (Passenger) msg.obj;
				break;
			// limitCarTypes is replaced, not appended to, each time this message brings defaults.
			case 506:
				defaultCarTypesInfo = (OrderDefaultCarTypesBean) msg.obj;
				if (defaultCarTypesInfo != null) {
					limitCarTypes.clear();
					String limitCarType = defaultCarTypesInfo.getLimitCarType();
					if (!TextUtils.isEmpty(limitCarType)) {
						String[] split = limitCarType.split(",");
						limitCarTypes.addAll(Arrays.asList(split));
					}
				}
				// Both this path and the contact result re-run the subclass refresh only when
				// shouldRefreshEstimate allows it.
				if (shouldRefreshEstimate()) {
					refreshAfterEstimate();
				}
				break;
			case 507:
				showToast("\u7f51\u7edc\u4e0d\u7ed9\u529b\uff0c\u8bf7\u68c0\u67e5\u7f51\u7edc\u8fde\u63a5\uff01");
				break;
			// Rebuilds the cards from a new estimate in a fixed order. buildCarTypes creates
			// carTypes from the estimate entries. bindEstimateImages then copies each type's
			// picture and name back onto the estimate entries. updateEstimateCarTypes fills prices
			// and drops types without a price. refreshCarTypeList redraws the cards. Each step
			// relies on the previous one having filled carTypes.
			case 508:
				selectedCarTypeIds.clear();
				estimateResult = (EstimateResultFeeBean) msg.obj;
				if (!hasEstimated) {
					hasEstimated = true;
					MobclickAgent.onEvent(getActivity(),
							"OrderEstimateSuccess");
				}
				if (estimateResult != null) {
					buildCarTypes(pendingServiceType);
					bindEstimateImages();
					updateEstimateCarTypes();
					refreshCarTypeList();
					AppConfig.refreshConfig();
				}
				break;
			// Expires the current estimate. With the flow id at 0, submitOrder falls into its "-1"
			// branch.
			case 509:
				estimateResult.setEstimateFlowId(0L);
				if (hasEstimated) {
					hasEstimated = false;
				}
				break;
			// An address chosen in AirportChooseDialog. It goes to the get-on or get-off side
			// according to isStartSelecting, sets the airport id, and then reloads the default car
			// types for the city and service type.
			case 510:
				selectedAddress = (AddressBean) msg.obj;
				if (isStartSelecting) {
					submitBean.setAddressToData(selectedAddress, 1);
					getOnAddrText.setText(selectedAddress.getShort_address());
				} else {
					submitBean.setAddressToData(selectedAddress, 2);
					getOffAddrText.setText(selectedAddress.getShort_address());
				}
				submitBean.setAirportId(selectedAddress.getAirportId());
				PlaceOrderUtil.loadDefaultCarTypes(getActivity(), submitBean.getCityId(),
						submitBean.getServiceType(), messageHandler);
				break;
			// The order id is read from the field, which requestSubmitOrder set before it started
			// location. The fix's coordinates are sent as strings inside a bundle to the
			// location-posting service in this package.
			case MSG_START_LOCATION_SERVICE:
				AddressBean lastOrder = (AddressBean) msg.obj;
				Intent intent = new Intent();
				intent.setAction("com.fenbetra.client.service.PostLocationServiceAction");
				intent.setPackage(FenbeTraApplication.getApplicationInstance()
						.getPackageName());
				Bundle bundle = new Bundle();
				bundle.putInt("type", 1);
				bundle.putLong("orderId", orderId);
				bundle.putString("gpsLng", "" + lastOrder.getLng());
				bundle.putString("gpsLat", "" + lastOrder.getLat());
				intent.putExtra("bundle", bundle);
				getActivity().startService(intent);
				break;
			case MSG_ESTIMATE_RETRY:
				LocationUtil.stopLocation();
				break;
			default:
				break;
			}
			onMessageReceived(msg);
			return false;
		}
	});

	/**
	 * Registered in initReceiver and unregistered in onDestroy. An account change resets the
	 * estimate flag and the cache, recomputes the account type flags from the last login type, and
	 * re-applies the theme. A system-data success runs a fresh EstimateTask. A failure offers a
	 * retry that reloads the saved city's data, and a cancel that closes the activity.
	 */
	BroadcastReceiver actionReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if ("action_finish_order".equals(intent.getAction())) {
				getActivity().finish();
			} else if ("action_order_changeaccount".equals(intent.getAction())) {
				hasEstimated = false;
				isEnterpriseUser = (UserData.getLoinInfo(getActivity())
						.getLastLoginFromType() == 1);
				isSubAccount = (UserData.getLoinInfo(getActivity())
						.getLastLoginFromType() == 2);
				estimateCache.clear();
				reloadTheme(false, true);
			} else if ("change_cityname".equals(intent.getAction())) {
				refreshTheme(true, false);
			} else if ("action_getsysdata_success".equals(intent.getAction())) {
				new EstimateTask(false, false, false)
						.execute(pendingServiceType);
			} else if ("action_getsysdata_fail".equals(intent.getAction())) {
				new AlertDialogHelper() {
					@Override
					public void onConfirm() {
						SysDataLoader.loadCityData(getActivity(),
								CommonUtil2.getSavedCitys().getCity_id(),
								false);
					}

					@Override
					public void onCancel() {
						getActivity().finish();
					}
				}.showTwoButtonDialog(
						context,
						getResources().getString(R.string.get_sys_msg),
						getResources().getString(R.string.get_sys_msg),
						getResources().getString(R.string.get_sys_retry),
						getResources().getString(R.string.get_sys_cancel));
			}
		}
	};

	/**
	 * Collects, in carTypes order, every estimate entry whose car type matches a selected
	 * CityCarTypes. A type with several estimate entries adds all of them.
	 */
	private List<EstimatesData> getSelectedEstimates() {
		List<EstimatesData> list = new ArrayList<EstimatesData>();
		for (CityCarTypes cityCarType : carTypes) {
			if (cityCarType.getIsSelected() == CityCarTypes.ISSELECTED_YES) {
				for (EstimatesData data : estimateResult.getEstimatesData()) {
					if (cityCarType.getCityCarTypes_id() == data.getCarType()) {
						list.add(data);
					}
				}
			}
		}
		return list;
	}

	/**
	 * Sums the measured text widths of the TextView children of childrenLayout, each measured at
	 * that view's own text size. positionGuideArrow uses the sum to offset the arrow.
	 */
	private int getChildrenTextWidth() {
		Paint paint = new Paint();
		int w = 0;
		for (int i = 0; i < childrenLayout.getChildCount(); i++) {
			View view = childrenLayout.getChildAt(i);
			if (view instanceof TextView) {
				TextView text = (TextView) view;
				paint.setTextSize(text.getTextSize());
				w += (int) paint.measureText(text.getText().toString());
			}
		}
		return w;
	}

	/**
	 * Maps service types 1 to 6 to a display label for the unavailable-date toast; any other type
	 * yields null.
	 */
	private String getServiceTypeName() {
		return submitBean.getServiceType() == 1 ? "\u9884\u7ea6\u7528\u8f66"
				: submitBean.getServiceType() == 3 ? "\u63a5\u673a"
				: submitBean.getServiceType() == 5 ? "\u63a5\u7ad9"
				: submitBean.getServiceType() == 4 ? "\u9001\u673a"
				: submitBean.getServiceType() == 6 ? "\u9001\u7ad9"
				: submitBean.getServiceType() == 2 ? "\u73b0\u5728\u7528\u8f66" : null;
	}

	private boolean hasSelectedCarType() {
		for (CityCarTypes cityCarType : carTypes) {
			if (CityCarTypes.ISSELECTED_YES == cityCarType.getIsSelected()) {
				return true;
			}
		}
		return false;
	}

	/**
	 * The order matters. The receiver must be registered and the views bound before initData,
	 * whose hooks and fillPassengerInfo write into those views.
	 */
	private void setupPage() {
		initReceiver();
		bindViews();
		initData();
	}

	/**
	 * Makes locationAddress usable as the map start for the position pickers. A location already
	 * in the saved city is kept. Otherwise it is replaced with the saved city's centre point, name
	 * and id.
	 */
	private void prepareCityAddress() {
		Citys citys = CommonUtil2.getSavedCitys();
		if (locationAddress != null
				&& locationAddress.getCity_id() == citys.getCity_id()) {
			return;
		}
		if (citys != null) {
			locationAddress = new AddressBean();
			locationAddress.setLat(citys.getCenterLat());
			locationAddress.setLng(citys.getCenterLng());
			locationAddress.setCity_id(citys.getCity_id());
			locationAddress.setCity_name(citys.getName());
		}
	}

	/**
	 * Defaults the passenger to the logged-in user and shows a masked number. The mask keeps the
	 * first three characters and the text from index 7, so "13812345678" becomes "138****5678". A
	 * name shorter than 7 characters makes substring throw, and the catch then shows it unmasked.
	 * Nick falls back to user name for the passenger name, and mobile falls back to user name for
	 * the phone.
	 */
	private void fillPassengerInfo() {
		UserData info = UserData.getInfo(getActivity());
		if (null != info) {
			if (passenger == null) {
				passenger = new Passenger();
			}
			userPhone = info.getUserName();
			String tel;
			try {
				tel = info.getUserName().substring(0, 3)
						+ "****"
						+ info.getUserName()
								.substring(7, info.getUserName().length());
				contactText.setText("\u81ea\u5df1:" + tel);
			} catch (Exception e) {
				contactText.setText("\u81ea\u5df1:" + info.getUserName());
			}
			if (TextUtils.isEmpty(info.getNick())) {
				passenger.setPassengerName(info.getUserName());
			} else {
				passenger.setPassengerName(info.getNick());
			}
			if (TextUtils.isEmpty(info.getMobile())) {
				passenger.setPassengerPhone(info.getUserName());
			} else {
				passenger.setPassengerPhone(info.getMobile());
			}
		}
	}

	/**
	 * Looks up every form view in rootView and attaches one shared OrderClickListener to the
	 * remark, time, both address, contact and submit views. Enterprise and sub accounts get the
	 * enterprise checkbox drawable. A sub account also shows the remark row.
	 */
	private void bindViews() {
		scrollView = (ScrollView) findViewById(R.id.place_order_scrollview);
		switchLayout = (LinearLayout) findViewById(R.id.place_order_switch_ll);
		switchFirstLayout = (LinearLayout) findViewById(R.id.placeOrder_switch_first_ll);
		switchFirstText = (TextView) findViewById(R.id.placeOrder_switch_first_tv);
		switchSecondLayout = (LinearLayout) findViewById(R.id.placeOrder_switch_second_ll);
		switchSecondText = (TextView) findViewById(R.id.placeOrder_switch_second_tv);
		chooseTimeText = (TextView) findViewById(R.id.placeOrder_chooseTime);
		activeTimeText = (TextView) findViewById(R.id.placeOrder_activeTime);
		directionBackImage = (ImageView) findViewById(R.id.placeOrder_direction_back_img);
		getOnAddrText = (TextView) findViewById(R.id.placeOrder_getOnAddr);
		getOffAddrText = (TextView) findViewById(R.id.placeOrder_getOffAddr);

		backCheckBox = (CheckBox) findViewById(R.id.placeOrder_checkbox_back);
		contactText = (TextView) findViewById(R.id.placeOrder_contact);
		contactLayout = (LinearLayout) findViewById(R.id.placeOrder_contact_layout);
		remarkLayout = (LinearLayout) this
				.findViewById(R.id.placeOrder_bz_ll);
		remarkText = (TextView) this
				.findViewById(R.id.placeOrder_bz_edt);

		flightNumberLayout = (LinearLayout) findViewById(R.id.placeOrder_flightNumber_ll);
		flightNumberEdit = (EditText) findViewById(R.id.placeOrder_flightNumber_edt);
		mileageLayout = (LinearLayout) findViewById(R.id.placeOrder_mileage_ll);
		mileageRelative = (RelativeLayout) findViewById(R.id.placeOrder_mileage_rl);
		mileageSelectText = (TextView) findViewById(R.id.placeOrder_mileage_select_tv);
		mileageSetText = (TextView) findViewById(R.id.placeOrder_mileage_set_tv);
		calculateFeeLayout = (LinearLayout) findViewById(R.id.placeOrder_calculateFee_layout);

		chooseTimeLayout = (LinearLayout) findViewById(R.id.place_order_choosetime_ll);

		noticeText = (TextView) findViewById(R.id.txt_notice);
		submitButton = (TextView) findViewById(R.id.placeOrder_submitOrder);
		carTypeScroll = (HorizontalScrollView) findViewById(R.id.horizontalscrollview);
		// Cleared so that no leftover content remains before refreshCarTypeList adds its single
		// horizontal row.
		carTypeScroll.removeAllViews();
		OrderClickListener listener = new OrderClickListener();

		if (isEnterpriseUser) {
			backCheckBox.setButtonDrawable(getActivity().getResources()
					.getDrawable(
							R.drawable.order_checkbox_drawable_ent));
		} else if (isSubAccount) {
			remarkLayout.setVisibility(View.VISIBLE);
			backCheckBox.setButtonDrawable(getActivity().getResources()
					.getDrawable(
							R.drawable.order_checkbox_drawable_ent));
		} else {
			backCheckBox.setButtonDrawable(getActivity().getResources()
					.getDrawable(R.drawable.order_checkbox_drawable));
		}
		if (isSubAccount) {
			remarkLayout.setVisibility(View.VISIBLE);
		}

		updateSubmitBackground();

		remarkLayout
				.setOnClickListener(listener);
		chooseTimeLayout.setOnClickListener(listener);
		getOnAddrText.setOnClickListener(listener);
		getOffAddrText.setOnClickListener(listener);
		contactLayout.setOnClickListener(listener);
		submitButton.setOnClickListener(listener);
		// Restores a cached drop-off address into the field after the views are rebuilt.
		if (cachedEndAddress != null ) {
			getOffAddrText.setText(cachedEndAddress.getShort_address());
		}
	}

	/**
	 * Copies the price fields from each matching estimate entry onto the car types already in
	 * carTypes. Enterprise and sub accounts take the package price, with its over-km fields, when
	 * the entry has isPackage 1. All other cases take the deduction total as text. It does nothing
	 * when the estimate list is null or empty.
	 */
	private void updateEstimateCarTypes() {
		List<EstimatesData> estimatedList = estimateResult.getEstimatesData();
		if (estimatedList != null && estimatedList.size() > 0) {
			for (CityCarTypes ct : carTypes) {
				for (EstimatesData data : estimatedList) {
					if (ct.getCityCarTypes_id() == data.getCarType()) {
						if (isEnterpriseUser && data.getIsPackage() == 1) {
							ct.setEstimateTotallPrice(data.getPackagePrice()
									.getPackageKmNumStr());
							ct.setHasPackage(true);
							ct.setOverKmPriceStr(data.getPackagePrice()
									.getOverKmPriceStr());
							ct.setOverKmPriceCK(data.getPackagePrice()
									.getOverKmPriceCk());
						}
						else if (isSubAccount && data.getIsPackage() == 1) {
							ct.setEstimateTotallPrice(data.getPackagePrice()
									.getPackageKmNumStr());
							ct.setHasPackage(true);
							ct.setOverKmPriceStr(data.getPackagePrice()
									.getOverKmPriceStr());
							ct.setOverKmPriceCK(data.getPackagePrice()
									.getOverKmPriceCk());
						} else {
							ct.setEstimateTotallPrice(""
									+ data.getTotalPrice_deduction());
							ct.setHasPackage(false);
						}
						ct.setMaxYhMoney(data.getMaxYhMoney());
						ct.setTotalCoupons(data.getTotalCoupons());
						ct.setMaxYhMoneyDes(data.getCouponsStatisticsStr());
						ct.setRatePriceText(data.getRatePriceText());
						ct.setRatePrice(data.getRatePrice());
						ct.setPriceTag(data.getPriceTag());
						break;
					}
				}
			}

			// drop car types that got no estimated price
			for (int i = 0; i < carTypes.size();) {
				if (TextUtils.isEmpty(carTypes.get(i).getEstimateTotallPrice())) {
					carTypes.remove(i);
				} else {
					i++;
				}
			}
		}
	}

	/**
	 * Selects the server's default car types (a comma-separated id string) once defaults have
	 * arrived; it does nothing before then.
	 */
	private void applyDefaultCarTypes() {
		if (defaultCarTypesInfo != null) {
			selectCarTypesByIds(defaultCarTypesInfo.getDefaultCarTypes());
		}
	}

	private void resetPendingAddress() {
		pendingAddress = null;
		pendingAddressType = -1;
	}

	private void clearSelectedTime() {
		selectedTime = null;
	}

	/**
	 * For each car type, finds the first estimate entry with the same id and copies the type's
	 * picture URL and name onto it. EstimateDetail then shows them.
	 */
	private void bindEstimateImages() {
		List<EstimatesData> estimate = estimateResult.getEstimatesData();
		if (estimate != null && estimate.size() > 0) {
			for (int i = 0; i < carTypes.size(); i++) {
				for (int j = 0; j < estimate.size(); j++) {
					if (carTypes.get(i).getCityCarTypes_id() == estimate.get(j).getCarType()) {
						estimate.get(j).setThemeCar_img(
								carTypes.get(i).getCarPicUrlV2());
						estimate.get(j).setCarTypeName(
								carTypes.get(i).getName());
						break;
					}
				}
			}
		}
	}

	/**
	 * Enterprise and sub accounts get the blue rounded background, others the orange one. Sub
	 * accounts also show the remark row.
	 */
	private void updateSubmitBackground() {
		if (isEnterpriseUser) {
			setBackgroundCompat(submitButton, R.drawable.xml_layout_corner_blue_bg);
		} else if (isSubAccount) {
			remarkLayout.setVisibility(View.VISIBLE);
			setBackgroundCompat(submitButton, R.drawable.xml_layout_corner_blue_bg);
		} else {
			setBackgroundCompat(submitButton,
					R.drawable.xml_layout_zhijiao_orengebg);
		}
	}

	/**
	 * Marks each car type as selectable or not against limitCarTypes. When the list is empty,
	 * every type is selectable. When a type falls outside a non-empty list, it is also deselected
	 * and removed from selectedCarTypes. The list is then sorted by the comparator over
	 * isSelected, could_select and orderBy, and in debug builds each type's sort keys are printed.
	 */
	private void refreshCarTypeSelectability() {
		for (int i = 0; i < carTypes.size(); i++) {
			if (limitCarTypes.size() > 0) {
				if (limitCarTypes.contains(String.valueOf(carTypes.get(i)
						.getCityCarTypes_id()))) {
					carTypes.get(i).setCould_select(
							CityCarTypes.COULD_SELECT_YES);
				} else {
					carTypes.get(i).setCould_select(
							CityCarTypes.COULD_SELECT_NO);
					CityCarTypes cityCarType = null;
					for (CityCarTypes type : selectedCarTypes) {
						if (type.getCityCarTypes_id() == carTypes.get(i)
								.getCityCarTypes_id()) {
							carTypes.get(i).setIsSelected(
									CityCarTypes.ISSELECTED_NO);
							cityCarType = type;
							break;
						}
					}
					if (cityCarType != null) {
						selectedCarTypes.remove(cityCarType);
					}
				}
			} else {
				carTypes.get(i).setCould_select(
						CityCarTypes.COULD_SELECT_YES);
			}
		}

		Collections.sort(carTypes, BeanComparator.comparatorFor(1, "isSelected",
				"could_select", "orderBy"));
		if (AppConstants.appFlag) {
			CityCarTypes cityCarType = null;
			for (int i = 0; i < carTypes.size(); i++) {
				cityCarType = carTypes.get(i);
				System.out.println("IsSelected:"
						+ cityCarType.getIsSelected() + "  could_select\uff1a"
						+ cityCarType.getCould_select() + "  OrderBy\uff1a"
						+ cityCarType.getOrderBy());
			}
		}
	}

	/**
	 * Builds the order request from submitBean, the remark, the passenger and the selected car
	 * types. The subclass adds its own fields, then sends the request.
	 */
	private synchronized void submitOrder() {
		if (isRequesting) {
			return;
		}
		isRequesting = true;
		if (!canSubmit()) {
			isRequesting = false;
			return;
		}

		Map<String, Object> params = new HashMap<String, Object>();
		SubmitOrderBean order = submitBean;
		// Numbers are sent as strings by appending "". A zero airport id is left out.
		params.put("serviceType", order.getServiceType() + "");
		params.put("cityId", order.getCityId() + "");

		params.put("shangChe", order.getShangChe());
		params.put("shangCheAddress", order.getShangCheAddress());
		params.put("shangCheLng", order.getShangCheLng() + "");
		params.put("shangCheLat", order.getShangCheLat() + "");

		params.put("xiaChe", order.getXiaChe());
		params.put("xiaCheAddress", order.getXiaCheAddress());
		params.put("xiaCheLng", order.getXiaCheLng() + "");
		params.put("xiaCheLat", order.getXiaCheLat() + "");

		if (order.getAirportId() > 0) {
			params.put("airportId", String.valueOf(order.getAirportId()));
		}

		params.put("hangBanCode", flightNumberEdit.getText().toString().trim());

		params.put("isTeShuChengKe", "0");
		params.put("isTalk", "0");
		// sub accounts default the remark option to "1"
		if (isSubAccount) {
			if (remarkOption.equals("")) {
				params.put("desOption","1");
			} else {
				params.put("desOption", remarkOption);
			}
			params.put("des", remarkContent);

		} else {
			params.put("desOption",remarkOption);
			params.put("des", remarkContent);
		}
		params.put("shangCheTime", order.getShangCheTime());
		params.put("ccrName", passenger.getPassengerName());
		params.put("ccrPhone", passenger.getPassengerPhone());
		params.put("estimateMoney", "1");
		params.put("likeCarType", getSelectedCarTypeIds());

		// A positive flow id ties the order to the last estimate. Any other value, such as 0 after
		// case 509, sends "-1".
		if (Long.valueOf(estimateResult.getEstimateFlowId()) > 0) {
			params.put("estimateFlowId", String.valueOf(estimateResult
					.getEstimateFlowId()));
		} else {
			params.put("estimateFlowId", "-1");
		}

		addSubmitParams(params);
		sendOrderRequest(params);
	}

	/**
	 * Runs the subclass setup hooks in a fixed order. carTypes must exist before loadCityCarTypes
	 * and loadEstimateDefaults fill it. estimateResult is reset to an empty bean before
	 * loadDefaultEstimate. The passenger is filled before the price and estimate views refresh.
	 */
	private void initData() {
		screenWidth = CommonUtil2.getScreenWidth(getActivity());
		screenHeight = CommonUtil2.getScreenHeight(getActivity());

		carTypes = new ArrayList<CityCarTypes>();
		loadCityCarTypes();
		loadEstimateDefaults();

		estimateResult = new EstimateResultFeeBean();
		loadDefaultEstimate(submitBean.getServiceType());
		fillPassengerInfo();
		refreshPriceDisplay();
		refreshEstimateView(submitBean.getServiceType());

		statusBarHeight = CommonUtil2.getStatusBarHeight(getActivity());
	}

	/**
	 * Every action here is handled in actionReceiver; onDestroy unregisters it from the same
	 * activity.
	 */
	private void initReceiver() {
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("action_finish_order");
		intentFilter.addAction("action_order_changeaccount");
		intentFilter.addAction("change_cityname");
		intentFilter.addAction("action_getsysdata_fail");
		intentFilter.addAction("action_getsysdata_success");

		getActivity().registerReceiver(actionReceiver, intentFilter);
	}

	private View findViewById(int id) {
		return rootView.findViewById(id);
	}

	/**
	 * Schedules the retry message on messageHandler; when it arrives 3000 ms later, the handler
	 * only stops location updates.
	 */
	protected void sendEstimateRetry() {
		messageHandler.sendMessageDelayed(
				messageHandler.obtainMessage(MSG_ESTIMATE_RETRY), 3000);
	}

	/**
	 * Places selectedAddress on the side the service type needs. Types 4 and 6 use it as the
	 * drop-off and clear the pickup, and they hide the flight number row. All other types use it
	 * as the pickup and clear the drop-off. Type 3 also shows the flight number row, which this
	 * branch never hides.
	 */
	protected void updateAddressesByServiceType() {
		if (submitBean.getServiceType() != 4
				&& submitBean.getServiceType() != 6) {
			getOffAddrText.setText("");
			submitBean.setAddressToData(null, 2);
			submitBean.setAddressToData(selectedAddress, 1);
			if (selectedAddress != null) {
				getOnAddrText.setText(selectedAddress.getShort_address());
			}
			if (submitBean.getServiceType() == 3) {
				flightNumberLayout.setVisibility(View.VISIBLE);
			}
		} else {
			submitBean.setAddressToData(null, 1);
			submitBean.setAddressToData(selectedAddress, 2);
			getOnAddrText.setText("");
			if (selectedAddress != null) {
				getOffAddrText.setText(selectedAddress.getShort_address());
			}
			flightNumberLayout.setVisibility(View.GONE);
		}
	}

	/**
	 * Redraws the car type cards. Selectability and sort order are refreshed first so the cards
	 * follow that order. Sub accounts always pass true as the last setData argument, others pass
	 * isEnterpriseUser. The first type's price tag, if any, is shown in the notice text.
	 */
	protected void refreshCarTypeList() {
		refreshCarTypeSelectability();
		LinearLayout.LayoutParams layoutParams = new LinearLayout.LayoutParams(LinearLayout.LayoutParams.MATCH_PARENT, LinearLayout.LayoutParams.MATCH_PARENT);
		carTypeScroll.removeAllViews();
		LinearLayout ll = new LinearLayout(getActivity());
		ll.setLayoutParams(layoutParams);
		ll.setGravity(Gravity.CENTER);
		ll.setOrientation(LinearLayout.HORIZONTAL);
		for (int j = 0; j < carTypes.size(); j++) {
			final SingleCarTypeView carTypeItem = new SingleCarTypeView(getActivity());
			if (isSubAccount) {
				carTypeItem.setData(carTypes.get(j), hasEstimated, carTypeClickListener, carTypeSelectListener, selectedCarTypeIds, 1, cardMaxWidth, j, selectedCarTypes, isThemeCar, true);
			} else {
				carTypeItem.setData(carTypes.get(j), hasEstimated, carTypeClickListener, carTypeSelectListener, selectedCarTypeIds, 1, cardMaxWidth, j, selectedCarTypes, isThemeCar, isEnterpriseUser);
			}

			ll.addView(carTypeItem);
		}
		carTypeScroll.addView(ll);

		if (carTypes != null && carTypes.size() > 0) {
			String priceTag = carTypes.get(0).getPriceTag();
			if (!TextUtils.isEmpty(priceTag)) {
				noticeText.setVisibility(View.VISIBLE);
				noticeText.setText(priceTag);
			}
		}
	}

	/**
	 * Types 3 and 4 look up airports tagged "1", types 5 and 6 tagged "2"; other types keep their
	 * addresses.
	 */
	protected void refreshEstimateAddress() {
		int serviceType = submitBean.getServiceType();
		if (serviceType == 3 || serviceType == 4) {
			loadAirportAddress(serviceType, "1");
		} else if (serviceType == 5 || serviceType == 6) {
			loadAirportAddress(serviceType, "2");
		}
	}

	/**
	 * Applies an address handed in through setPendingAddress. Type 1 fills the get-on field and
	 * type 2 the get-off field. A missing detail address takes the short address. The city id,
	 * address and airport id are then written into submitBean.
	 */
	protected void applyPendingAddress() {
		if (pendingAddress != null) {
			switch (pendingAddressType) {
			case 1:
				getOnAddrText.setText(pendingAddress.getShort_address());
				break;
			case 2:
				getOffAddrText.setText(pendingAddress.getShort_address());
				break;
			default:
				break;
			}
			if (TextUtils.isEmpty(pendingAddress.getDetail_address())) {
				pendingAddress.setDetail_address(pendingAddress
						.getShort_address());
			}

			submitBean.setCityId(CommonUtil2.getSavedCitys().getCity_id());
			submitBean.setAddressToData(pendingAddress, pendingAddressType);
			submitBean.setAirportId(pendingAddress.getAirportId());
		}
	}

	/**
	 * Applies a time handed in through setTimeAndAddresses and then clears it, so it is applied
	 * once. Service type 2 shows a fixed label instead of the formatted time, but the request time
	 * is always the formatted chosen time.
	 */
	protected void applyChosenTime() {
		if (selectedTime != null) {
			if (2 == submitBean.getServiceType()) {
				chooseTimeText.setText("\u73b0\u5728");
			} else {
				chooseTimeText
						.setText(DateUtils.formatDisplayTime(selectedTime
								.getTime()));
			}
			submitBean.setShangCheTime(DateUtils
					.formatRequestTime(selectedTime.getTime()));
			clearSelectedTime();
		}
	}

	/**
	 * Creates the airport dialog on first use with messageHandler as its result target. Later
	 * calls only update its service type.
	 */
	protected void prepareServiceDialog() {
		if (carTypeLoader == null) {
			carTypeLoader = new AirportChooseDialog(getActivity(),
					submitBean.getServiceType(), messageHandler);
		}
		carTypeLoader.setType(submitBean.getServiceType());

	}

	/**
	 * Request code 101 opens the get-on picker; any other code opens the get-off picker. The same
	 * code comes back to onActivityResult. The pickers receive the current service type, time and
	 * package flag, plus a start location from prepareCityAddress.
	 */
	protected void startSelectPosition(int type) {
		Intent intent = new Intent();
		Bundle bundle = new Bundle();
		if (type == 101) {
			intent.setClass(getActivity(), SelectGetOnPositionActivity.class);
			bundle.putBoolean("isStart", true);
		} else {
			intent.setClass(getActivity(), SelectGetOffPositionActivity.class);
			bundle.putBoolean("isStart", false);
		}
		bundle.putBoolean("isThemeCar", isThemeCar);
		bundle.putBoolean("isNormalOrder", true);
		bundle.putBoolean("isalreadypackage", alreadyPackage);
		bundle.putInt("serviceType", submitBean.getServiceType());
		bundle.putString("shangcheTime", submitBean.getShangCheTime());

		prepareCityAddress();
		bundle.putSerializable("address", locationAddress);

		intent.putExtras(bundle);
		startActivityForResult(intent, type);
	}

	/**
	 * True only when the get-off, get-on and time fields all show text.
	 */
	protected boolean isAddressComplete() {
		return !(TextUtils.isEmpty(getOffAddrText.getText())
				|| TextUtils.isEmpty(getOnAddrText.getText()) || TextUtils
				.isEmpty(chooseTimeText.getText()));
	}

	/**
	 * Checks, in order: network, a flag from the application instance that sends the user to
	 * RegAndLog when false, passenger name, userPhone, a valid passenger mobile, then time and
	 * addresses. Then comes a drop-off for any type except 2, and at least one selected car type.
	 * The first failure shows a toast, or opens a picker, and returns false.
	 */
	protected boolean checkBeforeSubmit() {
		if (!CommonUtil2.isNetworkAvailable(getActivity())) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
			return false;
		}
		if (!FenbeTraApplication.getInstance().isMinibusEnabled()) {
			startActivity(new Intent(getActivity(), RegAndLog.class));
			return false;
		}
		if (CommonUtil2.isBlank(passenger.getPassengerName())) {
			showToast(getResources().getString(R.string.cartype_notice_personisnone));
			return false;
		}
		if (CommonUtil2.isBlank(userPhone)) {
			showToast(getResources().getString(R.string.cartype_notice_telisnone));
			return false;
		}
		if (!CommonUtil2.isValidMobile(passenger.getPassengerPhone())) {
			showToast(getResources().getString(R.string.cartype_notice_teliserror));
			return false;
		}
		if (!checkAddressesAndTime(true)) {
			return false;
		}
		if (submitBean.getServiceType() != 2
				&& TextUtils.isEmpty(submitBean.getXiaChe())) {
			showToast(getResources().getString(
					R.string.fee_detail_orderdownaddress));
			return false;
		}

		if (TextUtils.isEmpty(getSelectedCarTypeIds())) {
			showToast("\u8bf7\u9009\u62e9\u81f3\u5c11\u4e00\u79cd\u8f66\u578b");
			return false;
		}

		return true;
	}

	protected void registerTimePicker() {
		timeDialog.setTimeSelectListener(timePickerListener);
	}

	@Override
	public void onActivityCreated(Bundle savedInstanceState) {
		super.onActivityCreated(savedInstanceState);

		Log.e(logTag, "onActivityCreated");
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// Only request 106, the contact picker, is handled here. Address results reach
		// onStartAddressResult and onEndAddressResult, which subclasses call.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {

		// contact chosen for the passenger
		case 106:
			// Both branches mask from index 7; a number shorter than 7 characters is shown
			// unmasked. The result counts as the user only when both name equals nick and
			// number equals user name.
			if (Activity.RESULT_OK == resultCode) {
				passenger.setPassengerName(data.getStringExtra("name"));
				passenger.setPassengerPhone(data.getStringExtra("num"));
				String tel;
				if (data.getStringExtra("name").equals(
						UserData.getInfo(getActivity()).getNick())
						&& data.getStringExtra("num").equals(
								UserData.getInfo(getActivity()).getUserName())) {
					userPhone = passenger.getPassengerPhone();
					tel = passenger.getPassengerPhone().length() < 7 ? passenger.getPassengerPhone()
							: passenger.getPassengerPhone().substring(0, 3)
							+ "****"
							+ passenger.getPassengerPhone().substring(7,
									passenger.getPassengerPhone().length());
					contactText.setText("\u81ea\u5df1:" + tel);
				} else {
					userPhone = passenger.getPassengerPhone();
					tel = passenger.getPassengerPhone().length() < 7 ? passenger.getPassengerPhone()
							: passenger.getPassengerPhone().substring(0, 3)
							+ "****"
							+ passenger.getPassengerPhone().substring(7,
									passenger.getPassengerPhone().length());
					contactText.setText(passenger.getPassengerName() + ":"
							+ tel);
				}

				if (shouldRefreshEstimate()) {
					refreshAfterEstimate();
				}
			}
			break;
		}
	}

	@Override
	public void onAttach(Activity activity) {
		// Both flags come from the stored login's last-login type: 1 means enterprise, 2 means sub
		// account, any other value means neither.
		super.onAttach(getActivity());
		resources = getResources();
		isEnterpriseUser = (UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 1);
		isSubAccount = (UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 2);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container,
			Bundle savedInstanceState) {
		Log.e(logTag, "onCreateView");
		rootView = inflater
				.inflate(R.layout.frament_order, container, false);
		setupPage();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Location is stopped only when a client exists. The receiver registered in initReceiver
		// is removed here, so this fragment must have gone through onCreateView.
		if (null != LocationUtil.getLocationClient()) {
			LocationUtil.stopLocation();
		}
		getActivity().unregisterReceiver(actionReceiver);
		FenbeTraApplication.getInstance().releaseMemory();
	}

	@Override
	public void onDestroyView() {
		super.onDestroyView();
	}

	@Override
	public void onDetach() {
		super.onDetach();
	}

	@Override
	public void onPause() {
		super.onPause();
	}

	@Override
	public void onResume() {
		super.onResume();
		// The first resume clears isFirstVisit, just as an incoming start address does in
		// setPendingAddress and setTimeAndAddresses.
		isFirstVisit = false;
		Log.e(logTag, "onResume");
	}

	@Override
	public void onStart() {
		super.onStart();
	}

	@Override
	public void onStop() {
		super.onStop();
	}

	protected void showTimeDialog() {
		timeDialog.show();
	}

	/**
	 * Reads every stored Airports row through LitePal.
	 */
	protected List<Airports> queryAirports() {
		return DataSupport.findAll(Airports.class);
	}

	/**
	 * Joins the ids of selected car types in carTypes order, with commas. For example, ids 3 and 5
	 * selected give "3,5". Nothing selected gives "", which checkBeforeSubmit rejects.
	 */
	protected String getSelectedCarTypeIds() {
		StringBuffer sb = new StringBuffer();
		for (int i = 0; i < carTypes.size(); i++) {
			if (carTypes.get(i).getIsSelected() == CityCarTypes.ISSELECTED_YES) {
				sb.append(carTypes.get(i).getCityCarTypes_id()).append(",");
			}
		}
		if (sb.length() == 0) {
			return "";
		}
		return sb.substring(0, sb.length() - 1);
	}

	/**
	 * Reads every stored RailwayStations row through LitePal.
	 */
	protected List<RailwayStations> queryRailwayStations() {
		return DataSupport.findAll(RailwayStations.class);
	}

	protected void readIntentExtras() {
		getActivity().getIntent().getExtras();
	}

	/**
	 * Logs the after-estimate cancel event when an estimate has succeeded; onBackKey logs the same
	 * event for the back key.
	 */
	public void onCancelEstimate() {
		if (hasEstimated) {
			MobclickAgent.onEvent(getActivity(), "OrderCancelAfterEstimateSuccess");
		}
	}

	/**
	 * Removes from the limit list every id named in a comma-separated invalid list. The loop runs
	 * backwards so that removing an element does not shift ones not yet checked. For example,
	 * limit ["1","2","3"] with "2" leaves ["1","3"].
	 */
	private void removeLimitedCarTypes(String invalidCarTypes) {
		if (limitCarTypes != null && invalidCarTypes != null
				&& !invalidCarTypes.equals("")) {
			List<String> list = Arrays.asList(invalidCarTypes.split(","));
			for (int i = limitCarTypes.size() - 1; i >= 0; i--) {
				if (list.contains(limitCarTypes.get(i))) {
					limitCarTypes.remove(i);
				}
			}
		}
	}

	/**
	 * Switching service type drops the estimate state and the chosen time first. The airport
	 * dialog, the fixed airport or station address and the address sides then follow the new type.
	 * Finally the default car types and a fresh estimate are requested.
	 */
	protected void changeServiceType(int serviceType) {
		hasEstimated = false;
		submitBean.setServiceType(serviceType);
		submitBean.setShangCheTime(null);
		chooseTimeText.setText("");
		prepareServiceDialog();
		refreshEstimateAddress();
		updateAddressesByServiceType();
		PlaceOrderUtil.loadDefaultCarTypes(getActivity(), submitBean.getCityId(),
				submitBean.getServiceType(), messageHandler);
		loadEstimate(serviceType, false, false, false);
	}

	/**
	 * Rebuilds carTypes from estimateResult's entries. For each entry it creates one CityCarTypes
	 * with the entry's id, name, prices, coupons, adjustments and fare. Package pricing applies
	 * only to enterprise or sub accounts when isPackage is 1. A type already in selectedCarTypes
	 * is replaced there by the new object and marked selected, so the user's picks carry over. The
	 * method always returns true.
	 */
	protected boolean buildCarTypes(int serviceType) {
		carTypes.clear();
		if (isEnterpriseUser) {
		} else if (isSubAccount) {
		} else {
		}

		if (estimateResult != null && estimateResult.getEstimatesData() != null) {
			for (int j = 0; j < estimateResult.getEstimatesData().size(); j++) {
				CityCarTypes cityCarType = new CityCarTypes();
				cityCarType.setCityCarTypes_id(estimateResult
						.getEstimatesData().get(j).getCarType());
				cityCarType.setName(estimateResult.getEstimatesData().get(j)
						.getCarTypeName());
				if (isEnterpriseUser
						&& estimateResult.getEstimatesData().get(j)
								.getIsPackage() == 1) {
					cityCarType.setEstimateTotallPrice(estimateResult
							.getEstimatesData().get(j).getPackagePrice()
							.getPackageKmNumStr());
					cityCarType.setHasPackage(true);
					cityCarType.setOverKmPriceStr(estimateResult
							.getEstimatesData().get(j).getPackagePrice()
							.getOverKmPriceStr());
					cityCarType.setOverKmPriceCK(estimateResult
							.getEstimatesData().get(j).getPackagePrice()
							.getOverKmPriceCk());
				}

				else if (isSubAccount
						&& estimateResult.getEstimatesData().get(j)
								.getIsPackage() == 1) {
					cityCarType.setEstimateTotallPrice(estimateResult
							.getEstimatesData().get(j).getPackagePrice()
							.getPackageKmNumStr());
					cityCarType.setHasPackage(true);
					cityCarType.setOverKmPriceStr(estimateResult
							.getEstimatesData().get(j).getPackagePrice()
							.getOverKmPriceStr());
					cityCarType.setOverKmPriceCK(estimateResult
							.getEstimatesData().get(j).getPackagePrice()
							.getOverKmPriceCk());
				}

				else {
					cityCarType
							.setEstimateTotallPrice(""
									+ estimateResult.getEstimatesData().get(j)
											.getTotalPrice_deduction());
					cityCarType.setHasPackage(false);
				}
				cityCarType.setMaxYhMoney(estimateResult.getEstimatesData()
						.get(j).getMaxYhMoney());
				cityCarType.setTotalCoupons(estimateResult.getEstimatesData()
						.get(j).getTotalCoupons());
				cityCarType.setMaxYhMoneyDes(estimateResult.getEstimatesData()
						.get(j).getCouponsStatisticsStr());
				cityCarType.setRatePriceText(estimateResult.getEstimatesData()
						.get(j).getRatePriceText());
				cityCarType.setRatePrice(estimateResult.getEstimatesData()
						.get(j).getRatePrice());
				cityCarType.setPriceTag(estimateResult.getEstimatesData()
						.get(j).getPriceTag());
				cityCarType.setAdjustmentMap(estimateResult.getEstimatesData()
						.get(j).getAdjustmentMap());

				cityCarType.setFareInfo(estimateResult.getEstimatesData().get(j)
						.getFareInfo());
				cityCarType.setFarePrice(estimateResult.getEstimatesData().get(j)
						.getFarePrice());

				for (int i = 0; i < selectedCarTypes.size(); i++) {
					if (Long.valueOf(selectedCarTypes.get(i)
							.getCityCarTypes_id()).longValue() == estimateResult
							.getEstimatesData().get(j).getCarType()) {
						selectedCarTypes.set(i, cityCarType);
						cityCarType.setIsSelected(CityCarTypes.ISSELECTED_YES);
						break;
					}
				}

				carTypes.add(cityCarType);
			}
		}

		return true;
	}

	private void refreshTheme(boolean isChangeCity, boolean init) {
		applyTheme(isChangeCity, init);
	}

	/**
	 * Requires a pickup time and a pickup address, and a drop-off except for type 11, showing a
	 * toast and stopping at the first one missing. With an estimate present, it opens
	 * EstimateDetail for the entry whose car type equals the first element of list. If several
	 * entries match, the last one is used.
	 */
	public void showEstimateDetail(final List<EstimatesData> list) {
		if (TextUtils.isEmpty(submitBean.getShangCheTime())) {
			showToast("\u8bf7\u5148\u9009\u62e9\u4e0a\u8f66\u65f6\u95f4");
			return;
		}
		if (TextUtils.isEmpty(submitBean.getShangChe())) {
			showToast("\u8bf7\u8f93\u5165\u4e0a\u8f66\u5730\u5740\uff01");
			return;
		}

		if (11 != submitBean.getServiceType() && TextUtils.isEmpty(submitBean.getXiaChe())) {
			showToast("\u8bf7\u8f93\u5165\u4e0b\u8f66\u5730\u5740\uff01");
			return;
		}
		if (hasEstimated) {
			if (submitBean.getShangCheTime() == null) {
				selectTime();
			} else {
				List<EstimatesData> estimates = estimateResult.getEstimatesData();
				EstimatesData estimatesData = null;
				for (int i = 0; i < estimates.size(); i++) {
					if (estimates.get(i).getCarType() == list.get(0).getCarType()) {
						estimatesData = estimates.get(i);
					}
				}

				Intent intent = new Intent(getActivity(), EstimateDetail.class);
				Bundle bundle = new Bundle();
				bundle.putSerializable("estimateData", estimatesData);
				bundle.putInt("serviceType", submitBean.getServiceType());
				bundle.putLong("estimateFlowId",
						estimateResult.getEstimateFlowId());
				intent.putExtras(bundle);
				startActivity(intent);

			}

		} else {
			showToast("\u83b7\u53d6\u9884\u4f30\u8d39\u7528\u5931\u8d25\uff01");
		}
	}

	/**
	 * Colours the time, contact, mileage and submit views blue for enterprise and sub accounts,
	 * and orange otherwise, and sets the matching checkbox drawable. updateSubmitBackground runs
	 * afterwards, so its drawable replaces the submit colour just set. The subclass price and
	 * estimate views are then refreshed.
	 */
	private void applyTheme(boolean isEnt, boolean init) {
		if (isEnterpriseUser) {
			chooseTimeText.setTextColor(getActivity().getResources()
					.getColor(R.color.ent_blue));
			chooseTimeText.setHintTextColor(getActivity().getResources()
					.getColor(R.color.ent_blue));
			contactText.setTextColor(getActivity().getResources()
					.getColor(R.color.ent_blue));
			mileageSelectText.setTextColor(getActivity().getResources()
					.getColor(R.color.ent_blue));
			mileageSelectText.setHintTextColor(getActivity().getResources()
					.getColor(R.color.ent_blue));
			mileageSetText.setTextColor(getActivity().getResources().getColor(
					R.color.ent_blue));
			mileageSetText.setHintTextColor(getActivity().getResources()
					.getColor(R.color.ent_blue));
			submitButton.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.ent_blue));
			backCheckBox.setButtonDrawable(getActivity().getResources()
					.getDrawable(
							R.drawable.order_checkbox_drawable_ent));

		} else if (isSubAccount) {
			remarkLayout.setVisibility(View.VISIBLE);
			chooseTimeText.setTextColor(getActivity().getResources()
					.getColor(R.color.ent_blue));
			chooseTimeText.setHintTextColor(getActivity().getResources()
					.getColor(R.color.ent_blue));
			contactText.setTextColor(getActivity().getResources()
					.getColor(R.color.ent_blue));
			mileageSelectText.setTextColor(getActivity().getResources()
					.getColor(R.color.ent_blue));
			mileageSelectText.setHintTextColor(getActivity().getResources()
					.getColor(R.color.ent_blue));
			mileageSetText.setTextColor(getActivity().getResources().getColor(
					R.color.ent_blue));
			mileageSetText.setHintTextColor(getActivity().getResources()
					.getColor(R.color.ent_blue));
			submitButton.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.ent_blue));
			backCheckBox.setButtonDrawable(getActivity().getResources()
					.getDrawable(
							R.drawable.order_checkbox_drawable_ent));
		} else {
			chooseTimeText.setHintTextColor(getActivity().getResources()
					.getColor(R.color.orange_new));
			chooseTimeText.setTextColor(getActivity().getResources().getColor(
					R.color.orange_new));
			contactText.setTextColor(getActivity().getResources().getColor(
					R.color.orange_new));
			mileageSelectText.setTextColor(getActivity().getResources()
					.getColor(R.color.orange_new));
			mileageSelectText.setHintTextColor(getActivity().getResources()
					.getColor(R.color.orange_new));
			mileageSetText.setTextColor(getActivity().getResources().getColor(
					R.color.orange_new));
			mileageSetText.setHintTextColor(getActivity().getResources()
					.getColor(R.color.orange_new));
			submitButton.setBackgroundColor(getActivity().getResources()
					.getColor(R.color.orange_new));
			backCheckBox.setButtonDrawable(getActivity().getResources()
					.getDrawable(R.drawable.order_checkbox_drawable));
		}

		updateSubmitBackground();
		refreshPriceDisplay();
		refreshEstimateView(submitBean.getServiceType());
	}

	/**
	 * Stores an address for applyPendingAddress to apply later. A non-null get-on address (type 1)
	 * also clears isFirstVisit.
	 */
	public void setPendingAddress(SelectAddressBean address, int type) {
		pendingAddress = address;
		pendingAddressType = type;

		if (address != null && 1 == type) {
			isFirstVisit = false;
		}
	}

	/**
	 * Stores a time and both addresses. They are applied straight away only when timeDialog and
	 * submitBean already exist. In that case the dialog is moved to the time, the time is applied,
	 * the non-null addresses fill submitBean and the fields, and default car types are reloaded. A
	 * non-null start address always clears isFirstVisit.
	 */
	public void setTimeAndAddresses(Calendar ca, SelectAddressBean startAddr, SelectAddressBean endAddr) {
		selectedTime = ca;
		startAddress = startAddr;
		endAddress = endAddr;
		if (timeDialog != null && submitBean != null) {
			if (ca != null) {
				timeDialog.setSelectedTime(ca, submitBean.getServiceType());
			}
			applyChosenTime();

			submitBean.setCityId(CommonUtil2.getSavedCitys().getCity_id());
			if (startAddress != null) {
				submitBean.setAddressToData(startAddress, 1);
				getOnAddrText.setText(startAddress.getShort_address());
			}
			if (endAddress != null) {
				submitBean.setAddressToData(endAddress, 2);
				getOffAddrText.setText(endAddress.getShort_address());
			}
			PlaceOrderUtil.loadDefaultCarTypes(getActivity(), submitBean.getCityId(),
					submitBean.getServiceType(), messageHandler);
		}

		if (startAddress != null) {
			isFirstVisit = false;
		}
	}

	/**
	 * Params are logged only in debug builds (AppConstants.appFlag).
	 */
	protected void logParams(Map<String, Object> params) {
		if (AppConstants.appFlag) {
			if (params != null) {
				Log.e(logTag, params.toString());
			}
		}
	}

	/**
	 * Turns a location fix into a SelectAddressBean that uses the short address as its detail too.
	 * Type 1 stores it as startAddress, type 2 as endAddress, any other type is dropped.
	 */
	private void toSelectAddress(AddressBean address, int type) {
		SelectAddressBean selectAddress = new SelectAddressBean();
		selectAddress.setShort_address(address.getShort_address());
		selectAddress.setDetail_address(address.getShort_address());
		selectAddress.setLat(address.getLat());
		selectAddress.setLng(address.getLng());
		if (type == 1) {
			startAddress = selectAddress;
		} else if (type == 2) {
			endAddress = selectAddress;
		}
	}

	/**
	 * Enterprise and sub accounts post to the enterprise submit URL, others to the normal one. A
	 * non-cancelable loading dialog stays up until finishRequest, which both callbacks call first
	 * and which clears isRequesting.
	 */
	protected <T> void requestSubmitOrder(Map<String, Object> params) {
		String url = isEnterpriseUser ? ApiUrls.SUBMIT_ORDER_ENT
				: isSubAccount ? ApiUrls.SUBMIT_ORDER_ENT : ApiUrls.SUBMIT_ORDER;
		LoadingDialogUtils.show(getActivity(), getResources().getString(R.string.cartype_notice_submit));
		LoadingDialogUtils.setNotCancelable();
		HttpClient.getInstance().postAsync(url, params, OrderResultBean.class, new HttpClient.ResultCallback() {
			@Override
			public void onFailure(int code, HttpResponse response) {
				finishRequest();
				if (getActivity() != null && !getActivity().isFinishing()) {
					if (isSubAccount) {
						submitButton.setBackgroundColor(getActivity().getResources()
								.getColor(R.color.ent_blue));
					}
					// An HTTP 500 gets its own toast; every other failure shows the generic
					// submit-failed string.
					if (response.getStatusCode() == 500) {
						showToast("\u8bf7\u6c42\u8d85\u65f6\uff0c\u8bf7\u5728\u201c\u5de6\u4fa7-\u6211\u7684\u8ba2\u5355\u201d\u67e5\u770b\u662f\u5426\u6210\u529f\u4e0b\u5355");
					} else {
						showToast(getResources().getString(R.string.submit_failed));
					}
				}
			}

			@Override
			public void onSuccess(int code, HttpResponse response) {
				finishRequest();
				OrderResultBean result = (OrderResultBean) response.getData();
				if (getActivity() != null && !getActivity().isFinishing()) {
					if (isSubAccount) {
						submitButton.setBackgroundColor(getActivity().getResources()
								.getColor(R.color.ent_blue));
					}
					FenbeTraApplication.getInstance().releaseMemory();
					// Routes by the server's status. 1 saves the contact, opens
					// AutoSendOrderActivity with the order (plus a charter flag for type 11), then
					// starts location for the new orderId. 2 opens ExcessActivity and 8 opens
					// NotEnoughMoneyActivity, each with the message and needed price. -3 opens the
					// order list. 5 reopens the time picker. 7 removes the invalid car types from
					// the limit list. Any other status shows the server message.
					if (result.getStatus() == 1) {
						PlaceOrderUtil.saveHistoryContact(passenger, getActivity());
						MobclickAgent.onEvent(getActivity(), "OrderEstimateSubmitSuccess");
						Intent intent = new Intent(getActivity(), AutoSendOrderActivity.class);
						submitBean.setId(result.getOrderId());
						intent.putExtra("order", submitBean);
						intent.putExtra("isBookNow", false);
						if (11 == submitBean.getServiceType()) {
							intent.putExtra(IntentKeys.IS_CHARTER, true);
						}
						startActivity(intent);
						// orderId is set before location starts, so the location message handler
						// sends the id of this order.
						orderId = result.getOrderId();
						LocationUtil.startLocation(getActivity(), messageHandler, MSG_START_LOCATION_SERVICE);
					} else if (result.getStatus() == 2) {
						Intent intent = new Intent(getActivity(), ExcessActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("notice", result.getMsg());
						bundle.putString("needPrice", result.getNeedPrice());
						intent.putExtras(bundle);
						startActivity(intent);
					} else if (result.getStatus() == -3) {
						showToast(getResources().getString(R.string.onew_order_hasOrder));
						Intent intent = new Intent(getActivity(), OrderListActivity.class);
						startActivity(intent);
					} else if (result.getStatus() == 5) {
						showToast(result.getMsg());
						selectTime();
					} else if (result.getStatus() == 7) {
						showToast(result.getMsg());
						removeLimitedCarTypes(result.getInvalidCarTypes());
					} else if (result.getStatus() == 8) {
						Intent intent = new Intent(getActivity(), NotEnoughMoneyActivity.class);
						Bundle bundle = new Bundle();
						bundle.putString("notice", result.getMsg());
						bundle.putString("needPrice", result.getNeedPrice());
						intent.putExtras(bundle);
						startActivity(intent);
					} else {
						if (isSubAccount) {
							submitButton.setBackgroundColor(getActivity().getResources()
									.getColor(R.color.ent_blue));
						}
						showToast(result.getMsg());
					}
				}
			}

			public void finishRequest() {
				LoadingDialogUtils.dismiss();
				if (isSubAccount) {
					submitButton.setBackgroundColor(getActivity().getResources()
							.getColor(R.color.ent_blue));
				}
				isRequesting = false;
			}
		});
	}

	/**
	 * Shows a toast naming the service type and returns false when the date is unavailable;
	 * otherwise it returns true.
	 */
	private boolean checkServiceDate(int serviceType, boolean unavailable, boolean flag) {
		if (unavailable) {
			showToast("\u8be5\u65e5\u671f\u6682\u4e0d\u63d0\u4f9b\u201c" + getServiceTypeName()
					+ "\u201d\u670d\u52a1\uff0c\u8bf7\u91cd\u65b0\u9009\u62e9");
			return false;
		}
		return true;
	}

	/**
	 * Sizes the guide image to 65% of the screen width with a 1.25 ratio, so 1080 px gives 702 by
	 * 877. It then places the arrow over targetRect and centres the label over the image. The
	 * arrow offset depends on where the image starts relative to the rect, plus half the child
	 * text width. An image to the right of the rect puts the arrow at x 0.
	 */
	private void positionGuideArrow(ViewTreeObserver vto,
			ViewTreeObserver.OnGlobalLayoutListener listener) {
		int w = (int) (CommonUtil2.getScreenWidth(getActivity()
				.getApplicationContext()) * 0.65f);
		ViewGroup.LayoutParams lpguideImageOne = guideTargetImage
				.getLayoutParams();
		lpguideImageOne.width = w;
		lpguideImageOne.height = (int) (w * 1.25f);
		guideTargetImage.setLayoutParams(lpguideImageOne);

		ViewGroup.LayoutParams lp = guideLayout
				.getLayoutParams();
		lp.width = w;
		guideLayout.setLayoutParams(lp);

		int[] array1 = new int[2];
		guideTargetImage.getLocationOnScreen(array1);

		int x;
		if (array1[0] <= targetRect.left) {
			x = (int) ((targetRect.left - array1[0]) + targetRect.width()
					* 0.5 + getChildrenTextWidth() * 0.5);
		} else if (array1[0] > targetRect.left
				&& array1[0] < (targetRect.left + targetRect.width())) {
			x = (int) ((targetRect.width() - (array1[0] - targetRect.left))
					- targetRect.width() * 0.5 + getChildrenTextWidth() * 0.5);
		} else {
			x = 0;
		}

		guideArrowImage.setX(x);

		int[] arry2 = new int[2];
		guideLabel.getLocationOnScreen(arry2);
		int guideX = array1[0] + (guideTargetImage.getWidth() / 2)
				- (guideLabel.getWidth() / 2);
		guideLabel.setX(guideX);

		// The layout listener is removed after one pass so the positioning runs once; API levels
		// below 16 only have the older method name.
		if (vto != null && vto.isAlive()) {
			if (Build.VERSION.SDK_INT < 16) {
				vto.removeGlobalOnLayoutListener(listener);
			} else {
				vto.removeOnGlobalLayoutListener(listener);
			}
		}
	}

	/**
	 * Walks up the parent chain and returns the first SingleCarTypeView ancestor, or null when
	 * there is none.
	 */
	private SingleCarTypeView findCarTypeView(View view) {
		ViewParent parent = view.getParent();
		while (parent != null) {
			if (parent instanceof SingleCarTypeView) {
				return (SingleCarTypeView) parent;
			}
			parent = parent.getParent();
		}
		return null;
	}

	/**
	 * Returns every estimate entry for one car type id, in estimate order; none gives an empty
	 * list.
	 */
	private List<EstimatesData> getEstimatesByCarType(long carType) {
		List<EstimatesData> list = new ArrayList<EstimatesData>();
		for (EstimatesData data : estimateResult.getEstimatesData()) {
			if (carType == data.getCarType()) {
				list.add(data);
			}
		}
		return list;
	}

	/**
	 * Marks each car type selected if its id is in the comma-separated list, and adds it to
	 * selectedCarTypes once. A type not in the list, or every type when the list is empty, is
	 * deselected unless selectedCarTypes already holds it. For example, "2,5" selects ids 2 and 5
	 * and keeps earlier picks.
	 */
	private void selectCarTypesByIds(String str) {
		if (!TextUtils.isEmpty(str)) {
			List<String> asList = Arrays.asList(str.split(","));
			for (int i = 0; i < carTypes.size(); i++) {
				CityCarTypes cityCarType = carTypes.get(i);
				if (asList
						.contains(String.valueOf(cityCarType.getCityCarTypes_id()))) {
					carTypes.get(i).setIsSelected(
							CityCarTypes.ISSELECTED_YES);
					if (!selectedCarTypes.contains(carTypes.get(i))) {
						selectedCarTypes.add(carTypes.get(i));
					}
				} else {
					if (!selectedCarTypes.contains(carTypes.get(i))) {
						carTypes.get(i).setIsSelected(
								CityCarTypes.ISSELECTED_NO);
					}
				}
			}
		} else {
			for (int i = 0; i < carTypes.size(); i++) {
				if (!selectedCarTypes.contains(carTypes.get(i))) {
					carTypes.get(i)
							.setIsSelected(CityCarTypes.ISSELECTED_NO);
				}
			}
		}
	}

	/**
	 * Result code -1 is Activity.RESULT_OK. A packaged address for type 3 or 5 is handed to the
	 * presenter's page 0 and not applied here. Otherwise a city change first runs a fresh
	 * estimate, then the address, the saved city id and the default car types are updated.
	 */
	protected void onStartAddressResult(int requestCode, int resultCode, Intent data) {
		if (-1 == resultCode) {
			cachedStartAddress = null;
			startAddress = (SelectAddressBean) data.getSerializableExtra("address");
			if (!TextUtils.isEmpty(startAddress.getPackageName())
					&& (startAddress.getServiceType() == 3 || startAddress.getServiceType() == 5)) {
				presenter.dispatchToPage(0, startAddress, 1);
				return;
			}
			if (data.getBooleanExtra("cityischange", false)) {
				loadEstimate(submitBean.getServiceType(), true, false, false);
			}
			submitBean.setAddressToData(startAddress, 1);
			submitBean.setCityId(CommonUtil2.getSavedCitys().getCity_id());
			getOnAddrText.setText(startAddress.getShort_address());
			PlaceOrderUtil.loadDefaultCarTypes(getActivity(), submitBean.getCityId(),
					submitBean.getServiceType(), messageHandler);
		}
	}

	public void onBackKey(int keyCode, KeyEvent event) {
		// Only the back key counts, and only after a successful estimate.
		if (keyCode == KeyEvent.KEYCODE_BACK && hasEstimated) {
			MobclickAgent.onEvent(getActivity(), "OrderCancelAfterEstimateSuccess");
		}
	}

	/**
	 * API 16 and up use setBackground; older levels use the deprecated setBackgroundDrawable.
	 */
	private void setBackgroundCompat(TextView view, int id) {
		if (android.os.Build.VERSION.SDK_INT >= android.os.Build.VERSION_CODES.JELLY_BEAN) {
			view.setBackground(getResources().getDrawable(id));
		} else {
			view.setBackgroundDrawable(getResources().getDrawable(id));
		}
	}

	private void reloadTheme(boolean isChangeCity, boolean forceLoadCommercialCars) {
		applyTheme(isChangeCity, forceLoadCommercialCars);
	}

	/**
	 * Checks time, get-on and get-off in that order. The first empty one shows a toast only when
	 * isShow is true, always opens its picker, and returns false.
	 */
	protected boolean checkAddressesAndTime(boolean isShow) {

		if (TextUtils.isEmpty(chooseTimeText.getText())) {
			if (isShow) {
				showToast(getResources().getString(
						R.string.make_order_time_select_notice));
			}
			selectTime();
			return false;
		}

		if (TextUtils.isEmpty(getOnAddrText.getText())) {
			if (isShow)
				showToast(getResources().getString(
						R.string.make_order_on_address_select_notice));
			selectGetOnAddress();
			return false;
		}

		if (TextUtils.isEmpty(getOffAddrText.getText())) {
			if (isShow)
				showToast(getResources().getString(
						R.string.make_order_off_address_select_notice));
			selectGetOffAddress();
			return false;
		}
		return true;
	}

	/**
	 * Bounds come from the drawable's minimum size, since setCompoundDrawables draws nothing
	 * without bounds. The padding is 10 px.
	 */
	protected void setDrawableLeft(int id, TextView textView) {
		Drawable drawable = getResources().getDrawable(id);
		drawable.setBounds(0, 0, drawable.getMinimumWidth(), drawable.getMinimumHeight());
		textView.setCompoundDrawables(drawable, null, null, null);
		textView.setCompoundDrawablePadding(10);
	}

	/**
	 * Fills the fixed airport or station address only when exactly one stored Airports row has the
	 * given type tag. Types 3 and 5 use it as the pickup and clear the drop-off; other types use
	 * it as the drop-off. When zero or several rows match, only the side that would have held it
	 * is cleared.
	 */
	private void loadAirportAddress(int serviceTypeNow, String tag) {
		AddressBean airportAddr = new AddressBean();
		List<Airports> airports = DataSupport.where("type=?", tag).find(Airports.class);
		if (airports != null && airports.size() == 1) {
			Airports airport = airports.get(0);
			submitBean.setAirportId(airport.getAirports_id());
			airportAddr.setShort_address(airport.getName());
			airportAddr.setLat(airport.getLat());
			airportAddr.setLng(airport.getLng());
			airportAddr.setDetail_address(airport.getName());
			if (serviceTypeNow == 3 || serviceTypeNow == 5) {
				submitBean.setAddressToData(airportAddr, 1);
				getOnAddrText.setText(airportAddr.getShort_address());
				getOffAddrText.setText("");
			} else {
				submitBean.setAddressToData(airportAddr, 2);
				getOffAddrText.setText(airportAddr.getShort_address());
				getOnAddrText.setText("");
			}
			selectedAddress = airportAddr;
		} else {
			if (serviceTypeNow == 3 || serviceTypeNow == 5) {
				getOnAddrText.setText("");
			} else {
				getOffAddrText.setText("");
			}
		}
	}

	protected void addOriginParam(Map<String, Object> params) {
		// Logging happens before origin is added, so the logged map does not show it. Enterprise
		// and sub accounts send origin "15", others "12".
		logParams(params);
		if (isEnterpriseUser) {
			params.put("origin", "15");
		} else if (isSubAccount) {
			params.put("origin", "15");
		} else {
			params.put("origin", "12");
		}
	}

	/**
	 * Uses the saved city, or the application's city when none is saved. The estimate runs only if that
	 * city's data is loaded and the sys data date is today. Otherwise city data is reloaded unless
	 * a load is already running.
	 */
	protected void loadEstimate(int serviceType, boolean alt_action,
			boolean noCache, boolean isDefaultEstimate) {
		// Each branch runs the estimate only when that city's data is loaded and stamped with
		// today's date; otherwise it reloads the city data unless a load is already in progress.
		if (CommonUtil2.getSavedCitys() != null) {
			if (SysDataLoader.hasCityData(CommonUtil2.getSavedCitys().getCity_id())
					&& AppConfig.getSysDataDate().equals(DateUtils.getToday())) {
				new EstimateTask(alt_action, noCache, isDefaultEstimate).execute(serviceType);
			} else if (!SysDataStateTracker.isDataLoading()) {
				SysDataLoader.loadCityData(getActivity(), CommonUtil2.getSavedCitys().getCity_id(), false);
			}
		} else if (FenbeTraApplication.getInstance().getCity() != null) {
			if (SysDataLoader.hasCityData(FenbeTraApplication.getInstance().getCity().getCity_id())
					&& AppConfig.getSysDataDate().equals(DateUtils.getToday())) {
				new EstimateTask(alt_action, noCache, isDefaultEstimate).execute(serviceType);
			} else if (!SysDataStateTracker.isDataLoading()) {
				SysDataLoader.loadCityData(getActivity(), FenbeTraApplication.getInstance().getCity().getCity_id(), false);
			}
		}
	}

	/**
	 * In the first date position of service type 2, the request time is 15 minutes ahead of the
	 * chosen time, so 10:00 is sent as 10:15, and the field shows a fixed label. Every other
	 * choice shows and sends the chosen time. Default car types are then reloaded for the new
	 * time.
	 */
	protected void refreshTimeText(Calendar calendar, int position) {
		if (position == 0 && 2 == submitBean.getServiceType()) {
			calendar.add(Calendar.MINUTE, 15);
			chooseTimeText.setText("\u73b0\u5728");
		} else {
			chooseTimeText.setText(DateUtils.formatDisplayTime(calendar
					.getTime()));
		}
		submitBean.setShangCheTime(DateUtils.formatRequestTime(calendar
				.getTime()));
		PlaceOrderUtil.loadDefaultCarTypes(getActivity(), submitBean.getCityId(),
				submitBean.getServiceType(), messageHandler);
	}

	/**
	 * A packaged address for type 4 or 6 goes to the presenter's page 0 instead. Otherwise it
	 * fills the get-off field and submitBean and reloads the default car types.
	 */
	protected void onEndAddressResult(int requestCode, int resultCode, Intent data) {
		if (-1 == resultCode) {
			endAddress = (SelectAddressBean) data.getSerializableExtra("address");
			if (!TextUtils.isEmpty(endAddress.getPackageName())
					&& (endAddress.getServiceType() == 4 || endAddress.getServiceType() == 6)) {
				presenter.dispatchToPage(0, endAddress, 2);
				return;
			}
			getOffAddrText.setText(endAddress.getShort_address());
			submitBean.setAddressToData(endAddress, 2);
			PlaceOrderUtil.loadDefaultCarTypes(getActivity(), submitBean.getCityId(),
					submitBean.getServiceType(), messageHandler);
		}
	}

	/**
	 * Copies city, product, transfer time, phone and pickup coordinates from infoParams, with the
	 * same remark rule as submitOrder. Drop-off coordinates are added only when the get-off field
	 * shows text. Platform, app version and the account-based origin are added as well.
	 */
	protected void addOrderParams(OrderInfoParams infoParams, Map<String, Object> params) {
		params.put("cityId", infoParams.getCityId());
		params.put("product", infoParams.getProduct());
		params.put("jiesongTime", infoParams.getJiesongTime());
		params.put("ccrPhone", infoParams.getCcrPhone());

		params.put("shangCheLng", infoParams.getShangCheLng());
		params.put("shangCheLat", infoParams.getShangCheLat());
		if (isSubAccount) {
			if (remarkOption.equals("")) {
				params.put("desOption","1");
			} else {
				params.put("desOption", remarkOption);
			}
			params.put("des", remarkContent);

		} else {
			params.put("desOption",remarkOption);
			params.put("des", remarkContent);
		}
		if (!TextUtils.isEmpty(getOffAddrText.getText())) {
			params.put("xiaCheLng", infoParams.getXiaCheLng());
			params.put("xiaCheLat", infoParams.getXiaCheLat());
		}
		params.put("platform", "Android");
		params.put("version", FenbeTraApplication.getApplicationInstance().getVersionName());

		if (isEnterpriseUser) {
			params.put("origin", "15");
		} else if (isSubAccount) {
			params.put("origin", "15");
		} else {
			params.put("origin", "12");
		}
	}

	/**
	 * Builds a click id of the service-type prefix and the view suffix, for example "OD_S3_START".
	 * An unknown type leaves out the prefix and an unknown view leaves out the suffix.
	 */
	private void trackOrderClick(View v) {
		StringBuilder id = new StringBuilder();
		switch (submitBean.getServiceType()) {
		case 11:
			id.append("OD_S11_");
			break;
		case 1:
			id.append("OD_S1_");
			break;
		case 2:
			id.append("OD_S2_");
			break;
		case 3:
			id.append("OD_S3_");
			break;
		case 4:
			id.append("OD_S4_");
			break;
		case 5:
			id.append("OD_S5_");
			break;
		case 6:
			id.append("OD_S6_");
			break;
		default:
			break;
		}

		switch (v.getId()) {
		case R.id.placeOrder_contact_layout:
			id.append("PER");
			break;
		case R.id.placeOrder_getOnAddr:
			id.append("START");
			break;
		case R.id.placeOrder_getOffAddr:
			id.append("END");
			break;
		case R.id.place_order_choosetime_ll:
			id.append("TIME");
			break;
		case R.id.placeOrder_chooseTime:
			id.append("TIME");
			break;
		case R.id.placeOrder_submitOrder:
			id.append("CMT");
			break;
		default:
			break;
		}
		BICountUtil.logPageExplain(getActivity(), id.toString(), null);
	}

	/**
	 * Called from the get-on click and from checkAddressesAndTime when the get-on field is empty.
	 */
	protected abstract void selectGetOnAddress();

	/**
	 * Decides whether refreshAfterEstimate runs after default car types arrive (case 506) or a
	 * contact is chosen.
	 */
	protected abstract boolean shouldRefreshEstimate();

	protected abstract void selectTime();

	/**
	 * Receives every message that reaches messageHandler while the activity is alive, after the
	 * base handling for its code.
	 */
	protected abstract void onMessageReceived(Message msg);

	/**
	 * Receives the wheel time built in timePickerListener and the selected date position.
	 */
	protected abstract void onTimeWheelChanged(WheelView wheel,
			Calendar calendar, int position);

	/**
	 * Receives the complete submit parameters built in submitOrder; requestSubmitOrder is the base
	 * helper that posts them.
	 */
	protected abstract void sendOrderRequest(Map<String, Object> params);

	protected abstract void addSubmitParams(Map<String, Object> params);

	protected abstract void loadEstimates(int serviceType);

	protected abstract void fillOrderParams(Map<String, Object> params);

	protected abstract void loadDefaultEstimate(int serviceType);

	protected abstract void refreshEstimateView(int serviceType);

	/**
	 * Checked in submitOrder after isRequesting is set; false clears the flag and stops the
	 * submit.
	 */
	protected abstract boolean canSubmit();

	protected abstract void loadCityCarTypes();

	protected abstract void refreshAfterEstimate();

	protected abstract void refreshPriceDisplay();

	protected abstract void loadEstimateDefaults();

	protected abstract void selectGetOffAddress();

	/**
	 * Rebuilds carTypes on a background thread with a loading dialog up. Afterwards it clears
	 * hasEstimated and redraws the cards. Default car types are fetched again when none have
	 * arrived yet, or when any of the three flags or hasCityChanged is set. The UI steps are
	 * skipped if the activity has gone.
	 */
	public class EstimateTask extends AsyncTask<Integer, Void, Boolean> {
		private boolean alt_action = false;
		private boolean noCache = false;
		private boolean isDefaultEstimate = false;

		public EstimateTask(boolean alt_action, boolean noCache,
				boolean isDeafaultEstimate) {
			this.alt_action = alt_action;
			this.noCache = noCache;
			this.isDefaultEstimate = isDeafaultEstimate;
		}

		@Override
		protected Boolean doInBackground(Integer... params) {
			return buildCarTypes(params[0].intValue());
		}

		@Override
		protected void onPreExecute() {
			super.onPreExecute();
			Log.e(logTag, "GetServiceCarTask, onPreExecute");
			LoadingDialogUtils.show(getActivity(), getString(R.string.loading));
		}

		@Override
		protected void onPostExecute(Boolean done) {
			super.onPostExecute(done);
			if (getActivity() != null && !getActivity().isFinishing()) {
				LoadingDialogUtils.dismiss();
				hasEstimated = false;
				refreshCarTypeList();
				if (defaultCarTypesInfo == null || noCache || alt_action || hasCityChanged || isDefaultEstimate) {
					PlaceOrderUtil.loadDefaultCarTypes(getActivity(), submitBean
									.getCityId(), submitBean.getServiceType(),
									messageHandler);
				}
			}
			Log.e(logTag, "GetServiceCarTask, onPostExecute");
		}
	}

	/**
	 * One listener for every form control. Submit releases memory, then ignores a fast repeat
	 * click before calling submitOrder. Every path except that early return ends by logging the
	 * click id.
	 */
	public class OrderClickListener extends DebouncedClickListener {
		@Override
		public void onDebouncedClick(View v) {
			switch (v.getId()) {
			case R.id.placeOrder_bz_ll:
				RemarkDialog remarkDialog=new RemarkDialog(getActivity(),
						remarkOption, remarkContent);
				remarkDialog.setListener(new RemarkDialog.OnRemarkSubmitListener() {
					@Override
					public void onSubmit(String filters, String content) {
						   remarkOption=filters;
						   remarkContent=content;
						   // Options "1" to "3" set a label; any other option keeps the stored
						   // values but leaves the label text unchanged.
						   if (filters.equals("1")){
							   remarkText.setText("\u52a0\u73ed");
						   }else if (filters.equals("2")){
							   remarkText.setText("\u51fa\u5dee");
						   }else if (filters.equals("3")){
							   remarkText.setText("\u5546\u52a1\u51fa\u884c");
						   }
					}
				});
				remarkDialog.show();
				break;
			case R.id.place_order_choosetime_ll:
			case R.id.placeOrder_chooseTime:
				selectTime();
				MobclickAgent.onEvent(getActivity(), "OrderScheduledTime");
				break;
			case R.id.placeOrder_contact_layout:
				String isLimitCus = UserData.getInfo(getActivity())
						.getIsLimitCustom();
				// Limited users ("1") go to ChangeAccountActivity with the server's notice when
				// present, else the resource string. Others pick a contact, with the result
				// arriving as request 106.
				if (!TextUtils.isEmpty(isLimitCus) && isLimitCus.equals("1")) {
					Intent it = new Intent(getActivity(), ChangeAccountActivity.class);
					Bundle bundle = new Bundle();
					String notice = resources
							.getString(R.string.account_txt_chengeaccount_notice);
					bundle.putString("notice", (defaultCarTypesInfo != null && !TextUtils
							.isEmpty(defaultCarTypesInfo.getAPP_0017())) ? defaultCarTypesInfo
							.getAPP_0017() : notice);
					bundle.putInt("serviceType", submitBean.getServiceType());
					it.putExtras(bundle);
					startActivity(it);
				} else {
					Intent intent = new Intent(getActivity(),
							ContactsActivity.class);
					intent.putExtra("passenger", passenger);
					startActivityForResult(intent, 106);
				}
				break;
			case R.id.placeOrder_getOffAddr:
				selectGetOffAddress();
				break;
			case R.id.placeOrder_getOnAddr:
				// The cached start address is dropped so a later location fix shows submitBean's
				// pickup and not the old cached one.
				cachedStartAddress = null;
				selectGetOnAddress();
				break;
			case R.id.placeOrder_submitOrder:
				FenbeTraApplication.getInstance().releaseMemory();

				if (ClickGuardUtils.isFastClick()) {
					return;
				}
				submitOrder();
				break;
			default:
				break;
			}
			trackOrderClick(v);
		}
	}
}
