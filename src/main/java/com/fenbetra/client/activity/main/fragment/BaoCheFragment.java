/*
 * Runs the BaoChe booking form. bindViews binds the view, registers a city-change receiver,
 * creates the presenter, attaches the reverse-geocode listener and wires the form's callbacks,
 * then fills the passenger from the saved user data. A "main_change_city" broadcast
 * reverse-geocodes the saved city's center, and the geocode result becomes the form's start
 * address. The passenger and phone fields are shared by loadPassengerInfo, message 502,
 * openContacts and the contact picker result. A successful order saves that passenger to the
 * contact history. The receiver registered in bindViews is unregistered in onDestroy, so the two
 * calls stay paired.
 */
package com.fenbetra.client.activity.main.fragment;

import android.app.Activity;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.View;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.ContentViewFragment;

import com.baidu.mapapi.model.LatLng;
import com.baidu.mapapi.search.core.SearchResult;
import com.baidu.mapapi.search.geocode.GeoCodeResult;
import com.baidu.mapapi.search.geocode.GeoCoder;
import com.baidu.mapapi.search.geocode.OnGetGeoCoderResultListener;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeOption;
import com.baidu.mapapi.search.geocode.ReverseGeoCodeResult;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.account.ChangeAccountActivity;
import com.fenbetra.client.activity.account.NotEnoughMoneyActivity;
import com.fenbetra.client.activity.bookcar.ContactsActivity;
import com.fenbetra.client.activity.bookcar.util.PlaceOrderUtil;
import com.fenbetra.client.activity.common.ActivityHelper;
import com.fenbetra.client.activity.decide.AutoSendOrderActivity;
import com.fenbetra.client.activity.fragement.OrderListActivity;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.activity.main.home.OrderPresenter;
import com.fenbetra.client.activity.main.view.OrderView;
import com.fenbetra.client.activity.main.widget.BaoCheView;
import com.fenbetra.client.activity.sf.driver.SFSearchActivity;
import com.fenbetra.client.bean.OrderResultBean;
import com.fenbetra.client.bean.Passenger;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.main.EstimateBaoCheData;
import com.fenbetra.client.bean.sf.SFLocationData;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.utils.CommonUtil2;
import com.umeng.analytics.MobclickAgent;

/**
 * Fragment holding the BaoCheView form. Estimates and order results come back from OrderPresenter
 * as messages on orderHandler. Address and contact pickers return through onActivityResult.
 */
public class BaoCheFragment extends ContentViewFragment implements OrderView {

    /**
     * Set from outside through setListener. Its only use is the setLoading(true) call made when an
     * estimate result arrives while the application status is 0.
     */
    private MainActivity.MainCallback listener;
    /**
     * Request codes that tell onActivityResult whether a picked location is the start or the end.
     * The contact picker uses the literal 106 instead.
     */
    private static final int REQUEST_START_ADDR = 100;
    private static final int REQUEST_END_ADDR = 101;
    /**
     * Kept equal to the passenger's phone by every path that changes either one, and copied back
     * onto passenger before the contact list opens.
     */
    private String phone = ""; // 乘车人电话

    /**
     * Last order result from message 520, read only inside that branch.
     */
    OrderResultBean orderResult;
    /**
     * Null means there is no current estimate. Message 508 stores the presenter's result here,
     * resetEstimate clears it and hasEstimate reports whether it is set.
     */
    EstimateBaoCheData estimateData;

    @BindView(R.id.submitView)
    BaoCheView mSubmitView;

    private OrderPresenter orderSubmitter;
    protected Passenger passenger; // 乘车人数据

    /**
     * Created with the fragment. Its listener is attached in bindViews, and only the city-change
     * receiver starts a lookup.
     */
    private GeoCoder  geoCoder = GeoCoder.newInstance();

    /**
     * Reverse-geocodes the center of the saved city, and does nothing when no city is saved. The
     * answer arrives in geoCoderListener, which replaces the start address.
     */
    private BroadcastReceiver cityChangeReceiver = new BroadcastReceiver() {
        @Override
        public void onReceive(Context context, Intent intent) {
            if (intent.getAction().equals("main_change_city")) {
                if (CommonUtil2.getSavedCitys() != null) {
                    LatLng ll = new LatLng(CommonUtil2.getSavedCitys().getCenterLat(),
                            CommonUtil2.getSavedCitys().getCenterLng());
                    geoCoder.reverseGeoCode(new ReverseGeoCodeOption().location(ll));
                }
            }
        }
    };

    /**
     * Registers on the hosting activity, which is why onDestroy unregisters through getActivity()
     * as well.
     */
    private void initReceiver() {
        IntentFilter filter = new IntentFilter();
        filter.addAction("main_change_city");
        getActivity().registerReceiver(cityChangeReceiver, filter);
    }

