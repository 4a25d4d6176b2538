/*
 * Fills in the PlaceOrderFragment hooks for a booking with service type 1. It starts with no
 * pickup time and an empty time label. It can be created with two addresses that are also stored
 * on the application object. When sourceFlag is "true", those stored addresses fill any side the
 * user has not picked, both when order params are built and when onResume restores the form.
 * Estimates go to the enterprise or standard URL, and address results return through request codes
 * 101 and 102.
 */
package com.fenbetra.client.activity.bookcar;

import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.activity.bookcar.OrderPagerFragment.PageState;
import com.fenbetra.client.activity.bookcar.util.PlaceOrderUtil;
import com.fenbetra.client.bean.SelectAddressBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.OrderInfoParams;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.LocationUtil;

import java.util.Calendar;
import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.WheelView;

public class PickupOrderFragment extends PlaceOrderFragment {

    private SubmitOrderBean orderBean;
    private SelectAddressBean selectedAddress2;

    /**
     * Set when the boarding-address picker is launched, before any result arrives; while false and
     * sourceFlag is "true", cached addresses fill that side.
     */
    private boolean firstAddressPicked = false;
    /**
     * Same rule as firstAddressPicked, for the drop-off picker.
     */
    private boolean secondAddressPicked = false;


    /**
     * Compared with the exact string "true"; null or any other value makes the fragment ignore the
     * cached addresses.
     */
    private String sourceFlag;

    @Override
    protected void loadCityCarTypes() {
        this.readIntentExtras();
    }

    /**
     * Changes the given calendar in place, so the caller's object moves forward 15 minutes.
     */
    private void addFifteenMinutes(Calendar calendar) {
        calendar.add(Calendar.MINUTE, 15);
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
    }

    @Override
    protected void selectTime() {
        this.showTimeDialog();

    }

    @Override
    protected void selectGetOnAddress() {
        firstAddressPicked = true;
        this.startSelectPosition(101);
    }

    @Override
    protected void loadEstimateDefaults() {
        this.submitBean.setServiceType(1);
    }

    @Override
    protected void loadDefaultEstimate(int serviceType) {
        chooseTimeText.setText("");
        // Clears any time left in submitBean, so the empty label and the bean agree.
        submitBean.setShangCheTime(null);
    }

    @Override
    protected void refreshEstimateView(int serviceType) {
        backCheckBox.setVisibility(View.GONE);
        alreadyPackage = false;
        // Only on the first visit does this start a location request, whose reply reaches
        // messageHandler tagged 201, and then retry the estimate.
        if (isFirstVisit) {
            LocationUtil.startLocation(getActivity(), messageHandler, 201);
            sendEstimateRetry();
        }
    }

    @Override
    protected void loadEstimates(int serviceType) {

        this.loadEstimate(serviceType, false, false, false);

    }

    public void setOrderBean(SubmitOrderBean orderBean) {
        // Keeps the caller's object itself, so later changes made through either reference are
        // seen by both.
        this.submitBean = orderBean;
    }

    @Override
    protected void onTimeWheelChanged(WheelView wheel, Calendar time, int position) {
        // Every wheel change only updates the time text; no service check is made here.
        refreshTimeText(time, position);
    }

