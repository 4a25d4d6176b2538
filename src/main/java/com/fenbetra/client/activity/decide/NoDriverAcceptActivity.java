/*
 * Shows the screen for an order that no driver has taken, letting the user cancel it or cancel and
 * re-publish it. onCreate reads the order beans from the intent, builds the views and at once asks
 * the server whether a driver can accept; a status of 1 opens a dialog whose first button calls
 * restartAutoSend, which re-dispatches the order and opens AutoSendOrderActivity. Both buttons go
 * through cancelOrder with a flag; no network, a failed request or a non-1 status opens a retry
 * dialog, and a successful cancel finishes the screen and then starts a location request whose
 * result postLocationHandler sends to a location-reporting service. setupActivity packs another
 * activity's views into a NoDriverData kept on the application, which startOrderFlow reads back.
 */
package com.fenbetra.client.activity.decide;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.content.res.Resources;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.ViewStub;
import android.view.Window;
import android.widget.Button;
import android.widget.ImageView;
import android.widget.TextView;
import android.widget.Toast;

import com.baidu.mapapi.map.BaiduMap;
import com.baidu.mapapi.map.MapView;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.common.ActivityHelper;
import com.fenbetra.client.activity.order.OrderDetailActivity;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.bean.ChangeAndSelectBean;
import com.fenbetra.client.bean.DriverAcceptBean;
import com.fenbetra.client.bean.NoDriverData;
import com.fenbetra.client.bean.SelectAddressBean;
import com.fenbetra.client.bean.SendOrderFailureBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.data.MapCarPicData;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LocationUtil;
import com.fenbetra.client.utils.LoadingDialogUtils;

import app.http.HttpClient;
import app.http.HttpResponse;

import in.srain.cube.views.ptr.PtrClassicFrameLayout;

import java.util.ArrayList;
import java.util.Arrays;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 无司机接单页面：可取消或重新发布订单
 */
public class NoDriverAcceptActivity extends Activity implements View.OnClickListener {
	/**
	 * Holds the flag from the latest cancelOrder call; requestDriverAccept passes it on to
	 * showCancelDialog when there is no network.
	 */
	private boolean remakeRequested = false;
	private TextView msgView;
	private TextView cancelView;
	private TextView remakeOrderView;
	private ImageView imageView;
	private LayoutInflater inflater = null;
	private Resources resources = null;
	private Context context = null;
	private BaiduMap baiduMap = null;
	private ViewStub mapInfoStub = null;
	private HashMap<Integer, MapCarPicData> mapCarPics = null;
	private int isMatch = 0;
	private OrderDetailActivity orderFlow = null;
	private boolean hasOrderFlow = false;
	private boolean isEnterpriseAcc = false;
	/**
	 * Counts the entries in the application city list whose id equals the saved city id; initViews
	 * resets it to 0 before counting.
	 */
	private int availableCityCount = 0;
	/**
	 * Replaced in initViews by the matching city's service types, one string per comma-separated
	 * item.
	 */
	private List serviceTypes = new ArrayList();
	private int unusedCount = 1;
	private long orderId;
	protected SelectAddressBean onAddressBean;
	protected SelectAddressBean offAddressBean;
	private AutoSendOrderActivity autoSendActivity;
	private Button leftButton;
	private Button rightButton;
	private Button titleButton;
	private Bundle savedInstanceState;
	private ViewGroup container;
	private FenbeTraApplication app;
	private SubmitOrderBean submitOrder;
	private SendOrderFailureBean sendOrderFailure;
	private MapView mapView;
	private PtrClassicFrameLayout ptrFrame;