    @Override
    public void onDestroy() {
        getActivity().unregisterReceiver(cityChangeReceiver);
        super.onDestroy();
    }

    @Override
    public void bindViews(View mainView) {
        // Binding must come first, because the callback setup and loadPassengerInfo below both use
        // mSubmitView.
        ButterKnife.bind(this, mainView);
        initReceiver();

        orderSubmitter = new OrderPresenter(this);
        geoCoder.setOnGetGeoCodeResultListener(geoCoderListener);

        mSubmitView.setSubmitFunction(new BaoCheView.SubmitCallback() {
            @Override
            public void onSubmit() {
                // The view builds the request from its own order info, and the presenter answers
                // on orderHandler with message 520.
                orderSubmitter.submitOrder(mSubmitView.buildOrderParams(mSubmitView.getOrderInfoParams()), orderHandler);
            }

            @Override
            public void onStartAddrClick() {
                // When minibus booking is disabled in the application, both address fields open
                // RegAndLog instead of the location search, and no result is expected back.
                if (!FenbeTraApplication.getInstance().isMinibusEnabled()) {
                    startActivity(new Intent(getActivity(), RegAndLog.class));
                    return;
                }
                Intent intent = new Intent(getActivity(), SFSearchActivity.class);
                intent.putExtra("title", "请选择线路起点");
                startActivityForResult(intent, REQUEST_START_ADDR);
            }

            @Override
            public void onEndAddrClick() {
                if (!FenbeTraApplication.getInstance().isMinibusEnabled()) {
                    startActivity(new Intent(getActivity(), RegAndLog.class));
                    return;
                }
                Intent intent = new Intent(getActivity(), SFSearchActivity.class);
                intent.putExtra("title", "请选择线路终点");
                startActivityForResult(intent, REQUEST_END_ADDR);
            }

            @Override
            public void onRefreshPrice() {
                // Results come back on orderHandler as 508 with the estimate or as 509 with an
                // error text.
                orderSubmitter.requestEstimate(mSubmitView.getParams(), orderHandler);
            }

            @Override
            public void onRemarkUpdate() {

            }

            @Override
            public void onChangeCustomer() {
                openContacts();
            }
        });

        loadPassengerInfo();

    }

    /**
     * The name uses the nickname and falls back to the user name; the phone uses the mobile and
     * falls back to the user name. An existing passenger object is reused, and nothing changes
     * when no user info is saved.
     */
    private void loadPassengerInfo() {
        UserData userInfo = UserData.getInfo(getActivity());
        if (userInfo != null) {
            if (passenger == null) {
                passenger = new Passenger();
            }
            if (TextUtils.isEmpty(userInfo.getNick())) {
                passenger.setPassengerName(userInfo.getUserName());
            } else {
                passenger.setPassengerName(userInfo.getNick());
            }
            if (TextUtils.isEmpty(userInfo.getMobile())) {
                passenger.setPassengerPhone(userInfo.getUserName());
                // Any exception here is swallowed. setCustomerInfo runs before the substring
                // calls, so the form already shows the phone even when it is shorter than 7
                // characters and substring throws.
                try {
                    phone = userInfo.getUserName();
                    mSubmitView.setCustomerInfo(phone, userInfo.getNick(), phone);
                    String showPhone = phone.substring(0, 3) + "****"
                            + phone.substring(7, phone.length());
                } catch (Exception e) {
                }
            } else {
                passenger.setPassengerPhone(userInfo.getMobile());
                try {
                    phone = userInfo.getMobile();
                    mSubmitView.setCustomerInfo(phone, userInfo.getNick(), phone);
                    String showPhone = phone.substring(0, 3) + "****"
                            + phone.substring(7, phone.length());
                } catch (Exception e) {
                }
            }

        }
    }

    /**
     * After this, hasEstimate returns false and the form's inputs stay empty until a new estimate
     * arrives.
     */
    public void resetEstimate() {
        estimateData = null;
        mSubmitView.setEstimateResultFeeBean(null);
        mSubmitView.clearInputs();
    }

    public void setListener(MainActivity.MainCallback listener) {
        this.listener = listener;
    }

    public boolean hasEstimate() {
        return estimateData != null;
    }

