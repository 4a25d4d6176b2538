/*
 * Shows a dialog that pages through a list of fare estimates, with one car image per page, a row
 * of indicator dots and a breakdown of price rows for the page in view. The constructor inflates
 * the layout, sizes the window and caches every row view. setEstimates must be called before
 * show(), and each show() rebuilds the pager, dots and adapter, then displays the first estimate.
 * Selecting a page restyles the dots and reruns showEstimate, which fills the headline fee, the
 * struck-through original price and the coupon line, then the itemized rows through refreshPrices.
 * All estimates share the same row views, so any text a refresh leaves unset keeps the value from
 * the page shown before.
 */
package com.fenbetra.client.view;

import android.app.Dialog;
import android.content.Context;
import android.graphics.drawable.BitmapDrawable;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.text.Spannable;
import android.text.SpannableString;
import android.text.TextUtils;
import android.text.style.StrikethroughSpan;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.view.WindowManager;
import android.widget.FrameLayout;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.adapter.ViewPagerAdapter;
import com.fenbetra.client.bean.EstimatesData;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.utils.CommonUtil2;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

/**
 * 价格显示
 */
public class EstimateDetailDialog extends Dialog {
    private ViewPager viewPager;// viewPager对象
    /**
     * Rebuilt from scratch on every show(), one ImageView per estimate, in list order.
     */
    private List<View> pageViews;// 装载ImgeView
    /**
     * Page position i always maps to estimates.get(i), both for the image and for the price rows
     * drawn by showEstimate.
     */
    private List<EstimatesData> estimates;
    private ViewPagerAdapter adapter;
    private View rootView;
    /**
     * A new loader is created on every setupPager call rather than kept across shows.
     */
    private FinalBitmap bitmapLoader;
    /**
     * The constructor always overwrites this default; the value 11 switches the fee description in
     * showEstimate and makes copyBaochePrices remap fields before each refresh.
     */
    private int carType = -1;

    private RelativeLayout lowPriceLayout;// 低价版
    private RelativeLayout startPriceLayout;// 起步价
    private RelativeLayout distancePriceLayout;// 里程费
    private RelativeLayout overDistancePriceLayout;// 超里程倍数费
    private RelativeLayout timePriceLayout;// 时长费
    private RelativeLayout overTimePriceLayout;// 超时长倍数费
    private RelativeLayout overPeakRatioLayout;// 高峰溢价
    private RelativeLayout highRatePriceLayout = null;// 加价计费
    private TextView highRateDesText = null;
    private TextView highRatePriceText = null;
    private RelativeLayout nightPriceLayout;// 夜间费
    private RelativeLayout maxYouhuiPriceLayout;//最优惠
    private TextView maxYouhuiDesText;
    private TextView maxYouhuiPriceText;
    /**
     * Filled by addDots only when there are two or more estimates; with one estimate it keeps the
     * array from an earlier show(), or stays null.
     */
    private ImageView[] dots = null;// 小圆点的数组
    /**
     * Scratch reference to the dot being built in addDots; each new dot is also stored in dots,
     * which is what selectDot reads.
     */
    private ImageView dot = null;// 图片
    private Context context;
    private RelativeLayout packagePriceLayout;
    private TextView packageDescribeText;
    private TextView packagePriceText;

    private TextView typeText;
    private TextView feeText;
    private TextView feeDesText;
    private TextView feeDeductionText;
    private TextView startPriceText;
    private TextView distancePriceText;
    private TextView distancePriceDesText;
    private TextView overKmPriceText;
    private TextView overKmDesText;
    private TextView timePriceText;
    private TextView timePriceDesText;
    private TextView timeoutPriceText;
    private TextView timeoutDesText;
    private TextView nightPriceText;
    private TextView nightPriceDesText;
    private TextView nightTimeText;
    private TextView highRateText;
    private TextView peakRatioText;
    private TextView packageInText;
    private TextView minimumChargeText;
    private TextView noticeText;
    private TextView lowPriceText;
    private TextView couponInfoText;

    /**
     * Set in initWindow from the last login type; it decides which selected-dot drawable selectDot
     * applies.
     */
    private boolean isSpecialUser = false;

    /**
     * context is stored before initWindow because initWindow reads it for login data, the theme
     * and the screen height; screeWidth only picks the dialog height.
     */
    public EstimateDetailDialog(Context context, int screeWidth, int carType) {
        super(context, R.style.transparentFrameWindowStyle);
        this.context = context;
        this.carType = carType;
        initWindow(R.layout.new_layout_feedetail, screeWidth);
    }

