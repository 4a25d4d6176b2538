/*
 * Shows the fare-estimate breakdown for one ride as a screen, using an estimate bean passed in
 * through the launching Intent. onCreate reads the extras, looks up every row's views, then
 * showEstimate decides which fee rows to show and fills their prices and descriptions, and
 * bindListeners wires the close and fee-rule buttons. Fee strings are screened through
 * nonZeroPrice, which treats empty or zero values as absent, and setPriceText, which places a
 * description into either the label or a separate view. The views and the bean must both be ready
 * before showEstimate runs, so onCreate fixes that order.
 */
package com.fenbetra.client.activity.bookcar.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.bean.main.EstimateData;
import com.fenbetra.client.bean.main.EstimateData.EstimatesDataBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;

public class EstimateDetail extends Activity {

    /**
     * Set to this in initContent and used by showEstimate to read string resources, so it must be
     * assigned before showEstimate is called.
     */
    private Context context;
    private TextView closeText;
    private TextView feeText;
    private TextView noticeText;
    private TextView feeRuleText;

    private LinearLayout mainLayout;

    /**
     * Read from the "estimateFlowId" extra; Bundle.getLong gives 0 when the key is absent. It is
     * only used as a query parameter of the fee-rule page URL.
     */
    private long estimateFlowId;
    /**
     * The one estimate shown on this screen, deserialized from the "estimateData" extra.
     * showEstimate reads it both through its parameter and directly, and both refer to this same
     * object.
     */
    private EstimateData.EstimatesDataBean estimateData;
    /**
     * Overwritten in bindListeners from the "isEnt" extra, which also defaults to 1, and sent as
     * the accountType query parameter of the fee-rule URL.
     */
    private int accountType = 1;
    /**
     * Stays -1 only when no extras bundle arrives. Only the value 11 is acted on, in
     * normalizeFees.
     */
    private int serviceType = -1;

    //是否显示所有的费用项(包含其它费用)
    private boolean showAllParts = false;
    //是否将说明直接拼接在名称后面
    private boolean showPrefixOnly = false;

    //最地消费
    private RelativeLayout lowPriceLayout = null;
    private TextView lowPriceLabel = null;
    private TextView lowPriceValue = null;

    //包车
    private RelativeLayout packagePriceLayout = null;
    private TextView packageDescText = null;
    private TextView packagePriceText = null;

    //起步费
    private RelativeLayout startPriceLayout = null;
    private TextView startPriceInfo = null;
    private TextView packageInText = null;
    private TextView startPriceText = null;

    //里程费
    private RelativeLayout distancePriceLayout = null;
    private TextView distancePriceInfo = null;
    private TextView distancePriceDes = null;
    private TextView distancePriceText = null;

    //时长费
    private RelativeLayout timePriceLayout = null;
    private TextView timePriceInfo = null;
    private TextView timePriceDes = null;
    private TextView timePriceText = null;

    //超里程费
    private RelativeLayout overDistanceLayout = null;
    private TextView overDistanceInfo = null;
    private TextView overDistanceDes = null;
    private TextView overDistancePrice = null;

    //超时长费
    private RelativeLayout overTimeLayout = null;
    private TextView overTimeInfo = null;
    private TextView overTimeDes = null;
    private TextView overTimePrice = null;

    //全程高峰倍率
    private RelativeLayout peakRatioLayout = null;
    private TextView peakRatioLabel = null;
    private TextView peakRatioValue = null;

    //高峰附加费
    private RelativeLayout highRateLayout = null;
    private TextView highRateLabel = null;
    private TextView highRateDes  = null;
    private TextView highRatePrice = null;

    //夜间附加费
    private RelativeLayout nightLayout = null;
    private TextView nightInfo = null;
    private TextView nightTime = null;
    private TextView nightDes  = null;
    private TextView nightPrice = null;

    //自定义调价
    private RelativeLayout adjustLayout = null;
    private TextView adjustInfo = null;
    private TextView adjustDes = null;
    private TextView adjustPrice = null;

    //补加费
    private RelativeLayout addMoneyLayout = null;
    private TextView addMoneyDes = null;
    private TextView addMoneyPrice = null;

    //专车券
    private RelativeLayout maxCouponLayout = null;
    private TextView maxCouponInfo = null;
    private TextView maxCouponDes = null;
    private TextView maxCouponPrice = null;

