/*
 * Runs the immediate car booking screen, from picking addresses and a contact through to posting
 * the order. onCreate finds the views, then builds or receives a SubmitOrderBean, fills the
 * contact with the logged-in user, sets pickup for 15 minutes ahead and loads car types from the
 * local database. With no car types or no service it shows a no-service notice; otherwise it
 * builds the CarTypeListView that prices the trip. Address choices come back through
 * onActivityResult, update the static BookingState and trigger a re-price through the handler. A
 * submit tap passes through onSubmitClick and submitOrder, which validate and then POST the form;
 * finish resets BookingState for the next booking.
 */
package com.fenbetra.client.activity.bookcar;

import android.app.Activity;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.RadioGroup;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.MainActivity;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseTitleActivity;
import com.fenbetra.client.activity.bookcar.util.BookcarHandler;
import com.fenbetra.client.activity.bookcar.util.CarTypeListView;
import com.fenbetra.client.activity.common.SelectAddressActivity;
import com.fenbetra.client.activity.common.SelectPassengerActivity;
import com.fenbetra.client.activity.fragement.BookingState;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.utils.CommonUtils;
import com.fenbetra.client.utils.EvaluationDataHolder;
import com.fenbetra.client.utils.TimeUtils;
import com.fenbetra.client.view.ChangeColorButton;

import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 即时用车预约
 * @description 该界面提供即时用车需求提交
 */
public class BookCarNowActivity extends BaseTitleActivity implements View.OnClickListener
{
    /**
     * Set to the current screen in onCreate; nothing shown resets it.
     */
    public static BookCarNowActivity instance = null;
    /**
     * Read from the local database in initOrderData; null or empty puts the screen into the
     * no-service state.
     */
    List<CityCarTypes>            carTypes;
    // 车型对应提示
    private TextView              maybeInfoView;
    private RelativeLayout        feeDetailLayout;
    private FinalDb               finalDb;

	private LinearLayout pointLayout;
	private RadioGroup serviceGroup;
    // 车型列表滑动
    CarTypeListView               priceCalculator;
    // 默认或已选的起始地点，目的地点
    private ChangeColorButton     getOnLocationButton;
    ChangeColorButton             getOffLocationButton;
    Button                        submitButton;

    private TextView             payInfoView;
    private TextView          totalPriceView;
    private TextView          distanceTimeView;

    private EvaluationDataHolder  evaluationData;

    private ViewPager             carTypePager;

    private EditText              contactNameInput, contactPhoneInput;

    private TextView              titleView, subtitleView, noServiceView;
    // 即时用车专用变量
    private String                pendingNotice      = "0";
    /**
     * Blocks repeated submits. onSubmitClick sets it before calling submitOrder, and every
     * rejection branch in submitOrder sets it back to false.
     */
    boolean                       submitting         = false;
    private String                contactName, contactPhone;
    private BookcarHandler        handler;

    SubmitOrderBean               order;
    /**
     * Name of the local FinalDb database that holds the city car types.
     */
    private final String databaseName = "system_db";

    @Override
    public void finish()
    {
        // Runs on every exit, including the "shouldfinish" path from address selection, so the
        // next booking screen starts with no destination, index 0 and the start side selected.
        super.finish();
        BookingState.isEndSelected = false;
        BookingState.selectedIndex = 0;
        BookingState.endAddress = null;
        BookingState.isStartSelected = true;
    }