    /**
     * 初始化小圆点
     */
    private void addDots() {
        // findViewById on the dialog searches the content view that initWindow set, so this only
        // works after the constructor has run.
        ViewGroup group = (ViewGroup) findViewById(R.id.car_viewGroup);
        // Clearing first keeps repeated show() calls from stacking a second set of dots onto the
        // group.
        group.removeAllViews();
        // A single estimate gets no dots, so the group stays empty and there is nothing to swipe
        // between.
        if (estimates.size() > 1) {
            dots = new ImageView[estimates.size()];
            for (int i = 0; i < estimates.size(); i++) {
                dot = new ImageView(context);
                // Sizes, margins and padding are raw pixels, not density-scaled values, so the
                // dots appear smaller on denser screens.
                FrameLayout.LayoutParams params = new FrameLayout.LayoutParams(15, 15);
                params.setMargins(30, 0, 30, 0);
                dot.setLayoutParams(params);
                dot.setPadding(20, 0, 20, 0);
                dots[i] = dot;
                // The first dot starts with the plain selected drawable; setupPager then calls
                // selectDot(0), which may swap it for the special-user variant.
                if (i == 0) {
                    dots[i].setBackgroundResource(R.drawable.dot_select);
                } else {
                    dots[i].setBackgroundResource(R.drawable.dot_unselect);
                }
                group.addView(dots[i]);
            }
        }
    }

    /**
     * Looks up every price row once from rootView and caches it in fields, so rootView must
     * already be inflated. An id missing from the layout leaves its field null, and the refresh
     * methods would throw on first use.
     */
    private void bindViews() {
        packagePriceLayout = (RelativeLayout) rootView.findViewById(R.id.package_price_rl);
        packageDescribeText = (TextView) rootView.findViewById(R.id.package_describe);
        packagePriceText = (TextView) rootView.findViewById(R.id.package_price);
        feeDesText = (TextView) rootView.findViewById(R.id.feedetail_fee_des);
        feeDeductionText = (TextView) rootView.findViewById(R.id.feedetail_fee_deduction);
        highRateText = (TextView) rootView.findViewById(R.id.layout_hight_rate_price_txt);
        peakRatioText = (TextView) rootView.findViewById(R.id.peakratio);
        noticeText = (TextView) rootView.findViewById(R.id.estimate_notice_txt);
        minimumChargeText = (TextView) rootView.findViewById(R.id.feedetail_minimumCharge);
        couponInfoText = (TextView) rootView.findViewById(R.id.feedetail_couponinfo);
        typeText = (TextView) rootView.findViewById(R.id.feedetail_type);
        feeText = (TextView) rootView.findViewById(R.id.feedetail_fee);

        packageInText = (TextView) rootView.findViewById(R.id.package_in_text);
        startPriceText = (TextView) rootView.findViewById(R.id.start_price);
        timePriceDesText = (TextView) rootView.findViewById(R.id.time_price_des);
        timePriceText = (TextView) rootView.findViewById(R.id.time_price);
        distancePriceDesText = (TextView) rootView.findViewById(R.id.distance_price_des);
        distancePriceText = (TextView) rootView.findViewById(R.id.distance_price);

        overKmDesText = (TextView) rootView.findViewById(R.id.overkm_price_des);
        overKmPriceText = (TextView) rootView.findViewById(R.id.overkm_price);
        timeoutDesText = (TextView) rootView.findViewById(R.id.timeout_price_des);
        timeoutPriceText = (TextView) rootView.findViewById(R.id.timeout_price);
        nightPriceText = (TextView) rootView.findViewById(R.id.night_price);
        nightPriceDesText = (TextView) rootView.findViewById(R.id.night_price_des);
        nightTimeText = (TextView) rootView.findViewById(R.id.night_starttoend_time);

        nightPriceLayout = (RelativeLayout) rootView.findViewById(R.id.layout_night_price);
        overTimePriceLayout = (RelativeLayout) rootView.findViewById(R.id.layout_over_time_price);
        overDistancePriceLayout = (RelativeLayout) rootView.findViewById(R.id.layout_over_distance_price);
        timePriceLayout = (RelativeLayout) rootView.findViewById(R.id.layout_time_price);
        overPeakRatioLayout = (RelativeLayout) rootView.findViewById(R.id.layout_over_peakratio);
        lowPriceLayout = (RelativeLayout) rootView.findViewById(R.id.lowprice_rl);
        startPriceLayout = (RelativeLayout) rootView.findViewById(R.id.start_price_rl);
        distancePriceLayout = (RelativeLayout) rootView.findViewById(R.id.layout_distance_price);

        highRatePriceLayout = (RelativeLayout) rootView.findViewById(R.id.layout_hight_rate_price);
        highRateDesText = (TextView) rootView.findViewById(R.id.hight_rate_price_des);
        highRatePriceText = (TextView) rootView.findViewById(R.id.hight_rate_price);

        maxYouhuiPriceLayout = (RelativeLayout) rootView.findViewById(R.id.layout_max_youhui_price);
        maxYouhuiDesText = (TextView) rootView.findViewById(R.id.max_youhui_des);
        maxYouhuiPriceText = (TextView) rootView.findViewById(R.id.max_youhui_price);
        lowPriceText = (TextView) rootView.findViewById(R.id.lowprice_price);
    }

