/*
 * Fills in the PlaceOrderFragment hooks for an airport booking with a two-option switch: option 0
 * is service type 3 ("接机") and option 1 is type 4 ("送机"). serviceType is -1 until set and defaults
 * to 3 on load. Tapping an option runs a product-service check once per option index, caches it in
 * estimateCache under that index, and then applySwitch changes type only if the other option is
 * current. For the boarding side under type 3 and the drop-off side under type 4, an
 * AirportChooseDialog replaces the address picker. selectPickup and selectDropOff keep
 * serviceType, the highlight, isStartSelecting and the base class's service type in step.
 */
package com.fenbetra.client.activity.bookcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.view.View;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.bookcar.OrderPagerFragment.PageState;
import com.fenbetra.client.activity.bookcar.util.PlaceOrderUtil;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.OrderInfoParams;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.view.AirportChooseDialog;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.WheelView;

public class ServiceSwitchFragment extends PlaceOrderFragment {

    private void chooseSwitch(final int id) {
        // Index 0 checks product 3 and any other index checks product 4; estimateCache is keyed by
        // the index, not the product type.
        int productType = 3;
        if (id == 0) {
            productType = 3;
        } else {
            productType = 4;
        }
        if(!estimateCache.containsKey(id)) {
            CommonUtil2.checkProductServiceFull(getActivity(), productType, isEnterpriseUser, true, true, false, new CommonUtil2.ServiceCheckListener() {
                @Override
                public void onStart() {
                    LoadingDialogUtils.create(getActivity(), getResources().getString(R.string.loading));
                    LoadingDialogUtils.show();
                }

                @Override
                public void onProgress(Integer... values) {

                }

                @Override
                public void onResult(Activity context, boolean success, int serviceType, boolean showMessageDialog, String resultMessage) {
                    LoadingDialogUtils.dismiss();
                    // The outcome is cached even on failure, so a second tap on the same option
                    // goes straight to applySwitch.
                    estimateCache.put(id, new PageState(id, serviceType, success, showMessageDialog, resultMessage));
                    applySwitch(id);
                }
            });
        } else {
            applySwitch(id);
        }
    }

    private void applySwitch(int id) {
        PageState result = estimateCache.get(id);
        // The result of the check does not decide the switch
        result.isReady();
        // isStartSelecting is true while option 0 is highlighted; each case switches only away
        // from the other option, so tapping the active one does nothing.
        switch (id) {
            case 0:
                if (!isStartSelecting) {
                    selectPickup();
                }
                break;
            case 1:
                if (isStartSelecting) {
                    selectDropOff();
                }
                break;
        }
    }

    @Override
    protected void selectGetOnAddress() {
        if (3 == submitBean.getServiceType()) {
            // When queryAirports gives null or an empty list, or refreshPriceDisplay has not built
            // the dialog yet, the tap has no effect.
            if (queryAirports() != null && queryAirports().size() > 0) {
                if (carTypeLoader != null) {
                    carTypeLoader.show();
                }
            }
        } else
            startSelectPosition(101);
    }

    @Override
    protected void loadDefaultEstimate(int serviceType) {
    }

    @Override
    protected boolean shouldRefreshEstimate() {
        return this.isAddressComplete();
    }

    @Override
    protected boolean canSubmit() {
        return this.checkBeforeSubmit();
    }

    @Override
    protected void selectGetOffAddress() {
        if (4 == submitBean.getServiceType()) {
            // Same rule as the boarding side, applied to the drop-off side for type 4.
            if (queryAirports() != null && queryAirports().size() > 0) {
                if (carTypeLoader != null) {
                    carTypeLoader.show();
                }
            }
        } else
            startSelectPosition(102);
    }

    @Override
    protected void addSubmitParams(Map<String, Object> orderParams) {
        this.addOriginParam(orderParams);
    }

    @Override
    protected void fillOrderParams(Map<String, Object> orderParams) {
        // The phone is set from userPhone on every build, before the bean and passenger are turned
        // into order params.
        passenger.setPassengerPhone(userPhone);
        OrderInfoParams bookOrderParams = PlaceOrderUtil.toOrderInfoParams(submitBean, passenger);
        this.addOrderParams(bookOrderParams, orderParams);
    }


    public void setServiceType(int serviceType) {
        // Unlike selectPickup and selectDropOff, this does not set hasCityChanged, change the
        // highlight or call changeServiceType.
        this.serviceType = serviceType;
        if (submitBean != null) {
            submitBean.setServiceType(serviceType);
        }
        defaultCarTypesInfo = null;
    }

    public void setOrderBean(SubmitOrderBean orderBean) {
        this.submitBean = orderBean;
    }

    public ServiceSwitchFragment() {
        super();
    }

    public static PlaceOrderFragment newInstance(String message) {
        PlaceOrderFragment fragment = new ServiceSwitchFragment();
        fragment.pendingMessage = message;

        return fragment;
    }