    private void onTimeChosen(Calendar time) {
        PageState result = estimateCache.get(2);
        if (result.isReady()) {
            addFifteenMinutes(time);
        } else if (result.isLoaded()) {
            changeServiceType(estimateCache.get(2).getIndex());
        }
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
    protected void onMessageReceived(Message msg) {

    }

    @Override
    protected void selectGetOffAddress() {
        secondAddressPicked = true;
        this.startSelectPosition(102);
    }

    @Override
    protected void addSubmitParams(Map<String, Object> orderParams) {
        this.addOriginParam(orderParams);
    }


    @Override
    protected void sendOrderRequest(Map<String, Object> orderParams) {
        requestSubmitOrder(orderParams);
    }

    @Override
    protected void fillOrderParams(Map<String, Object> orderParams) {
        // The null test comes first, so a fragment built without a source skips the cached-address
        // block entirely.
        if(sourceFlag!=null && sourceFlag.equals("true")){
            // Each application address is written only if its picker was never opened and the
            // stored address exists.
            if(!firstAddressPicked && FenbeTraApplication.getInstance().getDestinationAddress()!=null){
                submitBean.setAddressToData(FenbeTraApplication.getInstance().getDestinationAddress(),1);
                Log.e("testaaa",submitBean.getXiaCheLat()+submitBean.getXiaCheLng() + "----666");
            }
            if(!secondAddressPicked&&FenbeTraApplication.getInstance().getPickupAddress()!=null){
                submitBean.setAddressToData(FenbeTraApplication.getInstance().getPickupAddress(),2);
                Log.e("testaaa",submitBean.getXiaCheLat()+submitBean.getXiaCheLng() + "----888");
            }
        }
        Log.e("testaaa",submitBean.getXiaCheLat() +"----"+submitBean.getXiaCheLng()+ "----999");
        // The phone is set from userPhone on every build, before the bean and passenger are turned
        // into order params.
        passenger.setPassengerPhone(userPhone);
        OrderInfoParams bookOrderParams = PlaceOrderUtil.toOrderInfoParams(submitBean, passenger);
        this.addOrderParams(bookOrderParams, orderParams);
    }

    public void setServiceType(int serviceType) {
        // The type is kept as pending and applied to the bean now only if one exists;
        // hasCityChanged is set and defaultCarTypesInfo cleared along with it.
        pendingServiceType = serviceType;
        if (submitBean != null) {
            submitBean.setServiceType(serviceType);
        }
        hasCityChanged = true;
        defaultCarTypesInfo = null;
    }
    public PickupOrderFragment() {
        super();
    }

    public static PlaceOrderFragment newInstance(String message) {
        PlaceOrderFragment fragment = new PickupOrderFragment();
        fragment.pendingMessage = message;
        return fragment;
    }

    public static PlaceOrderFragment newInstanceWithAddresses(String message,
                                                              SelectAddressBean startAddress, SelectAddressBean endAddress, String source) {
        PlaceOrderFragment fragment = new PickupOrderFragment();
        fragment.pendingMessage = message;
        fragment.cachedEndAddress= startAddress;
        fragment.cachedStartAddress = endAddress;
        // Stores both addresses on the application object, where fillOrderParams reads them back
        // when sourceFlag is "true".
        FenbeTraApplication.getInstance().setPickupAddress(startAddress);
        FenbeTraApplication.getInstance().setDestinationAddress(endAddress);
        ((PickupOrderFragment)fragment).sourceFlag=source;

        return fragment;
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
    public void onResume() {
        super.onResume();
        if (sourceFlag != null) {
            if(sourceFlag.equals("true")) {
                // Example: with both cached addresses set and only the second picker opened, the
                // cached start is paired with the picked endAddress.
                if (cachedEndAddress != null && !firstAddressPicked && secondAddressPicked && cachedStartAddress != null) {
                    setTimeAndAddresses(selectedTime, cachedStartAddress, endAddress);
                } else if (cachedStartAddress != null && !secondAddressPicked && firstAddressPicked && cachedEndAddress != null) {
                    setTimeAndAddresses(selectedTime, startAddress, cachedEndAddress);
                } else if (cachedEndAddress != null && !secondAddressPicked && !firstAddressPicked && cachedStartAddress != null) {
                    setTimeAndAddresses(selectedTime, cachedStartAddress, cachedEndAddress);
                } else if (selectedTime != null) {
                    setTimeAndAddresses(selectedTime, startAddress, endAddress);
                }
            }else {
                // Without the flag, the form is restored only when a time has been chosen.
                if (selectedTime != null) {
                    setTimeAndAddresses(selectedTime, startAddress, endAddress);
                }
            }
        } else {
            if (selectedTime != null) {
                setTimeAndAddresses(selectedTime, startAddress, endAddress);
            }
        }
    }

    @Override
    public void onPause() {
        super.onPause();
    }

    @Override
    public View onCreateView(LayoutInflater inflater, ViewGroup container,
                             Bundle savedInstanceState) {
        return super.onCreateView(inflater, container, savedInstanceState);
    }

    @Override
    public void onActivityResult(int requestCode, int resultCode, Intent data) {
        super.onActivityResult(requestCode, resultCode, data);
        // super runs first; then request codes 101 and 102 from the two address pickers go to
        // their handlers, and other codes are ignored here.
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

}