    /**
     * Runs on every show(). It builds the page images, attaches a fresh adapter and listener,
     * rebuilds the dots and renders estimate 0. With a null or empty list it does nothing, leaving
     * any earlier pages in place.
     */
    private void setupPager() {
        // The cast requires this resource to be a bitmap drawable. Its bitmap serves as
        // placeholder and error image, and as the whole image for estimates without a URL.
        BitmapDrawable drawable = (BitmapDrawable) context.getResources().getDrawable(R.drawable.loading_imgv3);
        if (estimates != null && estimates.size() > 0) {
            pageViews = new ArrayList<View>();
            bitmapLoader = FinalBitmap.create(context);
            for (int i = 0; i < estimates.size(); i++) {
                ImageView imgv = new ImageView(
                        context);
                // View ids equal the page index, running from 0 to size-1.
                imgv.setId(i);
                imgv.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
                // A null or empty URL skips the network load and shows the loading bitmap
                // directly.
                if (!TextUtils.isEmpty(estimates.get(i).getThemeCar_img()))
                    bitmapLoader.display(imgv, estimates.get(i).getThemeCar_img(), drawable.getBitmap(), drawable.getBitmap());
                else
                    bitmapLoader.display(imgv, drawable.getBitmap());

                pageViews.add(imgv);
            }
            viewPager = (ViewPager) findViewById(R.id.feedetail_pager);
            adapter = new ViewPagerAdapter(pageViews);
            viewPager.setAdapter(adapter);
            // From here on, swipes drive selectDot and showEstimate. The first page is drawn by
            // the explicit calls at the end of this block.
            viewPager.setOnPageChangeListener(new PageChangeListener());

            addDots();
            // Calling selectDot(0) after addDots applies the user-type drawable to the first dot.
            if (estimates.size() > 1) {
                selectDot(0);
            }
            showEstimate(0);
        }
    }

    @Override
    public void show() {
        // The window is shown before the pager is filled, so the pages always reflect the most
        // recent setEstimates call.
        super.show();
        setupPager();
    }

    /**
     * 设置小圆点
     */
    private void selectDot(int index) {
        // Every dot first gets the selected drawable, then all but index are switched to
        // unselected, leaving exactly one selected. With index 2 of four dots, dots 0, 1 and 3 end
        // unselected. An index outside 0..length-1 leaves every dot unselected.
        if (dots != null && dots.length > 0) {
            for (int i = 0; i < dots.length; i++) {
                if (isSpecialUser) {
                    dots[i].setBackgroundResource(R.drawable.dot_select_ent);
                } else {
                    dots[i].setBackgroundResource(R.drawable.dot_select);
                }

                if (index != i) {
                    dots[i].setBackgroundResource(R.drawable.dot_unselect);
                }
            }
        }
    }

    /**
     * Returns the same list passed to setEstimates; for carType 11 its entries carry the values
     * copyBaochePrices wrote while pages were shown.
     */
    public List<EstimatesData> getEstimates() {
        return estimates;
    }

    /**
     * Returns the view inflated in initWindow, unless it has been replaced through setRootView.
     */
    public View getRootView() {
        return rootView;
    }

    /**
     * index must be a valid position in estimates; it comes from the pager or is 0 on first
     * render.
     */
    private void showEstimate(int index) {
        EstimatesData detail = estimates.get(index);
        int isPackage = detail.getIsPackage();

        typeText.setText(detail.getCarTypeName());
        String feeDes = null;
        // The coupon count is parsed with Integer.valueOf, so decimal text such as "2.5" throws
        // NumberFormatException. Null or zero coupons take the branch that clears the
        // struck-through price.
        if (detail.getTotalCoupons() != null && Integer.valueOf(detail.getTotalCoupons()) > 0) {
            String priceDeduction = detail.getTotalPrice();
            // carType 11 takes precedence over the package flag when choosing the fee description;
            // the same three-way choice is repeated in the no-coupon branch.
            if (11 == carType) {
                feeDes = context.getResources().getString(R.string.cartype_txt_baoche);
            } else if (1 == isPackage) {
                feeDes = context.getResources().getString(R.string.cartype_txt_pachage);
            } else {
                feeDes = context.getResources().getString(R.string.cartype_txt_estimate);
            }
            // priceDeduction holds getTotalPrice, the amount before coupons, and this is what gets
            // struck through; the headline below shows getTotalPrice_deduction instead.
            SpannableString spanContent = new SpannableString(String.format(context.getResources().getString(R.string.orderinfo_txt_price4), priceDeduction));
            // The strike covers the first price-length-plus-one characters of the formatted text,
            // so it lines up with the price only when the format puts exactly one character before
            // it. For "35.00" it covers six characters, and an end past the formatted length
            // throws.
            spanContent.setSpan(new StrikethroughSpan(), 0, priceDeduction.length() + 1, Spannable.SPAN_EXCLUSIVE_EXCLUSIVE);
            feeDeductionText.setText(spanContent);
        } else {
            if (11 == carType) {
                feeDes = context.getResources().getString(R.string.cartype_txt_baoche);
            } else if (1 == isPackage) {
                feeDes = context.getResources().getString(R.string.cartype_txt_pachage);
            } else {
                feeDes = context.getResources().getString(R.string.cartype_txt_estimate);
            }
            // The text must be cleared because the view still holds the struck-through price of
            // any page shown earlier.
            feeDeductionText.setText("");
        }
        feeText.setText(String.format(context.getResources().getString(R.string.orderinfo_txt_price4), detail.getTotalPrice_deduction()));
        feeDesText.setText(feeDes);
        // Login type 1 hides the coupon line entirely; type 2 counts as a special user for the
        // dots but still sees coupons.
        int fromType = UserData.getLoinInfo(context).getLastLoginFromType();
        if (fromType == 1) {
            couponInfoText.setVisibility(View.GONE);
        } else {
            couponInfoText.setVisibility(View.VISIBLE);
            String totalCoupons = detail.getTotalCoupons();
            String couponsStr = detail.getCouponsStatisticsStr();
            // validPrice treats empty and numeric zero as no coupons. Otherwise the statistics
            // string is rendered as HTML; if there are none, a fixed message stating no coupons
            // are available for this car type is shown.
            if (validPrice(totalCoupons) != null) {
                couponInfoText.setText(Html.fromHtml(couponsStr));
            } else {
                couponInfoText.setText("该车型暂无可用优惠券");
            }
        }
        // Rows are refreshed last, so every row matches the estimate whose headline was just set.
        refreshPrices(detail);
    }

