/*
 * Airport-transfer booking screen built on PlaceOrderFragment, with two tabs that map to service
 * code 5 (pickup, first tab) and 6 (drop-off, second tab). Tapping a tab runs a service
 * availability check once per tab and caches the result in estimateCache. It then calls
 * selectPickup or selectDropOff, which set the serviceType field, restyle the tabs and call
 * changeServiceType. The airport end of the trip is picked from carTypeLoader, an
 * AirportChooseDialog built in refreshPriceDisplay. The other end is picked through
 * startSelectPosition with request code 101 or 102, which onActivityResult routes back to the
 * start or end address handler.
 */
package com.fenbetra.client.activity.bookcar;

import android.app.Activity;
import android.app.Dialog;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.bookcar.util.PlaceOrderUtil;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.view.AirportChooseDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.WheelView;

public class AirportTransferFragment extends PlaceOrderFragment {
    private String TAG = AirportTransferFragment.class.getSimpleName();
    /**
     * -1 means no type chosen yet; loadEstimateDefaults turns -1 into 5 before writing it to
     * submitBean.
     */
    private int serviceType = -1; // 接送类型
    private View.OnClickListener switchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {

            switch (v.getId()) {
                case R.id.placeOrder_switch_first_ll://接站
                    // isStartSelecting is true while the pickup tab is highlighted, so tapping the
                    // tab that is already active does nothing.
                    if (!isStartSelecting) {
                        switchService(0);
                    }
                    break;
                case R.id.placeOrder_switch_second_ll://送站
                    if (isStartSelecting) {
                        switchService(1);
                    }
                    break;
            }

        }
    };

    /**
     * Stores message in pendingMessage on the new fragment before it is attached.
     */
    public static PlaceOrderFragment newInstance(String message) {
        PlaceOrderFragment airportTransferFragment = new AirportTransferFragment();
        airportTransferFragment.pendingMessage = message;
        return airportTransferFragment;
    }

    /**
     * type=0接站，1送站
     */
    private void switchService(final int type) {
        // This local hides the field and only picks the code passed to the check; the field is
        // updated later by selectPickup or selectDropOff.
        int serviceType;
        // Maps the tab index to a service code: 0 gives 5 (pickup), 1 gives 6 (drop-off).
        if (type == 0) {
            serviceType = 5;
        } else {
            serviceType = 6;
        }
        // The cache is keyed by tab index (0 or 1), not by service code. Only the first switch to
        // each tab waits on the check; later switches dispatch at once.
        if (!estimateCache.containsKey(type)) { // 校验后缓存
            CommonUtil2.checkProductServiceFull(getActivity(), serviceType, isEnterpriseUser,
                    true, true, false, new CommonUtil2.ServiceCheckListener() {
                        @Override
                        public void onStart() {
                            LoadingDialogUtils.showLoadingMessage(getActivity(), getResources().getString(R.string.loading));
                            LoadingDialogUtils.showLoading();
                        }

                        @Override
                        public void onProgress(Integer... progress) {

                        }

                        @Override
                        public void onResult(Activity activity, boolean isOpen, int productCatalog, boolean priceBundleEmpty, String closedMessage) {
                            LoadingDialogUtils.dismissLoading();
                            // The result is cached before dispatch so the next switch to this tab
                            // skips the check. Dispatch happens whatever isOpen holds.
                            estimateCache.put(type, new OrderPagerFragment.PageState(type, productCatalog, isOpen, priceBundleEmpty, closedMessage));
                            dispatchService(type);
                        }
                    });
        } else {
            dispatchService(type);
        }
    }

    /**
     * 按类型切换到接站或送站
     *
     * @param type 0接站，1送站
     */
    private void dispatchService(final int type) {
        switch (type) {
            case 0:// 接站正常流程
                selectPickup();
                break;
            case 1:// 送站正常流程
                selectDropOff();
                break;
        }
    }

    @Override
    protected void selectGetOnAddress() {
        // For pickup (5) the boarding point is the airport, so the airport dialog is shown;
        // otherwise the position picker opens with request code 101.
        if (5 == submitBean.getServiceType()) {
            // 接站时从机场列表中选择
            if (queryAirports() != null && queryAirports().size() > 0) {
                // carTypeLoader stays null until refreshPriceDisplay has run, hence the null
                // check.
                Dialog dialog = carTypeLoader;
                if (dialog != null) {
                    dialog.show();
                }
            }
        } else {
            //选择上车地址
            startSelectPosition(101);
        }
    }

    @Override
    protected boolean shouldRefreshEstimate() {
        return isAddressComplete();
    }

    @Override
    protected void selectTime() {
        // 选择时间
        showTimeDialog();
    }

    public int getServiceType() {
        return serviceType;
    }

    //接站
    public void highlightPickup() {
        // Enterprise users and sub-accounts get the same blue style; all other users get orange.
        if (isEnterpriseUser) {
            switchFirstText.setTextColor(resources.getColor(R.color.ent_blue));
            setDrawableLeft(R.drawable.icon_jiezhan_seleced_ent, switchFirstText);
        } else if (isSubAccount) {
            switchFirstText.setTextColor(resources.getColor(R.color.ent_blue));
            setDrawableLeft(R.drawable.icon_jiezhan_seleced_ent, switchFirstText);
        } else {
            switchFirstText.setTextColor(resources.getColor(R.color.orange_new));
            setDrawableLeft(R.drawable.icon_jiezhan_seleced, switchFirstText);
        }
        setDrawableLeft(R.drawable.icon_songzhan_unselected, switchSecondText);
        switchSecondText.setTextColor(resources.getColor(R.color.gray_color11));
        // switchClickListener reads this flag to ignore taps on the tab that is already active.
        isStartSelecting = true;
    }

    //送站
    public void highlightDropOff() {
        if (isEnterpriseUser) {
            switchSecondText.setTextColor(resources.getColor(R.color.ent_blue));
            setDrawableLeft(R.drawable.icon_songzhan_selected_ent, switchSecondText);
        } else if (isSubAccount) {
            switchSecondText.setTextColor(resources.getColor(R.color.ent_blue));
            setDrawableLeft(R.drawable.icon_songzhan_selected_ent, switchSecondText);
        } else {
            switchSecondText.setTextColor(resources.getColor(R.color.orange_new));
            setDrawableLeft(R.drawable.icon_songzhan_selected, switchSecondText);
        }
        setDrawableLeft(R.drawable.icon_jiezhan_unselected, switchFirstText);
        switchFirstText.setTextColor(resources.getColor(R.color.gray_color11));
        isStartSelecting = false;
    }

    public void selectPickup() {
        // Clears defaultCarTypesInfo before changeServiceType runs, as setServiceType also does.
        hasCityChanged = true;
        defaultCarTypesInfo = null;
        // The field is set before changeServiceType, which is passed the new code.
        serviceType = 5;
        highlightPickup();
        changeServiceType(serviceType);
    }

    public void selectDropOff() {
        hasCityChanged = true;
        defaultCarTypesInfo = null;
        serviceType = 6;
        highlightDropOff();
        changeServiceType(serviceType);
    }

    @Override
    protected void addSubmitParams(Map<String, Object> params) {
        addOriginParam(params);
        // The airport id is sent as a string built by concatenation.
        params.put("airportId", "" + submitBean.getAirportId());
    }

    @Override
    protected void fillOrderParams(Map<String, Object> sendParams) {
        // The user's phone is put on the passenger first so the built order parameters carry it.
        passenger.setPassengerPhone(userPhone);
        addOrderParams(PlaceOrderUtil.toOrderInfoParams(submitBean, passenger), sendParams);
    }

    @Override
    protected void refreshEstimateView(int serviceType) {
        // Airport transfer hides the return checkbox and the flight number row and shows the
        // pickup/drop-off tabs instead.
        backCheckBox.setVisibility(View.GONE);
        switchLayout.setVisibility(View.VISIBLE);
        flightNumberLayout.setVisibility(View.GONE);
        switchFirstText.setText("接站");
        switchSecondText.setText("送站");
        // Any code other than 5 is treated as drop-off. For example, -1 selects the drop-off tab
        // and sets submitBean to 6.
        if (serviceType == 5) {
            selectPickup();
            submitBean.setServiceType(5);
        } else {
            selectDropOff();
            submitBean.setServiceType(6);
        }
        // Listeners are attached after the initial selection, so that selection runs without any
        // tap.
        switchFirstLayout.setOnClickListener(switchClickListener);
        switchSecondLayout.setOnClickListener(switchClickListener);
        refreshEstimateAddress();
        alreadyPackage = true;
    }

    /**
     * Sets the type without restyling the tabs. submitBean may still be null here.
     */
    public void setServiceType(int serviceType) {
        // The tabs are not restyled here, so the highlight and isStartSelecting can disagree with
        // this value until selectPickup or selectDropOff runs.
        this.serviceType = serviceType;
        if (submitBean != null) {
            submitBean.setServiceType(serviceType);
        }
        defaultCarTypesInfo = null;
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // 101 comes from selectGetOnAddress and 102 from selectGetOffAddress; the superclass sees
        // every result first.
        switch (requestCode) {
            case 101:
                onStartAddressResult(requestCode, resultCode, data);
                break;
            case 102:
                onEndAddressResult(requestCode, resultCode, data);
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after the base class has resumed.
        applyPendingAddress();
    }

    @Override
    protected void onMessageReceived(Message msg) {

    }

    @Override
    protected void loadCityCarTypes() {
        // Loading car types here only reads the intent extras.
        readIntentExtras();
    }

    @Override
    protected void refreshAfterEstimate() {
        // The estimate request uses the same parameters as the order, built by fillOrderParams.
        Map<String, Object> map = new HashMap();
        fillOrderParams(map);
        // Enterprise users and sub-accounts both use the enterprise estimate URL; everyone else
        // uses the regular one.
        String url = isEnterpriseUser ? ApiUrls.enterpriseEstimatePriceUrl : isSubAccount ? ApiUrls.enterpriseEstimatePriceUrl : ApiUrls.estimatePriceUrl;
        // The estimate result comes back through messageHandler.
        PlaceOrderUtil.estimateFee(getActivity(), url, map, messageHandler);
    }

    @Override
    protected void refreshPriceDisplay() {
        registerTimePicker();
        // The dialog takes submitBean's service type at this moment and is rebuilt only when this
        // method runs again.
        carTypeLoader = new AirportChooseDialog(getActivity(), submitBean.getServiceType(), messageHandler);
    }

    @Override
    protected void loadDefaultEstimate(int estimateIndex) {
    }

    @Override
    protected void loadEstimateDefaults() {
        // Defaults to pickup when no type was chosen before.
        if (-1 == serviceType) {
            serviceType = 5;
        }
        submitBean.setServiceType(serviceType);
    }

    @Override
    protected void selectGetOffAddress() {
        //根据serviceType判断需要跳转到哪个界面
        if (6 == submitBean.getServiceType()) {
            //送站
            if (queryAirports() != null && queryAirports().size() > 0) {
                Dialog dialog = carTypeLoader;
                if (dialog != null) {
                    dialog.show();
                }
            }
        } else {
            //接站
            startSelectPosition(102);
        }
    }

    public void setBean(SubmitOrderBean bean) {
        this.submitBean = bean;
    }

    @Override
    protected void sendOrderRequest(Map<String, Object> sendParams) {
        requestSubmitOrder(sendParams);
    }

    @Override
    protected void onTimeWheelChanged(WheelView wheel, Calendar calendar, int position) {
        //时间改变
        refreshTimeText(calendar, position);
    }

    @Override
    protected void loadEstimates(int serviceType) {
        //加载预估价列表
        loadEstimate(serviceType, false, false, false);
    }

    @Override
    protected boolean canSubmit() {
        return checkBeforeSubmit();
    }
}
