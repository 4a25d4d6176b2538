/*
 * A booking form for chartered car trips that collects the start and end addresses, the pickup
 * time, one-way or round trip, the car type and a remark, and drives a price estimate through its
 * host. Each change of address, time or trip type ends by posting MSG_SHOW_LOADING to the
 * main-thread handler. That handler validates the form in fillEstimateParams, fills the request
 * map and submitOrder, shows the spinner and asks the host through SubmitCallback.onRefreshPrice
 * for an estimate. The host reports back through setEstimateResultFeeBean or showEstimateFailed; a
 * result seeds the base mileage and hours, the car-type list and the shown price, and the chosen
 * estimate is kept as tvCarType's tag. For an order the host calls buildOrderParams, which reads
 * that tag and estimateData, so it needs an applied estimate. Picking a time may open a
 * mileage/hours dialog, whose choice returns as handler message 518 and starts a new estimate.
 */
package com.fenbetra.client.activity.main.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.os.Handler;
import android.os.Looper;
import android.os.Message;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import common.kit.android.utils.StringUtils;
import app.util.ViewClickUtil;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.dialog.RemarkDialog;
import com.fenbetra.client.activity.bookcar.util.BaoCheEstimateDetail;
import com.fenbetra.client.adapter.wheel.BaoCheDateAdapter;
import com.fenbetra.client.bean.OrderInfoParams;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.main.EstimateBaoCheData;
import com.fenbetra.client.activity.minibus.activity.data.SelectItemData;
import com.fenbetra.client.bean.sf.SFLocationData;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.bean.systemdata.MainSystemData;
import com.fenbetra.client.bean.systemdata.ProductServerBean;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;
import com.fenbetra.client.base.api.DateUtils;
import com.fenbetra.client.view.DateTimePickerDialog;
import com.fenbetra.client.view.PlaceOrderTimePopDialog;

import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

/**
 * Registers itself as the click listener of the interactive children, so the single switch in
 * onClick handles every tap.
 */
public class BaoCheView extends LinearLayout implements View.OnClickListener {

    /**
     * Captured in each constructor; the methods below call FenbeTraApplication's static accessors
     * directly instead of using this field.
     */
    public FenbeTraApplication app;



