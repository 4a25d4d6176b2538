/*
 * An Android panel for booking a ride. It lets the user choose immediate or scheduled service,
 * airport or station direction, car type, remark, passenger and pickup time. It shows the
 * estimated price and builds the parameter maps for the estimate request and for order submission.
 * Host-specific work (estimates, messages, addresses, passenger, service type) goes through a
 * SubmitCallback set by setSubmitFunction. setEstimateResult stores the estimate list, and
 * updatePrice puts the chosen estimate bean into tvCarType's tag. The submit check, the price
 * click and getSubmitParams read the chosen car back from that tag, and tvTime's text carries the
 * chosen time into both parameter maps.
 */
package com.fenbetra.client.activity.main.widget;

import android.content.Context;
import android.content.Intent;
import android.graphics.drawable.AnimationDrawable;
import android.text.Html;
import android.text.Spanned;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.ArrayUtils;
import app.util.ViewClickUtil;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.dialog.RemarkDialog;
import com.fenbetra.client.activity.bookcar.util.EstimateDetail;
import com.fenbetra.client.activity.main.BaoCheActivity;
import com.fenbetra.client.adapter.wheel.ServerDateAdapter;
import com.fenbetra.client.bean.Passenger;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.main.EstimateData;
import com.fenbetra.client.activity.minibus.activity.data.SelectItemData;
import com.fenbetra.client.bean.sf.SFLocationData;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;
import com.fenbetra.client.utils.DebugLog;
import com.fenbetra.client.utils.DateUtil;
import com.fenbetra.client.view.PlaceOrderTimePopDialog2;
import com.xx.hbframe.widget.DrawableCenterTextView;

import java.text.ParseException;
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
 * Every bound view listed in the two-argument constructor routes its clicks to onClick. The view
 * ids decide which branch runs.
 */
public class SubmitView extends LinearLayout implements View.OnClickListener {
    @BindView(R.id.tv_now)
    TextView tvNow;
    @BindView(R.id.tv_after)
    TextView tvAfter;
    @BindView(R.id.tv_carType)
    DrawableCenterTextView tvCarType;
    @BindView(R.id.lv_priceItem)
    RelativeLayout lvPriceItem;
    @BindView(R.id.lv_time)
    LinearLayout lvTime;

