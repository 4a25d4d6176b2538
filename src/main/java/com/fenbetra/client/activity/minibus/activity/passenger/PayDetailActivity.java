/*
 * Payment screen for a ride ticket: it shows trip, fare and optional driver details passed in the
 * Intent, then lets the passenger pay with a points balance or through WeChat, with an optional
 * coupon. Every server call goes through the base class request methods and comes back to
 * onSuccess or onFailure keyed by request code: 8 balance, 3 coupon discount, 2 pay, 1 cancel. The
 * balance reply decides whether the balance option is offered, a confirmed coupon hides it again,
 * and submitPay builds payTypes from the coupon text and checkbox state. A pay reply either opens
 * WeChat pay, completes at once, or shows a tip; the WeChat route completes through the RxBus
 * paySuccess event that runs onPaySuccess.
 */
package com.fenbetra.client.activity.minibus.activity.passenger;

import android.content.Intent;
import android.os.Bundle;
import android.text.Editable;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnCheckedChanged;

import app.http.HttpResponse;
import app.util.AppLog;
import app.util.ArrayUtils;
import app.util.CacheManager;
import app.util.ViewClickUtil;

import com.bumptech.glide.Glide;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.chat.ChatLauncher;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;
import com.fenbetra.client.activity.minibus.activity.data.DiscountPayData;
import com.fenbetra.client.activity.minibus.activity.data.PayResultData;
import com.fenbetra.client.activity.minibus.activity.data.driver.DriverInfo;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFShiftDetailData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.BalanceData;
import com.fenbetra.client.activity.minibus.activity.index.presenter.BindMobilePresenter;
import com.fenbetra.client.activity.minibus.activity.passenger.ticket.TripInfoActivity;
import com.fenbetra.client.activity.minibus.activity.widget.NormalDialog;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;
import com.fenbetra.client.activity.minibus.utils.DateTextUtils;
import com.fenbetra.client.activity.minibus.utils.JsonUtils;
import com.fenbetra.client.activity.minibus.utils.MoneyFormatUtils;
import com.fenbetra.client.activity.minibus.utils.RxBus;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.BroadcastActions;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.base.list.TrackedSimpleActivity;
import com.fenbetra.client.view.CircleImageView;
import com.fenbetra.client.wxapi.WeChatHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;

