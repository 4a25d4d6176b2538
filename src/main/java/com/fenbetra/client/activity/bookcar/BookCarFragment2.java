/*
 * Order screen for a theme car, built by overriding PlaceOrderFragment's hooks. loadCityCarTypes
 * reads the theme id "tcid" from the activity intent and creates submitBean. loadEstimates asks
 * SysDataLoader for the theme data, which returns to onMessageReceived as 511, or as 512, which
 * shows a retry dialog. applyThemeCar then fixes or offers the pick-up and drop-off addresses,
 * replaces the car types and requests a fee estimate. Address picks return through messages
 * 513/514 or through onActivityResult codes 101/102; each writes into submitBean and re-estimates.
 * sendOrderRequest posts the order and routes the user by the returned status.
 */
package com.fenbetra.client.activity.bookcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.text.TextUtils;
import android.util.Log;
import android.view.View;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.activity.account.NotEnoughMoneyActivity;
import com.fenbetra.client.activity.bookcar.util.PlaceOrderUtil;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.activity.decide.AutoSendOrderActivity;
import com.fenbetra.client.activity.fragement.OrderListActivity;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.OrderResultBean;
import com.fenbetra.client.bean.SelectAddressBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.ThemeCarAddrBean;
import com.fenbetra.client.bean.ThemeCarBean;
import com.fenbetra.client.bean.ThemeCarInfoBean;
import com.fenbetra.client.bean.data.ThemeCarDataBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.LocationUtil;
import com.fenbetra.client.utils.SysDataLoader;
import com.fenbetra.client.view.AirportAddressDialog;
import com.fenbetra.client.view.AirportNameDialog;
import com.umeng.analytics.MobclickAgent;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.WheelView;

public class BookCarFragment2 extends PlaceOrderFragment {

	private String logTag = BookCarFragment2.class.getSimpleName();

	/**
	 * Null until message 511 arrives; openThemeDescription and onTimeWheelChanged read it without
	 * a check.
	 */
	private ThemeCarInfoBean themeCarInfo;

	/** 机场名称与地址弹出框 **/
	private AirportNameDialog startAddressDialog;
	/**
	 * Created in applyThemeCar only when the theme has more than one default drop-off address.
	 */
	private AirportAddressDialog endAddressDialog;

	// 主题车id
	private int themeCarId = 2;

	/** The estimate area is hidden on this screen. */
	private boolean estimateHidden = false;

	/** 是否有多个可选的起点、终点地址 **/
	private boolean hasStartAddresses = false;

	/**
	 * When true, selectGetOffAddress shows endAddressDialog instead of opening the position
	 * picker.
	 */
	private boolean hasEndAddresses = false;

	/**
	 * 把主题车的车型变成普通车型
	 */
	private List<CityCarTypes> toCityCarTypes(List<ThemeCarDataBean> list) {
		// Copies six fields from each element in list order; an empty input yields an empty list.
		List<CityCarTypes> types = new ArrayList<CityCarTypes>();
		for (ThemeCarDataBean themeCarDataBean : list) {
			CityCarTypes carTypes = new CityCarTypes();
			carTypes.setCityCarTypes_id(themeCarDataBean.getId());
			carTypes.setName(themeCarDataBean.getName());
			carTypes.setCarDesc(themeCarDataBean.getCarDesc());
			carTypes.setCarPicUrlV2(themeCarDataBean.getCarPicUrlV2());
			carTypes.setIsSelected(themeCarDataBean.getIsSelected());
			carTypes.setOrderBy(themeCarDataBean.getOrderBy());
			types.add(carTypes);
		}
		return types;
	}
	
	/**
	 * 创建实例，并保存传入的参数
	 */
	public static PlaceOrderFragment newInstance(String message){
		// The message is only stored on the fragment for the base class to use.
		PlaceOrderFragment fragment = new BookCarFragment2();
		fragment.pendingMessage = message;
		return fragment;
	}
	
	@Override
	protected void selectGetOnAddress() {
		// 判断是否有多个上车地址
		if (hasStartAddresses) {
			// The dialog exists only when hasStartAddresses is true, as applyThemeCar sets both
			// together.
			startAddressDialog.show();
		} else {
			// Request code 101 comes back to case 101 of onActivityResult.
			startSelectPosition(101);
		}
	}

	@Override
	protected boolean shouldRefreshEstimate() {
		// Estimates here depend only on both addresses being set.
		return isAddressComplete();
	}

	@Override
	protected void selectTime() {
		showTimeDialog();
	}