    //专属折扣
    private RelativeLayout maxDiscountLayout = null;
    private TextView maxDiscountInfo = null;
    private TextView maxDiscountDes = null;
    private TextView maxDiscountPrice = null;

    /**
     * The label text is fixed here once, as HTML with a small red note about the minimum charge;
     * showEstimate only changes the value view and the row's visibility.
     */
    private void findLowPriceViews(){
        lowPriceLayout = (RelativeLayout) findViewById(R.id.lowprice_rl);
        lowPriceLabel= (TextView) findViewById(R.id.lowprice_txt);
        lowPriceValue= (TextView) findViewById(R.id.lowprice_price);
        String str = "最低消费<font color=red><small>(车资不足时，按最低消费收取)</small></font>";
        lowPriceLabel.setText(Html.fromHtml(str));
    }

    private void findPackageViews(){
        packagePriceLayout = (RelativeLayout) findViewById(R.id.package_price_rl);
        packageDescText = (TextView) findViewById(R.id.package_describe);
        packagePriceText = (TextView) findViewById(R.id.package_price);
    }

    private void findStartPriceViews(){
        startPriceLayout = (RelativeLayout) findViewById(R.id.start_price_rl);
        startPriceInfo = (TextView) findViewById(R.id.start_price_info);
        packageInText = (TextView) findViewById(R.id.package_in_text);
        startPriceText = (TextView) findViewById(R.id.start_price);
    }

    private void findDistanceViews(){
        distancePriceLayout = (RelativeLayout) findViewById(R.id.layout_distance_price);
        distancePriceInfo = (TextView) findViewById(R.id.distance_price_info);
        distancePriceDes = (TextView) findViewById(R.id.distance_price_des);
        distancePriceText = (TextView) findViewById(R.id.distance_price);
    }

    private void findTimePriceViews(){
        timePriceLayout = (RelativeLayout) findViewById(R.id.layout_time_price);
        timePriceInfo = (TextView) findViewById(R.id.time_price_info);
        timePriceDes = (TextView) findViewById(R.id.time_price_des);
        timePriceText = (TextView) findViewById(R.id.time_price);
    }

    private void findOverDistanceViews(){
        overDistanceLayout = (RelativeLayout) findViewById(R.id.layout_over_distance_price);
        overDistanceInfo = (TextView) findViewById(R.id.overkm_price_info);
        overDistanceDes = (TextView) findViewById(R.id.overkm_price_des);
        overDistancePrice = (TextView) findViewById(R.id.overkm_price);
    }

    private void findOverTimeViews(){
        overTimeLayout = (RelativeLayout) findViewById(R.id.layout_over_time_price);
        overTimeInfo = (TextView) findViewById(R.id.timeout_price_info);
        overTimeDes = (TextView) findViewById(R.id.timeout_price_des);
        overTimePrice = (TextView) findViewById(R.id.timeout_price);
    }

    private void findPeakRatioViews(){
        peakRatioLayout = (RelativeLayout) findViewById(R.id.layout_over_peakratio);
        peakRatioLabel = (TextView) findViewById(R.id.peakratio_txt);
        peakRatioValue = (TextView) findViewById(R.id.peakratio);
    }

    private void findHighRateViews(){
        highRateLayout = (RelativeLayout) findViewById(R.id.layout_hight_rate_price);
        highRateLabel = (TextView) findViewById(R.id.layout_hight_rate_price_txt);
        highRateDes = (TextView) findViewById(R.id.hight_rate_price_des);
        highRatePrice = (TextView) findViewById(R.id.hight_rate_price);
    }

    private void findNightViews(){
        nightLayout = (RelativeLayout) findViewById(R.id.layout_night_price);
        nightInfo = (TextView) findViewById(R.id.night_price_info);
        nightTime  = (TextView) findViewById(R.id.night_starttoend_time);
        nightDes = (TextView) findViewById(R.id.night_price_des);
        nightPrice = (TextView) findViewById(R.id.night_price);
    }

    private void findAdjustViews(){
        adjustLayout = (RelativeLayout) findViewById(R.id.layout_addjust_rl);
        adjustInfo = (TextView) findViewById(R.id.adjust_price_info);
        adjustDes = (TextView) findViewById(R.id.adjust_describe);
        adjustPrice = (TextView) findViewById(R.id.adjust_price);
    }

