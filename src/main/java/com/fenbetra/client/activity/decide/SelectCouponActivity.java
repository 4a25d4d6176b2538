/*
 * Lists the coupons passed in by the caller and lets the user pick one for an order. initPage
 * reads the list, order and forecast fee from the intent, preselects the coupon marked as default,
 * sets up the title bar and hands the list to the fragment found by tag. A pick from the fragment,
 * or the right button when opened from driver selection, posts the order id and coupon id to the
 * server; on success or failure the screen closes, reopening the auto-send page in the
 * driver-selection case. The coupon id, forecast fee, header views and driver-selection flag are
 * static, so the static setCouponId and updateHeaderForCoupon act on the state set by the latest
 * instance.
 */
package com.fenbetra.client.activity.decide;

import android.content.Context;
import android.content.Intent;
import android.graphics.Paint;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.text.Html;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.AdapterView;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.activity.common.ActivityHelper;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.activity.fragement.SelectCouponFragment;
import com.fenbetra.client.adapter.CouponListAdapter;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.bean.CouponBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

/**
 * 选择优惠卡列表
 */
public class SelectCouponActivity extends TitleBarActivity implements AdapterView.OnItemClickListener, View.OnClickListener, CouponListAdapter.OnCouponClickListener {
	public static final String TAG = SelectCouponActivity.class.getSimpleName();
	private List<CouponBean> couponList = null;
	private SubmitOrderBean orderInfo = null;             //订单实体类
	private Fragment couponFragment = null;
	/**选择的优惠券*/
	private CouponBean selectedCoupon;
	
	/**选择的优惠券ID*/
	private static String selectedCouponId;
	/**优惠券布局头部预估价格条目*/
	private static TextView forecastView,oldPriceView;
	/**预估价格*/
	private static double forecastFee;
	/**
	 * Static and set in initData, so it reflects the instance created last.
	 */
	private static boolean isFromChooseDriver = false;
	private ListView couponListView;
	
	/**
	 * 设置提交订单的优惠券ID
	 * @param mCouponId
	 */
	public static void setCouponId(int mCouponId){
		// -1 is sent as "0"; any other id as its decimal text, so 15 gives "15".
		if(mCouponId == -1){
			selectedCouponId = "0";
		}else{
			selectedCouponId = mCouponId+"";
		}
	}
	private void initData(){
		couponList = new ArrayList<CouponBean>();
		// Replaces the empty list just created; it is null when the extra is missing, which
		// selectDefaultCoupon allows for.
		couponList = (List<CouponBean>) getIntent().getSerializableExtra("couponList");
		orderInfo = (SubmitOrderBean)getIntent().getSerializableExtra("orderInfo");
		isFromChooseDriver = getIntent().getBooleanExtra("isfromchoosedriver", false);
		String forcast = getIntent().getStringExtra("forecastfee");
		// A missing or empty fee gives 0; non-numeric text would throw NumberFormatException.
		if(!TextUtils.isEmpty(forcast)){
			forecastFee = Double.valueOf(forcast);
		}else{
			forecastFee = 0; 
		}
		// Must run after couponList is read, since it scans that list.
		selectDefaultCoupon();
	}
	
	private void initFragment(){
		if(couponFragment == null){
			// The fragment comes from the layout by tag and is cast to SelectCouponFragment; setup
			// runs only the first time.
			couponFragment = getSupportFragmentManager().findFragmentByTag("selectcouponfragment");
			((SelectCouponFragment)couponFragment).setup(couponList,isFromChooseDriver,this);
		}
		if(isFromChooseDriver){
			setupHeaderView();
		}
	}
	/**
	 * 设置列表头部控件，仅用与叫车界面返回时显示 
	 */
	private void setupHeaderView(){
		View layout = LayoutInflater.from(this).inflate(R.layout.new_coupon_head, null, false);
		forecastView = (TextView) layout.findViewById(R.id.coupon_head_forcast);
		oldPriceView = (TextView) layout.findViewById(R.id.coupon_head_old);
		couponListView = ((SelectCouponFragment)couponFragment).getListView();
		couponListView.addHeaderView(layout);
		double prices = forecastFee;
		if(selectedCoupon!=null){
			int youhuiType = selectedCoupon.getYouhuiType();
			// Types 1 and 6 show the coupon's needPayPrice (empty gives 0); other types keep the
			// forecast. With a forecast of 35.5 and a type-1 coupon needing "20", the header shows
			// 20.00 and a struck-through ￥35.50.
			if(1==youhuiType || 6==youhuiType){
				prices = TextUtils.isEmpty(selectedCoupon.getNeedPayPrice())?0:Double.valueOf(selectedCoupon.getNeedPayPrice());
			}else{
				prices = forecastFee;
			}
		}
		forecastView.setText(Html.fromHtml(String.format(getResources().getString(R.string.cartype_txt_forecast_select_coupon), String.format("%.2f", prices))));
		oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
		oldPriceView.setText("￥"+String.format("%.2f", forecastFee));
	}
	/**
	 * 设置默认选择的优惠券
	 */
	private void selectDefaultCoupon(){
		// Cleared first, so with no coupon marked default the id stays ""; the first coupon with
		// defaultSelect 1 wins.
		selectedCoupon = null;
		selectedCouponId = "";
		if(couponList ==null)return;
		for(int i=0;i<couponList.size();i++){
			CouponBean bean = couponList.get(i);
			if(bean.getDefaultSelect()==1){
				selectedCoupon = bean;
				selectedCouponId = selectedCoupon.getYouhuiId()+"";
				return;
			}
		}
	}
	private void initPage() {
		initData();
		setupTitleBar();
		// Order matters: initData sets the flag read by setupBottomButton and the list used by
		// initFragment.
		initFragment();
	}