	/**
	 * 收到定位结果后，启动位置上报服务
	 */
	private Handler postLocationHandler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {
			case 1048:
				AddressBean addressBean = (AddressBean) msg.obj;
				Intent intent = new Intent();
				intent.setAction("com.fenbetra.client.service.PostLocationServiceAction");
				// Setting the package as well as the action makes the service intent explicit to
				// this application.
				intent.setPackage(FenbeTraApplication.getInstance().getPackageName());
				Bundle b = new Bundle();
				// The service reads these keys; the coordinates are sent as strings, built by
				// concatenation with an empty string.
				b.putInt("type", 2);
				b.putLong("orderId", orderId);
				b.putString("gpsLng", "" + addressBean.getLng());
				b.putString("gpsLat", "" + addressBean.getLat());
				intent.putExtra("bundle", b);
				startService(intent);
				break;
			default:
				break;
			}
		}
	};

	private void setButtonBackgrounds() {
		remakeOrderView.setBackgroundResource(R.drawable.xml_layout_zhijiao_orengebg);//发布订单
		cancelView.setBackgroundResource(R.drawable.orangenew_stroke_bg_color_selector);//取消订单
	}
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// A result is forwarded only when an order flow has been set up and the object exists.
		if (hasOrderFlow) {
			if (orderFlow != null) {
				orderFlow.onActivityResult(requestCode, resultCode, data);
			}
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// Cancel cancels the order on the server; on success the order pages are told to close.
		case R.id.no_driver_accept_cancel:// 取消订单
			cancelOrder(false);
			break;

		// Re-publishing also cancels first, but with true, so the success path skips the toast and
		// the close broadcast.
		case R.id.no_driver_accept_remakerorder:// 发布订单
			cancelOrder(true);
			break;

		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.no_driver_accept_layout);
		// Defaults to 0 when the extra is missing; the server requests below use
		// submitOrder.getId(), not this value.
		orderId=getIntent().getLongExtra("orderId", 0);
		app =(FenbeTraApplication) getApplication();
		offAddressBean=(SelectAddressBean) getIntent().getSerializableExtra("offAddressBean"); 
		// The extra key must match the sender's key exactly as spelled here.
		onAddressBean=(SelectAddressBean) getIntent().getSerializableExtra("onAddessBean"); 
		sendOrderFailure=(SendOrderFailureBean) getIntent().getSerializableExtra("SendOrderFailureBean");
		// Must be present: cancelOrder, requestDriverAccept, restartAutoSend and the retry dialog
		// all dereference submitOrder.
		submitOrder=(SubmitOrderBean) getIntent().getSerializableExtra("SubmitOrderBean");
		if(FenbeTraApplication.getInstance().getMenuData()!=null){
			// An isEnterpriseAcc value of 1 gives true; without menu data the flag stays false.
			isEnterpriseAcc = FenbeTraApplication.getInstance().getMenuData().getIsEnterpriseAcc() == 1?true:false;
		}
		initViews();
		// Runs right after the views exist, so the loading dialog appears as soon as the screen
		// opens.
		requestDriverAccept();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();
	}

	@Override
	protected void onPause() {
		super.onPause();
		if (hasOrderFlow) {
			if (orderFlow != null) {
				orderFlow.pause();
			}
		}
	}
	private void showCancelDialog(final boolean isRemake) {
		// Skips the dialog when the activity is already closing, since a dialog cannot be attached
		// to a finishing window.
		if (isFinishing()) {
			return;
		}

		AlertDialogHelper dialogHelper = new AlertDialogHelper() {

			@Override
			public void onSecondButtonClick() {
				// The retry uses the order's service type, not the original flag: type 2 retries
				// as a re-publish, any other type as a plain cancel.
				if(submitOrder.getServiceType() == 2){
					cancelOrder(true);
				}else{
					cancelOrder(false);
				}

			}

			@Override
			public void onFirstButtonClick() {
				// Either way the first button finishes the screen.
				if(submitOrder.getServiceType() == 2 && !isRemake){
				     closeActivity();
				}
				finish();

			}
		};
		dialogHelper.showDialog(this, getResources().getString(R.string.notice), "取消订单失败", getResources().getString(R.string.back),
				getResources().getString(R.string.selectdriver_txt_cancelservice_cancel));
	}
	private void closeActivity() {
		finish();
	}
	/**
	 * 发送关闭订单页面的广播
	 */
	private void sendCloseBroadcast() {
		// Receivers match on this exact action string.
		Intent intent = new Intent("closeordertomain");
		sendBroadcast(intent);
	}
	private void initViews() {
		msgView = (TextView) findViewById(R.id.no_driver_accept_msg);
		cancelView = (TextView) findViewById(R.id.no_driver_accept_cancel);
		remakeOrderView = (TextView) findViewById(R.id.no_driver_accept_remakerorder);
		imageView = (ImageView) findViewById(R.id.no_driver_accept_img);
		cancelView.setOnClickListener(this);
		remakeOrderView.setOnClickListener(this);
		setButtonBackgrounds();
		// Reset so that a repeated call does not add to an earlier count.
		availableCityCount = 0;
		if (null != FenbeTraApplication.cities) {

			for (int i = 0; i < FenbeTraApplication.cities.size(); i++) {

				
				// This block only logs the saved ids; any exception, such as a null saved address,
				// is swallowed so the loop goes on.
				try {
					String savedAddressCityId = CommonUtil2.getSavedAddress().getCity_id() + "";
					String savedCityId = CommonUtil2.getSavedCitys().getCity_id() + "";
					Log.e("cityService" , "getLocalAddress" + CommonUtil2.getSavedAddress().getCity_id());
					Log.e("cityService" , "getCurrentCity" + CommonUtil2.getSavedCitys().getCity_id());
					
				} catch (Exception e) {
				}
				
				if (null != CommonUtil2.getSavedCitys() && FenbeTraApplication.cities.get(i).getCityid() == CommonUtil2.getSavedCitys().getCity_id()) {
					// Strips brackets and both quote kinds, then splits on commas: "[\"1\",\"2\"]"
					// becomes ["1","2"], while "['1', '2']" becomes ["1"," 2"] with the space
					// kept; Arrays.asList returns a fixed-size list.
					serviceTypes = Arrays.asList(FenbeTraApplication.cities.get(i).getServiceType().replace("[", "").replace("]", "").replaceAll("'", "").replaceAll("\"", "").split(","));
					availableCityCount++;
				}
			}
		}
	}
	public void cancelOrder(final boolean isRemake){
		remakeRequested=isRemake;
		// Without a network no request is sent; a toast and the retry dialog appear instead.
		if(!CommonUtil2.isNetworkAvailable(this)){
			showToast(getString(R.string.app_withoutnetwork));
			showCancelDialog(isRemake);
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		params.put("orderId", String.valueOf(submitOrder.getId()));
		LoadingDialogUtils.show(this, getResources().getString(R.string.cartype_notice_cancel));
		HttpClient.getInstance().postAsync(ApiUrls.cancelOrderUrl, params, BaseBean.class, new HttpClient.ResultCallback() {			
			@Override
			public void onSuccess(int requestCode, HttpResponse response) {		
				LoadingDialogUtils.dismiss();
				BaseBean result=(BaseBean) response.getData();
				// A status of 1 counts as success; the user-refresh broadcast goes out for both
				// cancel and re-publish.
				if(result.getStatus()==1){
					sendBroadcast(new Intent("action_main_refresh_user"));
					// Only a plain cancel shows the success toast and tells the order pages to
					// close.
					if (!isRemake) {
						showToast(getResources().getString(R.string.selectdriver_notice_cancelsuccess));
						sendCloseBroadcast();
					}
					// After finish() the location request still starts; its result arrives at
					// postLocationHandler with code 1048.
					finish();
					//定位后上报位置
					LocationUtil.startLocation(NoDriverAcceptActivity.this,postLocationHandler,1048);
				}else {
					showCancelDialog(isRemake);
				}
			}		
			@Override
			public void onFailure(int requestCode, HttpResponse response) {
				LoadingDialogUtils.dismiss();
				// No retry dialog when the screen is already closing.
				if (isFinishing()) {
					return;
				}
				showCancelDialog(isRemake);
			}
		});


	}

	/**
	 * 查询是否有可接单的司机
	 */
	public void requestDriverAccept() {
		remakeRequested=remakeRequested;
		if (!CommonUtil2.isNetworkAvailable(this)) {
			showToast(getString(R.string.app_withoutnetwork));
			showCancelDialog(remakeRequested);
			return;
		}
		Map<String, Object> params = new HashMap<String ,Object>();
		params.put("carType", "2");
		// Sends a fixed carType together with the order id taken from submitOrder.
		params.put("orderId", String.valueOf(submitOrder.getId()));
		LoadingDialogUtils.show(this, this.getResources().getString(R.string.cartype_notice_cancel));
		HttpClient.getInstance().postAsync(ApiUrls.hasDriverUrl, params, DriverAcceptBean.class, new HttpClient.ResultCallback() {

			@Override
			public void onSuccess(int requestCode, HttpResponse response) {
				LoadingDialogUtils.dismiss();
				DriverAcceptBean driverAcceptBean = (DriverAcceptBean) response.getData();
				// Only status 1 opens the dialog; other statuses and failures just close the
				// loading dialog.
				if(driverAcceptBean.getStatus()== 1){
					showOrderDialog(driverAcceptBean,driverAcceptBean.getStatus());
				}
			}

			@Override
			public void onFailure(int requestCode, HttpResponse response) {
				LoadingDialogUtils.dismiss();
			}
		});
	}
	private void showOrderDialog(DriverAcceptBean driverAcceptBean,int status){
		if (isFinishing()) {
			return;
		}

		// The first button re-dispatches the order; the second has no action. Car type and time
		// come from the server response.
		new AlertDialogHelper(){

			@Override
			public void onFirstButtonClick() {
				restartAutoSend();
			}
			@Override
			public void onSecondButtonClick() {

			}
		}.showDialogWithIconRes(this, "立即下单", "取消", driverAcceptBean.getCarType(), driverAcceptBean.getTime(), 0);


	}

	/**
	 * 将自动派单页面的控件与参数保存为 NoDriverData
	 */
	public void setupActivity(AutoSendOrderActivity activity,ViewGroup container, Button leftButton, Button rightButton, Button titleButton ,Bundle savedInstanceState, Long orderId, ViewStub mapInfoStub,MapView mapView, HashMap<Integer, MapCarPicData> mapCarPics, int isMatch) {

		// Fills both this object's fields and a new NoDriverData; the data is stored on the
		// application, where startOrderFlow reads it, so this must run first.
		NoDriverData noDriverData =new NoDriverData();
		autoSendActivity = activity;
		resources = activity.getResources();
		context = activity.getBaseContext();	
		this.leftButton = leftButton;
		this.rightButton = rightButton;
		this.titleButton = titleButton;
		inflater = LayoutInflater.from(activity);
		this.orderId =orderId;
		if(mapView != null){	
			baiduMap = mapView.getMap();
		}
		this.mapInfoStub = mapInfoStub;
		this.app = (FenbeTraApplication) autoSendActivity.getApplication();
		// Resets the application's page number to 0 whenever the data is set up.
		this.app.setPageNumber(0);
		this.mapCarPics = mapCarPics;
		this.isMatch = isMatch;
		this.savedInstanceState = savedInstanceState;
		this.container = container;
		
		noDriverData.setContainer(container);
		noDriverData.setInflater(LayoutInflater.from(activity));
		noDriverData.setmActivity(activity);
		noDriverData.setMapCarPic(mapCarPics);
		noDriverData.setMapInfoStub(mapInfoStub);
		noDriverData.setTitle_left(leftButton);
		noDriverData.setTitle_right(rightButton);
		noDriverData.setTitle_title(titleButton);
		noDriverData.setmContext(activity.getBaseContext());
		noDriverData.setmResources(activity.getResources());
		noDriverData.setIsMatch(isMatch);
		noDriverData.setParamBundle(savedInstanceState);
		// A null map view stores a null map as well.
		noDriverData.setmBaiduMap(mapView != null ? mapView.getMap() : null);
		noDriverData.setOrder_detail_mapview(mapView);
		
		app.setNoDriverData(noDriverData);
	}
	/**
	 * 启动订单流程页
	 */
	private void startOrderFlow(Long orderId) {
		// Builds the order flow only once, from the stored NoDriverData, then closes this screen.
		if (orderFlow == null) {
			NoDriverData data = app.getNoDriverData();
			orderFlow = new OrderDetailActivity();
			orderFlow.initFromData(data,orderId);
			finish();
		}
	}
	/**
	 * 司机没有接单，继续下单
	 */
	public void restartAutoSend() {
		remakeRequested=remakeRequested;
		// Unlike the other requests, no retry dialog here: without network only a toast is shown.
		if (!CommonUtil2.isNetworkAvailable(this)) {
			showToast(getString(R.string.app_withoutnetwork));
			return;
		}
		Map<String, Object> params = new HashMap<String ,Object>();
		params.put("carType", "2");
		params.put("orderId", String.valueOf(submitOrder.getId()));
		LoadingDialogUtils.show(this, getResources().getString(R.string.cartype_notice_cancel));
		HttpClient.getInstance().postAsync(ApiUrls.changeAndSelectUrl, params, ChangeAndSelectBean.class, new HttpClient.ResultCallback() {

			@Override
			public void onSuccess(int requestCode, HttpResponse response) {
				LoadingDialogUtils.dismiss();
				ChangeAndSelectBean changeAndSelect = (ChangeAndSelectBean) response.getData();
				// On status 1, opens the auto-send page with the order id returned by the server
				// and the go-to-detail flag, then closes; otherwise shows the server's message.
				if(changeAndSelect.getStatus()== 1){
					Bundle b =new Bundle();
					b.putLong(ActivityHelper.EXTRA_ORDER_ID, changeAndSelect.getOrderId());
					b.putBoolean(ActivityHelper.EXTRA_GO_ORDER_DETAIL, true);
					Intent intent=new Intent(NoDriverAcceptActivity.this, AutoSendOrderActivity.class);
					intent.addFlags(0);
					intent.putExtras(b);
					startActivity(intent);
					finish();
				}else{
					showToast(changeAndSelect.getMsg());
				}
			}

			@Override
			public void onFailure(int requestCode, HttpResponse response) {
				LoadingDialogUtils.dismiss();
			}
		});
	}

	public void showToast(String msg)
	{
		Toast.makeText(this, msg, Toast.LENGTH_SHORT).show();
	}


}