	@Override
	protected void addSubmitParams(Map<String, Object> params) {
		// The theme id goes out as a string; customMobile is the logged-in user's username.
		params.put("origin", "12");
		params.put("customMobile", UserData.getLoinInfo(getActivity())
				.getUsername());
		params.put("tcid", "" + themeCarId);
	}

	@Override
	protected void fillOrderParams(Map<String, Object> params) {
	}

	public void openThemeDescription() {
		if (!TextUtils.isEmpty(themeCarInfo.getThemeCar().getUrl())) {
			Intent intent = new Intent(getActivity(),
					CommonWebViewActivity.class);
			intent.putExtra("url", themeCarInfo.getThemeCar().getUrl());
			intent.putExtra("title", "活动说明");
			startActivity(intent);
		}

	}

	@Override
	protected void refreshEstimateView(int serviceType) {
		calculateFeeLayout.setVisibility(View.GONE);
		// The fee area is hidden whatever serviceType is passed.
		this.estimateHidden = true;
	}

	@Override
	protected void loadDefaultEstimate(int type) {
		// The type argument is ignored; the label reads "现在" while the stored pick-up time is the
		// value of DateUtils.getDateAfter(15).
		Date d = DateUtils.getDateAfter(15);
		chooseTimeText.setText("现在");
		submitBean.setShangCheTime(DateUtils.formatOrderTime(d));
	}

	@Override
	protected boolean canSubmit() {
		// Only enterprise users may submit on this screen.
		return isEnterpriseUser;
	}
	
	@Override
    protected void sendOrderRequest(Map<String, Object> postParams) {
        LoadingDialogUtils.create(
        		getActivity(),
                getResources().getString(com.fenbetra.client.R.string.cartype_notice_submit));
        LoadingDialogUtils.show();
	        HttpClient.getInstance().postAsync(ApiUrls.addThemeCarOrderUrl,
	        		postParams, OrderResultBean.class, new HttpClient.ResultCallback() {
	
	            @Override
	            public void onFailure(int errorCode, HttpResponse error) {
	            	// Both callbacks reset first, so the loading dialog is dismissed and
	            	// isRequesting cleared even when the fragment has lost its activity; the early
	            	// return then avoids getActivity() and getResources() calls that need it.
	            	resetSubmitState();
	            	if (getActivity() == null) {
	            		return;
	            	}
	                submitButton.setEnabled(true);
	                submitButton.setBackgroundColor(statusBarHeight);
	                // 错误码为500，说明请求超时
	                if (error.getCode() == 500) {
	                    showToast("请求超时，请在“左侧-我的订单”查看是否成功下单");
	                } else {
	                    showToast(getResources().getString(com.fenbetra.client.R.string.submit_failed));
	                }
	            }
	
	            @Override
	            public void onSuccess(int statusCode, HttpResponse ret) {
	            	resetSubmitState();
	            	if (getActivity() == null) {
	            		return;
	            	}
	                OrderResultBean orderResult = (OrderResultBean) ret.getData();
	                PlaceOrderUtil.saveHistoryContact(passenger, getActivity());
	                // 释放内存
	                FenbeTraApplication.getInstance().releaseMemory();
	                // 判断预约单是否提交成功
	                if (orderResult.getStatus() == 1) {
	                    // Status 1: the new order id goes into submitBean before it is passed to
	                    // AutoSendOrderActivity with isBookNow false, and a location request with
	                    // code 1048 follows.
	                    MobclickAgent.onEvent(getActivity(),
	                            "OrderEstimateSubmitSuccess");
	                    Intent intent = new Intent(getActivity(),AutoSendOrderActivity.class);
				        submitBean.setId(orderResult.getOrderId());
				        intent.putExtra("isBookNow", false);
				        intent.putExtra("order", submitBean);
				        startActivity(intent);
				        orderId = orderResult.getOrderId();
				        LocationUtil.startLocation(getActivity(),messageHandler,1048);
	                } else if (orderResult.getStatus() == 2) {
					    // Statuses 2 and 8 both open NotEnoughMoneyActivity with the server's
					    // notice and needPrice.
					    Intent intent = new Intent(getActivity(),
					            NotEnoughMoneyActivity.class);
					    Bundle bundle = new Bundle();
					    bundle.putString("notice", orderResult.getMsg());
					    bundle.putString("needPrice", orderResult.getNeedPrice());
					    intent.putExtras(bundle);
					    startActivity(intent);
					} else if (orderResult.getStatus() == -3) {
						// Status -3 shows the onew_order_hasOrder message and opens the order
						// list.
						showToast(getResources().getString(com.fenbetra.client.R.string.onew_order_hasOrder));
	                    // 返回订单列表页面
	                    Intent listIntent = new Intent(
	                    		getActivity(),
	                    		OrderListActivity.class);
	                    startActivity(listIntent);
				    } else if(orderResult.getStatus() ==5){
						// Status 5 shows the server message and reopens the time dialog.
						showToast(orderResult.getMsg());
				    	timeDialog.show();
	                } else if (orderResult.getStatus() == 8) {
	                    Intent intent = new Intent(getActivity(),
	                            NotEnoughMoneyActivity.class);
	                    Bundle bundle = new Bundle();
	                    bundle.putString("notice", orderResult.getMsg());
	                    bundle.putString("needPrice", orderResult.getNeedPrice());
	                    intent.putExtras(bundle);
	                    startActivity(intent);
	                } else {
	                    // 其他情况，显示错误提示信息
	                    showToast(orderResult.getMsg());
	                    // Any other status re-enables the submit button so the user can try again.
	                    submitButton.setEnabled(true);
	                    submitButton.setBackgroundColor(statusBarHeight);
	                }
	            }
	
				public void resetSubmitState() {
					LoadingDialogUtils.dismiss();
					submitButton
							.setBackgroundColor(statusBarHeight);
					isRequesting = false;
				}
	        });
	}