    @BindView(R.id.tv_changeCustomer)
    DrawableCenterTextView tvChangeCustomer;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_price)
    TextView tvPrice;

    @BindView(R.id.tv_vip)
    TextView tvVip;
    @BindView(R.id.nowLine)
    View nowLine;
    @BindView(R.id.vipLine)
    View vipLine;
    @BindView(R.id.iv_tip)
    ImageView ivTip;
    @BindView(R.id.tv_tip_have_car)
    TextView tvTipHaveCar;

    @BindView(R.id.lv_station)
    LinearLayout lvStation;
    @BindView(R.id.lv_airport)
    LinearLayout lvAirport;
    @BindView(R.id.tv_stationGo)
    TextView tvStationGo;
    @BindView(R.id.tv_stationBack)
    TextView tvStationBack;
    @BindView(R.id.tv_airportGo)
    TextView tvAirportGo;
    @BindView(R.id.tv_airportBack)
    TextView tvAirportBack;

    @BindView(R.id.iv_loading)
    ImageView ivLoading;
    @BindView(R.id.lv_viewTab)
    LinearLayout lvViewTab;
    @BindView(R.id.lv_priceFlag)
    LinearLayout lvPriceFlag;

    private Context context;

    /**
     * Only stores the context. It does not inflate the layout, bind views or create the time
     * dialogs; those steps happen only in the two-argument constructor.
     */
    public SubmitView(Context context) {
        super(context);
        this.context = context;
    }

    public SubmitView(Context context, AttributeSet attrs) {
        super(context, attrs);
        this.context = context;

        // 从XML布局中加载此视图
        LayoutInflater.from(context).inflate(R.layout.main_take_car_submit_view,
                this);
        // Binding has to follow the inflate call, because the @BindView ids only exist once the
        // layout has been added as this view's children.
        ButterKnife.bind(this);

        // Runs after binding because both dialogs are given tvTime. timeSetListener is a field
        // initializer, so it is already set when this runs from the constructor body.
        initTimeDialogs();

        // lvTime is registered here too. setTimeClickable later removes or restores its listener.
        ViewClickUtil.setViewsClickListener(this, tvNow, tvAfter, tvCarType,
                tvChangeCustomer, tvSubmit, tvRemark, lvTime, tvVip, tvPrice,
                ivTip, tvStationBack, tvStationGo, tvAirportBack, tvAirportGo);

        // Assumes iv_loading's background drawable is an AnimationDrawable. setLoading does
        // nothing while this field is null.
        loadingAnimation = (AnimationDrawable) ivLoading.getBackground();
    }

    /**
     * Like the one-argument constructor, this only stores the context and does no inflation or
     * binding.
     */
    public SubmitView(Context context, AttributeSet attrs, int defStyle) {
        super(context, attrs, defStyle);
        this.context = context;
    }

    // 预估及预约时间格式
    SimpleDateFormat dateFormat = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");

    // 预估
    EstimateData estimateData;
    /**
     * The per-car-type estimates from the last setEstimateResult. updatePrice picks one of them,
     * and buildSelectItems mirrors them into selectItems.
     */
    List<EstimateData.EstimatesDataBean> estimates;

    /**
     * The two dialogs differ only in their last constructor argument, 30 or 60. Both write into
     * tvTime and report to timeSetListener; onClick uses the 30 one for the "星星车" business.
     */
    protected PlaceOrderTimePopDialog2 timeDialog30, timeDialog60;

    /**
     * One entry per estimate, with id = car type and name = car type name, shown by the car type
     * dialog.
     */
    List<SelectItemData> selectItems;

    /**
     * Several methods call this without a null check, so setSubmitFunction must run before clicks
     * or parameter building.
     */
    private SubmitCallback submitFunction;

    private AnimationDrawable loadingAnimation;

    /**
     * The null checks make repeated calls create each dialog only once.
     */
    protected void initTimeDialogs() {
        if (timeDialog30 == null) {//星星车选择时间
            timeDialog30 = new PlaceOrderTimePopDialog2(context,
                    1, tvTime, "", "", 30);
            timeDialog30.setTimeSelectListener(timeSetListener);
        }

        if (timeDialog60 == null) {
            timeDialog60 = new PlaceOrderTimePopDialog2(context,
                    1, tvTime, "", "", 60);
            timeDialog60.setTimeSelectListener(timeSetListener);
        }
    }

    public void refreshEstimate() {
        submitFunction.reloadEstimate();
    }

    /**
     * Puts the panel into the failed-estimate state. With the tag cleared, a tap on the empty
     * price shows the retry hint, and onClick then calls refreshEstimate. The animation reference
     * is dropped here, so setLoading returns immediately after this.
     */
    public void resetEstimate() {
        estimateData = null;
        estimates = null;
        selectItems = null;
        tvCarType.setTag(null);
        tvCarType.setText("");

        lvPriceItem.setVisibility(View.VISIBLE);
        setPriceFlagVisible(0);

        tvPrice.setVisibility(VISIBLE);
        tvPrice.setText("");
        tvPrice.setHint("预估失败，点击重新预估");

        ivLoading.setVisibility(View.GONE);
        if (loadingAnimation != null) {
            loadingAnimation.stop();
            loadingAnimation = null;
        }
    }

    /**
     * Picks the estimate to show, stores it as tvCarType's tag and renders its price as HTML.
     * Returns without changes when there are no estimates.
     */
    public void updatePrice() {

        if (estimates == null || estimates.isEmpty()) {
            return;
        }

        // set price to default or selected car type
        EstimateData.EstimatesDataBean selected = null;
        // The first bean is the default. With no tag yet, the loop stops at once. Otherwise it
        // looks for the bean whose name equals tvCarType's text. For example, with estimates [A,
        // B] and a tag set: text "B" selects B, while text "C" matches nothing and A stays
        // selected.
        for (EstimateData.EstimatesDataBean data : estimates) {
            if (selected == null) {
                selected = data;
            }
            if (tvCarType.getTag() == null) {// 未选中车型，默认第一个
                break;
            }
            if (tvCarType.getText().toString().equals(data.getCarTypeName())) {
                selected = data;
                break;
            }
        }

        String priceFlagText = "";
        Spanned priceTextHtml = null;

        // Shows the no-service state and clears the tag, so submit reports that an estimate is
        // needed.
        if (selected == null) {
            priceFlagText = "暂无车型可选";
            tvPrice.setText(Html.fromHtml("<big>未开通用车服务<big>"));

            tvCarType.setText(priceFlagText);
            tvCarType.setTag(null);

            setPriceFlagVisible(0);
            return;
        }
        tvCarType.setText(selected.getCarTypeName());
        // This tag is the single record of the chosen car. The submit check, the price click and
        // getSubmitParams all read it.
        tvCarType.setTag(selected);

        String fee = "";

        // Any recharge description goes on a second line under the price.
        if (!ArrayUtils.isEmpty(selected.getRechargeEstimateDes())) {
            fee = "<br>" + selected.getRechargeEstimateDes();
        }

        // 一口价时显示价格标记，且价格前不加"约"
        boolean fixedPrice = setPriceFlagVisible(selected.getFixedPrice());

        // For a non-fixed total of 35.5, the text becomes "约" plus the grey font tag, then 35.5
        // wrapped in three big tags, then "元".
        String tilde = "<font color='#333333'>", orderPrice = "<big><big><big>" + selected.getTotalPrice_deduction() + "</big></big></big></font>元";
        priceTextHtml = Html.fromHtml((fixedPrice ? "" : "约")
                + tilde + orderPrice + fee);

        // The float rate string is parsed as a double. "1.5" appends the rate text on a new line,
        // while "1" or "0.9" leaves the price text unchanged.
        if (Double.valueOf(selected.getPriceFloatRate()) > 1) {
            priceTextHtml = Html.fromHtml((fixedPrice ? "" : "约")
                    + tilde + orderPrice + fee + "<br>" + selected.getRatePriceText());
        }

        tvPrice.setText(priceTextHtml);
    }


    /**
     * Makes two independent passes. First, the service type colours the tabs and shows or hides
     * the time row. Second, the business name chooses which tab groups are visible. Both depend on
     * the callback, so this returns early without one. Service types outside the listed values
     * leave the tab colours and time row as they were.
     */
    public void updateServiceView() {
        if (submitFunction == null) return;

        if (submitFunction.getServiceType() == 1) {//实时用车
            tvNow.setTextColor(getResources().getColor(R.color.color_yellow));
            tvAfter.setTextColor(getResources().getColor(R.color.gray_999999));
            lvTime.setVisibility(View.GONE);
        } else if (submitFunction.getServiceType() == 2 || submitFunction.getServiceType() == 13
                || submitFunction.getServiceType() == 14 || submitFunction.getServiceType() == 15) {
            tvNow.setTextColor(getResources().getColor(R.color.gray_999999));
            tvAfter.setTextColor(getResources().getColor(R.color.color_yellow));
            lvTime.setVisibility(View.VISIBLE);
        } else if (submitFunction.getServiceType() == 3) {
            tvAirportGo.setTextColor(getResources().getColor(R.color.gray_999999));
            tvAirportBack.setTextColor(getResources().getColor(R.color.color_yellow));
            lvTime.setVisibility(View.VISIBLE);
        } else if (submitFunction.getServiceType() == 4) {
            tvAirportGo.setTextColor(getResources().getColor(R.color.color_yellow));
            tvAirportBack.setTextColor(getResources().getColor(R.color.gray_999999));
            lvTime.setVisibility(View.VISIBLE);
        } else if (submitFunction.getServiceType() == 5) {
            tvStationGo.setTextColor(getResources().getColor(R.color.gray_999999));
            tvStationBack.setTextColor(getResources().getColor(R.color.color_yellow));
            lvTime.setVisibility(View.VISIBLE);
        } else if (submitFunction.getServiceType() == 6) {
            tvStationGo.setTextColor(getResources().getColor(R.color.color_yellow));
            tvStationBack.setTextColor(getResources().getColor(R.color.gray_999999));
            lvTime.setVisibility(View.VISIBLE);
        }

        boolean isStar = "星星车".equals(submitFunction.getBusinessName());
        tvSubmit.setText(isStar ? "呼叫专车" : "预约用车");

        // The station and airport branches only hide the remark and swap tab groups. They leave
        // vip and now visibility as the previous state set them.
        if ("企业用车".equals(submitFunction.getBusinessName())) {
            vipLine.setVisibility(View.GONE);
            tvVip.setVisibility(View.GONE);
            tvNow.setVisibility(View.VISIBLE);
            nowLine.setVisibility(View.VISIBLE);
            tvRemark.setVisibility(View.VISIBLE);

            lvAirport.setVisibility(View.GONE);
            lvStation.setVisibility(View.GONE);
            lvViewTab.setVisibility(View.VISIBLE);
        } else if ("星星车".equals(submitFunction.getBusinessName())) {//星星车
            vipLine.setVisibility(View.GONE);
            tvVip.setVisibility(View.GONE);
            tvNow.setVisibility(View.VISIBLE);
            nowLine.setVisibility(View.VISIBLE);
            tvRemark.setVisibility(View.GONE);

            lvAirport.setVisibility(View.GONE);
            lvStation.setVisibility(View.GONE);
            lvViewTab.setVisibility(View.VISIBLE);
        } else if ("接送站".equals(submitFunction.getBusinessName())) {//接送站
            tvRemark.setVisibility(View.GONE);

            lvAirport.setVisibility(View.GONE);
            lvStation.setVisibility(View.VISIBLE);
            lvViewTab.setVisibility(View.GONE);
        } else if ("接送机".equals(submitFunction.getBusinessName())) {//接送机
            tvRemark.setVisibility(View.GONE);

            lvAirport.setVisibility(View.VISIBLE);
            lvStation.setVisibility(View.GONE);
            lvViewTab.setVisibility(View.GONE);
        } else {
            vipLine.setVisibility(View.GONE);
            tvVip.setVisibility(View.GONE);
            tvNow.setVisibility(View.GONE);
            nowLine.setVisibility(View.GONE);
            tvRemark.setVisibility(View.GONE);

            lvAirport.setVisibility(View.GONE);
            lvStation.setVisibility(View.GONE);
            lvViewTab.setVisibility(View.VISIBLE);
        }

        // Re-renders the price, since the visibility changes may follow a new estimate or a new
        // car choice.
        updatePrice();
    }

    /**
     * Submit stays unclickable until setSubmitClickable(true) is called. This keeps repeated taps
     * from starting more than one order.
     */
    public void startSubmit() {
        setSubmitClickable(false);
        submitFunction.resetOrder();
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            // The "星星车" business uses the 30 dialog and every other business the 60 one. The
            // selection is reset before each show.
            case R.id.lv_time:
                if ("星星车".equals(submitFunction.getBusinessName())) {// 30 星星车
                    timeDialog30.setSelectedTime(null, 1);
                    timeDialog30.show();
                } else {
                    timeDialog60.setSelectedTime(null, 1);
                    timeDialog60.show();
                }
                break;
            case R.id.tv_now:
                if (submitFunction == null) return;

                // Re-tapping the active tab returns early, which avoids a redundant estimate
                // reload.
                if (submitFunction.getServiceType() == 1) {
                    return;
                }

                submitFunction.setServiceType(1);

                // The view is updated before the reload, and the time row is made tappable again
                // after the airport back tab may have disabled it.
                updateServiceView();
                refreshEstimate();
                setTimeClickable(true);
                break;
            case R.id.tv_after:
                if (submitFunction == null) return;

                if (submitFunction.getServiceType() == 2) {
                    return;
                }

                submitFunction.setServiceType(2);
                updateServiceView();
                refreshEstimate();
                setTimeClickable(true);
                break;
            // The airport tabs pass the direction through setSubType and do not refresh the view
            // or estimate here. The back tab (3) also disables the time row.
            case R.id.tv_airportGo:
                if (submitFunction.getServiceType() == 4) {
                    return;
                }
                setTimeClickable(true);
                submitFunction.setSubType(4);
                break;
            case R.id.tv_airportBack:
                if (submitFunction.getServiceType() == 3) {
                    return;
                }
                setTimeClickable(false);
                submitFunction.setSubType(3);
                break;
            case R.id.tv_stationGo:
                if (submitFunction.getServiceType() == 6) {
                    return;
                }
                submitFunction.setServiceType(6);
                // Changing station direction calls swapAddrs on the address view before the host
                // redraws and the estimate reloads with the new endpoints.
                submitFunction.getAddressView().swapAddrs();
                submitFunction.refreshView();
                updateServiceView();
                refreshEstimate();
                setTimeClickable(true);
                break;
            case R.id.tv_stationBack:
                if (submitFunction == null) return;

                if (submitFunction.getServiceType() == 5) {
                    return;
                }
                submitFunction.setServiceType(5);
                submitFunction.getAddressView().swapAddrs();
                submitFunction.refreshView();
                updateServiceView();
                refreshEstimate();
                setTimeClickable(true);
                break;
            case R.id.tv_carType:
                // An empty price text means nothing has been estimated, so the chooser is not
                // opened.
                if (TextUtils.isEmpty(tvPrice.getText().toString())) {
                    return;
                }

                NormalSelectDialog selectDialog = new NormalSelectDialog(context, "用车类型", selectItems, tvCarType.getText().toString(), new PhoneNumberCallback() {
                    @Override
                    public void onCallback(Object... data) {
                        // The chooser returns the picked SelectItemData. updatePrice then matches
                        // its name against the estimates and stores the matching bean as the tag.
                        SelectItemData selectItemData = (SelectItemData) data[0];
                        tvCarType.setText(selectItemData.getName());
                        updatePrice();
                    }
                });
                selectDialog.show();
                selectDialog.setupWindow();
                break;

            case R.id.tv_changeCustomer:
                submitFunction.onChangeCustomer();
                break;

            case R.id.tv_submit:
                // Checks run in order. A missing time for any non-immediate type comes first. For
                // example, with type 2 and an empty tvTime, the user sees a message and
                // performClick opens the time dialog. Next comes a missing estimate or car, and
                // only then does the order start.
                if (submitFunction.getServiceType() != 1 && TextUtils.isEmpty(tvTime.getText().toString())) {
                    submitFunction.showMessage("请选择预约时间");
                    lvTime.performClick();
                } else if (estimateData == null || tvCarType.getTag() == null) {
                    submitFunction.showMessage("请先预估");
                } else {
                    startSubmit();
                }
                break;
            case R.id.tv_price:
                // With no estimate or car, a tap retries the estimate. Otherwise it opens the
                // detail screen with the flow id as a long, the service type, the chosen bean, and
                // isEnt = 2 for "企业用车" or 1 for anything else.
                EstimateData.EstimatesDataBean estimate = (EstimateData.EstimatesDataBean) tvCarType.getTag();
                if (estimateData == null || estimate == null) {
                    refreshEstimate();
                } else {
                    Intent intent = new Intent(context, EstimateDetail.class);
                    intent.putExtra("estimateFlowId", (long) estimateData.getEstimateFlowId());
                    intent.putExtra("serviceType", submitFunction.getServiceType());
                    intent.putExtra("estimateData", estimate);
                    intent.putExtra("isEnt", "企业用车".equals(submitFunction.getBusinessName()) ? 2 : 1);

                    context.startActivity(intent);
                }
                break;
            case R.id.iv_tip:
                submitFunction.onTipClick(view);
                break;

            case R.id.tv_remark: {
                RemarkDialog dialog = new RemarkDialog(context, tvRemark.getText().toString(), new PhoneNumberCallback() {
                            @Override
                            public void onCallback(Object... data) {
                                // The dialog reports option, remark and an optional third value.
                                // For example, remark "A" with third value "B" shows "A：B". The
                                // option is kept as the tag and sent as desOption for enterprise
                                // orders.
                                int option = (Integer) data[0];
                                String remark = (String) data[1];

                                String subRemark = "";
                                if (data.length > 2) {
                                    subRemark = data[2] + "";
                                    if (!TextUtils.isEmpty(subRemark)) {
                                        subRemark = "：" + subRemark;
                                    }
                                }

                                tvRemark.setText(remark + subRemark);
                                tvRemark.setTag(option);
                            }
                        }
                );
                dialog.show();
                dialog.setupWindow();
            }
            break;
            case R.id.tv_vip:
                FenbeTraApplication.getApplicationInstance().setPendingCount(2);
                context.startActivity(new Intent(context, BaoCheActivity.class));
                break;
        }
    }

    /**
     * Always builds a new list, which stays empty when there are no estimates.
     */
    private void buildSelectItems() {
        selectItems = new ArrayList<>();

        if (estimates != null && !estimates.isEmpty()) {
            for (EstimateData.EstimatesDataBean data : estimates) {
                SelectItemData itemData = new SelectItemData();
                itemData.setId(data.getCarType());
                itemData.setName(data.getCarTypeName());
                selectItems.add(itemData);
            }
        }
    }

    /**
     * 获取用车时间的默认值
     */
    public String getDefaultEstimateTime() {
        long millis = System.currentTimeMillis();
        int minute = 30;

        // 30 minutes is 1,800,000 ms, so the default time is half an hour from now. If formatting
        // throws, the current time is used instead.
        millis += minute * 60 * 1000;

        try {
            return DateUtil.formatMillis(millis, "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateFormat.format(new Date());
    }

    /**
     * 当前时间之后n分钟的时间
     */
    public String getTimeAfterMinutes(int minute) {
        long millis = System.currentTimeMillis();

        // The offset is computed in int arithmetic. Minute values above 35791 overflow before
        // being added.
        millis += minute * 60 * 1000;

        try {
            return DateUtil.formatMillis(millis, "yyyy-MM-dd HH:mm:ss");
        } catch (ParseException e) {
            e.printStackTrace();
        }

        return dateFormat.format(new Date());
    }

    /**
     * Builds the estimate request from the passenger, the start city, the remark (enterprise
     * only), the time, the product and both coordinates. Start and end location data must be set
     * with their LatLng.
     */
    public Map<String, Object> getEstimateParams() {
        Map<String, Object> params = new HashMap<>();

        String userName = UserData.getInfo(context).getUserName();

        // Uses the chosen passenger's phone when there is a passenger, and otherwise the logged-in
        // user name.
        params.put("ccrPhone", submitFunction.getPassenger() == null ? userName : submitFunction.getPassenger().getPassengerPhone());
        params.put("cityId", submitFunction.getAddressView().getStartLocationData().getCityId());

        boolean isEnterprise = submitFunction.getBusinessName().equals("企业用车");
        if (isEnterprise) {
            params.put("des", tvRemark.getText().toString());
            params.put("desOption", tvRemark.getTag());
        }

        // Immediate rides estimate for 15 minutes from now. Scheduled rides use tvTime, which
        // holds "yyyy-MM-dd HH:mm", plus ":00" for seconds. An empty tvTime falls back to 30
        // minutes from now.
        boolean isNow = submitFunction.getServiceType() == 1;

        if (isNow) {
            params.put("jiesongTime", getTimeAfterMinutes(15));
        } else {
            if (TextUtils.isEmpty(tvTime.getText().toString())) {
                params.put("jiesongTime", getDefaultEstimateTime());
            } else {
                params.put("jiesongTime", tvTime.getText().toString() + ":00");
            }
        }

        // Enterprise requests send origin 15 and all others send 12.
        params.put("origin", isEnterprise ? 15 : 12);

        // 服务类型转换为产品类型：实时用车为 2，预约为 1，其余不变
        int product = 1;

        // Swaps 1 and 2 and passes 3–6 and 13–15 through unchanged. Any other service type keeps
        // the initial value 1.
        switch (submitFunction.getServiceType()) {
            case 1:
                product = 2;
                break;
            case 2:
                product = 1;
                break;
            case 3:
                product = 3;
                break;
            case 4:
                product = 4;
                break;
            case 5:
                product = 5;
                break;
            case 6:
                product = 6;
                break;
            case 13:
                product = 13;
                break;
            case 14:
                product = 14;
                break;
            case 15:
                product = 15;
                break;
        }
        params.put("product", product);

        AddressView addressView = submitFunction.getAddressView();

        SFLocationData startLocationData = addressView.getStartLocationData();
        params.put("shangCheLat", startLocationData.getLatLng().latitude);
        params.put("shangCheLng", startLocationData.getLatLng().longitude);

        SFLocationData endLocationData = addressView.getEndLocationData();
        params.put("xiaCheLat", endLocationData.getLatLng().latitude);
        params.put("xiaCheLng", endLocationData.getLatLng().longitude);
        return params;
    }

    /**
     * Needs estimateData and a bean tag on tvCarType. The tv_submit branch checks both before
     * startSubmit.
     */
    public Map<String, Object> getSubmitParams() {
        Map<String, Object> params = new HashMap<>();

        String userName = UserData.getInfo(context).getUserName();
        String nickName = UserData.getInfo(context).getNick();

        // Passenger phone and name override the user's own values only when they are non-empty.
        if (submitFunction.getPassenger() != null) {
            String tempPhone = submitFunction.getPassenger().getPassengerPhone();
            if (!TextUtils.isEmpty(tempPhone)) {
                userName = tempPhone;
            }
            String tempName = submitFunction.getPassenger().getPassengerName();
            if (!TextUtils.isEmpty(tempName)) {
                nickName = tempName;
            }
        }

        params.put("ccrName", nickName);
        params.put("ccrPhone", userName);
        params.put("cityId", submitFunction.getAddressView().getStartLocationData().getCityId());

        boolean isEnterprise = submitFunction.getBusinessName().equals("企业用车");
        if (isEnterprise) {
            params.put("des", tvRemark.getText().toString());
            params.put("desOption", tvRemark.getTag());
        }

        params.put("estimateFlowId", estimateData.getEstimateFlowId());
        // estimateMoney, isTalk and isTeShuChengKe are sent as constants.
        params.put("estimateMoney", 1);

        params.put("isTalk", 0);
        params.put("isTeShuChengKe", 0);
        params.put("likeCarType", ((EstimateData.EstimatesDataBean) tvCarType.getTag()).getCarType());
        params.put("origin", isEnterprise ? 15 : 12);

        boolean isNow = submitFunction.getServiceType() == 1;//实时用车

        // An immediate order uses the current time in full seconds format. A scheduled one appends
        // ":00" to tvTime's minute-precision text.
        if (isNow) {
            params.put("shangCheTime", dateFormat.format(new Date()));
        } else {
            params.put("shangCheTime", tvTime.getText().toString() + ":00");
        }

        AddressView addressView = submitFunction.getAddressView();
        SFLocationData startLocationData = addressView.getStartLocationData();
        SFLocationData endLocationData = addressView.getEndLocationData();

        int type = 1;

        // Uses the same mapping as getEstimateParams. Types 3 and 5 also send airportId from the
        // start location's asid, and types 4 and 6 from the end location's.
        switch (submitFunction.getServiceType()) {
            case 1:
                type = 2;
                break;
            case 2:
                type = 1;
                break;
            case 3:
                type = 3;
                params.put("airportId", startLocationData.getAsid());
                break;
            case 4:
                type = 4;
                params.put("airportId", endLocationData.getAsid());
                break;
            case 5:
                type = 5;
                params.put("airportId", startLocationData.getAsid());
                break;
            case 6:
                type = 6;
                params.put("airportId", endLocationData.getAsid());
                break;
            case 13:
                type = 13;
                break;
            case 14:
                type = 14;
                break;
            case 15:
                type = 15;
                break;
        }

        params.put("serviceType", type);

        params.put("shangChe", startLocationData.getName());
        params.put("shangCheAddress", startLocationData.getAddress());
        params.put("shangCheLat", startLocationData.getLatLng().latitude);
        params.put("shangCheLng", startLocationData.getLatLng().longitude);

        params.put("xiaChe", endLocationData.getName());
        params.put("xiaCheAddress", endLocationData.getAddress());
        params.put("xiaCheLat", endLocationData.getLatLng().latitude);
        params.put("xiaCheLng", endLocationData.getLatLng().longitude);

        return params;
    }

    public void setSubmitClickable(boolean clickable) {
        tvSubmit.setClickable(clickable);
    }

    /**
     * Shows "name:phone", or only the phone when the name equals the phone, for example
     * "13800000000".
     */
    public void setCustomer(Passenger passenger) {
        tvChangeCustomer.setText(passenger.getPassengerName() + ":" + passenger.getPassengerPhone());
        if (passenger.getPassengerName().equals(passenger.getPassengerPhone())) {
            tvChangeCustomer.setText(passenger.getPassengerPhone());
        }
    }

    /**
     * Rebuilds the chosen moment from the date wheel's Date, then the hour and minute wheel
     * values. It writes it to tvTime at minute precision and reloads the estimate for the new
     * time.
     */
    protected PlaceOrderTimePopDialog2.TimeSelectListener timeSetListener = new PlaceOrderTimePopDialog2.TimeSelectListener() {
        @Override
        public void onTimeSelected(PlaceOrderTimePopDialog2 timeDialog,
                                   WheelView date, WheelView hour, WheelView minute,
                                   boolean avaible, boolean isPriceChanged) {
            timeDialog.dismiss();

            Date ndate = ((ServerDateAdapter) date.getViewAdapter()).getDate(date.getCurrentItem());

            Calendar calendar = Calendar.getInstance();
            calendar.setTime(ndate);

            NumericWheelAdapter hourAdp = (NumericWheelAdapter) hour.getViewAdapter();
            NumericWheelAdapter minuteAdp = (NumericWheelAdapter) minute.getViewAdapter();

            // The wheels store display values through their adapters, so the current index is
            // turned into the real hour or minute before it is set.
            calendar.set(Calendar.HOUR_OF_DAY, hourAdp.getValue(hour.getCurrentItem()));
            calendar.set(Calendar.MINUTE, minuteAdp.getValue(minute.getCurrentItem()));

            SimpleDateFormat format = new SimpleDateFormat("yyyy-MM-dd HH:mm");

            tvTime.setText(format.format(calendar.getTime()));

            submitFunction.reloadEstimate();
        }
    };

    /**
     * With the listener removed, taps on the time row do nothing, and submit's performClick no
     * longer opens a dialog.
     */
    public void setTimeClickable(boolean clickable) {
        if (clickable) {
            lvTime.setOnClickListener(this);
        } else {
            lvTime.setOnClickListener(null);
        }
    }

    public void setSubmitFunction(SubmitCallback func) {
        submitFunction = func;
    }

    /**
     * Only stores the data and rebuilds the chooser items; nothing is redrawn until updatePrice
     * runs. data must be non-null.
     */
    public void setEstimateResult(EstimateData data) {
        estimateData = data;
        estimates = data.getEstimatesData();

        buildSelectItems();
    }

    /**
     * 1 shows the fixed-price flag and any other value hides it. The boolean tells the caller
     * which case applied.
     */
    private boolean setPriceFlagVisible(int visible) {
        if (visible == 1) {
            lvPriceFlag.setVisibility(View.VISIBLE);
            return true;
        } else {
            lvPriceFlag.setVisibility(View.GONE);
            return false;
        }
    }

    /**
     * Empty values are ignored, so an existing time is kept.
     */
    public void setTime(String time) {
        DebugLog.logInfo("subview setTime: " + time);
        if (!ArrayUtils.isEmpty(time)) {
            tvTime.setText(time);
        }
    }

    /**
     * Clears the displayed time and price but not the estimate fields. An empty price also blocks
     * the car type chooser.
     */
    public void clearFields() {
        DebugLog.logInfo("subview clear（） ");
        tvTime.setText("");
        tvPrice.setText("");
        tvChangeCustomer.setText("换乘车人");
    }

    /**
     * INVISIBLE keeps the price row's space while the spinner plays, so the layout does not jump.
     */
    public void setLoading(boolean loading) {
        if (loadingAnimation == null) return;

        if (loading) {
            lvPriceItem.setVisibility(View.INVISIBLE);
            ivLoading.setVisibility(View.VISIBLE);
            loadingAnimation.start();
        } else {
            loadingAnimation.stop();
            lvPriceItem.setVisibility(View.VISIBLE);
            ivLoading.setVisibility(View.INVISIBLE);
        }
    }

    /**
     * The host side of this panel. The panel reads the service type, business name, passenger and
     * address view through it, and asks it to reload estimates, redraw, show messages and start
     * the order.
     */
    public interface SubmitCallback {
        AddressView getAddressView();

        void setServiceType(int type);

        void setSubType(int type);

        Passenger getPassenger();

        void showMessage(String msg);

        void refreshView();

        int getServiceType();

        String getBusinessName();

        void onTipClick(View view);

        void reloadEstimate();

        void resetOrder();

        void onChangeCustomer();
    }
}