    @BindView(R.id.tv_startAddr)
    TextView tvStartAddr;
    @BindView(R.id.tv_endAddr)
    TextView tvEndAddr;
    @BindView(R.id.tv_carTrip)
    TextView tvCarTrip;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_carType)
    TextView tvCarType;
    @BindView(R.id.tv_price)
    TextView tvPrice;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.tv_changeCustomer)
    TextView tvChangeCustomer;
    @BindView(R.id.tv_distance)
    TextView tvDistance;
    /**
     * Icon beside the trip-type field; its background switches between bc_cc and bc_sc when
     * one-way or round trip is picked.
     */
    @BindView(R.id.tv_cc_img)
    TextView tv_cc_img;
    @BindView(R.id.tv_car_type_img)
    TextView tv_car_type_img;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.lv_time)
    LinearLayout lvTime;
    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    /**
     * Latest estimate reported by the host, null until the first result arrives; it gates
     * submitting and the price detail, and fillCarTypes and refreshSelectedPrice dereference it
     * without a check.
     */
    EstimateBaoCheData estimateData;
    /**
     * Non-null only while the spinner animation runs; MSG_REFRESH_PRICE and showEstimateFailed
     * both stop it and clear it.
     */
    AnimationDrawable loadingAnimation;
    /** 包车行程时间  */
    private int travelSeconds = 0;
    /** 包车行程里程  */
    private double travelMileage = 0.0;
    /** 是否往返，true是往返，false是单程*/
    private boolean isRoundTrip = false;
    /**
     * Created only by the two-argument constructor; a confirmed choice arrives in
     * timeSelectListener.
     */
    public DateTimePickerDialog timePicker;

    /**
     * Holds pickup and drop-off names, addresses, coordinates as strings, pickup time and
     * passenger; MSG_SHOW_LOADING hands it to fillEstimateParams.
     */
    OrderInfoParams orderInfo = new OrderInfoParams();
    /**
     * Sent as the estimate's type: "1" by default and after resetTripState, "2" once the
     * mileage/hours dialog is opened from the distance field.
     */
    private String tripType = "1";
    /**
     * Estimate request map, filled in place by fillEstimateParams and readable by the host through
     * getParams.
     */
    Map<String, Object> submitParams = new HashMap<String, Object>();
    /**
     * Order map returned by buildOrderParams; fillEstimateParams also writes the remark keys into
     * it, so they carry over to the order.
     */
    Map<String, Object> serviceParams = new HashMap<String, Object>();
    /**
     * Receives service type, city, pickup time and coordinates during each estimate, and names and
     * addresses in buildOrderParams.
     */
    public SubmitOrderBean submitOrder = new SubmitOrderBean();
    /**
     * Backs the car-type selection dialog; rebuilt from every non-empty estimate result.
     */
    List<SelectItemData> carTypeItems = new ArrayList<SelectItemData>();

    /** 基础里程*/
    private double baseMileage = 0.0;
    /** 基础时间*/
    private int baseHours = 0;
    /** 选择时间的弹框*/
    public PlaceOrderTimePopDialog priceDialog;
    /**
     * MSG_REQUEST_ESTIMATE and the submit tap call this without a null check, so setSubmitFunction
     * must run before any estimate or submit.
     */
    private SubmitCallback submitCallback;
    /**
     * The view never fetches prices itself: onRefreshPrice hands that to the host, and the host
     * answers through setEstimateResultFeeBean or showEstimateFailed.
     */
    public interface SubmitCallback{
        public void onSubmit();
        public void onRefreshPrice();
        public void onStartAddrClick();
        public void onEndAddrClick();
        public void onChangeCustomer();
        public void onRemarkUpdate();
    }

    /**
     * Private handler codes; 518 is not among them and is the code given to
     * PlaceOrderTimePopDialog.
     */
    private static final int MSG_REFRESH_PRICE = 12;
    private static final int MSG_HIDE_LOADING = 11;
    private static final int MSG_REQUEST_ESTIMATE = 13;
    private static final int MSG_SHOW_LOADING = 99;
    /**
     * Runs on the main looper, so view updates happen on the UI thread; posting instead of calling
     * directly defers each step until the current tap or callback returns, and keeps the
     * spinner-then-request order of startEstimate.
     */
    public Handler handler = new Handler(Looper.getMainLooper()){
        @Override
        public void handleMessage(Message msg) {
            switch (msg.what){
                // Swaps price and distance for the loading image and starts its frame animation;
                // the image background must be an AnimationDrawable, or the cast fails.
                case MSG_HIDE_LOADING:
                    tvPrice.setVisibility(GONE);
                    tvDistance.setVisibility(GONE);
                    ivLoading.setVisibility(VISIBLE);
                    loadingAnimation = (AnimationDrawable) ivLoading
                            .getBackground();
                    loadingAnimation.start();
                    break;

                // Restores price and distance once a result is applied and stops the spinner.
                case MSG_REFRESH_PRICE:
                    tvPrice.setVisibility(VISIBLE);
                    tvDistance.setVisibility(VISIBLE);
                    ivLoading.setVisibility(GONE);
                    if(loadingAnimation != null){
                        loadingAnimation.stop();
                        loadingAnimation = null;
                    }
                    break;
                case MSG_REQUEST_ESTIMATE:
                    // Reached only through startEstimate, after the spinner message has been
                    // queued.
                    submitCallback.onRefreshPrice();
                    break;
                // Result of the mileage/hours dialog: obj is the text for the distance field, arg1
                // is multiplied by 60 into travelSeconds, and arg2 becomes travelMileage. For
                // example, arg1 3 and arg2 100 give travelSeconds 180 and travelMileage 100.0, and
                // a fresh estimate follows.
                case 518:
                    String mileagesText = (String)msg.obj;
                    travelSeconds = msg.arg1 * 60;
                    travelMileage = msg.arg2;
                    tvDistance.setText(mileagesText);
                    handler.sendEmptyMessage(MSG_SHOW_LOADING);
                    break;
                // Entry point for every input change: validates the form and, if it is complete,
                // starts an estimate.
                case MSG_SHOW_LOADING:
                    fillEstimateParams(orderInfo, submitParams);
                    break;
            }
        }
    };


    /**
     * Checks time, start and end in that order; the first empty field is tapped programmatically
     * so its picker or host callback opens, and nothing is estimated. Otherwise it fills params
     * and submitOrder, then starts the spinner and the host request.
     */
    protected void fillEstimateParams(OrderInfoParams orderInfoParams, Map<String, Object> params) {
        if(TextUtils.isEmpty(tvTime.getText().toString())){
            tvTime.performClick();
            return;
        }
        if(TextUtils.isEmpty(this.tvStartAddr.getText().toString())){
            tvStartAddr.performClick();
            return;
        }
        if(TextUtils.isEmpty(this.tvEndAddr.getText().toString())){
            tvEndAddr.performClick();
            return;
        }
        // 用车类型 1=单程 2=往返
        params.put("isReturn",isRoundTrip?2+"":1+"");
        params.put("type", tripType + "");
        params.put("travelMileage",travelMileage);
        params.put("travelTime",travelSeconds);
        Citys cityData = FenbeTraApplication.getInstance().getCity();
        // City id falls back to 3 when the application has no current city; submitOrder and
        // buildOrderParams use the same fallback.
        params.put("cityId", cityData != null? cityData.getCity_id() : 3);
        params.put("product", "11");
        params.put("jiesongTime",orderInfoParams.getJiesongTime());
        // 乘车人
        if(orderInfoParams.getCcrPhone() != null){
            params.put("ccrPhone",orderInfoParams.getCcrPhone());
        }else{
            params.put("ccrPhone","");
        }
        params.put("shangCheLng", orderInfoParams.getShangCheLng());
        params.put("shangCheLat", orderInfoParams.getShangCheLat());
        // Remark fields go into the order map, not the estimate map: status 1 sends the text and
        // the option id tagged by the remark dialog, status 0 sends blanks, and other statuses
        // keep earlier values.
        if(FenbeTraApplication.getApplicationInstance().getStatus() == 1){
            serviceParams.put("des",tvRemark.getText().toString());
            serviceParams.put("desOption",this.tvRemark.getTag());
        }else if(FenbeTraApplication.getApplicationInstance().getStatus() == 0){
            serviceParams.put("desOption", "");
            serviceParams.put("des","");
        }
        if(!TextUtils.isEmpty(tvEndAddr.getText())){
            params.put("xiaCheLng", orderInfoParams.getXiaCheLng());
            params.put("xiaCheLat", orderInfoParams.getXiaCheLat());
        }
        params.put("platform", "Android");
        params.put("version", FenbeTraApplication.getApplicationInstance()
                .getVersionName());
        if(FenbeTraApplication.getApplicationInstance().getStatus() == 1){
            params.put("origin","15");
        }else if(FenbeTraApplication.getApplicationInstance().getStatus() == 0){
            params.put("origin","12");
        }
        // When called from the handler, params already is submitParams, so this assigns the same
        // map again.
        setParams(params);
        submitOrder.setServiceType(11);
        // Coordinates are stored as strings in orderInfo and parsed back here; Double.parseDouble
        // throws if a coordinate is null or not numeric.
        submitOrder.setXiaCheLat(Double.parseDouble(orderInfoParams.getXiaCheLat()));
        submitOrder.setXiaCheLng(Double.parseDouble(orderInfoParams.getXiaCheLng()));
        submitOrder.setCityId(cityData != null ? cityData.getCity_id() : 3);
        submitOrder.setShangCheTime(orderInfoParams.getJiesongTime());
        submitOrder.setShangCheLat(Double.parseDouble(orderInfoParams.getShangCheLat()));
        submitOrder.setShangCheLng(Double.parseDouble(orderInfoParams.getShangCheLng()));

        startEstimate();
    }

    /**
     * Queues the spinner before the host request, so the loading state is set first; both run
     * later on the main thread in this order.
     */
    public void startEstimate(){
        handler.sendEmptyMessage(MSG_HIDE_LOADING);
        handler.sendEmptyMessage(MSG_REQUEST_ESTIMATE);
    }

    /**
     * Leaves the price text empty with a retry hint; because onClick re-estimates whenever the
     * price text is empty, tapping the price then retries.
     */
    public void showEstimateFailed(){
        tvPrice.setVisibility(VISIBLE);
        tvPrice.setText("");
        tvPrice.setHint("预估失败，点击重新预估");
        tvDistance.setVisibility(GONE);
        ivLoading.setVisibility(GONE);
        if(loadingAnimation != null){
            loadingAnimation.stop();
            loadingAnimation = null;
        }
    }



    /**
     * Only this constructor inflates main_baoche_submit_view, binds the views, wires the clicks
     * and creates the time picker.
     */
    public BaoCheView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        app = FenbeTraApplication
                .getApplicationInstance();
        LayoutInflater.from(context).inflate(R.layout.main_baoche_submit_view, this);
        ButterKnife.bind(this);

        ViewClickUtil.setViewsClickListener(this,tvStartAddr,tvEndAddr,tvCarTrip,tvTime,tvCarType,tvChangeCustomer,tvSubmit,tvTime,
                tvDistance,tvRemark,lvTime,tvPrice);
        timePicker = new DateTimePickerDialog(context, MSG_HIDE_LOADING, tvTime);
        timePicker.setConfirmListener(timeSelectListener);
        SFLocationData data = FenbeTraApplication
                .getInstance().getLocation();
        // Without a cached location the start field stays empty with a hint, so fillEstimateParams
        // opens the start-address flow instead of estimating.
        if(data == null){
            tvStartAddr.setText("");
            tvStartAddr.setHint("正在获取位置");
        }else{
            tvStartAddr.setText(data.getName());
            tvStartAddr.setTag(data);
            // Stored as strings, like in setStartAddr, and parsed back to doubles in
            // fillEstimateParams.
            orderInfo.setShangCheLat(data.getLatLng().latitude+"");
            orderInfo.setShangCheLng(data.getLatLng().longitude+"");
            orderInfo.setShangcheAddress(data.getAddress());
            orderInfo.setShangChe(data.getName());
        }


    }

    /**
     * Used to build the dialogs and to start the estimate detail activity.
     */
    private Context context;

    /**
     * Neither this nor the three-argument constructor inflates the layout or binds views, so the
     * bound fields and timePicker stay null.
     */
    public BaoCheView(Context context) {
        super(context);
        this.context = context;
        app = FenbeTraApplication
                .getApplicationInstance();
    }

    public BaoCheView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
        app = FenbeTraApplication
                .getApplicationInstance();
    }

    /**
     * Several branches fall back to posting MSG_SHOW_LOADING, so a tap on an incomplete or
     * unpriced form restarts the estimate.
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()){
            case R.id.tv_price:
                // Empty price text means there is no estimate yet or it failed, so the tap
                // re-estimates instead of opening the details.
                if(TextUtils.isEmpty(tvPrice.getText().toString())){
                    handler.sendEmptyMessage(MSG_SHOW_LOADING);
                    return;
                }
                EstimateBaoCheData.EstimatesDataBean estimateResultFeeBean = null;
                if(estimateData != null){
                    List<EstimateBaoCheData.EstimatesDataBean> estimatesDataBeanList = estimateData.getEstimatesData();
                    // Finds the estimate whose car type name matches the shown one; the loop does
                    // not stop, so the last match wins, and the extra is null if none matches.
                    for(int i = 0 ; i < estimatesDataBeanList.size(); i++){
                        if(estimatesDataBeanList.get(i).getCarTypeName().equals(tvCarType.getText().toString())){
                            estimateResultFeeBean = estimatesDataBeanList.get(i);
                        }
                    }
                    //估价详情
                    Intent priceIntent = new Intent(context,BaoCheEstimateDetail.class);
                    priceIntent.putExtra("estimateFlowId",estimateData.getEstimateFlowId());
                    priceIntent.putExtra("estimateData",estimateResultFeeBean);
                    // isEnt is 2 for status 1 and 1 for every other status.
                    priceIntent.putExtra("isEnt", FenbeTraApplication
                            .getApplicationInstance()
                            .getStatus() != 1 ? 1 : 2);
                    context.startActivity(priceIntent);
                }
                break;
            case R.id.tv_carTrip:
                // Ids 1 and 2 match the isReturn codes sent with estimates and orders.
                List<SelectItemData> tripTypeItems = new ArrayList<SelectItemData>();
                SelectItemData itemData0 = new SelectItemData();
                itemData0.setId(1);
                itemData0.setName("单程");
                tripTypeItems.add(itemData0);
                SelectItemData itemData1 = new SelectItemData();
                itemData1.setId(2);
                itemData1.setName("往返");
                tripTypeItems.add(itemData1);
                NormalSelectDialog selectDialog = new NormalSelectDialog(context,"用车类型",tripTypeItems,"",new PhoneNumberCallback() {
                    @Override
                    public void onResult(Object... params) {
                        SelectItemData item = (SelectItemData)params[0];
                        tvCarTrip.setText(item.getName());
                        if(item.getId() == 1){
                            isRoundTrip = false;
                            tv_cc_img.setBackgroundResource(R.drawable.bc_cc);
                            tvDistance.setText("");
                        }else{
                            isRoundTrip = true;
                            tv_cc_img.setBackgroundResource(R.drawable.bc_sc);
                            tvDistance.setText("");
                        }
                        // A new trip type discards the previous base mileage and hours, so the
                        // next result seeds them again.
                        resetTripState();
                        handler.sendEmptyMessage(MSG_SHOW_LOADING);
                    }
                });
                selectDialog.show();
                selectDialog.setupWindow();
                break;
            case R.id.tv_time:
                timePicker.show();
                break;
            case R.id.lv_time:
                timePicker.show();
                break;
            case R.id.tv_carType:
                // Car types exist only after a priced estimate, so the selector stays closed while
                // the price is empty.
                if(TextUtils.isEmpty(tvPrice.getText().toString())) return;

                NormalSelectDialog carTypeSelectDialog = new NormalSelectDialog(context,"用车类型",carTypeItems,tvCarType.getText().toString(),new PhoneNumberCallback() {
                    @Override
                    public void onResult(Object... params) {
                        SelectItemData item = (SelectItemData)params[0];
                        tvCarType.setText(item.getName());
                        // Picks the estimate again by the new name and updates price and tag
                        // without a new request.
                        refreshSelectedPrice();
                    }
                });
                carTypeSelectDialog.show();
                carTypeSelectDialog.setupWindow();
                break;
            case R.id.tv_startAddr:
                if(submitCallback != null){
                    submitCallback.onStartAddrClick();
                }
                break;
            case R.id.tv_endAddr:
                if(submitCallback != null){
                    submitCallback.onEndAddrClick();
                }
                break;
            case R.id.tv_changeCustomer:
                if(submitCallback != null){
                    submitCallback.onChangeCustomer();
                }
                break;
            case R.id.tv_remark:
                // params[0] is the option id, kept as the tag and sent as desOption; params[1] is
                // the text; an optional non-empty params[2] is appended after a full-width colon,
                // so "A" and "B" become "A：B".
                RemarkDialog remarkDialog = new RemarkDialog(context,tvRemark.getText().toString(),new PhoneNumberCallback() {
                    @Override
                    public void onResult(Object... params) {
                        int id = (int)params[0];
                        String content = (String)params[1];
                        String other = "";
                        if(params.length > 2){
                            other = other + params[2];
                            if(!TextUtils.isEmpty(other)){
                                other = "："+other;
                            }
                        }
                        tvRemark.setText(content + other);
                        tvRemark.setTag(id);
                    }
                });
                remarkDialog.show();
                remarkDialog.setupWindow();
                break;
            case R.id.tv_distance:
                // Without a pickup time the picker opens first; with one, the schemes for that day
                // are checked again, which may replace priceDialog.
                if(selectedTime == null){
                    tvTime.performClick();
                }else{
                    checkProductSchemeForTime(selectedTime);
                }
                // Opening the mileage/hours dialog switches the estimate type to "2" until
                // resetTripState.
                if(priceDialog != null && !priceDialog.isShowing()){
                    priceDialog.show();
                    tripType = "2";
                }
                break;
            case R.id.tv_submit:
                // Submitting needs an estimate; without one the tap re-estimates instead.
                if(estimateData != null){
                    submitCallback.onSubmit();
                }else{
                    handler.sendEmptyMessage(MSG_SHOW_LOADING);
                }
                break;
        }
    }

    /**
     * Called by the host with a result or null; the spinner stops either way through
     * MSG_REFRESH_PRICE, which is queued and so runs after this method returns.
     */
    public void setEstimateResultFeeBean(EstimateBaoCheData estimateResultFeeBean){
        this.estimateData = estimateResultFeeBean;
        handler.sendEmptyMessage(MSG_REFRESH_PRICE);
        if(estimateResultFeeBean == null) return;
        // baseMileage 0.0 means no base since the last resetTripState, so only the first result
        // after a reset seeds base mileage, hours and the distance text; later results keep the
        // values chosen in the dialog.
        if(baseMileage == 0.0){
            this.baseMileage = estimateResultFeeBean.getTravelMileage();
            boolean autoAutoFill = (estimateResultFeeBean.getTravelTime() % 60 == 0);
            // Rounds the travel time up to whole units of 60: 150 gives 150/60+1 = 3, 120 gives
            // exactly 2. travelSeconds then holds 3*60 = 180, and the label shows 180/60 = 3 with
            // the hours unit.
            this.baseHours = autoAutoFill ? estimateResultFeeBean.getTravelTime() / 60 : estimateResultFeeBean.getTravelTime() / 60 + 1;
            this.travelMileage = baseMileage;
            travelSeconds = baseHours * 60;
            tvDistance.setText(travelMileage + "公里  " + (travelSeconds / 60) + "小时");
        }
        List<EstimateBaoCheData.EstimatesDataBean> estimatesDataBeanList = estimateResultFeeBean.getEstimatesData();
        if(estimatesDataBeanList == null || estimatesDataBeanList.isEmpty()) return;

        // This loop stops at the matched entry, so carTypeItems may be partial here; fillCarTypes
        // rebuilds the full list afterwards.
        this.carTypeItems.clear();
        EstimateBaoCheData.EstimatesDataBean selectedEstimate = null;
        for(EstimateBaoCheData.EstimatesDataBean bean : estimatesDataBeanList){
            SelectItemData itemData = new SelectItemData();
            itemData.setId(bean.getCarType());
            itemData.setName(bean.getCarTypeName());
            this.carTypeItems.add(itemData);
            if(selectedEstimate == null){
                selectedEstimate = bean;
            }
            // While no car type is tagged, the first entry becomes the default.
            if(tvCarType.getTag() == null)
                break;
            if(tvCarType.getText().toString().equals(bean.getCarTypeName())){
                selectedEstimate = bean;
                break;
            }
        }
        if(selectedEstimate == null){
            this.tvCarType.setText("暂无车型可选");
            this.tvCarType.setTag(null);
            this.tvPrice.setText(Html.fromHtml("<big>未开通用车服务<big>"));
        }else{
            this.tvCarType.setText(selectedEstimate.getCarTypeName());
            this.tvCarType.setTag(selectedEstimate);
            this.tvPrice.setText(Html.fromHtml("约" + "<font color='#333333'>" +
                    "<big><big><big>" + selectedEstimate.getTotalPrice()+ "</big></big></big>" +
                    "</font>" + "元"));
        }
        // Both calls work on estimateData, which now holds this result.
        fillCarTypes();
        refreshSelectedPrice();
    }

    /**
     * Rebuilds the dialog list with every car type in estimateData, taking ids from the car type
     * codes; estimateData must be non-null.
     */
    public void fillCarTypes(){
        List<EstimateBaoCheData.EstimatesDataBean> estimatesDataBeanList = estimateData.getEstimatesData();
        if(estimatesDataBeanList == null || estimatesDataBeanList.isEmpty()) return;
        this.carTypeItems.clear();
        for(EstimateBaoCheData.EstimatesDataBean bean : estimatesDataBeanList){
            SelectItemData itemData = new SelectItemData();
            itemData.setId(bean.getCarType());
            itemData.setName(bean.getCarTypeName());
            this.carTypeItems.add(itemData);
        }
    }

    /**
     * Shows the first entry while tvCarType has no tag. Otherwise it shows the entry named like
     * tvCarType's text, falling back to the first when none matches. The chosen bean becomes the
     * tag that buildOrderParams reads.
     */
    public void refreshSelectedPrice(){
        List<EstimateBaoCheData.EstimatesDataBean> estimatesDataBeanList = estimateData.getEstimatesData();
        if(estimatesDataBeanList == null || estimatesDataBeanList.isEmpty()) return;

        EstimateBaoCheData.EstimatesDataBean estimateResultFeeBean = null;
        for(EstimateBaoCheData.EstimatesDataBean bean : estimatesDataBeanList){
            if(estimateResultFeeBean == null){
                estimateResultFeeBean = bean;
            }
            if(tvCarType.getTag() == null)
                break;
            if(tvCarType.getText().toString().equals(bean.getCarTypeName())){
                estimateResultFeeBean = bean;
                break;
            }
        }
        if(estimateResultFeeBean == null){
            this.tvCarType.setText("暂无车型可选");
            this.tvCarType.setTag(null);
            this.tvPrice.setText(Html.fromHtml("<big>未开通用车服务<big>"));
        }else{
            this.tvCarType.setText(estimateResultFeeBean.getCarTypeName());
            this.tvCarType.setTag(estimateResultFeeBean);
            // The price reads "about", then the total in dark, triple-enlarged text, then "yuan".
            this.tvPrice.setText(Html.fromHtml("约" + "<font color='#333333'>" +
                    "<big><big><big>" + estimateResultFeeBean.getTotalPrice()+ "</big></big></big>" +
                    "</font>" + "元"));
        }
    }

    public void setParams(Map<String, Object> submitParams) {
        this.submitParams = submitParams;
    }

    /**
     * Lets the host read the request map filled by fillEstimateParams.
     */
    public Map<String, Object> getParams(){
        return submitParams;
    }

    /**
     * Replaces the object that later MSG_SHOW_LOADING messages read; addresses set afterwards go
     * into the new one.
     */
    public void setOrderInfoParams(OrderInfoParams orderInfo) {
        this.orderInfo = orderInfo;
    }

    public OrderInfoParams getOrderInfoParams(){
        return this.orderInfo;
    }

    public void setSubmitFunction(SubmitCallback callback){
        this.submitCallback = callback;
    }

    /**
     * Only the label changes; orderInfo's pickup time is set only in timeSelectListener. An empty
     * time leaves the label as it is, and the estimate attempt then opens the picker if the label
     * is empty.
     */
    public void setTime(String time){
        if(!StringUtils.isEmpty(time)){
            tvTime.setText(time);
        }
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
    }

    public SFLocationData getStartLocationData() {
        return (SFLocationData) tvStartAddr.getTag();
    }

    /**
     * The coordinates are stored as strings for fillEstimateParams to parse.
     */
    public void setStartAddr(SFLocationData sfLocationData){
        tvStartAddr.setText(sfLocationData.getName());
        tvStartAddr.setTag(sfLocationData);
        orderInfo.setShangCheLat(sfLocationData.getLatLng().latitude+"");
        orderInfo.setShangCheLng(sfLocationData.getLatLng().longitude+"");
        orderInfo.setShangcheAddress(sfLocationData.getAddress());
        orderInfo.setShangChe(sfLocationData.getName());
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
    }

    /**
     * Statuses other than 0 and 1 leave the visibility unchanged.
     */
    public void updateRemarkVisibility(){
        if(FenbeTraApplication.getApplicationInstance().getStatus() == 1){
            tvRemark.setVisibility(VISIBLE);
        }else if(FenbeTraApplication.getApplicationInstance().getStatus() == 0){
            tvRemark.setVisibility(GONE);
        }
    }

    public SFLocationData getEndLocationData() {
        return (SFLocationData) tvEndAddr.getTag();
    }

    public void setEndAddr(SFLocationData sfLocationData){
        tvEndAddr.setText(sfLocationData.getName());
        tvEndAddr.setTag(sfLocationData);
        orderInfo.setXiaCheLat(sfLocationData.getLatLng().latitude+"");
        orderInfo.setXiaCheLng(sfLocationData.getLatLng().longitude+"");
        orderInfo.setXiacheAddress(sfLocationData.getAddress());
        orderInfo.setXiaChe(sfLocationData.getName());
        handler.sendEmptyMessage(MSG_SHOW_LOADING);
    }

    /**
     * Keeps the start address and the car-type tag; with the price empty, car-type taps are
     * ignored and a price tap re-estimates.
     */
    public void clearInputs(){
        tvCarType.setText("");
        tvPrice.setText("");
        tvDistance.setText("");
        tvDistance.setVisibility(GONE);
        tvTime.setText("");
        tvEndAddr.setText("");
        tvEndAddr.setTag(null);
        resetTripState();
    }

    /**
     * Zeroing baseMileage makes the next setEstimateResultFeeBean seed base values from its
     * result; tripType returns to "1".
     */
    public void resetTripState(){
        travelSeconds = 0;
        travelMileage = 0.0;
        baseMileage = 0.0;
        baseHours = 0;
        tripType = "1";
    }

    /**
     * The customer label changes only when user data exists and the name differs from the stored
     * user's; passenger name and phone are stored either way.
     */
    public void setCustomerInfo(String customerName,String ccrName,String ccrPhone){
        UserData userData = UserData.getInfo(context);
        if(userData != null && !userData.getUserName().equals(customerName)){
            tvChangeCustomer.setText(customerName);
        }
        orderInfo.setCcrPhone(ccrPhone);
        orderInfo.setCcrName(ccrName);
    }

    /**
     * Builds the pickup time from the date, hour and minute wheels, clears the trip state so the
     * next result seeds new base values, stores the time, checks that day's schemes and
     * re-estimates.
     */
    protected DateTimePickerDialog.DateTimeConfirmListener timeSelectListener = new DateTimePickerDialog.DateTimeConfirmListener() {
        @Override
        public void onConfirm(DateTimePickerDialog dialog, WheelView wvDate, WheelView wvHour, WheelView wvMin) {
            dialog.dismiss();
            Date date = ((BaoCheDateAdapter) wvDate.getViewAdapter())
                    .getDate(wvDate.getCurrentItem());
            NumericWheelAdapter hourAdapter = (NumericWheelAdapter) wvHour
                    .getViewAdapter();
            NumericWheelAdapter minAdapter = (NumericWheelAdapter) wvMin
                    .getViewAdapter();
            Calendar cal = Calendar.getInstance();
            cal.setTime(date);
            // Only milliseconds are cleared; seconds come from the adapter's date and appear in
            // the stored time.
            cal.set(Calendar.MILLISECOND, 0);
            int hour = hourAdapter.getValue(wvHour
                    .getCurrentItem());
            int min = minAdapter.getValue(wvMin
                    .getCurrentItem());
            cal.set(Calendar.HOUR_OF_DAY, hour);
            cal.set(Calendar.MINUTE, min);
            // The label shows minutes; orderInfo stores the same instant with seconds for the
            // requests.
            SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
            SimpleDateFormat sdf2 = new SimpleDateFormat("yyyy-MM-dd HH:mm");
            resetTripState();
            tvTime.setText(sdf2.format(cal.getTime()));
            orderInfo.setJiesongTime(sdf.format(cal.getTime()));
            selectedTime = cal;
            if(selectedTime != null){
                checkProductSchemeForTime(selectedTime);
            }
            handler.sendEmptyMessage(MSG_SHOW_LOADING);
        }
    };

    /**
     * Null until the picker is confirmed; while it is null, the distance tap opens the picker.
     */
    private Calendar selectedTime;
    /**
     * Builds the order map from orderInfoParams, the remark, the tagged car type and the trip
     * values. It casts tvCarType's tag and reads estimateData, so it needs an applied estimate
     * with a car type.
     */
    public Map<String,Object> buildOrderParams(final OrderInfoParams orderInfoParams){
        if(FenbeTraApplication.getApplicationInstance().getStatus() == 1){
            serviceParams.put("origin","15");
        }else if(FenbeTraApplication.getApplicationInstance().getStatus() == 0){
            serviceParams.put("origin","12");
        }
        serviceParams.put("serviceType", "11");
        Citys cityData = FenbeTraApplication.getInstance().getCity();
        serviceParams.put("cityId", (cityData != null ? cityData.getCity_id() : 3) + "");
        serviceParams.put("shangChe", orderInfoParams.getShangChe());
        serviceParams.put("shangCheAddress", orderInfoParams.getShangcheAddress());
        serviceParams.put("shangCheLng", orderInfoParams.getShangCheLng() + "");
        serviceParams.put("shangCheLat", orderInfoParams.getShangCheLat() + "");
        serviceParams.put("xiaChe", orderInfoParams.getXiaChe());
        serviceParams.put("xiaCheAddress", orderInfoParams.getXiacheAddress());
        serviceParams.put("xiaCheLng", orderInfoParams.getXiaCheLng() + "");
        serviceParams.put("xiaCheLat", orderInfoParams.getXiaCheLat() + "");
        submitOrder.setShangCheAddress(orderInfoParams.getShangcheAddress());
        submitOrder.setXiaChe(orderInfoParams.getXiaChe());
        submitOrder.setShangChe(orderInfoParams.getShangChe());
        submitOrder.setXiaCheAddress(orderInfoParams.getXiacheAddress());

        serviceParams.put("isTeShuChengKe", 0 + "");
        serviceParams.put("isTalk", 0 + "");
        if(FenbeTraApplication.getApplicationInstance().getStatus() == 1){
            serviceParams.put("des", this.tvRemark.getText().toString());
            serviceParams.put("desOption", this.tvRemark
                    .getTag());
        }else if(FenbeTraApplication.getApplicationInstance().getStatus() == 0){
            serviceParams.put("desOption","");
            serviceParams.put("des","");
        }
        serviceParams.put("shangCheTime", orderInfoParams.getJiesongTime());
        serviceParams.put("ccrName",orderInfoParams.getCcrName());
        serviceParams.put("ccrPhone",orderInfoParams.getCcrPhone());
        serviceParams.put("estimateMoney", "1");
        EstimateBaoCheData.EstimatesDataBean estimateItem = (EstimateBaoCheData.EstimatesDataBean)tvCarType.getTag();
        // The car type code of the estimate chosen in refreshSelectedPrice.
        serviceParams.put("likeCarType", estimateItem.getCarType());
        serviceParams.put("estimateFlowId", estimateData.getEstimateFlowId());
        serviceParams.put("travelMileage", this.travelMileage);
        serviceParams.put("travelTime", this.travelSeconds);
        serviceParams.put("isReturn", (isRoundTrip ? "2" : "1")  + "");
        return serviceParams;
    }








    /**
     * Finds the first server scheme whose product id equals status + 1 and whose inclusive date
     * range holds the picked day. If that scheme has travel mileages, it opens a mileage/hours
     * dialog seeded with the current base hours and mileage. With no match, priceDialog stays as
     * it was.
     */
    private void checkProductSchemeForTime(Calendar calendar) {
        mainSystemData = FenbeTraApplication.getApplicationInstance().getSystemData();
        // Days are compared as integers made by removing dashes, which orders them correctly when
        // both sides use the same fixed-width year-month-day text.
        int yearMonthDay = Integer.parseInt(DateUtils.formatDate(calendar).replace("-",""));
        ProductServerBean productServerBean = null;
        if(mainSystemData != null && !mainSystemData.getProductServerScheme().isEmpty()){
            List<ProductServerBean> productServerList = mainSystemData.getProductServerScheme();
            for(ProductServerBean p : productServerList){
                if(p.getProductId() != FenbeTraApplication.getApplicationInstance().getStatus() + 1) continue;
                int startDate = Integer.parseInt(p.getStartDate().replace("-",""));
                int endDate = Integer.parseInt(p.getEndDate().replace("-",""));
                if(yearMonthDay >= startDate && yearMonthDay <= endDate){
                    productServerBean = p;
                    break;
                }
            }
        }
        if(productServerBean != null){
            // The dialog gets this handler and the code 518, which the handler's 518 case reads
            // back.
            priceDialog = new PlaceOrderTimePopDialog(context,handler,518);
            if(!TextUtils.isEmpty(productServerBean.getTravelMileages())){
                // Created even without mileages, so the distance tap can still show it.
                PlaceOrderTimePopDialog.PlaceOrderParams timeParams = buildMileageRule(productServerBean,baseHours,baseMileage);
                priceDialog.showWithParams(timeParams);
            }
        }
    }

    /**
     * Converts the scheme's minute values to hours: the minimum and the step round up and the
     * maximum rounds down, so a start of 90 gives 2 and a max of 90 gives 1. hourMaxKm, truncated
     * to int, fills both the divisor and the hour limit.
     */
    private PlaceOrderTimePopDialog.PlaceOrderParams buildMileageRule(ProductServerBean scheme, int minHours,double distance){
        PlaceOrderTimePopDialog.PlaceOrderParams params = new PlaceOrderTimePopDialog.PlaceOrderParams();
        params.setMinHours(minutesToHours(scheme.getStartTime(),true));
        params.setMaxHours(minutesToHours(scheme.getMaxTime(),false));
        params.setHourStep(minutesToHours(scheme.getSpanTime(),true));
        params.setKmDivisor((int)scheme.getHourMaxKm());
        params.setHoursLimit((int)scheme.getHourMaxKm());
        params.setKilometreList(scheme.getTravelMileages());
        params.setDistance(distance);
        params.setMinHourThreshold(minHours);
        return params;
    }

    /**
     * Whole hours in min, plus one for any remainder when rounding up is allowed: 150 gives 3 with
     * true and 2 with false, and 120 gives 2 either way.
     */
    private int minutesToHours(double min,boolean canHaveHalfHour){
        int hour = 0;
        hour = (int)(min / 60);
        double leftovers = min % 60;
        if(leftovers > 0 && canHaveHalfHour){
            hour = hour + 1;
        }
        return hour;
    }
    /**
     * Fetched again from the application each time checkProductSchemeForTime runs.
     */
    private MainSystemData mainSystemData;
}