	/**
	 * Runs before the theme data is applied: applyThemeCar and every estimate write into the
	 * submitBean made here. Bundle.getInt returns 0 when "tcid" is absent.
	 */
	@Override
	protected void loadCityCarTypes() {
		// 初始化，读取主题车id
		themeCarId = getActivity().getIntent().getExtras().getInt("tcid");
		// 初始化订单实体
		submitBean = new SubmitOrderBean();
		// 设置城市ID
		submitBean.setCityId(CommonUtil2.getSavedCitys().getCity_id());
	}

	@Override
	protected void refreshPriceDisplay() {
		// On this screen, refreshing the price only registers the time picker.
		registerTimePicker();
	}

	@Override
	protected void selectGetOffAddress() {
		// Request code 102 comes back to case 102 of onActivityResult.
		if (hasEndAddresses) {
			endAddressDialog.show();
		} else {
			startSelectPosition(102);
		}
	}
	
	@Override
	protected  void loadEstimateDefaults(){
		// Starts in service type 2, which onTimeWheelChanged and the display text key on.
		isThemeCar = true;
		submitBean.setServiceType(2);
	}
	
	/**
	 * 主题车地址类型 转化成AddressBean类型
	 */
	private AddressBean toAddressBean(ThemeCarAddrBean themeCarAddrBean) {
		// Name becomes the short address and address the detail address; getLag supplies the
		// longitude; no city id is set.
		AddressBean addressBean = new AddressBean();
		addressBean.setShort_address(themeCarAddrBean.getName());
		addressBean.setDetail_address(themeCarAddrBean.getAddress());
		addressBean.setLat(themeCarAddrBean.getLat());
		addressBean.setLng(themeCarAddrBean.getLag());
		return addressBean;
	}

	@Override
	protected void onTimeWheelChanged(WheelView wv,
			Calendar calendar, int index) {
		// First wheel item: the calendar moves 15 minutes later, and service type 1 becomes 2.
		if (wv.getCurrentItem() == 0) {
			calendar.add(Calendar.MINUTE, 15);
			if (1 == this.submitBean.getServiceType()) {
				this.submitBean.setServiceType(2);
			}
		} else {
			// Other items: type 2 becomes 1 only when the chosen time is later than
			// DateUtils.getDateAfter(29); otherwise the type stays as it was.
			if (submitBean.getServiceType() == 2) {
				if (calendar.getTime().getTime() > DateUtils
						.getDateAfter(29).getTime()) {
					this.submitBean.setServiceType(1);
				}
			}
		}
		// The estimate is built from submitBean as it stands here, before the pick-up time is
		// written on the last line.
		PlaceOrderUtil.estimateFeeWithParams(getActivity(), "" + themeCarId,
				PlaceOrderUtil.toOrderInfoParams(this.submitBean, passenger),
				messageHandler);
		// Type 2 shows the theme's display time and "现在"; otherwise the formatted chosen time
		// appears with the order-time hint.
		if (this.submitBean.getServiceType() == 2) {
			activeTimeText.setVisibility(View.VISIBLE);
			activeTimeText.setText(themeCarInfo.getThemeCar()
					.getShowTime());
			chooseTimeText.setHint("");
			chooseTimeText.setText("现在");	

		} else {
			activeTimeText.setVisibility(View.GONE);
			chooseTimeText.setText(DateUtils
					.formatDisplayTime(calendar.getTime()));
			chooseTimeText.setHint(com.fenbetra.client.R.string.onew_order_orderTime);
		}
		// The chosen calendar time, including the 15 minutes added for item 0, is stored as the
		// pick-up time.
		this.submitBean.setShangCheTime(DateUtils
				.formatOrderTime(calendar.getTime()));
	};