import io.reactivex.Observable;
import io.reactivex.functions.Consumer;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class PayDetailActivity extends TrackedSimpleActivity {

	@BindView(R.id.tv_pay_money)
	TextView tvPayMoney;
    @BindView(R.id.tv_detail_person)
	TextView tvDetailPerson;
    @BindView(R.id.tv_detail_gotime)
	TextView tvDetailGotime;
    @BindView(R.id.tv_detail_startAddr)
	TextView tvDetailStartAddr;
    @BindView(R.id.tv_detail_endAddr)
	TextView tvDetailEndAddr;
    /**
     * Coupon code input despite the tv prefix; its text decides payTypes and whether a confirmed
     * discount is required before paying.
     */
    @BindView(R.id.tv_detail_dkq)
	EditText tvDetailDkq;
    /**
     * Confirms the typed coupon; shown only while the input is non-empty, gray while the request
     * is pending and yellow again after any edit.
     */
    @BindView(R.id.tv_useDiscount)
	TextView tvUseDiscount;
    @BindView(R.id.view_balance_line)
	View viewBalanceLine;
    /**
     * Balance row, shown only when the balance exceeds the fare and hidden again once a coupon is
     * confirmed.
     */
    @BindView(R.id.ll_pay_option_balance)
	RelativeLayout llPayOptionBalance;
    @BindView(R.id.ll_pay_option_wechat)
	RelativeLayout llPayOptionWechat;
    @BindView(R.id.tv_balance)
	TextView tvBalance;
    @BindView(R.id.cb_balance)
	CheckBox cbBalance;
    @BindView(R.id.cb_wechat)
	CheckBox cbWechat;
    @BindView(R.id.tv_cancel_pay)
	TextView tvCancelPay;
    @BindView(R.id.tv_confim_pay)
	TextView tvConfimPay;
	@BindView(R.id.rv_driver)
	RelativeLayout rvDriver;
	@BindView(R.id.iv_head)
	CircleImageView ivHead;
	@BindView(R.id.tv_name)
	TextView tvName;
	@BindView(R.id.tv_phone)
	TextView tvPhone;
	@BindView(R.id.tv_im)
	TextView tvIm;
	@BindView(R.id.tv_carNo)
	TextView tvCarNo;
	@BindView(R.id.tv_carColor)
	TextView tvCarColor;
	@BindView(R.id.tv_carBrand)
	TextView tvCarBrand;

	/**
	 * Set only when the Intent carries a driver extra; otherwise it stays null and the driver
	 * panel is hidden.
	 */
	DriverInfo driverInfo;

	/**
	 * RxBus stream for paySuccess, registered in initViews and unregistered in onDestroy.
	 */
	Observable<Boolean> busSubscription = null;

	@BindView(R.id.ll_travel_bottom)
	LinearLayout llTravelBottom;

    /**
     * Read from the Intent in onCreate and sent with the pay, cancel and discount requests.
     */
    private String ticketId;
	BalanceData balanceData;
	/**
	 * Non-null only after the current coupon text was confirmed; every edit resets it.
	 */
	DiscountPayData discountData;
	/**
	 * Fare as a number for the balance comparison; the displayed price keeps the raw extra text.
	 */
	double money;


    void initViews() {
        // Starts the balance request (code 8) first; its reply lands in onSuccess, which chooses
        // the default payment method.
        requestBalance();
        ViewClickUtil.setViewsClickListener(this, tvCancelPay, tvConfimPay, tvUseDiscount, tvIm, tvPhone);
        // Any paySuccess event posted while the screen lives runs onPaySuccess; the WeChat branch
        // of handlePayResult has no other shown way to finish.
        busSubscription = RxBus.getInstance().register(BroadcastActions.paySuccess, Boolean.class);
        busSubscription.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean aBoolean) throws Exception {
                onPaySuccess();
            }
        });
        String time = getIntent().getStringExtra("time");
		tvDetailGotime.setText(DateTextUtils.formatDepartureTime(time));

		// The passenger row shows the cached login phone.
		String name = CacheManager.getInstance(this).getString(PreferenceKeys.LoginKeys.loginPhone);
		tvDetailPerson.setText(name);
		// The caller must pass start and end extras; a missing one is null and the getName call
		// after it throws.
		SFShiftDetailData.TransitListBean startBean = (SFShiftDetailData.TransitListBean)getIntent().getSerializableExtra("start");

		tvDetailStartAddr.setText(startBean.getName());
		SFShiftDetailData.TransitListBean endBean = (SFShiftDetailData.TransitListBean)getIntent().getSerializableExtra("end");
		tvDetailEndAddr.setText(endBean.getName());
		// This local string shadows the money field and is shown exactly as given.
		String money = getIntent().getStringExtra("money");
		tvPayMoney.setText("需支付 ￥" + money + "元");

		if (getIntent().hasExtra("driver")){
			rvDriver.setVisibility(View.VISIBLE);
			driverInfo = (DriverInfo)getIntent().getSerializableExtra("driver");
			Glide.with(this)
					.load(driverInfo.getUserHeadPicUrl())
					.centerCrop()
					.placeholder(R.drawable.sf_default_headpic)
					.error(R.drawable.sf_default_headpic)
					.into(ivHead);
			tvName.setText(driverInfo.getUserNick());
			tvCarNo.setText(driverInfo.getCarNo());
			tvCarColor.setText(driverInfo.getCarColor());
			tvCarBrand.setText(driverInfo.getCarSubBrand());
			// Sex value 1 shows the male icon; any other value shows the female one.
			if (driverInfo.getUserSex() == 1) {
				tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sf_icon_man), null);
			} else {
				tvName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sf_icon_woman), null);
			}
		}else {
			rvDriver.setVisibility(View.GONE);
		}

		// For example "25.5" gives 25.5, while a missing or unparsable extra gives 0, since
		// parseDouble throws on both and the catch takes any exception.
		try{
			this.money = Double.parseDouble(money);
		}catch (Exception e){
			this.money = 0;
		}

		tvDetailDkq.addTextChangedListener(new TextWatcher() {
			@Override
			public void beforeTextChanged(CharSequence charSequence, int i, int i1, int i2) {

			}

			@Override
			public void onTextChanged(CharSequence charSequence, int i, int start, int before) {
				if (charSequence.length() > 0) {
					tvUseDiscount.setVisibility(View.VISIBLE);
				} else {
					tvUseDiscount.setVisibility(View.GONE);
				}
				// A changed coupon code must be confirmed again
				discountData = null;
				tvUseDiscount.setBackgroundResource(R.drawable.sf_draw_yellow_ground);
				// Restores the undiscounted price from the extra, because the shown price may
				// still be the discount amount for the old code.
				String money = getIntent().getStringExtra("money");
				tvPayMoney.setText("需支付 ￥" + money + "元");
			}

			@Override
			public void afterTextChanged(Editable editable) {

			}
		});
    }

    void requestBalance(){
		Map<String, Object> params = new HashMap<>();
		params.put("customId", CacheManager.getInstance(this)
				.getString(PreferenceKeys.LoginKeys.userId));
		// Code 8 routes the BalanceData reply to the balance branch of onSuccess.
		request(8, ApiUrls.balanceUrl, params, BalanceData.class, true);
	}


	void submitPay() {
		Map<String, Object> params = new HashMap<>();
		params.put("couponCode", tvDetailDkq.getText().toString());
		String payTypes = "";
		// Coupon text present gives "1000,2006", absent gives "2006"; a checked balance box then
		// overrides both with "1001,1002", though couponCode is still sent.
		if (!TextUtils.isEmpty(tvDetailDkq.getText().toString())){
			payTypes = ("1000,2006");
		}else {
			payTypes = ("2006");
		}
		if (cbBalance.isChecked()){
			payTypes = "1001,1002";
		}
		params.put("payTypes", payTypes);
		params.put("ticketId", ticketId);
		params.put("triggerBy", "android");
		// No result class is passed; onSuccess hands the raw reply text to handlePayResult.
		requestQuietly(2, ApiUrls.payUrl, params, null);
	}

	void cancelPay(){
		Map<String, Object> params = new HashMap<>();
		params.put("ticketId", ticketId);
		// Code 1: success shows the server message, refreshes trip lists and closes the screen.
		request(1, ApiUrls.ticketCancelPayUrl, params, null, true);
	}

	void requestDiscount(){
		Map<String, Object> params = new HashMap<>();
		params.put("ticketId", ticketId);
		params.put("couponCode", tvDetailDkq.getText().toString());
		// Code 3: success replaces the price with the discount amount, failure clears the coupon
		// input.
		request(3, ApiUrls.couponDiscountUrl, params, DiscountPayData.class, true);
	}

    /**
     * Reached from pay status 3 or the paySuccess event; it refreshes trip lists through RxBus and
     * a broadcast, opens the trip screen titled as awaiting departure for this ticket, and closes
     * this one.
     */
    void onPaySuccess(){
        showToast("支付成功");
        RxBus.getInstance().post(BroadcastActions.tripListRefresh, true);
        sendBroadcast(new Intent("action_sf_index_refresh_unpay_tickets"));
        Intent intent = new Intent(getActivity(),
                TripInfoActivity.class);
        intent.putExtra("title", "待出发");
        intent.putExtra("ticketId", ticketId);
        startActivity(intent);
        finish();
    }

	@Override
	public void onFailure(int requestCode, HttpResponse result) {
		super.onFailure(requestCode, result);
		// Clearing the text fires the watcher, which hides the confirm button, drops discountData
		// and restores the full price.
		if (requestCode == 3){
			tvDetailDkq.setText("");
		}
	}

	@Override
	public void onSuccess(int requestCode, HttpResponse result) {
		super.onSuccess(requestCode, result);
		if (requestCode == 1) {
			showToast(result.getMessage());
			RxBus.getInstance().post(BroadcastActions.tripListRefresh, true);
			sendBroadcast(new Intent("action_sf_index_refresh_unpay_tickets"));
			finish();
		} else if (requestCode == 2) {
			// Concatenating with an empty string turns a null raw result into the text null, which
			// then fails JSON parsing and is only logged.
			handlePayResult(result.getRawResult() + "");
		}else if (requestCode == 3){
			discountData = (DiscountPayData) result.getData();
			tvPayMoney.setText("需支付 ￥" + discountData.getDiscountAmt() + "元");
			// A confirmed coupon removes the balance option and forces WeChat.
			viewBalanceLine.setVisibility(View.GONE);
			llPayOptionBalance.setVisibility(View.GONE);
			cbBalance.setChecked(false);
			cbWechat.setChecked(true);
		}else if (requestCode == 8){
			balanceData = (BalanceData) result.getData();
			// The balance must strictly exceed the fare: with a fare of 20, a balance of 30
			// preselects balance, while exactly 20 falls back to WeChat.
			if (balanceData.getTotalMoney() > money){
				viewBalanceLine.setVisibility(View.VISIBLE);
				llPayOptionBalance.setVisibility(View.VISIBLE);
				cbBalance.setChecked(true);
				cbWechat.setChecked(false);
				tvBalance.setText("优惠积分抵扣(" + MoneyFormatUtils.divide(balanceData.getTotalMoney(), 1.0, 2) + "分可用)");
			}else {
				cbBalance.setChecked(false);
				cbWechat.setChecked(true);
			}
		}
	}

	void handlePayResult(String paySuccess){
		try {
			JSONObject json = new JSONObject(paySuccess);
			// optInt yields 0 when status is missing, which lands in the default branch.
			int status = json.optInt("status");
			switch (status){
				// Status 1 carries prepay values to hand to WeChat, status 3 means already paid,
				// anything else shows the tip text.
				case 1:
					PayResultData data = JsonUtils.fromJson(json.optString("values"), PayResultData.class);
					startWxPay(data);
					break;

				case 3:
					onPaySuccess();
					break;

				default:
					showToast(json.optString("tip"));
			}
		} catch (JSONException e) {
			e.printStackTrace();
		}
	}


	/**
	 * Keeps the two boxes mutually exclusive only when one gets checked; unchecking leaves both
	 * off, and the WeChat box clears the balance box only while that box is visible.
	 */
	@OnCheckedChanged({R.id.cb_balance, R.id.cb_wechat})
	public void onCheckedChanged(CompoundButton button, boolean checked){
		switch (button.getId()){
			case R.id.cb_balance:
				if (checked){
					cbWechat.setChecked(false);
				}
				break;

			case R.id.cb_wechat:
				if (checked){
					if (cbBalance.getVisibility() == View.VISIBLE){
						cbBalance.setChecked(false);
					}
				}
				break;
		}
	}

    @Override
    public void onClick(View v) {
        super.onClick(v);
        switch (v.getId()) {
            case R.id.tv_cancel_pay:
                new NormalDialog(this, "确定取消支付？", new UpdateCallback() {

                    @Override
                    public void onUpdate(Object... objects) {
                        cancelPay();
                    }
                }).show();
                break;

            case R.id.tv_confim_pay:
                // A typed but unconfirmed coupon blocks paying until the discount request
                // succeeds.
                if (discountData == null && !TextUtils.isEmpty(tvDetailDkq.getText().toString())){
                    showToast("您已输入优惠券，请点击确认使用");
                }else {
	                // With both boxes off, paying goes ahead only when a confirmed coupon brings
	                // the amount to 0; otherwise the tap does nothing.
	                if (cbBalance.isChecked() || cbWechat.isChecked() ||
			                (discountData != null && discountData.getDiscountAmt() == 0)) {
		                submitPay();
	                }
                }
                break;

	        case R.id.tv_im:
		        // Relies on driverInfo, which is set only when the driver extra was passed.
		        ChatLauncher.openChatByUserName(this, "" + driverInfo.getUserId(), driverInfo.getUserNick());
		        break;

	        case R.id.tv_phone:
				if (driverInfo != null && driverInfo.getUserMobile() != null){
					BindMobilePresenter.loadBindMobile(this, "" + driverInfo.getUserId(), new PhoneNumberCallback() {
						@Override
						public void onResult(Object... params) {
							// A null first result becomes the text null, four characters long, so
							// it fails the 11-character check like any other result that is not
							// exactly 11 characters.
							String mobile = ""+params[0];
							if (ArrayUtils.isEmpty(new String[]{mobile}) || mobile.length() != 11){
								showToast("获取号码失败!");
							}else {
								callPhone(mobile);
							}
						}
					});
				}
		        break;

            case R.id.tv_useDiscount:
	            // Stays gray until an edit of the coupon text resets it to yellow.
	            tvUseDiscount.setBackgroundResource(R.drawable.sf_draw_gray_dark_ground);
	            requestDiscount();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_activity_pay_detail);
        // Binding must come before initViews, which touches the bound views, and ticketId is read
        // before it too, since the requests it leads to send it.
        ButterKnife.bind(this);
        setBackTitle("支付详情");
        ticketId = getIntent().getStringExtra("ticketId");
        initViews();
    }

    @Override
    protected void onDestroy() {
        // Unregistering stops a later paySuccess event from reaching this finished screen.
        if(busSubscription != null){
            RxBus.getInstance().unregister(BroadcastActions.paySuccess, busSubscription);
        }
        super.onDestroy();
    }

    /**
     * Copies each prepay field one to one into a PayReq, logging each, and sends it to WeChat; no
     * result is handled here.
     */
    void startWxPay(PayResultData data){
		PayReq req = new PayReq();
		req.appId = data.getPrePayResult().getAppid();
		AppLog.error("PayDetailActivity", "appId：" + data.getPrePayResult().getAppid());
		req.partnerId = data.getPrePayResult().getPartnerid();
		AppLog.error("PayDetailActivity", "partnerId：" + data.getPrePayResult().getPartnerid());
		req.prepayId = data.getPrePayResult().getPrepayid();
		AppLog.error("PayDetailActivity", "prepayId：" + data.getPrePayResult().getPrepayid());
		req.packageValue = data.getPrePayResult().getWx_package();
		AppLog.error("PayDetailActivity", "packageValue：" + data.getPrePayResult().getWx_package());
		req.nonceStr = data.getPrePayResult().getNoncestr();
		AppLog.error("PayDetailActivity", "nonceStr：" + data.getPrePayResult().getNoncestr());
		req.timeStamp = data.getPrePayResult().getTimestamp();
		AppLog.error("PayDetailActivity", "timeStamp：" + data.getPrePayResult().getTimestamp());
		req.sign = data.getPrePayResult().getSign();
		AppLog.error("PayDetailActivity", "sign：" + data.getPrePayResult().getSign());
		WeChatHelper.getApi(this).sendReq(req);
	}
}