    /**
     * 联系人列表
     */
    public void openContacts() {
        // An account whose isLimitCustom is "1" is sent to ChangeAccountActivity with serviceType
        // 11 instead of to the contact list.
        String isLimitCustom = UserData.getInfo(getActivity()).getIsLimitCustom();
        if (!TextUtils.isEmpty(isLimitCustom) && isLimitCustom.equals("1")) { //账户限制下单
            Intent intent_changeAccount = new Intent(getActivity(), ChangeAccountActivity.class);
            Bundle bundle = new Bundle();
            bundle.putString("notice", getResources().getString(R.string.account_txt_chengeaccount_notice));
            bundle.putInt("serviceType", 11);
            intent_changeAccount.putExtras(bundle);
            startActivity(intent_changeAccount);
        } else {
            Intent intent_contact = new Intent(getActivity(), ContactsActivity.class);
            // Needs a passenger already built by loadPassengerInfo or by message 502. The current
            // phone is written back so that ContactsActivity sees it.
            passenger.setPassengerPhone(phone);
            intent_contact.putExtra("passenger", passenger);
            // 106 is matched by the contact branch of onActivityResult.
            startActivityForResult(intent_contact, 106);
        }
    }

    /**
     * Created without a Looper, so it uses the Looper of the thread that constructs the fragment,
     * and InnerHandler runs on that thread.
     */
    protected Handler orderHandler = new Handler(new InnerHandler());