	@Override
	protected void loadEstimates(int serviceType) {
		// serviceType is ignored; the result returns as message 511 or 512.
		SysDataLoader.loadThemeCarInfo(getActivity(), themeCarId, messageHandler);
	};

	@Override
	protected void refreshAfterEstimate() {
	}

	/**
	 * 应用主题车
	 */
	protected void applyThemeCar(ThemeCarBean theme) {
		activeTimeText.setVisibility(View.VISIBLE);
		activeTimeText.setText(theme.getShowTime());
		chooseTimeText.setHint("");
		theme.getName();
		// The time listener is attached only when the theme has both a start and an end time.
		if(theme.getStartTime() != null && theme.getEndTime() != null) {
			timeDialog.setTimeSelectListener(timePickerListener);
		}
		//是否有终点地址
		if(theme.getIs_def_end() == 1) {
			// 如果有，设置地址到控件
			List<ThemeCarAddrBean> addrList  = theme.getDef_end();
			// A flag of 1 with an empty or null list changes nothing, and the user keeps free
			// selection through the picker.
			if(addrList != null && addrList.size() > 0) {
				// A single address is fixed: written to slot 2, shown in the text view, which is
				// then disabled.
				if(addrList.size() == 1) {
					getOffAddrText.setEnabled(false);
					AddressBean addr = toAddressBean(addrList.get(0));
					submitBean.setAddressToData(addr, 2);
					getOffAddrText.setText(addr.getShort_address());
				} else {
					// 设置终点地址弹出框内容
					hasEndAddresses = true;
					// Several addresses are offered in a dialog that gets messageHandler, and
					// hasEndAddresses routes later taps to it.
					endAddressDialog = new AirportAddressDialog(getActivity(),
				    		theme.getDef_end(),  messageHandler);
				}
			}
		}
		
		// The same rules apply to the pick-up side, which uses slot 1.
		if(theme.getIs_def_start() == 1){
			// 如果有，设置地址到控件
			List<ThemeCarAddrBean> addrList  = theme.getDef_start();
			if(addrList != null && addrList.size() > 0) {
				if(addrList.size() == 1) {
					getOnAddrText.setEnabled(false);
					AddressBean addr = toAddressBean(addrList.get(0));
					submitBean.setAddressToData(addr, 1);
					getOnAddrText.setText(addr.getShort_address());
				} else {
					// 设置起点地址弹出框内容
					hasStartAddresses = true;
					startAddressDialog = new AirportNameDialog(getActivity(), theme.getDef_start(),  messageHandler);
				}
			}
		}else{
			// With no default pick-up, location starts with code 201 and an estimate retry is
			// sent.
			LocationUtil.startLocation(getActivity(),messageHandler,201);
            sendEstimateRetry();
		}
		
		// The theme's car types replace carTypes only when it has at least one.
		if (theme.getCarinfo() != null && theme.getCarinfo().size() > 0) {
			this.carTypes = this.toCityCarTypes(theme.getCarinfo());
			this.refreshCarTypeList();
		}
		
		// Estimates only when both addresses are already set, e.g. two fixed single addresses.
		if(shouldRefreshEstimate()){
			PlaceOrderUtil.estimateFeeWithParams(getActivity(), "" + themeCarId,
		    		PlaceOrderUtil.toOrderInfoParams(submitBean, passenger), messageHandler);
		}

		// Runs after the estimate request, so the fee area is left disabled.
		calculateFeeLayout.setEnabled(false);
	}