    private void findAddMoneyViews(){
        addMoneyLayout = (RelativeLayout) findViewById(R.id.addmoney_rl);
        addMoneyDes = (TextView) findViewById(R.id.addmoney_describe);
        addMoneyPrice = (TextView) findViewById(R.id.addmoney_price);
    }

    private void findMaxCouponViews(){
        maxCouponLayout = (RelativeLayout) findViewById(R.id.layout_max_youhui_price);
        maxCouponInfo = (TextView) findViewById(R.id.max_youhui_info);
        maxCouponDes = (TextView) findViewById(R.id.max_youhui_des);
        maxCouponPrice = (TextView) findViewById(R.id.max_youhui_price);
    }

    private void findMaxDiscountViews(){
        maxDiscountLayout = (RelativeLayout) findViewById(R.id.layout_max_zk_price);
        maxDiscountInfo = (TextView) findViewById(R.id.max_zk_info);
        maxDiscountDes = (TextView) findViewById(R.id.max_zk_des);
        maxDiscountPrice = (TextView) findViewById(R.id.max_zk_price);
    }

    /**
     * Looks up the total fee, the notice text, the fee-rule link and the close button.
     * bindListeners and showEstimate use these, so this must run before them.
     */
    private void findFeeViews(){
        feeText = (TextView) findViewById(R.id.estimate_fee_tv);
        noticeText = (TextView) findViewById(R.id.estimate_notice_txt);
        feeRuleText = (TextView) findViewById(R.id.estimate_fee_rule_tv);
        closeText = (TextView) findViewById(R.id.estimate_close);
    }

    /**
     * Every view field that showEstimate and bindListeners touch is assigned here. It needs
     * setContentView to have run first, or findViewById returns null for each id.
     */
    private void findViews(){
        //最低消费
        findLowPriceViews();
        //包车
        findPackageViews();
        //起步价
        findStartPriceViews();
        //里程费
        findDistanceViews();
        //时长费
        findTimePriceViews();
        //超里程费
        findOverDistanceViews();
        //超时长费
        findOverTimeViews();
        //全程高峰时段倍率
        findPeakRatioViews();
        //高峰附加费
        findHighRateViews();
        //夜间附加费
        findNightViews();
        //自定义调价
        findAdjustViews();
        //补加费
        findAddMoneyViews();
        //专车券抵扣
        findMaxCouponViews();
        //专属折扣
        findMaxDiscountViews();
        //费用说明
        findFeeViews();
    }

    /**
     * Leaves estimateData, serviceType and estimateFlowId at their declared values when there is
     * no Intent or no extras. showEstimate dereferences estimateData right away, so callers are
     * expected to always pass the "estimateData" extra.
     */
    private void readIntentExtras(){
        if(null != getIntent()){
            Bundle bundle = getIntent().getExtras();
            if(null != bundle){
                //单个后台预估数据
                estimateData = (EstimatesDataBean) bundle.getSerializable("estimateData");
                serviceType = bundle.getInt("serviceType");
                estimateFlowId = bundle.getLong("estimateFlowId");
            }
        }
    }