    /**
     * Only the list reference is stored; the pager is not rebuilt until the next show().
     */
    public void setEstimates(List<EstimatesData> estimates) {
        this.estimates = estimates;
    }

    /**
     * Replaces only the stored reference; the row fields bound in initWindow and the dialog's
     * content view keep using the layout inflated there.
     */
    public void setRootView(View rootView) {
        this.rootView = rootView;
    }

    /**
     * Inner, non-static class so it can call the dialog's selectDot and showEstimate directly.
     */
    class PageChangeListener implements ViewPager.OnPageChangeListener {

        /**
         * This method will be invoked when a new page becomes selected.
         *
         * @param position Position index of the new selected page.
         */
        @Override
        public void onPageSelected(int position) {
            // Dots are restyled before the rows refresh, and both use the same position.
            selectDot(position);
            showEstimate(position);
        }

        /**
         * This method will be invoked when the current page is scrolled, either as part
         * of a programmatically initiated smooth scroll or a user initiated touch scroll.
         *
         * @param position             Position index of the first page currently being displayed.
         *                             Page position+1 will be visible if positionOffset is nonzero.
         * @param positionOffset       Value from [0, 1) indicating the offset from the page at position.
         * @param positionOffsetPixels Value in pixels indicating the offset from position.
         */
        @Override
        public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

        }