	@Override
	protected void onMessageReceived(Message message) {
		switch (message.what) {
		case 511:
			themeCarInfo = (ThemeCarInfoBean) message.obj;
			// A reply without a theme car is handled like a failed load (512).
			if (themeCarInfo.getThemeCar() != null) {
				applyThemeCar(themeCarInfo.getThemeCar());

			} else {
				showInitError();
			}
			break;

		case 512:
			showInitError();
			break;

		case 513:
			// Pick-up chosen: airport id and slot 1 are written, then an estimate runs only once
			// both address texts are non-empty.
			selectedAddress = (AddressBean) message.obj;
			submitBean.setAirportId(selectedAddress.getAirportId());
			submitBean.setAddressToData(
					selectedAddress, 1);
			getOnAddrText.setText(selectedAddress.getShort_address());
			if (!TextUtils.isEmpty(getOnAddrText.getText())
					&& !TextUtils.isEmpty(getOffAddrText.getText())) {
				PlaceOrderUtil.estimateFeeWithParams(getActivity(), "" + themeCarId,
						PlaceOrderUtil.toOrderInfoParams(submitBean, passenger), messageHandler);
			}
			break;

		case 514:
			// Drop-off chosen: the same steps as 513, written to slot 2.
			selectedAddress = (AddressBean) message.obj;
			submitBean.setAirportId(selectedAddress.getAirportId());
			submitBean.setAddressToData(
					selectedAddress, 2);
			getOffAddrText.setText(selectedAddress.getShort_address());
			if (!TextUtils.isEmpty(getOnAddrText.getText())
					&& !TextUtils.isEmpty(getOffAddrText.getText())) {
				PlaceOrderUtil.estimateFeeWithParams(getActivity(), "" + themeCarId,
						PlaceOrderUtil.toOrderInfoParams(submitBean, passenger), messageHandler);
			}
			break;
		}
	}

	/**
	 * Confirm reloads the theme data, so the result returns again as 511 or 512; Back finishes the
	 * activity.
	 */
	protected void showInitError() {
		AlertDialogHelper confirmDialog = new AlertDialogHelper() {

			@Override
			public void onConfirm() {
				SysDataLoader.loadThemeCarInfo(getActivity(), themeCarId,
						messageHandler);
			}

			@Override
			public void onCancel() {
				getActivity().finish();
			}
		};
		confirmDialog.showTwoButtonDialog(getActivity(),
				getResources().getString(com.fenbetra.client.R.string.notice), "初始化失败，请重试！",
				getResources().getString(com.fenbetra.client.R.string.ok),
				getResources().getString(com.fenbetra.client.R.string.back));
	}

	@Override
	public void onResume() {
		super.onResume();
	}
	
	@Override
	public void onPause() {
		super.onPause();
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		// The base class handles the result first; the cases below then update submitBean and the
		// address texts.
		super.onActivityResult(requestCode, resultCode, data);
		switch (requestCode) {
		case 101:
			if (Activity.RESULT_OK == resultCode) {
				// The picker may have switched city, so the saved city's id is copied into
				// submitBean before the address.
				Citys cityObj = CommonUtil2.getSavedCitys();
				submitBean.setCityId(cityObj.getCity_id());
				AddressBean addressBean = (SelectAddressBean) data
						.getSerializableExtra("address");
				boolean cityIsChange = data.getBooleanExtra("cityischange",
						false);
				// On a city change the estimate is reloaded before the new pick-up address is
				// written.
				if (cityIsChange) {
					// 城市已改变
					loadEstimate(submitBean.getServiceType(),
							false, false, false);
				}
				submitBean.setAddressToData(addressBean,
						1);
				// 上车地址控件内容
				getOnAddrText.setText(addressBean.getShort_address());
				// Re-estimates only when the drop-off is also set.
				if (shouldRefreshEstimate()) {
					PlaceOrderUtil.estimateFeeWithParams(getActivity(),
							"" + themeCarId,
							PlaceOrderUtil.toOrderInfoParams(submitBean, passenger),
							messageHandler);
				}
			}
			break;

		case 102:
			if (Activity.RESULT_OK == resultCode) {
				AddressBean addressBean = (SelectAddressBean) data
						.getSerializableExtra("address");
				getOffAddrText.setText(addressBean.getShort_address());
				submitBean.setAddressToData(addressBean,
						2);
				// After a drop-off pick the estimate is requested without checking that a pick-up
				// is set.
				PlaceOrderUtil.estimateFeeWithParams(getActivity(), "" + themeCarId,
						PlaceOrderUtil.toOrderInfoParams(submitBean, passenger), messageHandler);
			}
			break;

		default:
			// Codes other than 101 and 102 are only logged.
			Log.e(logTag, "unknow request code");
			break;
		}
	}
}
