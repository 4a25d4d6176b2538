/*
 * Fills in the PlaceOrderFragment hooks for an immediate ride with service type 2. The time label
 * reads "现在" and the pickup time comes from DateUtils.getDateAfter(15). Estimates build order
 * params through PlaceOrderUtil and post them, with replies arriving through messageHandler.
 * Address picks use request codes 101 and 102, which onActivityResult routes back. A wheel time
 * later than getDateAfter(29) first needs a product-service check for type 1, cached in
 * estimateCache under key 1, before onTimeChosen acts on it.
 */
package com.fenbetra.client.activity.bookcar;

import android.app.Activity;
import android.content.Intent;
import android.os.Bundle;
import android.os.Message;
import android.util.Log;
import android.view.View;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.bookcar.OrderPagerFragment.PageState;
import com.fenbetra.client.activity.bookcar.util.PlaceOrderUtil;
import com.fenbetra.client.bean.OrderInfoParams;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.LocationUtil;

import java.text.DateFormat;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.WheelView;

public class NowOrderFragment extends PlaceOrderFragment {

    @Override
    protected void loadCityCarTypes() {
        this.readIntentExtras();
    }

    @Override
    protected void refreshAfterEstimate() {
        Map<String, Object> orderParams = new HashMap<String, Object>();
        fillOrderParams(orderParams);
        // Enterprise users and sub-accounts share the enterprise estimate endpoint; all others use
        // the standard one.
        String url = ApiUrls.estimatePriceUrl;
        if(isEnterpriseUser){
            url = ApiUrls.enterpriseEstimatePriceUrl;
        }else if(isSubAccount){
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
        // Request code 101 must match the onActivityResult case that hands the result to
        // onStartAddressResult.
        this.startSelectPosition(101);
    }

    @Override
    protected void sendOrderRequest(Map<String, Object> orderParams) {
        requestSubmitOrder(orderParams);
    }

    @Override
    protected void addSubmitParams(Map<String, Object> orderParams) {
        this.addOriginParam(orderParams);
    }

    @Override
    protected void selectGetOffAddress() {
        // Request code 102 must match the onActivityResult case that hands the result to
        // onEndAddressResult.
        this.startSelectPosition(102);
    }

    @Override
    protected void fillOrderParams(Map<String, Object> orderParams) {
        OrderInfoParams bookOrderParams = PlaceOrderUtil.buildOrderInfoParams(submitBean, passenger);
        this.addOrderParams(bookOrderParams, orderParams);
    }

    @Override
    protected void loadEstimateDefaults() {
        this.submitBean.setServiceType(2);
    }

    @Override
    protected void loadDefaultEstimate(int serviceType) {
        Date date = DateUtils.getDateAfter(15);
        chooseTimeText.setText("现在");
        // The label shows "现在" while the bean carries a concrete formatted time, so the submitted
        // order still has a time value.
        submitBean.setShangCheTime(DateUtils.formatDate(date));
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

    @Override
    protected void onTimeWheelChanged(WheelView wheel, Calendar time, int position) {
        DateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Log.e("jdoe", "time = " + format.format(time.getTime()));
        Log.e("jdoe", "time = " + format.format(DateUtils.getDateAfter(29).getTime()));
        // Times past the limit need the service check for type 1 first
        if (time.getTime().getTime() > DateUtils.getDateAfter(29).getTime()) {
            // The check runs only while key 1 is absent; later wheel changes past the limit reuse
            // the cached result without repeating the check.
            if (!estimateCache.containsKey(1)) {
                CommonUtil2.checkProductService(getActivity(), 1, isEnterpriseUser, true, new CommonUtil2.ServiceCheckListener() {
                    @Override
                    public void onStart() {
                        // getActivity() is null once the fragment is detached, and a finishing
                        // activity should not get a new dialog, so both are tested first.
                        if (getActivity() != null) {
                            if (!getActivity().isFinishing()) {
                                LoadingDialogUtils.create(getActivity(), getResources().getString(R.string.loading));
                                LoadingDialogUtils.show();
                            }
                        }
                    }

                    @Override
                    public void onProgress(Integer... values) {

                    }

                    @Override
                    public void onResult(Activity context, boolean success, int serviceType, boolean showMessageDialog, String resultMessage) {
                        LoadingDialogUtils.dismiss();
                        // The result is cached whether success is true or false, so a failed check
                        // is not repeated for key 1.
                        estimateCache.put(1, new PageState(1, serviceType, success, showMessageDialog, resultMessage));
                        // time is captured from the enclosing method, which Java allows because
                        // the parameter is never reassigned.
                        onTimeChosen(time);
                    }
                });
            } else {
                onTimeChosen(time);
            }
        } else {
            // Times within the limit only update the displayed time text and position, with no
            // service check.
            this.refreshTimeText(time, position);
        }
    }

    /**
     * Precondition: estimateCache holds key 1. When the result is not ready but is loaded, the
     * form switches to the service type the check gave (its index). When it is neither, nothing happens.
     */
    private void onTimeChosen(Calendar time) {
        PageState result = estimateCache.get(1);
        if (result.isReady()) {
            applyTime(time);
        } else if (result.isLoaded()) {
            changeServiceType(estimateCache.get(1).getIndex());
        }
    }

    private void applyTime(Calendar time) {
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

    public NowOrderFragment() {
        super();
    }

    public static PlaceOrderFragment newInstance(String message) {
        PlaceOrderFragment fragment = new NowOrderFragment();
        fragment.pendingMessage = message;

        return fragment;
    }

    @Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
	}
	
    @Override
	public void onDestroy(){
    	super.onDestroy();	

	}
    
    @Override
	public void onResume(){
		super.onResume();
		// Restores the chosen time and addresses when the page comes back; skipped when no time
		// has been picked yet.
		if(selectedTime != null) {
			this.setTimeAndAddresses(selectedTime, startAddress, endAddress);
		}
	}
		
	@Override
	public void onPause(){
		super.onPause();		
	}
	
	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// super runs first; then the codes used by selectGetOnAddress (101) and
		// selectGetOffAddress (102) are dispatched, and any other code is left to the base class.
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