    /**
     * Maps taps on the two switch layouts to option indexes 0 and 1; refreshEstimateView attaches
     * it to both.
     */
    private View.OnClickListener switchClickListener = new View.OnClickListener() {

        @Override
        public void onClick(View v) {
            switch (v.getId()) {
                case R.id.placeOrder_switch_first_ll:
                    chooseSwitch(0);
                    break;
                case R.id.placeOrder_switch_second_ll:
                    chooseSwitch(1);
                    break;
            }
        }
    };

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
    }

    @Override
    public void onDestroy() {
        super.onDestroy();

    }

    @Override
    public void onResume() {
        super.onResume();
        // Runs on every resume, after the base class's onResume.
        applyPendingAddress();
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                onStartAddressResult(requestCode, resultCode, data);
                break;
            case 102:
                onEndAddressResult(requestCode, resultCode, data);
                break;

            default:
                break;
        }
    }

    @Override
    protected void loadCityCarTypes() {
        this.readIntentExtras();
    }

    @Override
    protected void refreshAfterEstimate() {
        Map<String, Object> orderParams = new HashMap<String, Object>();
        fillOrderParams(orderParams);
        String url = ApiUrls.estimatePriceUrl;
        if (isEnterpriseUser) {
            url = ApiUrls.enterpriseEstimatePriceUrl;
        } else if (isSubAccount) {
            url = ApiUrls.enterpriseEstimatePriceUrl;
        }
        PlaceOrderUtil.estimateFee(getActivity(), url, orderParams, messageHandler);
    }

    @Override
    protected void refreshPriceDisplay() {
        registerTimePicker();
        // A new dialog is built on each call with the service type the bean holds at that moment,
        // and it shares messageHandler for its replies.
        carTypeLoader = new AirportChooseDialog(getActivity(), submitBean.getServiceType(), messageHandler);
    }

    @Override
    protected void loadEstimateDefaults() {
        // The first load with no option chosen defaults to pickup, type 3.
        if (-1 == serviceType) {
            serviceType = 3;
        }
        submitBean.setServiceType(serviceType);

    }

    /**
     * -1 until setServiceType, selectPickup, selectDropOff or loadEstimateDefaults assigns a type.
     */
    private int serviceType = -1;

    public int getServiceType() {
        return serviceType;
    }


    @Override
    protected void refreshEstimateView(int serviceType) {
        backCheckBox.setVisibility(View.GONE);
        switchLayout.setVisibility(View.VISIBLE);
        switchFirstText.setText("接机");
        switchSecondText.setText("送机");
        // Any value other than 3, including -1, selects drop-off and type 4.
        if (serviceType == 3) {
            selectPickup();
            submitBean.setServiceType(3);
        } else {
            selectDropOff();
            submitBean.setServiceType(4);
        }
        switchFirstLayout.setOnClickListener(switchClickListener);
        switchSecondLayout.setOnClickListener(switchClickListener);
        // Read back from the bean after the switch above, so the flight number field shows only
        // for pickup.
        if (submitBean.getServiceType() == 3) {
            flightNumberLayout.setVisibility(View.VISIBLE);
        } else {
            flightNumberLayout.setVisibility(View.GONE);
        }
        refreshEstimateAddress();
        // Set to true here, while the other booking fragments set it to false in this hook.
        alreadyPackage = true;
    }

    public void highlightDropOff() {
        // Enterprise users and sub-accounts get the blue selected style, others orange; the pickup
        // option is greyed and isStartSelecting cleared for applySwitch to read.
        if (isEnterpriseUser) {
            switchSecondText.setTextColor(resources.getColor(R.color.ent_blue));
            setDrawableLeft(R.drawable.icon_songji_seleced_ent, switchSecondText);
        } else if (isSubAccount) {
            switchSecondText.setTextColor(resources.getColor(R.color.ent_blue));
            setDrawableLeft(R.drawable.icon_songji_seleced_ent, switchSecondText);
        } else {
            switchSecondText.setTextColor(resources.getColor(R.color.orange_new));
            setDrawableLeft(R.drawable.icon_songji_seleced, switchSecondText);
        }
        switchFirstText.setTextColor(resources.getColor(R.color.gray_color11));
        setDrawableLeft(R.drawable.icon_jieji_unselected, switchFirstText);
        isStartSelecting = false;
    }

    public void highlightPickup() {
        // Mirrors highlightDropOff: the pickup option gets the selected style, drop-off is greyed,
        // and isStartSelecting becomes true.
        if (isEnterpriseUser) {
            switchFirstText.setTextColor(resources.getColor(R.color.ent_blue));
            setDrawableLeft(R.drawable.icon_jieji_selected_ent, switchFirstText);
        } else if (isSubAccount) {
            switchFirstText.setTextColor(resources.getColor(R.color.ent_blue));
            setDrawableLeft(R.drawable.icon_jieji_selected_ent, switchFirstText);
        } else {
            switchFirstText.setTextColor(resources.getColor(R.color.orange_new));
            setDrawableLeft(R.drawable.icon_jieji_selected, switchFirstText);
        }
        switchSecondText.setTextColor(resources.getColor(R.color.gray_color11));
        setDrawableLeft(R.drawable.icon_songji_unselected, switchSecondText);
        isStartSelecting = true;
    }

    /**
     * serviceType is set before changeServiceType. So getServiceType and
     * loadEstimateDefaults already report 3 while the change runs.
     */
    public void selectPickup() {
        hasCityChanged = true;
        defaultCarTypesInfo = null;
        serviceType = 3;
        this.highlightPickup();
        changeServiceType(3);
    }

    /**
     * Same order as selectPickup, but for type 4 and the second switch.
     */
    public void selectDropOff() {
        hasCityChanged = true;
        defaultCarTypesInfo = null;
        serviceType = 4;
        this.highlightDropOff();
        changeServiceType(4);
    }

    @Override
    protected void sendOrderRequest(Map<String, Object> orderParams) {
        requestSubmitOrder(orderParams);
    }

    @Override
    protected void onTimeWheelChanged(WheelView wheel, Calendar time, int position) {
        // Wheel changes only update the time text; no service check is made here.
        refreshTimeText(time, position);
    }

    @Override
    protected void selectTime() {
        this.showTimeDialog();

    }

    @Override
    protected void loadEstimates(int serviceType) {
        this.loadEstimate(serviceType, false, false, false);
    }

    @Override
    protected void onMessageReceived(Message msg) {

    }

}
