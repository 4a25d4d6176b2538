/*
 * Shows the fee breakdown of one order. onCreate inflates the layout, initView looks up every view
 * and wires the back and pricing-rule clicks, then initData reads the serialized order and an
 * optional driver tip from the intent extras and hands the order to bindFeeDetail. bindFeeDetail
 * shows most fee rows only when their amount is positive, filling them through the shared
 * orderinfo_txt_price1 format string. initView must run before initData, or every view field is
 * still null when bindFeeDetail writes to it. The pricing-rule click opens a web page and passes
 * the order's city id.
 */
package com.fenbetra.client.activity.order;

import android.content.Intent;
import android.os.Build;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.util.ArrayUtils;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.bean.OrderBean;
import com.fenbetra.client.config.ApiUrls;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class OrderFeeDetail extends TitleBarActivity implements View.OnClickListener {// 费用详情页面

    /**
     * Set once in initData. It is read by bindFeeDetail and by the pricing-rule click, which sends
     * its city id.
     */
    private OrderBean orderBean;// 订单bean

    // 描述输入框
    private TextView testText;

    // 各行费用
    private TextView totalMoneyText;// 给我的车费
    private TextView totalMoneyInfoText;// 给我车费 描述文字

    private TextView feeDetailInfoText;// 费用详情 描述

    private TextView priceInfoText;// 价格	描述文字
    private TextView couponInfoText;// 优惠券 描述文字
    private TextView alreadyPayInfoText;// 已付款 描述文字

    private LinearLayout priceLayout;
    private TextView discountPriceText;// 订单金额
    private TextView fixPriceText; //一口价
    private TextView feeMemoText;//费用详情文字描述

    //订单价钱折扣信息
    private LinearLayout priceInfoLayout;
    private TextView discountRateText;
    private TextView maxDeductionText;
    private LinearLayout fixPriceLayout;

    private TextView distanceCalcText = null;// 里程费	里程计算
    private TextView timeCalcText = null;// 时间费计算
    private TextView startText = null;// 起步费
    private TextView distanceText = null;// 里程费
    private TextView distanceDescText = null;// 里程费	里程描述
    private TextView timeText = null;// 时间费
    private TextView stopCarText = null;// 停车费
    private TextView highSpeedText = null;// 高速过路费
    private TextView couponText = null;// 优惠券
    private TextView alreadyPayText = null;// 已付款

    // 低消，加钱，司机小费
    private TextView lowPriceText = null;
    private LinearLayout lowPriceLayout = null;
    private TextView addMoreMoneyText = null;
    private LinearLayout addMoreMoneyLayout = null;
    private TextView driverTipText = null;
    private LinearLayout driverTipLayout = null;

    // 第三方收费
    private LinearLayout thirdPartyFeeLayout = null;
    // 首单优惠
    private LinearLayout firstDiscountLayout;
    private TextView firstDiscountText;

    // 超公里费用
    private TextView excessKmCalcText = null;// 超公里费计算
    private TextView excessKmText = null;// 超公里费
    // 超时间费用
    private TextView excessTimeCalcText = null;// 超时间费计算
    private TextView excessTimeText = null;// 超时间费

    // 夜间费用
    private TextView nightPriceText = null;
    private TextView nightPriceCalcText = null;

    // 高峰费
    private TextView highPriceText = null;
    private TextView highPriceCalcTextLocal = null;
    private TextView highPriceDescText = null;

    // 削峰费
    private TextView highPeakRatioTextcalc = null;
    private TextView highPeakRatioText = null;
    // 容器
    private LinearLayout distanceLayout = null;
    private LinearLayout timeLayout = null;
    private LinearLayout excessKmLayout = null;// 超公里
    private LinearLayout excessTimeLayout = null;// 超时间
    private LinearLayout stopCarLayout = null;
    private LinearLayout highSpeedLayout = null;
    private LinearLayout couponLayout = null;
    private LinearLayout alreadyPayLayout = null;
    private LinearLayout nightPriceLayout = null;
    private LinearLayout highPriceLayout = null;
    private LinearLayout highPeakRatioLayout = null;
    private LinearLayout startPriceLayout = null;
    private LinearLayout payDetailLayout = null; // 包含优惠券和已付款的那一块
    private LinearLayout priceRuleLayout = null;//计价规则

    /**
     * True only for origins 13, 14 and 15, the same test the order list uses. It switches
     * bindFeeDetail to the enterprise layout: the test text and coupon row are hidden and the
     * discount rate and discounted price are shown.
     */
    private boolean isEntOrder = false;

    /**
     * Rows such as excess km, excess time, night price, parking, toll, tip, already paid and low
     * price are only ever made VISIBLE here. When their amount is zero they keep whatever
     * visibility the layout gives them.
     */
    private void bindFeeDetail(OrderBean orderBean) {
        // Clears the inherited title-bar right button's text here and its background further down,
        // so it shows nothing on this page.
        rightButton.setText("");
        if (isEntOrder) {
            testText.setVisibility(View.GONE);
            discountRateText.setVisibility(View.VISIBLE);
            couponLayout.setVisibility(View.GONE);
            priceLayout.setVisibility(View.VISIBLE);
            // A rate string of exactly "1" hides both the discount-info block and the
            // discounted-price row, even though priceLayout was just made visible. Any other
            // string, such as "0.9", shows the info block.
            if (orderBean.getEntDiscountRate().equals("1")) {
                priceInfoLayout.setVisibility(View.GONE);
                priceLayout.setVisibility(View.GONE);
            } else {
                priceInfoLayout.setVisibility(View.VISIBLE);
            }
            maxDeductionText.setText(orderBean.getMaxDeduction() + "元");
            // The rate string is used as its own format pattern with no arguments, so a plain
            // value like "0.9" prints unchanged.
            discountRateText.setText(String.format(orderBean.getEntDiscountRate()));
            discountPriceText.setText(String.format(getString(R.string.orderinfo_txt_price1), orderBean.getDiscountPrice()));
            totalMoneyText.setText(String.format(getResources().getString(R.string.orderinfo_txt_price5), orderBean.getTotalPrice()));
        } else {// 原始订单
            totalMoneyText.setText(String.format(getResources().getString(R.string.orderinfo_txt_price5), orderBean.getTotalPrice()));
        }
        // setBackground exists only from API 16, so older devices fall back to the deprecated
        // setBackgroundDrawable.
        if (Build.VERSION.SDK_INT < 16) {
            rightButton.setBackgroundDrawable(null);
        } else {
            rightButton.setBackground(null);
        }
        if (orderBean.getStartingPrice() > 0) {
            startPriceLayout.setVisibility(View.VISIBLE);
            startText.setText(String.format(getString(R.string.orderinfo_txt_price1), orderBean.getStartingPrice()));
        } else {
            startPriceLayout.setVisibility(View.GONE);
        }
        if (orderBean.getDistancePrice() > 0) {
            distanceLayout.setVisibility(View.VISIBLE);
            distanceText.setText(String.format(getString(R.string.orderinfo_txt_price1), orderBean.getDistancePrice()));
            // Package orders show the package distance cast to int, e.g. 12.8 km becomes "12公里".
            // If that distance is not positive, the calc text keeps its layout value.
            if (orderBean.getIsPackage() == 1) {
                // 套餐费用
                if (orderBean.getPackageKm() > 0) {
                    distanceCalcText.setText((int) orderBean.getPackageKm() + "公里");
                }
            } else {
                if (!TextUtils.isEmpty(orderBean.getDistancePriceDesc())) {
                    distanceCalcText.setText(orderBean.getDistancePriceDesc());
                }
            }
        } else {
            distanceLayout.setVisibility(View.GONE);
        }

        // This label change does not depend on the distance price, so it applies even when the
        // distance row is hidden.
        if (orderBean.getIsPackage() == 1) {
            distanceDescText.setText("套餐里程费");
        }
        if (orderBean.getFixedPrice() > 0) {// 一口价
            fixPriceLayout.setVisibility(View.VISIBLE);
            fixPriceText.setText(String.format(getString(R.string.orderinfo_txt_price1), orderBean.getFixedPrice()));
        } else {
            fixPriceLayout.setVisibility(View.GONE);
        }
        if (orderBean.getFirstDiscount() > 0) {// 首单优惠
            firstDiscountLayout.setVisibility(View.VISIBLE);
            firstDiscountText.setText("-" + String.format(getString(R.string.orderinfo_txt_price1), orderBean.getFirstDiscount()));
        } else {
            firstDiscountLayout.setVisibility(View.GONE);
        }

        if (ArrayUtils.isEmpty(new String[]{orderBean.getOrderFeeMemo()})) {
            feeMemoText.setVisibility(View.GONE);// 费用详情描述文字
        } else {
            feeMemoText.setVisibility(View.VISIBLE);// 费用详情描述文字
            feeMemoText.setText("" + orderBean.getOrderFeeMemo());// 费用详情描述文字
        }

        // The time row ends up visible only when the price is positive and the description is
        // non-empty. A price of 8 with an empty description still hides the row, although its
        // amount text is set.
        if (orderBean.getTimePrice() > 0) {
            timeLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(orderBean.getTimePriceDesc())) {
                timeCalcText.setText(orderBean.getTimePriceDesc());
            } else {
                timeLayout.setVisibility(View.GONE);
            }

            timeText.setText(String.format(getString(R.string.orderinfo_txt_price1), orderBean.getTimePrice()));
        } else {
            timeLayout.setVisibility(View.GONE);
        }

        if (orderBean.getOverDistancePrice() > 0) {// 超公里
            excessKmLayout.setVisibility(View.VISIBLE);
            excessKmText.setText(String.format(getString(R.string.orderinfo_txt_price1), orderBean.getOverDistancePrice()));
            if (!TextUtils.isEmpty(orderBean.getOverDistancePriceDesc())) {
                excessKmCalcText.setText(orderBean.getOverDistancePriceDesc());
            }
        }
        if (orderBean.getOverTimePrice() > 0) {// 超时间
            excessTimeLayout.setVisibility(View.VISIBLE);
            excessTimeText.setText(String.format(getString(R.string.orderinfo_txt_price1), orderBean.getOverTimePrice()));
            if (!TextUtils.isEmpty(orderBean.getOverTimePriceDesc())) {
                excessTimeCalcText.setText(orderBean.getOverTimePriceDesc());
            }
        }

        // The night calc text is looked up in initView but never filled here, so only the amount
        // changes.
        if (orderBean.getNightServicePrice() > 0) {
            nightPriceLayout.setVisibility(View.VISIBLE);
            nightPriceText.setText(String.format(getString(R.string.orderinfo_txt_price1), orderBean.getNightServicePrice()));
        }

        // The peak-fee row is decided twice: the check below hides it again when APP0013 is null
        // or empty. It is therefore shown only when the rate price is positive and APP0013 has
        // text.
        if (orderBean.getRatePrice() > 0) {// 费用规则信息
            highPriceLayout.setVisibility(View.VISIBLE);
            if (!TextUtils.isEmpty(orderBean.getRatePriceDes())) {
                highPriceCalcTextLocal.setText(orderBean.getRatePriceDes());
            }
            highPriceText.setText(String.format(getString(R.string.orderinfo_txt_price1), orderBean.getRatePrice()));
        } else {
            highPriceLayout.setVisibility(View.GONE);
        }

        if (orderBean.getAPP0013() != null && !orderBean.getAPP0013().equals("")) {
            highPriceDescText.setText(orderBean.getAPP0013());
        } else {
            highPriceLayout.setVisibility(View.GONE);
        }


        // Parking, toll and tip each open the shared third-party container, so it becomes visible
        // if any one of the three is positive.
        if (orderBean.getOtherPrice() > 0) {
            // 停车费
            showThirdPartyFeeLayout();
            stopCarLayout.setVisibility(View.VISIBLE);
            stopCarText.setText(String.format(getString(R.string.orderinfo_txt_price1), orderBean.getOtherPrice()));
        }

        if (orderBean.getGaoSuPrice() > 0) {
            // 过路费
            showThirdPartyFeeLayout();
            highSpeedLayout.setVisibility(View.VISIBLE);
            highSpeedText.setText(String.format(getString(R.string.orderinfo_txt_price1), orderBean.getGaoSuPrice()));
        }

        // The tip comes from this.orderBean, the same object initData passed in after copying the
        // intent's tipsValue into it.
        if (this.orderBean.getChooseDriverTipRewards() > 0) {
            // 司机小费
            showThirdPartyFeeLayout();
            driverTipLayout.setVisibility(View.VISIBLE);
            driverTipText.setText(String.format(getString(R.string.orderinfo_txt_price1), this.orderBean.getChooseDriverTipRewards()));
        }

        // Coupons are shown only for non-enterprise orders; the enterprise branch above already
        // hid couponLayout.
        if (!isEntOrder) {
            if (orderBean.getYouHuiPrice() > 0) {// 优惠券
                couponLayout.setVisibility(View.VISIBLE);
                payDetailLayout.setVisibility(View.VISIBLE);
                // 订单优惠金额
                String youhuiText = "-" + String.format(getString(R.string.orderinfo_txt_price1), orderBean.getYouHuiPrice());
                // A positive cap is appended after the amount. For example, a coupon of 5 with max
                // deduction "20" shows the formatted -5 followed by "(20封顶)". The cap string must
                // parse as a long.
                if (Long.parseLong(orderBean.getMaxDeduction()) > 0) {// 判断是否有封顶值
                    youhuiText += "(" + orderBean.getMaxDeduction() + "封顶)";
                }
                couponText.setText(youhuiText);
            }
        }
        // 已付金额
        if (orderBean.getAlreadyPay() > 0) {
            alreadyPayLayout.setVisibility(View.VISIBLE);
            payDetailLayout.setVisibility(View.VISIBLE);
            alreadyPayText.setText(String.format(getString(R.string.orderinfo_txt_price1), orderBean.getAlreadyPay()));
        }

        // Driven by the isLow flag rather than by the amount, so a flagged order shows its
        // low-consumption value even when it is 0.
        if (orderBean.getIsLow() == 1) {// 最低消费
            lowPriceLayout.setVisibility(View.VISIBLE);
            lowPriceText.setText(String.format(getString(R.string.orderinfo_txt_price1), orderBean.getLowConsumption()));
        }

        // Unlike most rows, the extra-fare row is hidden explicitly when the fare is zero.
        if (orderBean.getFare() > 0) {// 加钱
            addMoreMoneyText.setText(String.format(getString(R.string.orderinfo_txt_price1), orderBean.getFare()));
            addMoreMoneyLayout.setVisibility(View.VISIBLE);
        } else {
            addMoreMoneyLayout.setVisibility(View.GONE);
        }
    }

    /**
     * 日期格式处理： 05-20
     */
    private String formatDate(String datetime) {
        // Null or empty input is returned unchanged. Otherwise a full "yyyy-MM-dd HH:mm:ss"
        // timestamp is reduced to its month and day as "MM-dd".
        if (TextUtils.isEmpty(datetime)) {
            return datetime;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat formatter = new SimpleDateFormat("MM-dd");
        return formatter.format(date);
    }

    /**
     * 日期格式处理： 12:20
     */
    private String formatTime(String datetime) {
        // Same parsing as formatDate, but keeps only the hour and minute as "HH:mm".
        if (TextUtils.isEmpty(datetime)) {
            return datetime;
        }

        SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
        Date date = null;
        try {
            date = sdf.parse(datetime);
        } catch (ParseException e) {
            e.printStackTrace();
        }
        SimpleDateFormat formatter = new SimpleDateFormat("HH:mm");
        return formatter.format(date);
    }

    /**
     * 时间长度格式化
     *
     * @param period 7:01
     */
    private String formatDuration(String period) {
        // 格式化订单时间

        try {
            // Splits "hours:minutes". "7:01" becomes "7小时1分钟" and "0:45" becomes "45分钟", because a
            // zero hour part is dropped. Any failure, including null input or a missing colon, is
            // caught and the input is returned as is.
            String[] sa = period.split(":");
            String duration = "";
            if (!Integer.valueOf(sa[0]).equals(0)) {
                duration += Integer.valueOf(sa[0]) + "小时";// 小时
            }
            duration += Integer.valueOf(sa[1]) + "分钟";// 分钟
            period = duration;
        } catch (Exception e) {
            // 格式不对时原样返回
        }

        return period;
    }

    private void initData() {

        // Expects a Serializable OrderBean under "order" in the intent extras.
        this.orderBean = (OrderBean) this.getIntent().getExtras().getSerializable("order");
        if (orderBean.getOrigin() == 13 || orderBean.getOrigin() == 14 || orderBean.getOrigin() == 15) {
            this.isEntOrder = true;
        } else {
            this.isEntOrder = false;
        }
        //选择司机小费
        int DriverTipValue = this.getIntent().getExtras().getInt("tipsValue");
        if (DriverTipValue > 0) {
            orderBean.setChooseDriverTipRewards(DriverTipValue);
            // Adds the tip to the total shown at the top, e.g. a total of 30 with a tip of 5
            // displays 35. This changes the bean taken from the intent.
            orderBean.setTotalPrice(orderBean.getTotalPrice() + DriverTipValue);
        }

        // Runs only after initView has filled every view field.
        bindFeeDetail(orderBean);
    }

    private void initView() {
        this.leftButton.setOnClickListener(this);
        middleButton.setText(getResources().getString(R.string.orderinfo_fee_detail));

        // 描述、测试文字输入框
        this.testText = (TextView) this.findViewById(R.id.test);

        // 各项费用
        this.totalMoneyText = (TextView) this.findViewById(R.id.totall_money);// 订单应付
        this.totalMoneyInfoText = (TextView) this.findViewById(R.id.totall_money_info);// 总价

        this.feeDetailInfoText = (TextView) this.findViewById(R.id.order_feedetail_info_info);// 费用详情

        this.priceInfoText = (TextView) this.findViewById(R.id.order_feedetail_price_info);// 价格	描述
        this.couponInfoText = (TextView) this.findViewById(R.id.order_feedetail_yhqmoney_info);// 优惠券 描述
        this.alreadyPayInfoText = (TextView) this.findViewById(R.id.order_feedetail_totallalreadypay_info);// 已付款
        // 订单金额，价格信息
        this.priceInfoLayout = (LinearLayout) this.findViewById(R.id.orderdetail_info_price_ll);
        this.discountRateText = (TextView) this.findViewById(R.id.order_feedetail_info_cal_txt);
        this.maxDeductionText = (TextView) this.findViewById(R.id.order_feedetail_info_txt);
        this.priceLayout = (LinearLayout) this.findViewById(R.id.orderdetail_price_ll);
        this.discountPriceText = (TextView) this.findViewById(R.id.order_feedetail_price_txt);// 价格
        this.fixPriceLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_fixprice_ll);//一口价容器
        this.fixPriceText = (TextView) this.findViewById(R.id.order_feedetail_fixprice);// 一口价
        this.feeMemoText = (TextView) this.findViewById(R.id.tv_order_feememo);//费用详情描述文字
        this.firstDiscountLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_firstDiscount_ll);// 包含首单优惠的容器
        this.firstDiscountText = (TextView) this.findViewById(R.id.order_feedetail_firstDiscount);// 首单优惠金额
        this.lowPriceText = (TextView) this.findViewById(R.id.order_feedetail_low_price_txt);// 低消
        TextView lowPriceInfoText = (TextView) this.findViewById(R.id.order_feedetail_low_txt);
        // The note is HTML so that the explanation after "最低消费" renders small and red.
        String lowPriceInfoStr = "最低消费<font color=red><small>(车资不足时，按最低消费收取)</small></font>";
        lowPriceInfoText.setText(Html.fromHtml(lowPriceInfoStr));
        this.lowPriceLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_low_price_ll);// 包含低消的容器

        this.startText = (TextView) this.findViewById(R.id.order_feedetail_start_txt);
        this.distanceCalcText = (TextView) this.findViewById(R.id.order_feedetail_distance_cal_txt);// 里程计算
        this.distanceText = (TextView) this.findViewById(R.id.order_feedetail_distance_txt);// 里程费
        this.distanceDescText = (TextView) this.findViewById(R.id.order_feedetail_distance_describ_txt);// 里程描述
        this.timeCalcText = (TextView) this.findViewById(R.id.order_feedetail_time_cal_txt);// 等待计算
        this.timeText = (TextView) this.findViewById(R.id.order_feedetail_time_txt);// 等待费
        this.excessKmCalcText = (TextView) this.findViewById(R.id.order_feedetail_excess_km_cal_txt);// 超公里费用文字描述
        this.excessKmText = (TextView) this.findViewById(R.id.order_feedetail_excess_km_txt);// 超公里费用
        this.excessTimeCalcText = (TextView) this.findViewById(R.id.order_feedetail_excess_time_cal_txt);// 超时间费用文字描述
        this.excessTimeText = (TextView) this.findViewById(R.id.order_feedetail_excess_time_txt);// 超时间费用
        this.nightPriceCalcText = (TextView) this.findViewById(R.id.order_feedetail_nightprice_cal_txt);// 夜间费用计算
        this.nightPriceText = (TextView) this.findViewById(R.id.order_feedetail_nightprice_txt);// 夜间费用
        this.highPriceDescText = (TextView) this.findViewById(R.id.order_feedetail_high_price_describe_txt);// 费用规则信息
        // 加钱
        this.addMoreMoneyLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_addmoremoney_ll);//包含加钱的布局
        this.addMoreMoneyText = (TextView) this.findViewById(R.id.order_feedetail_addmoremoney_price_txt);//加钱信息
        this.highPriceCalcTextLocal = (TextView) this.findViewById(R.id.order_feedetail_high_price_cal_txt);// 高峰费计算
        this.highPriceText = (TextView) this.findViewById(R.id.order_feedetail_high_price_txt);// 高峰费
        this.stopCarText = (TextView) this.findViewById(R.id.order_feedetail_stop_car_txt);// 停车费
        this.highSpeedText = (TextView) this.findViewById(R.id.order_feedetail_high_speed_txt);// 高速费
        this.driverTipText = (TextView) this.findViewById(R.id.order_feedetail_drivertip_txt);// 司机小费
        this.couponText = (TextView) this.findViewById(R.id.order_feedetail_yhqmoney_txt);// 优惠券
        this.alreadyPayText = (TextView) this.findViewById(R.id.order_feedetail_totallalreadypay_txt);// 已付款

        this.driverTipLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_drivertip_ll);
        this.highPeakRatioLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_high_peakratio_ll);
        this.nightPriceLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_nightprice_ll);
        this.distanceLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_distance_ll);
        this.timeLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_time_ll);
        this.excessKmLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_excess_km_ll);
        this.excessTimeLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_excess_time_ll);
        this.stopCarLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_stop_car_ll);
        this.highSpeedLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_high_speed_ll);
        this.couponLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_yhqmoney_ll);
        this.alreadyPayLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_totallalreadypay_ll);
        this.thirdPartyFeeLayout = (LinearLayout) this.findViewById(R.id.fee_on_third_ll);
        this.highPriceLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_high_price_ll);
        // 起步价
        this.startPriceLayout = (LinearLayout) this.findViewById(R.id.orderdetail_start_price_ll);
        // 已支付款、优惠券的布局
        this.payDetailLayout = (LinearLayout) this.findViewById(R.id.pay_detail_ll);
        // 计价规则
        this.priceRuleLayout = (LinearLayout) this.findViewById(R.id.price_rule_ll);
        // Only the back button and this layout have this activity as their listener, which are the
        // cases onClick handles.
        this.priceRuleLayout.setOnClickListener(this);
    }

    /**
     * isShown is also false while an ancestor is hidden; setting VISIBLE again is harmless. It
     * always returns true, and the callers ignore the result.
     */
    private boolean showThirdPartyFeeLayout() {
        boolean flag = true;

        if (!thirdPartyFeeLayout.isShown()) {
            thirdPartyFeeLayout.setVisibility(View.VISIBLE);

        }
        return flag;
    }

    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_left:// 点击返回上一页
                this.finish();
                break;
            case R.id.price_rule_ll:// 点击计价规则
                // Opens the shared web view on the passenger pricing page, titled with the
                // fee-detail string, and passes the order's city id along.
                Intent intent = new Intent(this, CommonWebViewActivity.class);
                intent.putExtra("url", ApiUrls.passengerPricingUrl);
                intent.putExtra("title", getResources().getString(R.string.orderdetail_title_fee));
                intent.putExtra("orderCityId", orderBean.getCityId());
                startActivity(intent);
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // The layout must be set before initView's findViewById calls, and initView must run
        // before initData binds values.
        this.setContentView(R.layout.layout_orderfee);
        this.initView();
        this.initData();
    }

}