        /**
         * Called when the scroll state changes. Useful for discovering when the user
         * begins dragging, when the pager is automatically settling to the current page,
         * or when it is fully stopped/idle.
         *
         * @param state The new scroll state.
         * @see ViewPager#SCROLL_STATE_IDLE
         * @see ViewPager#SCROLL_STATE_DRAGGING
         * @see ViewPager#SCROLL_STATE_SETTLING
         */
        @Override
        public void onPageScrollStateChanged(int state) {

        }
    }

    private void initWindow(int layoutid, int screeWidth) {
        // Login types 1 and 2 mark a special user. The login info is fetched twice, once for each
        // comparison.
        this.isSpecialUser = UserData.getLoinInfo(context).getLastLoginFromType() == 1 || UserData.getLoinInfo(context).getLastLoginFromType() == 2;
        context.setTheme(R.style.SwitchTheme1);
        // Inflated without a parent, so the LayoutParams passed to setContentView decide its size.
        rootView = this.getLayoutInflater().inflate(layoutid, null);
        int height = CommonUtil2.getScreenHeight(context);
        // Screens wider than 480 px get a dialog 5/7 of the screen height, others 6/7. For a
        // height of 1920 px that gives 1371 or 1645 px. Multiplying before dividing keeps integer
        // division from truncating the ratio to 0.
        if (screeWidth > 480) {
            setContentView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height * 5 / 7));
        } else {
            setContentView(rootView, new FrameLayout.LayoutParams(FrameLayout.LayoutParams.MATCH_PARENT, height * 6 / 7));
        }
        final Window window = this.getWindow();
        window.setWindowAnimations(R.style.main_menu_animstyle);
        // The attributes are edited in place and applied with onWindowAttributesChanged: x offset
        // 0, y offset equal to the screen height, and full width.
        WindowManager.LayoutParams wl = window.getAttributes();
        wl.x = 0;
        wl.y = height;
        wl.width = WindowManager.LayoutParams.MATCH_PARENT;
        this.onWindowAttributesChanged(wl);
        // A tap outside the window dismisses the dialog.
        this.setCanceledOnTouchOutside(true);
        // Must come after inflation and setContentView, since every lookup in bindViews reads from
        // rootView.
        bindViews();
    }

    /**
     * Acts only when carType is 11. It copies the start, mileage, time, over-mileage and night
     * values and their texts into the fields the refresh methods read. Because it writes into the
     * estimate passed in, the list held by the dialog keeps the copied values.
     */
    private void copyBaochePrices(EstimatesData estimate) {
        if (11 == carType) {
            // 起步价
            estimate.setStartingPrice(estimate.getStartPrice());
            //里程费
            estimate.setAllowExceedMileageFee(estimate.getMileagePrice());
            estimate.setAllowExceedMileageFeeStr(estimate.getMileagePriceStr());
            //时长费
            estimate.setAllowExceedTimeFee(estimate.getMinuteNumPrice());
            estimate.setAllowExceedTimeFeeStr(estimate.getMinuteNumPriceStr());
            //超里程倍数费
            estimate.setExceedMileageMultipleFee(estimate.getOverKmPrice());
            estimate.setExceedMileageMultipleFeeStr(estimate.getOverKmStr());
            //夜间费
            estimate.setNightPrice(estimate.getNightPrice());
            estimate.setNightPriceTypeStr(estimate.getNightPriceStr());
        }
    }

    /**
     * 价格为空或等于0时返回空，否则原样返回
     */
    private String validPrice(String price) {
        // Null and "" both count as empty here.
        if (!TextUtils.isEmpty(price)) {
            try {
                if (Double.valueOf(price) == 0) {
                    return null;
                } else {
                    return price;
                }
            } catch (Exception exception) {
                // Text that does not parse as a number is returned unchanged, which lets
                // description strings pass the check. So "0.00" gives null, "12.5" gives "12.5",
                // and a non-numeric label comes back as is.
                return price;
            }
        } else {
            return null;
        }
    }

    /**
     * Returns 0 for null, empty or unparsable text, printing the stack trace of a parse failure;
     * callers treat anything not above zero as absent.
     */
    private double parsePrice(String priceText) {
        double priceValue = 0;
        if (!TextUtils.isEmpty(priceText)) {
            try {
                priceValue = Double.valueOf(priceText);
            } catch (NumberFormatException e) {
                e.printStackTrace();
            }
        }
        return priceValue;
    }

    /**
     * 先判断低价版，再判断包价的价格显示
     */
    private void refreshPricesLowFirst(EstimatesData data) {
        // Unlike refreshPrices, the surcharge, max-discount, night and notice blocks after the
        // three-way branch run for every case here, package estimates included.
        this.copyBaochePrices(data);
        EstimatesData.PackagePrice packageInfo = data.getPackagePrice();
        int isPackage = data.getIsPackage();
        //低价版
        if (1 == data.getIsLow()) {
            lowPriceLayout.setVisibility(View.VISIBLE);
            startPriceLayout.setVisibility(View.GONE);
            distancePriceLayout.setVisibility(View.GONE);
            timePriceLayout.setVisibility(View.GONE);
            overDistancePriceLayout.setVisibility(View.GONE);
            overTimePriceLayout.setVisibility(View.GONE);
            nightPriceLayout.setVisibility(View.GONE);
            // Float.valueOf throws on non-numeric text. When the value is empty or not above zero,
            // lowPriceText keeps whatever it showed before.
            if (!TextUtils.isEmpty(data.getLowConsumption()) && Float.valueOf(data.getLowConsumption()) > 0) {
                String lowPriceShowText = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), data.getLowConsumption());
                lowPriceText.setText(Html.fromHtml(lowPriceShowText));
            }
        } else if (isPackage == 1) {
            lowPriceLayout.setVisibility(View.GONE);
            startPriceLayout.setVisibility(View.GONE);
            distancePriceLayout.setVisibility(View.GONE);
            timePriceLayout.setVisibility(View.GONE);
            overDistancePriceLayout.setVisibility(View.GONE);
            overTimePriceLayout.setVisibility(View.GONE);
            nightPriceLayout.setVisibility(View.GONE);
            //包价
            packagePriceLayout.setVisibility(View.VISIBLE);
            //包描述
            packageDescribeText.setText(packageInfo.getPackageKm() + "公里");
            // packageInfo must be non-null whenever isPackage is 1. The kilometre count gets a
            // unit suffix and the package price a currency sign.
            packagePriceText.setText("¥" + packageInfo.getPackagePrice());

            // The over-distance row, hidden a few lines above, comes back only for a positive
            // over-km price. That numeric value goes through the orderinfo_txt_price2 format
            // rather than price4.
            if (packageInfo.getOverKmPriceCk() > 0) {
                overDistancePriceLayout.setVisibility(View.VISIBLE);
                overKmDesText.setText(packageInfo.getPackageKmStr());
                String feeText = String.format(context.getResources().getString(R.string.orderinfo_txt_price2), packageInfo.getOverKmPriceCk());
                overKmPriceText.setText(feeText);
            }
        } else {
            packagePriceLayout.setVisibility(View.GONE);
            lowPriceLayout.setVisibility(View.GONE);
            startPriceLayout.setVisibility(View.VISIBLE);
            // 起步费
            String startPrice = data.getStartingPrice();
            // The start-price row is always visible in this branch; a missing or zero price shows
            // "0.00".
            if (validPrice(startPrice) != null) {
                String feeText = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), startPrice);
                startPriceText.setText(Html.fromHtml(feeText));
            } else {
                String feeText = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), "0.00");
                startPriceText.setText(Html.fromHtml(feeText));
            }
            String startPriceStr = data.getStartingPriceStr();
            // packageInText gets new text only when present, and its visibility is not changed
            // here, unlike refreshPrices.
            if (validPrice(startPriceStr) != null) {
                packageInText.setText(startPriceStr);
            }
            // 里程费
            String allowExceedMileageFee = data.getAllowExceedMileageFee();
            if (validPrice(allowExceedMileageFee) != null) {
                distancePriceLayout.setVisibility(View.VISIBLE);
                String feeText = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), allowExceedMileageFee);
                distancePriceText.setText(Html.fromHtml(feeText));
                String priceDes = data.getAllowExceedMileageFeeStr();
                // When the description is absent, the text from a previously shown page stays in
                // the shared view.
                if (validPrice(priceDes) != null) {
                    distancePriceDesText.setText(priceDes);
                }
            } else {
                distancePriceLayout.setVisibility(View.GONE);
            }
            // 时长费
            String allowExceedTimeFee = data.getAllowExceedTimeFee();
            if (validPrice(allowExceedTimeFee) != null) {
                timePriceLayout.setVisibility(View.VISIBLE);
                String feeText = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), allowExceedTimeFee);
                timePriceText.setText(Html.fromHtml(feeText));
                String priceDes = data.getAllowExceedTimeFeeStr();
                if (validPrice(priceDes) != null) {
                    timePriceDesText.setText(priceDes);
                }
            } else {
                timePriceLayout.setVisibility(View.GONE);
            }
            // 超里程费
            String exceedmileageMultipleFee = data.getExceedMileageMultipleFee();
            if (validPrice(exceedmileageMultipleFee) != null) {
                overDistancePriceLayout.setVisibility(View.VISIBLE);
                String feeText = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), exceedmileageMultipleFee);
                overKmPriceText.setText(Html.fromHtml(feeText));
                String priceDes = data.getExceedMileageMultipleFeeStr();
                if (validPrice(priceDes) != null) {
                    overKmDesText.setText(priceDes);
                }
            } else {
                overDistancePriceLayout.setVisibility(View.GONE);
            }
            // 超出时间费
            String exceedTimeMultipleFee = data.getExceedTimeMultipleFee();
            if (validPrice(exceedTimeMultipleFee) != null) {
                overTimePriceLayout.setVisibility(View.VISIBLE);
                String feeText = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), exceedTimeMultipleFee);
                timeoutPriceText.setText(Html.fromHtml(feeText));
                String priceDes = data.getExceedTimeMultipleFeeStr();
                if (validPrice(priceDes) != null) {
                    timeoutDesText.setText(priceDes);
                }
            } else {
                overTimePriceLayout.setVisibility(View.GONE);
            }
        }
        //加价
        if (data.getRatePrice() > 0) {
            highRatePriceLayout.setVisibility(View.VISIBLE);
            // When getAPP0013 is empty, the label keeps its earlier or layout-defined text.
            if (!TextUtils.isEmpty(data.getAPP0013()))
                highRateText.setText(data.getAPP0013());
            highRateDesText.setText(data.getRatePriceDes());
            String feeText = String.format(context.getResources().getString(R.string.orderinfo_txt_price2),
                    data.getRatePrice());
            highRatePriceText.setText(Html.fromHtml(feeText));
        } else {
            highRatePriceLayout.setVisibility(View.GONE);
        }
        //最大优惠
        String maxyouhui = data.getMaxYhMoney();
        // parsePrice is used here rather than validPrice, so non-numeric text counts as 0 and
        // hides the row.
        if (parsePrice(maxyouhui) > 0) {
            maxYouhuiPriceLayout.setVisibility(View.VISIBLE);
            String feeText = String.format(context.getResources().getString(
                    R.string.orderinfo_txt_price4), "-" + maxyouhui);
            maxYouhuiPriceText.setText(feeText);
            if (!TextUtils.isEmpty(data.getMaxYhMoneyDes())) {
                maxYouhuiDesText.setVisibility(View.VISIBLE);
                maxYouhuiDesText.setText(data.getMaxYhMoneyDes());
            } else {
                maxYouhuiDesText.setVisibility(View.GONE);
            }
        } else {
            maxYouhuiPriceLayout.setVisibility(View.GONE);
        }
        //夜间费
        String nightPrice = data.getNightPrice();
        if (validPrice(nightPrice) != null) {
            nightPriceLayout.setVisibility(View.VISIBLE);
            String feeText = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), nightPrice);
            nightPriceText.setText(Html.fromHtml(feeText));
            String nightPriceType = data.getNightPriceTypeStr();
            if (validPrice(nightPriceType) != null) {
                nightPriceDesText.setText(nightPriceType);
            }
            String priceTypeStartEnd = data.getNightPriceTypeStartToEnd();
            // Non-numeric text passes validPrice, so a range such as 23:00-05:00 is shown as
            // (23:00-05:00); an empty range hides the line.
            if (validPrice(priceTypeStartEnd) != null) {
                nightTimeText.setVisibility(View.VISIBLE);
                nightTimeText.setText("(" + priceTypeStartEnd + ")");
            } else {
                nightTimeText.setVisibility(View.GONE);
            }
        } else {
            nightPriceLayout.setVisibility(View.GONE);
        }

        //加价提示
        if (!TextUtils.isEmpty(data.getPriceTag())) {
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(data.getPriceTag());
        } else {
            noticeText.setVisibility(View.GONE);
        }
        // 区域高峰溢价
        overPeakRatioLayout.setVisibility(View.GONE);
        // 最低消费
        minimumChargeText.setVisibility(View.GONE);
    }

    /**
     * Called by showEstimate. The package flag is checked before the low-price flag. A package
     * estimate hides every other row, and its surcharge, max-discount and night values are never
     * read.
     */
    private void refreshPrices(EstimatesData data) {
        this.copyBaochePrices(data);
        EstimatesData.PackagePrice packageInfo = data.getPackagePrice();
        int isPackage = data.getIsPackage();
        //卡狗
        if (isPackage == 1) {
            lowPriceLayout.setVisibility(View.GONE);
            //包价
            packagePriceLayout.setVisibility(View.VISIBLE);

            startPriceLayout.setVisibility(View.GONE);
            distancePriceLayout.setVisibility(View.GONE);
            timePriceLayout.setVisibility(View.GONE);
            overDistancePriceLayout.setVisibility(View.GONE);
            overTimePriceLayout.setVisibility(View.GONE);
            overPeakRatioLayout.setVisibility(View.GONE);
            highRatePriceLayout.setVisibility(View.GONE);
            nightPriceLayout.setVisibility(View.GONE);
            maxYouhuiPriceLayout.setVisibility(View.GONE);
            //包描述
            packageDescribeText.setText(packageInfo.getPackageKm() + "公里");
            packagePriceText.setText("¥" + packageInfo.getPackagePrice());

            //超里程费（卡狗）
            if (packageInfo.getOverKmPriceCk() > 0) {
                overDistancePriceLayout.setVisibility(View.VISIBLE);
                overKmDesText.setText(packageInfo.getPackageKmStr());
                String feeText = String.format(context.getResources().getString(R.string.orderinfo_txt_price2), packageInfo.getOverKmPriceCk());
                overKmPriceText.setText(feeText);
            }
        } else {
            //低价版
            if (1 == data.getIsLow()) {
                // Low-price estimates hide all itemized rows and show only the minimum
                // consumption.
                lowPriceLayout.setVisibility(View.VISIBLE);
                packagePriceLayout.setVisibility(View.GONE);

                startPriceLayout.setVisibility(View.GONE);
                distancePriceLayout.setVisibility(View.GONE);
                timePriceLayout.setVisibility(View.GONE);
                overDistancePriceLayout.setVisibility(View.GONE);
                overTimePriceLayout.setVisibility(View.GONE);
                overPeakRatioLayout.setVisibility(View.GONE);
                highRatePriceLayout.setVisibility(View.GONE);
                nightPriceLayout.setVisibility(View.GONE);
                maxYouhuiPriceLayout.setVisibility(View.GONE);
                // Float.valueOf throws on non-numeric text. An empty or non-positive value leaves
                // the text from the previous page.
                if (!TextUtils.isEmpty(data.getLowConsumption()) && Float.valueOf(data.getLowConsumption()) > 0) {
                    String lowPriceShowText = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), data.getLowConsumption());
                    lowPriceText.setText(Html.fromHtml(lowPriceShowText));
                }
            } else {
                //静态价格计算版
                //包价
                packagePriceLayout.setVisibility(View.GONE);

                //低价版
                lowPriceLayout.setVisibility(View.GONE);
                //起步价
                startPriceLayout.setVisibility(View.VISIBLE);
                // 起步费
                String startPrice = data.getStartingPrice();
                // The start-price row is always visible for itemized estimates; a missing or zero
                // price is shown as "0.00".
                if (validPrice(startPrice) != null) {
                    String feeText = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), startPrice);
                    startPriceText.setText(Html.fromHtml(feeText));
                } else {
                    String feeText = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), "0.00");
                    startPriceText.setText(Html.fromHtml(feeText));
                }
                String startPriceStr = data.getStartingPriceStr();
                // Here the start description is hidden when absent, so text from an earlier page
                // cannot linger.
                if (validPrice(startPriceStr) != null) {
                    packageInText.setVisibility(View.VISIBLE);
                    packageInText.setText(startPriceStr);
                } else {
                    packageInText.setVisibility(View.GONE);
                }
                // 里程费
                String allowExceedMileageFee = data.getAllowExceedMileageFee();
                if (validPrice(allowExceedMileageFee) != null) {
                    distancePriceLayout.setVisibility(View.VISIBLE);
                    String feeText = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), allowExceedMileageFee);
                    distancePriceText.setText(Html.fromHtml(feeText));
                    String priceDes = data.getAllowExceedMileageFeeStr();
                    // A missing description leaves the previous page's text in the shared view;
                    // the same holds for the time and overrun descriptions below.
                    if (validPrice(priceDes) != null) {
                        distancePriceDesText.setText(priceDes);
                    }
                } else {
                    distancePriceLayout.setVisibility(View.GONE);
                }
                // 时长费
                String allowExceedTimeFee = data.getAllowExceedTimeFee();
                if (validPrice(allowExceedTimeFee) != null) {
                    timePriceLayout.setVisibility(View.VISIBLE);
                    String feeText = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), allowExceedTimeFee);
                    timePriceText.setText(Html.fromHtml(feeText));
                    String priceDes = data.getAllowExceedTimeFeeStr();
                    if (validPrice(priceDes) != null) {
                        timePriceDesText.setText(priceDes);
                    }
                } else {
                    timePriceLayout.setVisibility(View.GONE);
                }
                // 超里程费
                String exceedmileageMultipleFee = data.getExceedMileageMultipleFee();
                if (validPrice(exceedmileageMultipleFee) != null) {
                    overDistancePriceLayout.setVisibility(View.VISIBLE);
                    String feeText = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), exceedmileageMultipleFee);
                    overKmPriceText.setText(Html.fromHtml(feeText));
                    String priceDes = data.getExceedMileageMultipleFeeStr();
                    if (validPrice(priceDes) != null) {
                        overKmDesText.setText(priceDes);
                    }
                } else {
                    overDistancePriceLayout.setVisibility(View.GONE);
                }
                // 超出时间费
                String exceedTimeMultipleFee = data.getExceedTimeMultipleFee();
                if (validPrice(exceedTimeMultipleFee) != null) {
                    overTimePriceLayout.setVisibility(View.VISIBLE);
                    String feeText = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), exceedTimeMultipleFee);
                    timeoutPriceText.setText(Html.fromHtml(feeText));
                    String priceDes = data.getExceedTimeMultipleFeeStr();
                    if (validPrice(priceDes) != null) {
                        timeoutDesText.setText(priceDes);
                    }
                } else {
                    overTimePriceLayout.setVisibility(View.GONE);
                }
            }
            //加价
            if (data.getRatePrice() > 0) {
                highRatePriceLayout.setVisibility(View.VISIBLE);
                if (!TextUtils.isEmpty(data.getAPP0013()))
                    highRateText.setText(data.getAPP0013());
                highRateDesText.setText(data.getRatePriceDes());
                String feeText = String.format(context.getResources().getString(R.string.orderinfo_txt_price2),
                        data.getRatePrice());
                highRatePriceText.setText(Html.fromHtml(feeText));
            } else {
                highRatePriceLayout.setVisibility(View.GONE);
            }
            //最大优惠
            String maxyouhui = data.getMaxYhMoney();
            // parsePrice sends non-numeric text to 0, which hides the row.
            if (parsePrice(maxyouhui) > 0) {
                maxYouhuiPriceLayout.setVisibility(View.VISIBLE);
                String feeText = String.format(context.getResources().getString(
                        R.string.orderinfo_txt_price4), "-" + maxyouhui);
                maxYouhuiPriceText.setText(feeText);
                if (!TextUtils.isEmpty(data.getMaxYhMoneyDes())) {
                    maxYouhuiDesText.setVisibility(View.VISIBLE);
                    maxYouhuiDesText.setText(data.getMaxYhMoneyDes());
                } else {
                    maxYouhuiDesText.setVisibility(View.GONE);
                }
            } else {
                maxYouhuiPriceLayout.setVisibility(View.GONE);
            }
            //夜间费 卡狗不显示夜间
            String nightPrice = data.getNightPrice();
            // The night row shows whenever validPrice accepts the price. nightTimeText is always
            // hidden here; only refreshPricesLowFirst shows the time range.
            if (1 != isPackage && validPrice(nightPrice) != null) {
                nightPriceLayout.setVisibility(View.VISIBLE);
                String feeText = String.format(context.getResources().getString(R.string.orderinfo_txt_price4), nightPrice);
                nightPriceText.setText(Html.fromHtml(feeText));
                String nightPriceType = data.getNightPriceTypeStr();
                if (validPrice(nightPriceType) != null) {
                    nightPriceDesText.setText(nightPriceType);
                }
                nightTimeText.setVisibility(View.GONE);

            } else {
                nightPriceLayout.setVisibility(View.GONE);
            }
        }

        //加价提示
        if (!TextUtils.isEmpty(data.getPriceTag())) {
            noticeText.setVisibility(View.VISIBLE);
            noticeText.setText(data.getPriceTag());
        } else {
            noticeText.setVisibility(View.GONE);
        }
        // 区域高峰溢价
        overPeakRatioLayout.setVisibility(View.GONE);
        // 最低消费
        minimumChargeText.setVisibility(View.GONE);
    }
}