    private class InnerHandler implements Handler.Callback {
        /**
         * 收到消息先判断Activity是否已经退出
         */
        @Override
        public boolean handleMessage(Message msg) {
            // Returning false passes the message to Handler.handleMessage, which this plain
            // Handler does not override. Messages that arrive after the activity is gone or
            // finishing are therefore dropped.
            if (getActivity() == null
                    || (getActivity() != null && getActivity().isFinishing())) {
                return false;
            }
            switch (msg.what) {
                // 501 is accepted and ignored.
                case 501:
                    break;
                // 加载乘客信息
                case 502: {
                    // 502 replaces the whole passenger and resyncs phone from it.
                    passenger = (Passenger) msg.obj;
                    phone = passenger.getPassengerPhone();
                    break;
                }
                // 预估价格结果
                case 508: {
                    estimateData = (EstimateBaoCheData) msg.obj;
                    if (estimateData != null) {
                        mSubmitView.setEstimateResultFeeBean(estimateData); // 设置预估数据
                    }
                    // updateRemarkVisibility runs even for a null result, which leaves
                    // hasEstimate() false.
                    mSubmitView.updateRemarkVisibility();
                    // Only application status 0 turns loading on through listener.
                    if (FenbeTraApplication.getInstance().getStatus() == 0) {
                        listener.setLoading(true);
                    }
                    break;
                }
                // 下单结果
                case 520: {
                    // Sent for every order result, before the status is checked.
                    getActivity().sendBroadcast(new Intent("action_main_refresh_user"));
                    orderResult = (OrderResultBean) msg.obj;
                    // Status 1 opens AutoSendOrderActivity. Statuses 2 and 8 both open
                    // NotEnoughMoneyActivity with the message and the needed price. Status -3
                    // toasts and opens the order list, 5 reopens the time picker and 6 reopens the
                    // price dialog. Any other status only toasts the message.
                    if (orderResult.getStatus() == 1) {
                        // Only a successful order caches the passenger. The id is written onto the
                        // view's existing submitOrder, so the next screen gets the form's data plus
                        // the server id.
                        PlaceOrderUtil.saveHistoryContact(passenger, getActivity());
                        MobclickAgent.onEvent(getActivity(), "OrderEstimateSubmitSuccess");
                        Intent intent = new Intent(getActivity(), AutoSendOrderActivity.class);
                        mSubmitView.submitOrder.setId(orderResult.getOrderId());
                        intent.putExtra("order", mSubmitView.submitOrder);
                        intent.putExtra("isBookNow", false);
                        intent.putExtra("isEnt", orderResult.isCompany());
                        intent.putExtra(ActivityHelper.EXTRA_IS_BAOCHE, true);
                        startActivity(intent);
                    } else if (orderResult.getStatus() == 2) {
                        Intent intent = new Intent(getActivity(), NotEnoughMoneyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("notice", orderResult.getMsg());
                        bundle.putString("needPrice", orderResult.getNeedPrice());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else if (orderResult.getStatus() == -3) {
                        showToast(getResources().getString(R.string.onew_order_hasOrder));
                        Intent intent = new Intent(getActivity(), OrderListActivity.class);
                        startActivity(intent);
                    } else if (orderResult.getStatus() == 5) {
                        showToast(orderResult.getMsg());
                        // Each picker or dialog is shown only if it is not already visible, so
                        // repeated results never call show twice.
                        if (!mSubmitView.timePicker.isShowing())
                            mSubmitView.timePicker.show();
                    } else if (6 == orderResult.getStatus()) {
                        showToast(orderResult.getMsg());
                        if (!mSubmitView.priceDialog.isShowing()) {
                            mSubmitView.priceDialog.show();
                        }
                    } else if (8 == orderResult.getStatus()) {
                        Intent intent = new Intent(getActivity(), NotEnoughMoneyActivity.class);
                        Bundle bundle = new Bundle();
                        bundle.putString("notice", orderResult.getMsg());
                        bundle.putString("needPrice", orderResult.getNeedPrice());
                        intent.putExtras(bundle);
                        startActivity(intent);
                    } else {
                        showToast(orderResult.getMsg());
                    }
                    break;
                }
                case 509: {
                    // The toast is skipped when the string form of msg.obj is empty, and the
                    // failed-estimate state is shown in every case.
                    if (!TextUtils.isEmpty(msg.obj + "")) {
                        showToast(msg.obj + "");
                    }
                    mSubmitView.showEstimateFailed();
                }
                break;
                default:
                    break;
            }
            return true;
        }
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // Cancelled or failed pickers leave the form and the passenger untouched.
        if (resultCode == Activity.RESULT_OK) {
            if (requestCode == REQUEST_START_ADDR) {
                // resetTripState runs before the new address is set, for both start and end.
                mSubmitView.resetTripState();
                SFLocationData location = data
                        .getParcelableExtra("location");
                mSubmitView.setStartAddr(location);
            } else if (requestCode == REQUEST_END_ADDR) {
                mSubmitView.resetTripState();
                SFLocationData location = (SFLocationData) data
                        .getParcelableExtra("location");
                mSubmitView.setEndAddr(location);
            } else if (106 == requestCode) {
                // 更改联系人后
                passenger.setPassengerName(data.getStringExtra("name"));
                passenger.setPassengerPhone(data.getStringExtra("num"));
                phone = data.getStringExtra("num");
                // Both branches mask the phone the same way. A num shorter than 7 characters is
                // shown unmasked; for example, "12345678901" shows as "123****8901".
                if (data.getStringExtra("name").equals(UserData.getInfo(getActivity()).getNick())
                        && data.getStringExtra("num").equals(UserData.getInfo(getActivity()).getUserName())) {
                    String showPhone = phone.length() < 7 ? phone : phone.substring(0, 3) + "****"
                            + phone.substring(7, phone.length());
                    mSubmitView.setCustomerInfo(showPhone, data.getStringExtra("name"), phone);
                } else {
                    phone = data.getStringExtra("num");
                    String showPhone = phone.length() < 7 ? phone : phone.substring(0, 3) + "****"
                            + phone.substring(7, phone.length());
                    mSubmitView.setCustomerInfo(showPhone, data.getStringExtra("name"), phone);
                }
            }
        }
    }

    @Override
    public void showProgress() {

    }

    @Override
    public void hideProgress() {

    }

    @Override
    public int getLayoutId() {
        return R.layout.main_baoche_car;
    }

    /**
     * Only reverse lookups are used; forward geocode results are ignored.
     */
    OnGetGeoCoderResultListener geoCoderListener = new OnGetGeoCoderResultListener() {
        @Override
        public void onGetGeoCodeResult(GeoCodeResult geoCodeResult) {

        }

        @Override
        public void onGetReverseGeoCodeResult(ReverseGeoCodeResult reverseGeoCodeResult) {
            // On a null or failed lookup, a toast is shown and the start address stays as it was.
            if (reverseGeoCodeResult == null || reverseGeoCodeResult.error != SearchResult.ERRORNO.NO_ERROR) {
                showToast("抱歉，网络异常");
                return;
            }
            ReverseGeoCodeResult.AddressComponent address = reverseGeoCodeResult.getAddressDetail();
            SFLocationData locationData = new SFLocationData();
            locationData.setLatLng(reverseGeoCodeResult.getLocation());
            locationData.setName(reverseGeoCodeResult.getAddress());
            // The full address joins city, district, street and street number with no separator,
            // while name takes the geocoder's formatted address.
            locationData.setAddress(address.city + address.district + address.street + address.streetNumber);
            locationData.setCity(address.city);
            if (!TextUtils.isEmpty(address.city)) {
                // Every "市" character is removed before the city lookup by name, so "北京市" becomes
                // "北京". cityId stays unset when no city matches or the city is empty.
                locationData.setCity(address.city.replaceAll("市", ""));
                Citys city = AppConstants.findCityByName(getActivity(), locationData.getCity());
                if (city != null) {
                    locationData.setCityId(city.getCity_id());
                }
            }
            // Overwrites whatever start address the user had chosen.
            mSubmitView.setStartAddr(locationData); // 设置起始地址
        }
    };

}