    @Override
    public void onCreate(Bundle savedInstanceState)
    {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bookcar_now);
        instance = this;
        initViews();
        // initOrderData must follow initViews because it writes into the buttons and inputs found
        // there.
        initOrderData();
    }

    private void initOrderData()
    {
        Bundle data = getIntent().getExtras();
        handler = new BookcarHandler(this);
        // A passed-in "order" is reused as it is. Otherwise a new order is built with service type
        // 2, the current city, and MainActivity.selectedAddress in pickup slot 1.
        if (data != null && data.containsKey("order")) {
            order = (SubmitOrderBean) data.getSerializable("order");
            getOnLocationButton.setText(order.getShangChe());
        } else {
            order = new SubmitOrderBean();
            order.setServiceType(2);
            order.setCityId(CommonUtils.getCurrentCity().getId());
            order.setAddressToData(MainActivity.selectedAddress, 1);
            getOnLocationButton.setText(order.getShangChe());
        }
        // 默认选择默认联系人
        contactNameInput.setText(UserData.getInfo(this).getNick());
        contactPhoneInput.setText(UserData.getInfo(this).getUserName());

        // Overwrites the pickup time even on a passed-in order, so it is always 15 minutes after
        // screen creation.
        order.setShangCheTime(TimeUtils.timeAfterMinutes(15));
        finalDb = FinalDb.create(this, databaseName);
        carTypes = finalDb.findAll(CityCarTypes.class);
        // Must be looked up before setupCarTypes, which shows or hides this view.
        noServiceView = (TextView) findViewById(R.id.no_service_incity_main);
        setupCarTypes();
    }

    private void setupCarTypes()
    {
        // Any one of these cases shows the notice and disables submit: no selected address, no
        // stored car types, or a city whose isOpen is 0. In that branch priceCalculator stays
        // null, which is why onDestroy checks it.
        if (MainActivity.selectedAddress == null || carTypes == null || carTypes.size() == 0
                || CommonUtils.getCurrentCity().getIsOpen() == 0) {
            noServiceView.setVisibility(View.VISIBLE);
            noServiceView.setText(Html.fromHtml(getResources().getString(R.string.no_service_incity)));
            submitButton.setBackgroundColor(getResources().getColor(R.color.gray));
            submitButton.setEnabled(false);
            feeDetailLayout.setVisibility(View.GONE);
        } else {
        	LinearLayout addviewlayout = (LinearLayout)findViewById(R.id.ll_addview);
            // The list gets the container, the car types, the start and end addresses, service
            // type 2, the order and the hint view. It prices the trip and reports the chosen car
            // type through getLikeCarType.
            priceCalculator = new CarTypeListView(this, addviewlayout, carTypes, getAddress(1),
                    getAddress(2), 2, order, maybeInfoView);
            priceCalculator.initViews();
            feeDetailLayout.setOnClickListener(new NowFeeDetailListener(this));
        }
    }

    private void initViews()
    {
        titleText.setText(getResources().getString(R.string.cartype_title_ordernow));
        submitButton = (Button) findViewById(R.id.button_submit);
        submitButton.setOnClickListener(this);
        leftButton.setOnClickListener(this);
        getOnLocationButton = (ChangeColorButton) findViewById(R.id.edittext_select_geton_location);
        getOffLocationButton = (ChangeColorButton) findViewById(R.id.edittext_select_getoff_location);
        getOnLocationButton.setOnClickListener(this);
        getOffLocationButton.setOnClickListener(this);
        contactNameInput = (EditText) findViewById(R.id.contact_name);
        contactPhoneInput = (EditText) findViewById(R.id.contact_mobile);
        payInfoView = (TextView) findViewById(R.id.payinfo_field);
        findViewById(R.id.btn_contact).setOnClickListener(this);
        totalPriceView = (TextView) findViewById(R.id.forecast_totall);
        distanceTimeView = (TextView) findViewById(R.id.totall_distanceandtime);
        carTypePager = (ViewPager) findViewById(R.id.car_type_viewpager);
        pointLayout = (LinearLayout) findViewById(R.id.point_linear);
        serviceGroup = (RadioGroup) findViewById(R.id.group);
        // The estimated total shows 0 until a price is calculated.
        totalPriceView.setText(String.format(getString(R.string.forecast_money), (int)0));
        maybeInfoView = (TextView) findViewById(R.id.maybe_info);
        feeDetailLayout = (RelativeLayout) findViewById(R.id.fee_rl_detail);
    }

    /**
     * Returns an empty string when the order is valid, otherwise the first failing message,
     * checked in this order: pickup (latitude 0 or empty name), contact name, empty phone, invalid
     * phone, price not calculated. For example, a pickup latitude of 0 returns the pickup message
     * even if the contact fields are empty. As a side effect it stores the trimmed name and the
     * untrimmed phone that submitOrder sends.
     */
    private String validateOrder()
    {
        String notice = "";
        if (order.getShangCheLat() == 0 || TextUtils.isEmpty(order.getShangChe()))
            notice = getResources().getString(R.string.cartype_notice_getonisnone);
        else {
			contactName = contactNameInput.getText().toString().trim();
			contactPhone = contactPhoneInput.getText().toString();
			if (CommonUtils.isEmpty(contactName))
				notice = getResources().getString(
						R.string.cartype_notice_personisnone);
			else if (CommonUtils.isEmpty(contactPhone))
				notice = getResources().getString(
						R.string.cartype_notice_telisnone);
			else if (!CommonUtils.isPhoneValid(contactPhone))
				notice = getResources().getString(
						R.string.cartype_notice_teliserror);
			else if (!priceCalculator.isCalculated())
				notice = getResources().getString(
						R.string.cartype_notice_calculate);
		}
        return notice;
    }

    private void submitOrder()
    {
        // Every rejecting branch turns the button orange again, re-enables it and clears
        // submitting, so the user can retry after fixing the cause.
        String msg = validateOrder();
        if (!CommonUtils.isEmpty(msg)) {
            showToast(msg);
            submitButton.setEnabled(true);
            submitButton.setBackgroundColor(getResources().getColor(R.color.orange_color));
            submitting = false;
        } else if (!CommonUtils.isNetworkAvailable(this)) {
            showToast(getResources().getString(R.string.app_withoutnetwork));
            submitButton.setEnabled(true);
            submitButton.setBackgroundColor(getResources().getColor(R.color.orange_color));
            submitting = false;
        } else if (!FenbeTraApplication.getInstance().isLoggedIn()) {
            // Opens the login screen instead of posting. The user has to tap submit again after
            // logging in.
            startActivity(new Intent(this, RegAndLog.class));
            submitButton.setEnabled(true);
            submitButton.setBackgroundColor(getResources().getColor(R.color.orange_color));
            submitting = false;
        } else if (FenbeTraApplication.getInstance().getOffAddressState() == 0
                && getOffLocationButton.getText().trim().equals("")){
        	showToast("请输入下车地址！");
        	submitButton.setEnabled(true);
            submitButton.setBackgroundColor(getResources().getColor(R.color.orange_color));
            submitting = false;
        }else {
            // The server session is passed as a JSESSIONID cookie, and the order fields are sent
            // as form parameters. The flags, the description, origin and estimateMoney are sent as
            // fixed values.
            FinalHttp http = new FinalHttp();
            http.addHeader("Cookie",
                    "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
            AjaxParams params = new AjaxParams();
            params.put("serviceType", String.valueOf(order.getServiceType()));
            params.put("cityId", String.valueOf(order.getCityId()));
            params.put("shangChe", order.getShangChe());
            params.put("shangCheAddress", order.getShangCheAddress());
            params.put("shangCheLng", String.valueOf(order.getShangCheLng()));
            params.put("shangCheLat", String.valueOf(order.getShangCheLat()));
            params.put("xiaChe", order.getXiaChe());
            params.put("xiaCheAddress", order.getXiaCheAddress());
            params.put("xiaCheLng", String.valueOf(order.getXiaCheLng()));
            params.put("xiaCheLat", String.valueOf(order.getXiaCheLat()));
            params.put("isTeShuChengKe", "0");
            params.put("isTalk", "0");
            params.put("des", "");
            params.put("shangCheTime", order.getShangCheTime());
            params.put("ccrName", contactName);
            params.put("ccrPhone", contactPhone);
            params.put("likeCarType", priceCalculator.getLikeCarType());
			params.put("origin", "12");
			params.put("estimateMoney", "1");
			// From here the reply is handled by SubmitCallback.
			http.post(ApiUrls.ORDER_SUBMIT_URL, params,
					new SubmitCallback(this, this));
		}
    }

    /**
     * 单击提交按钮
     */
    private void onSubmitClick()
    {
        if (!priceCalculator.isCalculated())// 若未得到费用信息
            handler.showProgress(0);// 重新获取
        else if (carTypes == null || carTypes.size() > 0) {
            // The button is disabled and greyed before submitOrder runs, so a second tap during
            // the request is ignored.
            if (!submitting) {
                submitting = true;
                submitButton.setEnabled(false);
                submitButton.setBackgroundColor(Color.GRAY);
                submitOrder();
            }
        }
    }

    public void onClick(View v)
    {
        switch (v.getId()) {
            case R.id.payinfo_btn:
                // Opens the evaluation screen with evaluationData only when CommonUtils accepts
                // the order.
                if (CommonUtils.isOrderValid(this, order)) {
                    Intent payIntent = new Intent(this, EvaluationActivity.class);
                    payIntent.putExtra("data", evaluationData.getData());
                    startActivity(payIntent);
                }
                break;
            case R.id.button_left:
                finish();
                break;
            case R.id.button_submit:
            	// When offAddressState is 0, an empty drop-off stops the tap here with a toast
            	// before any price check.
            	if (FenbeTraApplication.getInstance().getOffAddressState() == 0){
                    if (getOffLocationButton.getText().equals("")) {
                        showToast(getResources().getString(R.string.cartype_notice_submiterror));
                    } else
                        onSubmitClick();
                } else
                	onSubmitClick();
                break;
            case R.id.btn_contact:
                // The result comes back as request code 106 in onActivityResult.
                startActivityForResult(new Intent(this, SelectPassengerActivity.class),
                                        106);
                break;
            case R.id.edittext_select_geton_location:// 选择上车点
                // Request code 101 is the pickup and 102 the destination; both pass service type
                // 2, matching the order.
                Intent it = new Intent(this, SelectAddressActivity.class);
                it.putExtra("isStart", true);
                it.putExtra("isalreadypackage", false);
                it.putExtra("servicetype", 2);
                startActivityForResult(it, 101);
                break;
            case R.id.edittext_select_getoff_location:// 选择目的地
                Intent it2 = new Intent(this, SelectAddressActivity.class);
                it2.putExtra("isStart", false);
                it2.putExtra("isalreadypackage", false);
                it2.putExtra("servicetype", 2);
                startActivityForResult(it2, 102);
                break;
        }
    }

    @Override
    protected void onActivityResult(int requestCode, int resultCode, Intent data)
    {
        super.onActivityResult(requestCode, resultCode, data);
        switch (requestCode) {
            case 101:
                // A confirmed pickup is written both to BookingState.startAddress and to the
                // order's slot 1.
                if (Activity.RESULT_OK == resultCode) {
                    BookingState.isEndSelected = false;
                    BookingState.isStartSelected = true;
                    BookingState.startAddress = (AddressBean) data.getSerializableExtra("address");
                    order.setAddressToData(BookingState.startAddress, 1);
                    getOnLocationButton.setText(BookingState.startAddress.getShort_address());
                }
                // The picker can ask this screen to close through the "shouldfinish" extra, even
                // when the result is not OK.
                if (data != null && data.getBooleanExtra("shouldfinish", false))
                    finish();
                // Re-prices only when a destination is already shown, because a price needs both
                // ends.
                if (!getOffLocationButton.getText().trim().equals(""))
                    handler.showProgress(0);
                break;
            case 102:
                // Any non-OK result, such as backing out, clears the destination rather than
                // keeping the old one.
                if (Activity.RESULT_OK == resultCode) {
                    BookingState.isEndSelected = true;
                    BookingState.isStartSelected = false;
                    BookingState.endAddress = (AddressBean) data.getSerializableExtra("address");
                    getOffLocationButton.setText(BookingState.endAddress.getShort_address());
                }
                else {
                    BookingState.endAddress = null;
                    getOffLocationButton.setText("");
                    BookingState.isEndSelected = false;
                }
                // Re-prices after every destination result, whether it was set or cleared.
                handler.showProgress(0);
                break;
            case 106:// 选择联系人
                // Copies the chosen passenger's "name" and "num" extras into the contact inputs.
                if (resultCode == RESULT_OK) {
                    contactNameInput.setText(data.getStringExtra("name"));
                    contactPhoneInput.setText(data.getStringExtra("num"));
                }
                break;
        }
    }


    @Override
    public void onDestroy()
    {
        super.onDestroy();
        // It is null when setupCarTypes took the no-service branch.
        if (priceCalculator != null)
            priceCalculator.destroy();
    }
}