    /**
     * Reads accountType before any click can happen, so the fee-rule URL always uses the value
     * from this launch.
     */
    private void bindListeners(){
        accountType = getIntent().getIntExtra("isEnt",1);
        feeRuleText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent i = new Intent(EstimateDetail.this, CommonWebViewActivity.class);
                // Builds the query from three values, e.g. flow id 42, saved city id 1 and account
                // type 1 give "?estimateFlowId=42&cityId=1&accountType=1" after the pricing URL.
                i.putExtra("url", ApiUrls.passengerPricingUrl + "?estimateFlowId=" + estimateFlowId
                        + "&cityId=" + CommonUtil2.getSavedCitys().getCity_id() + "&accountType=" + accountType);
                i.putExtra("title", getResources().getString(R.string.morefragment_txt_fee));
                startActivity(i);
                // The event name comes from the tag set on the view in the layout; the cast to
                // String assumes the tag is a string.
                BICountUtil.logPageExplain(EstimateDetail.this, (String) v.getTag(), null);
            }
        });

        closeText.setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                BICountUtil.logPageExplain(EstimateDetail.this, (String) v.getTag(), null);
                finish();
                // Called right after finish so the closing screen slides out to the right, with no
                // enter animation for the screen below.
                overridePendingTransition(0, R.anim.push_right_out);
            }
        });
    }

    /**
     * Runs after findViews, so mainLayout and every row view exist before showEstimate fills them.
     */
    private void initContent(){
        context =this;
        mainLayout = (LinearLayout) findViewById(R.id.estimate_detail_main);
        // 240 of 255 leaves the background slightly see-through.
        mainLayout.getBackground().setAlpha(240);
        //价格详情对象
        showEstimate(estimateData);

        bindListeners();

    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        requestWindowFeature(Window.FEATURE_NO_TITLE);
        setTheme(R.style.SwitchTheme1);
        setContentView(R.layout.layout_estimate_detail);

        // Must come first: showEstimate, reached through initContent, reads the estimate and
        // serviceType stored here.
        readIntentExtras();

        findViews();

        initContent();
    }

    /**
     * Puts a description beside a fee label. showAllParts and showPrefixOnly are only set at their
     * declarations, both false, so the live path is: non-empty priceContent goes into
     * priceContentTv, else priceNameTv gets just priceName. With showAllParts true, ("起步价", "(",
     * "3km", ")") would give the label "起步价(3km)"; startStr and endStr are only used on that path.
     */
    private void setPriceText(String priceName, String startStr, String priceContent,
                              String endStr, TextView priceNameTv, TextView priceContentTv) {
        if (showAllParts) {
            priceNameTv.setText(priceName + startStr + priceContent + endStr);
        } else {
            if (!TextUtils.isEmpty(priceContent)) {
                if (showPrefixOnly) {
                    priceNameTv.setText(priceName + priceContent);
                } else {
                    priceContentTv.setText(priceContent);
                }
            } else {
                priceNameTv.setText(priceName);
            }
        }
    }

    /**
     * Returns null for a null, empty or zero string, and the string itself otherwise. A string
     * that does not parse as a number is also returned as is, so text descriptions count as
     * present: "0.00" gives null, "12.5" gives "12.5", "3公里内" gives "3公里内".
     */
    private String nonZeroPrice(String price) {
        if (!TextUtils.isEmpty(price)) {
            try {
                double priceValue = Double.valueOf(price);
                if (priceValue == 0.0)
                    return null;
            } catch (Exception e) {
            }
            return price;
        }
        return null;
    }

    /**
     * Rewrites fee fields of the bean in place, and only when serviceType is 11. It must run
     * before showEstimate reads any fee or fee-description string.
     */
    private void normalizeFees(EstimatesDataBean newPrice) {
        if (11 == serviceType) {
            newPrice.setStartingPrice(newPrice.getStartingPrice());
            newPrice.setAllowExceedMileageFee(newPrice.getAllowExceedMileageFee());
            newPrice.setAllowExceedMileageFeeStr(newPrice.getAllowExceedMileageFeeStr());
            newPrice.setAllowExceedTimeFee(newPrice.getAllowExceedTimeFee());
            newPrice.setAllowExceedTimeFeeStr(newPrice.getAllowExceedTimeFeeStr());
            newPrice.setExceedMileageMultipleFee(newPrice.getExceedMileageMultipleFee());
            newPrice.setExceedMileageMultipleFeeStr(newPrice.getExceedMileageMultipleFeeStr());
            newPrice.setNightPrice(newPrice.getNightPrice());
            newPrice.setNightPriceTypeStr(newPrice.getNightPriceTypeStr());
        }
    }

    //资费明细增加值
    private void showEstimate(EstimatesDataBean newPrice){
        // The total is set before any branch, so it shows for both package and non-package
        // estimates.
        feeText.setText(estimateData.getTotalPrice_deduction());

        normalizeFees(newPrice);

        // Becomes "" when the bean has no package-price object, so the package row then shows the
        // format with an empty amount.
        String packagePrice = newPrice.getPackagePrice() == null ? "" : "" + newPrice.getPackagePrice().getPackagePrice();
        int isPackage = newPrice.getIsPackage();

        //优惠券／折扣
        String maxCouponPriceStr = newPrice.getMaxYhMoney();

        // A package ride shows only the package price; the adjust and add-money rows are not
        // touched here and keep the visibility the layout gives them.
        if (isPackage == 1) {
            //包车只显示包车价格
            lowPriceLayout.setVisibility(View.GONE);
            packagePriceLayout.setVisibility(View.VISIBLE);
            packagePriceText.setText(Html.fromHtml(String.format(context.getResources().getString(R.string.orderinfo_txt_price4), packagePrice)));
            startPriceLayout.setVisibility(View.GONE);
            distancePriceLayout.setVisibility(View.GONE);
            timePriceLayout.setVisibility(View.GONE);
            overDistanceLayout.setVisibility(View.GONE);
            overTimeLayout.setVisibility(View.GONE);
            peakRatioLayout.setVisibility(View.GONE);
            highRateLayout.setVisibility(View.GONE);
            nightLayout.setVisibility(View.GONE);
            maxCouponLayout.setVisibility(View.GONE);
        } else {
            //最低消费
            if (1 == newPrice.getIsLow()) {
                lowPriceLayout.setVisibility(View.VISIBLE);
                if(newPrice.getLowConsumption() > 0){
                    String priceStr = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), "" + newPrice.getLowConsumption());
                    lowPriceValue.setText(Html.fromHtml(priceStr));
                }
            } else {
                packagePriceLayout.setVisibility(View.GONE);
                lowPriceLayout.setVisibility(View.GONE);
            }


            //start price
            startPriceLayout.setVisibility(View.VISIBLE);
            String startingPrice = newPrice.getStartingPrice();
            // The start price row is always shown; a missing or zero start price is displayed as
            // "0.00". A non-numeric value passes nonZeroPrice and is formatted as is.
            if (nonZeroPrice(startingPrice) != null) {
                String priceStr = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), startingPrice);
                startPriceText.setText(Html.fromHtml(priceStr));
            } else {
                String priceStr = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), "0.00");
                startPriceText.setText(Html.fromHtml(priceStr));
            }

            String startingPriceStr = newPrice.getStartingPriceStr();
            // The description is placed into packageInText, because setPriceText sends non-empty
            // content to the second view. With no description that view is hidden, and the label
            // keeps its layout text.
            if (nonZeroPrice(startingPriceStr) != null) {
                setPriceText("起步价", "(",
                        startingPriceStr, ")", startPriceInfo,
                        packageInText);
            } else {
                packageInText.setVisibility(View.GONE);
            }

            //mileageLayout
            String allowExceedMileageFee = newPrice.getAllowExceedMileageFee();
            // The mileage row appears only for a non-zero fee. Its description is set only when it
            // passes nonZeroPrice, so a description of "0" leaves the layout's text in place.
            if (nonZeroPrice(allowExceedMileageFee) != null) {
                distancePriceLayout.setVisibility(View.VISIBLE);
                String priceStr = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), allowExceedMileageFee);
                distancePriceText.setText(Html.fromHtml(priceStr));

                String allowExceedMileageFeeStr = newPrice.getAllowExceedMileageFeeStr();
                if (nonZeroPrice(allowExceedMileageFeeStr) != null) {
                    setPriceText("里程费", "(",
                            allowExceedMileageFeeStr, ")",
                            distancePriceInfo, distancePriceDes);
                }
            } else {
                distancePriceLayout.setVisibility(View.GONE);
            }

            // timeLayout
            String allowExceedTimeFee = newPrice.getAllowExceedTimeFee();
            // The time-fee row follows the same rules as the mileage row: hidden for an empty or
            // zero fee, description only when present.
            if (nonZeroPrice(allowExceedTimeFee) != null) {
                timePriceLayout.setVisibility(View.VISIBLE);
                String priceStr = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), allowExceedTimeFee);
                timePriceText.setText(Html.fromHtml(priceStr));

                String allowExceedTimeFeeStr = newPrice.getAllowExceedTimeFeeStr();
                if (nonZeroPrice(allowExceedTimeFeeStr) != null) {
                    setPriceText("车时费", "(",
                            allowExceedTimeFeeStr, ")",
                            timePriceInfo, timePriceDes);
                }
            } else {
                timePriceLayout.setVisibility(View.GONE);
            }

            //补加费
            if(estimateData.getFarePrice() > 0){
                addMoneyLayout.setVisibility(View.VISIBLE);
                addMoneyPrice.setText(String.format(getResources().getString(R.string.orderinfo_txt_price4), "" + estimateData.getFarePrice()));
            }else{
                addMoneyLayout.setVisibility(View.GONE);
            }


            //超里程费
            String maoleageFee = newPrice.getExceedMileageMultipleFee();
            // The over-distance and over-time rows below use the same pattern: the row is shown
            // only for a non-zero fee, and the description is filled only when nonZeroPrice
            // accepts it.
            if (nonZeroPrice(maoleageFee) != null) {
                overDistanceLayout.setVisibility(View.VISIBLE);
                String priceStr = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), maoleageFee);
                overDistancePrice.setText(Html.fromHtml(priceStr));

                String maoleageFeeStr = newPrice.getExceedMileageMultipleFeeStr();
                if (nonZeroPrice(maoleageFeeStr) != null) {
                    setPriceText("超里程费", "(",
                            maoleageFeeStr, ")",
                            overDistanceInfo, overDistanceDes);
                }
            } else {
                overDistanceLayout.setVisibility(View.GONE);
            }

            //超时长费
            String timeFee = newPrice.getExceedTimeMultipleFee();
            if (nonZeroPrice(timeFee) != null) {
                overTimeLayout.setVisibility(View.VISIBLE);
                String priceStr = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), timeFee);
                overTimePrice.setText(Html.fromHtml(priceStr));

                String timeFeeStr = newPrice.getExceedTimeMultipleFeeStr();
                if (nonZeroPrice(timeFeeStr) != null) {
                    setPriceText("超车时费", "(",
                            timeFeeStr, ")",
                            overTimeInfo, overTimeDes);
                }
            } else {
                overTimeLayout.setVisibility(View.GONE);
            }

            //自定义调价
            if (Double.valueOf(newPrice.getPriceFloatRate())  > 1) {
                adjustLayout.setVisibility(View.VISIBLE);
                adjustPrice.setText(String.format(getResources().getString(R.string.orderinfo_txt_price4), "" + estimateData.getRatePrice()));

                setPriceText("调价", "(", newPrice.getRatePriceDes(), ")",
                        adjustInfo, adjustDes);
            } else {
                adjustLayout.setVisibility(View.GONE);
            }

            // A coupon value that is missing or unparseable counts as 0 here, so the row is
            // hidden.
            if (toDoubleOrZero(maxCouponPriceStr) > 0){
                maxCouponLayout.setVisibility(View.VISIBLE);
                // The minus sign is put before the raw string, e.g. "5" is formatted as "-5", and
                // the result is set as plain text.
                String priceStr = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), "-" + maxCouponPriceStr);
                maxCouponPrice.setText(priceStr);

                // This description check uses only emptiness, so unlike the other rows a
                // description of "0" is still shown.
                if (!TextUtils.isEmpty(newPrice.getMaxYhMoneyDes())) {
                    maxCouponDes.setVisibility(View.VISIBLE);
                    setPriceText("优惠券已抵扣", "(", newPrice.getMaxYhMoneyDes(), ")",
                            maxCouponInfo, maxCouponDes);
                } else {
                    maxCouponDes.setVisibility(View.GONE);
                }
            } else {
                maxCouponLayout.setVisibility(View.GONE);
            }

            String nightPriceStr = newPrice.getNightPrice();
            // Inside this branch isPackage is never 1, so only the night fee decides whether the
            // row shows.
            if ( 1 != isPackage && nonZeroPrice(nightPriceStr) != null) {
                nightLayout.setVisibility(View.VISIBLE);
                String priceStr = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), nightPriceStr);
                nightPrice.setText(Html.fromHtml(priceStr));

                String nightPriceDesStr = newPrice.getNightPriceTypeStr();
                if (nonZeroPrice(nightPriceDesStr) != null) {
                    setPriceText("夜间服务费", "(",
                            nightPriceDesStr, ")",
                            nightInfo, nightDes);
                }
                // The night time-range view is hidden whenever the night row is shown.
                nightTime.setVisibility(View.GONE);
            } else {
                nightLayout.setVisibility(View.GONE);
            }
        }
        // The notice comes from the bean's price tag and is checked for both package and
        // non-package estimates.
        if (!TextUtils.isEmpty(newPrice.getPriceTag())) {
            //这里对文案是否显示增加判断
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(newPrice.getPriceTag());
        } else {
            noticeText.setVisibility(View.GONE);
        }
        // The peak-ratio row is hidden at the end of every call, whatever the branch taken.
        peakRatioLayout.setVisibility(View.GONE);
    }


    /**
     * Returns 0.0 for null, empty or unparseable input and prints the parse error; e.g. "12.5"
     * gives 12.5 and "abc" gives 0.0.
     */
    private double toDoubleOrZero(String str) {
        double result = 0.0;
        if (!TextUtils.isEmpty(str)) {
            try {
                result = Double.valueOf(str);

            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return result;
    }
}