	private void setupTitleBar() {
		middleButton.setText(getResources().getString(R.string.selectcoupon_title));
		leftButton.setVisibility(View.VISIBLE);
		leftButton.setOnClickListener(this);
		setupBottomButton();
	}
	
	private void setupBottomButton(){
		// The right button opens the rules page outside driver selection and submits the choice
		// inside it.
		if(!isFromChooseDriver){
			rightButton.setText(getResources().getString(R.string.coupon_use_rule_h5));
			rightButton.setTag("SELCTCOUPON_RULE");
			rightButton.setTextColor(getResources().getColor(R.color.gray_color11));
			rightButton.setOnClickListener(this);	
		}else{
			rightButton.setText(getResources().getString(R.string.unbindcard_submit));
			rightButton.setOnClickListener(this);
		}
	}
	@Override
	public void onItemClick(AdapterView<?> parent, View view, int position,long id) {
		 
	}

	/**
	 * 提交选择的优惠券
	 */
	private void submitCoupon(){
		if (!CommonUtil2.isNetworkAvailable(this)){
			showToast(getResources().getString(R.string.app_withoutnetwork));
			return;
		}	
		Map<String, Object> params = new HashMap<String, Object>();
		// Parameter keys are sent exactly as written, with the version name from the application.
		params.put("orderId", (orderInfo.getId()+""));
		params.put("yhqId", "" + selectedCouponId);
		String version=FenbeTraApplication.getInstance().getVersionName();
		params.put("platform","Android");
		params.put("vesion", version);
		LoadingDialogUtils.show(this, getResources().getString(R.string.app_loading));
		HttpClient.getInstance().postAsync(ApiUrls.saveLeadCouponsInfoUrl, params, BaseBean.class, new HttpClient.ResultCallback(){

			@Override
			public void onSuccess(int requestCode, HttpResponse httpResponse) {
				LoadingDialogUtils.dismiss();
				BaseBean baseBean= (BaseBean) httpResponse.getData();
				// The server's message is shown whatever status it carries; the screen closes in
				// every case.
				showToast(baseBean.getMsg());
				finishRequest();
			}

			@Override
			public void onFailure(int requestCode, HttpResponse httpResponse) {
				LoadingDialogUtils.dismiss();
				showToast("提交失败");
				finishRequest();
			}
			
			public void finishRequest(){
				LoadingDialogUtils.dismiss();
				// From driver selection, the auto-send page reopens with this order id and the
				// go-to-detail flag before this screen finishes.
				if(isFromChooseDriver){
					Bundle bundle=new Bundle();
					bundle.putLong(ActivityHelper.EXTRA_ORDER_ID, orderInfo.getId());
					bundle.putBoolean(ActivityHelper.EXTRA_GO_ORDER_DETAIL, true);
					ActivityHelper.startAutoSendOrder(SelectCouponActivity.this, bundle,0);
				}
				finish();		
			};
		});
	}
	
	// Fragment的回调
	@Override
	public void onCouponClick(int couponId) {
		// Same mapping as setCouponId, followed by an immediate submit.
		if (-1 == couponId) {
			selectedCouponId = "0";
		} else {
			selectedCouponId = couponId + "";
		}
		submitCoupon();
	}
	@Override
	public void onBackPressed(){
		// Back is ignored when opened from driver selection, so the user must submit or use the
		// left button.
		if(!isFromChooseDriver){
			finish();
		}
	}
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;
		case R.id.button_right:
			if(!isFromChooseDriver){
				Intent intent = new Intent(getApplicationContext(), CommonWebViewActivity.class);
				intent.putExtra("url", ApiUrls.couponRuleUrl);
				intent.putExtra("title", getResources().getString(R.string.coupon_use_rule_h5_title));
				startActivity(intent);
				// Logs the button's tag, set in setupBottomButton, as the explained page.
				BICountUtil.logPageExplain(this, (String)v.getTag(), null);
			}else{
				submitCoupon();
			}
			break;
		default:
			break;
		}
	}
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.coupon_list_select_activity);
		initPage();
	}
	@Override
	public void onResume() {
		super.onResume();
	}
	
	/**
	 * Acts only in driver-selection mode and writes to the static header views from the last
	 * setupHeaderView, so that header must exist. The struck-through old price is hidden when the
	 * selected id is "0", which this method reads but does not set.
	 */
	public static void updateHeaderForCoupon(CouponBean couponBean,Context mContext){
		if(isFromChooseDriver){
			int youhuiType = couponBean.getYouhuiType();
			double prices = forecastFee;
			if(1==youhuiType || 6==youhuiType){
				prices = TextUtils.isEmpty(couponBean.getNeedPayPrice())?0:Double.valueOf(couponBean.getNeedPayPrice());
				forecastView.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.cartype_txt_forecast_select_coupon), String.format("%.2f", prices))));
			}else{
				prices = forecastFee;
				forecastView.setText(Html.fromHtml(String.format(mContext.getResources().getString(R.string.cartype_txt_forecast_select_coupon), String.format("%.2f", prices))));
			}
			oldPriceView.getPaint().setFlags(Paint.STRIKE_THRU_TEXT_FLAG);
			oldPriceView.setText("￥"+String.format("%.2f", forecastFee));
			if("0".equals(selectedCouponId)){
				oldPriceView.setVisibility(View.GONE);
			}else{
				oldPriceView.setVisibility(View.VISIBLE);
			}
			
		}
	}
}
