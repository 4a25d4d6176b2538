/*
 * Displays a cost breakdown for an estimate passed in the launching intent, as a list of price
 * rows that are shown or hidden according to their amounts. onCreate reads the extras, binds every
 * row's views, and then setupMainLayout sets the context, renders the estimate and wires the
 * buttons. This order matters because renderEstimate reads estimateData, context and the bound
 * views. renderEstimate chooses between a low-price layout and an itemised one, then decides the
 * coupon, night and notice rows for both. The fee-rule button opens a web page for the same
 * estimate, and the close button finishes with a slide-out animation.
 */
package com.fenbetra.client.activity.bookcar.util;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.bean.main.EstimateBaoCheData;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;

public class BaoCheEstimateDetail extends Activity {
	private Context context;
	private LinearLayout mainLayout;

	/**
	 * When true, setPriceText writes the label and the bracketed detail together into the info
	 * view; for example, label "A" and detail "B" give "A(B)".
	 */
	private boolean fullTextMode = false;
	/**
	 * Only consulted when fullTextMode is false. True puts label plus detail into the info view
	 * with no brackets; false sends the detail alone to the description view.
	 */
	private boolean prefixMode = false;
	/**
	 * Set by readIntentExtras from the "estimateData" extra. It stays null if the intent has no
	 * extras, and renderEstimate dereferences it.
	 */
	private EstimateBaoCheData.EstimatesDataBean estimateData;
	private RelativeLayout lowPriceLayout = null;
	private TextView lowPriceLabel = null;
	private TextView lowPriceValue = null;
	private RelativeLayout packagePriceLayout = null;
	private TextView packageDescribe = null;
	private TextView packagePrice = null;
	private RelativeLayout startPriceLayout = null;
	private TextView startPriceInfo = null;
	private TextView packageInText = null;
	private TextView startPrice = null;
	private RelativeLayout distanceLayout = null;
	private TextView distancePriceInfo = null;
	private TextView distancePriceDes = null;
	private TextView distancePrice = null;
	private RelativeLayout timeLayout = null;
	private TextView timePriceInfo = null;
	private TextView timePriceDes = null;
	private TextView timePrice = null;
	private RelativeLayout overDistanceLayout = null;
	private TextView overkmPriceInfo = null;
	private TextView overkmPriceDes = null;
	private TextView overkmPrice = null;
	private RelativeLayout overTimeLayout = null;
	private TextView timeoutPriceInfo = null;
	private TextView timeoutPriceDes = null;
	private TextView timeoutPrice = null;
	private RelativeLayout peakRatioLayout = null;
	private TextView peakRatioLabel = null;
	private TextView peakRatio = null;
	private RelativeLayout highRateLayout = null;
	private TextView highRateLabel = null;
	private TextView highRateDes = null;
	private TextView highRatePrice = null;
	private RelativeLayout nightPriceLayout = null;
	private TextView nightPriceInfo = null;
	private TextView nightTimeRange = null;
	private TextView nightPriceDes = null;
	private TextView nightPrice = null;
	private RelativeLayout adjustLayout = null;
	private TextView adjustPriceInfo = null;
	private TextView adjustDescribe = null;
	private TextView adjustPrice = null;
	private RelativeLayout addMoneyLayout = null;
	private TextView addMoneyDescribe = null;
	private TextView addMoneyPrice = null;
	private RelativeLayout maxYouhuiLayout = null;
	private TextView maxYouhuiInfo = null;
	private TextView maxYouhuiDes = null;
	private TextView maxYouhuiPrice = null;
	private RelativeLayout maxZkLayout = null;
	private TextView maxZkInfo = null;
	private TextView maxZkDes = null;
	private TextView maxZkPrice = null;
	private TextView feeRuleView;
	private TextView totalPriceView;
	private TextView closeView;
	/**
	 * Starts at 1 and is replaced in setupClickListeners by the "isEnt" extra, which also defaults
	 * to 1. It is sent as accountType in the fee-rule URL.
	 */
	private int accountType = 1;
	private TextView estimateNoticeText = null;
	/**
	 * Stays -1 only when the intent carries no extras. With extras but no "serviceType" key,
	 * Bundle.getInt yields 0.
	 */
	private int serviceType = -1;
	/**
	 * Taken from the "estimateFlowId" extra (0 if absent) and passed into the fee-rule URL.
	 */
	private long estimateFlowId;

	private void bindHighRateViews() {
		highRateLayout = (RelativeLayout) findViewById(R.id.layout_hight_rate_price);
		highRateLabel = (TextView) findViewById(R.id.layout_hight_rate_price_txt);
		highRateDes = (TextView) findViewById(R.id.hight_rate_price_des);
		highRatePrice = (TextView) findViewById(R.id.hight_rate_price);
	}

	private void bindLowPriceViews() {
		lowPriceLayout = (RelativeLayout) findViewById(R.id.lowprice_rl);
		lowPriceLabel = (TextView) findViewById(R.id.lowprice_txt);
		lowPriceValue = (TextView) findViewById(R.id.lowprice_price);
	}

	/**
	 * Must run after setContentView, because each bind method looks up ids in the current layout.
	 * renderEstimate and the listeners use these fields without null checks.
	 */
	private void bindAllViews() {
		bindLowPriceViews();
		bindPackageViews();
		bindStartPriceViews();
		bindDistancePriceViews();
		bindTimePriceViews();
		bindOverDistanceViews();
		bindOverTimeViews();
		bindPeakRatioViews();
		bindHighRateViews();
		bindNightPriceViews();
		bindAdjustViews();
		bindAddMoneyViews();
		bindMaxYouhuiViews();
		bindMaxZkViews();
		bindFeeViews();
	}

	/**
	 * Returns 0 for null or empty input, and also for text that Double.valueOf rejects, after
	 * printing the stack trace. For example, "12.5" gives 12.5 and "abc" gives 0. Only the coupon
	 * check uses it.
	 */
	private double parsePrice(String price) {
		if (!TextUtils.isEmpty(price)) {
			try {
				return Double.valueOf(price);
			} catch (NumberFormatException e) {
				e.printStackTrace();
			}
		}
		return 0;

	}

	/**
	 * With the default false flags, an empty detail writes the bare label into the info view,
	 * while a non-empty detail goes alone into the description view and leaves the info view as
	 * the layout set it. The wrap strings are used only in full-text mode.
	 */
	private void setPriceText(String txtLabel, String priceInfoWrapLeft,
			String realPriceInfo, String priceInfoWrapRight,
			TextView priceInfoView, TextView priceDesView) {
		if (fullTextMode) {
			priceInfoView.setText(txtLabel + priceInfoWrapLeft + realPriceInfo
					+ priceInfoWrapRight);
		} else {
			if (!TextUtils.isEmpty(realPriceInfo)) {
				if (prefixMode) {
					priceInfoView.setText(txtLabel + realPriceInfo);
				} else {
					priceDesView.setText(realPriceInfo);
				}
			} else {
				priceInfoView.setText(txtLabel);
			}
		}
	}

	/**
	 * The total comes from the estimateData field rather than the parameter; when called from
	 * setupMainLayout they are the same object.
	 */
	private void renderEstimate(EstimateBaoCheData.EstimatesDataBean estimate) {
		totalPriceView.setText(estimateData.getTotalPrice_deduction());
		// getIsLow of 1 selects the minimum-consumption layout, where the low-price row is the
		// only fare row left. The coupon and night rows hidden here are re-decided below and
		// reappear if their amounts are positive.
		if (1 == estimate.getIsLow()) {
			lowPriceLayout.setVisibility(RelativeLayout.VISIBLE);
			packagePriceLayout.setVisibility(RelativeLayout.GONE);
			startPriceLayout.setVisibility(RelativeLayout.GONE);
			distanceLayout.setVisibility(RelativeLayout.GONE);
			timeLayout.setVisibility(RelativeLayout.GONE);
			overDistanceLayout.setVisibility(RelativeLayout.GONE);
			overTimeLayout.setVisibility(RelativeLayout.GONE);
			peakRatioLayout.setVisibility(RelativeLayout.GONE);
			highRateLayout.setVisibility(RelativeLayout.GONE);
			nightPriceLayout.setVisibility(RelativeLayout.GONE);
			maxYouhuiLayout.setVisibility(RelativeLayout.GONE);
			// The low-price value is written only for a positive amount; otherwise the row keeps
			// whatever text the layout gives it.
			if (estimate.getLowConsumption() > 0) {
				// The pattern takes one string argument, and appending "" turns the number into
				// that string (30 becomes "30"). Html.fromHtml then renders any markup the pattern
				// contains.
				String pattern = context.getResources().getString(
						R.string.orderinfo_txt_price4);
				String lowPriceText = String.format(pattern,
						estimate.getLowConsumption() + "");
				lowPriceValue.setText(Html.fromHtml(lowPriceText));
			}
		} else {
			// In the itemised layout the start-price row is always shown. The distance, time and
			// over-distance rows appear only for positive amounts, and the package, add-money and
			// over-time rows are always hidden.
			packagePriceLayout.setVisibility(RelativeLayout.GONE);
			lowPriceLayout.setVisibility(RelativeLayout.GONE);
			startPriceLayout.setVisibility(RelativeLayout.VISIBLE);

			String pattern = context.getResources().getString(
					R.string.orderinfo_txt_price4);
			String startText = String.format(pattern,
					estimate.getStartPrice() + "");
			startPrice.setText(Html.fromHtml(startText));
			// Hidden even though its parent start-price row is visible.
			packageInText.setVisibility(RelativeLayout.GONE);

			if (Double.valueOf(estimate.getMileagePrice()) > 0) {
				distanceLayout.setVisibility(RelativeLayout.VISIBLE);

				String distancePriceText = String.format(pattern,
						estimate.getMileagePrice() + "");
				distancePrice.setText(Html.fromHtml(distancePriceText));
				// With the default flags, the mileage detail string lands in distancePriceDes.
				setPriceText("里程费", "(", estimate.getMileagePriceStr(), ")",
						distancePriceInfo, distancePriceDes);
			} else {
				distanceLayout.setVisibility(RelativeLayout.GONE);
			}

			// This row is gated on the minute count, not on the time price shown in it.
			if (estimate.getMinuteNum() > 0) {
				timeLayout.setVisibility(RelativeLayout.VISIBLE);

				String timePriceText = String.format(pattern,
						estimate.getMinuteNumPrice() + "");
				timePrice.setText(Html.fromHtml(timePriceText));
				setPriceText("车时费", "(", estimate.getMinuteNumPriceStr(), ")",
						timePriceInfo, timePriceDes);
			} else {
				timeLayout.setVisibility(RelativeLayout.GONE);
			}
			addMoneyLayout.setVisibility(RelativeLayout.GONE);
			if (Double.valueOf(estimate.getOverKmPrice()) > 0) {
				overDistanceLayout.setVisibility(RelativeLayout.VISIBLE);

				String overKmPriceText = String.format(pattern,
						estimate.getOverKmPrice() + "");
				overkmPrice.setText(Html.fromHtml(overKmPriceText));
				setPriceText("超里程费", "(", estimate.getOverKmStr(), ")",
						overkmPriceInfo, overkmPriceDes);
			} else {
				overDistanceLayout.setVisibility(RelativeLayout.GONE);
			}
			overTimeLayout.setVisibility(RelativeLayout.GONE);
		}
		// Runs for both layouts. The adjustment row is always hidden, and the coupon row shows
		// only when parsePrice of the maximum discount is above 0, so "5" shows it while "" or "0"
		// hides it.
		adjustLayout.setVisibility(RelativeLayout.GONE);
		if (parsePrice(estimate.getMaxYhMoney()) > 0) {
			maxYouhuiLayout.setVisibility(RelativeLayout.VISIBLE);
			String pattern = context.getResources().getString(
					R.string.orderinfo_txt_price4);
			// The discount gets a leading minus, so "5" becomes "-5" inside the pattern; this text
			// goes through Html.fromHtml like the other price rows.
			String youhuiPriceText = String.format(pattern,
					"-" + estimate.getMaxYhMoney());
			maxYouhuiPrice.setText(Html.fromHtml(youhuiPriceText));
			// The description view is made visible only when there is coupon detail text to put in
			// it.
			if (!TextUtils.isEmpty(estimate.getMaxYhMoneyDes())) {
				maxYouhuiDes.setVisibility(RelativeLayout.VISIBLE);
				setPriceText("优惠券已抵扣", "(", estimate.getMaxYhMoneyDes(), ")",
						maxYouhuiInfo, maxYouhuiDes);
			} else {
				maxYouhuiDes.setVisibility(RelativeLayout.GONE);
			}
		} else {
			maxYouhuiLayout.setVisibility(RelativeLayout.GONE);
		}
		// Applies to both layouts; when the night row is shown, its time-range view is always
		// hidden.
		if (Double.valueOf(estimate.getNightPrice()) > 0) {
			nightPriceLayout.setVisibility(RelativeLayout.VISIBLE);
			String pattern = context.getResources().getString(
					R.string.orderinfo_txt_price4);
			String nightPriceText = String.format(pattern,
					estimate.getNightPrice() + "");
			nightPrice.setText(Html.fromHtml(nightPriceText));
			setPriceText("夜间服务费", "(", estimate.getNightPriceStr(), ")",
					nightPriceInfo, nightPriceDes);
			nightTimeRange.setVisibility(RelativeLayout.GONE);
		} else {
			nightPriceLayout.setVisibility(RelativeLayout.GONE);
		}
		// The price tag becomes the notice line only when it is non-empty.
		if (!TextUtils.isEmpty(estimate.getPriceTag())) {
			estimateNoticeText.setVisibility(TextView.VISIBLE);
			estimateNoticeText.setText(estimate.getPriceTag());
		} else {
			estimateNoticeText.setVisibility(TextView.GONE);
		}
		// The peak-ratio row ends hidden whichever branch ran.
		peakRatioLayout.setVisibility(RelativeLayout.GONE);

	}

	private void setupClickListeners() {
		// Read here rather than in readIntentExtras, and defaults to 1 when the extra is missing.
		accountType = getIntent().getIntExtra("isEnt", 1);

		feeRuleView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				Intent in = new Intent(BaoCheEstimateDetail.this,
						CommonWebViewActivity.class);
				// For example, estimateFlowId 42 and accountType 1 give passengerPricingUrl +
				// "?estimateFlowId=42&cityId=<saved city id>&accountType=1". The city is read from
				// CommonUtil2.getSavedCitys at click time.
				in.putExtra("url",
						ApiUrls.passengerPricingUrl + "?estimateFlowId="
								+ estimateFlowId + "&cityId="
								+ CommonUtil2.getSavedCitys().getCity_id()
								+ "&accountType=" + accountType);
				in.putExtra("title", getResources().getString(
						R.string.morefragment_txt_fee));
				startActivity(in);
				BICountUtil.logPageExplain(BaoCheEstimateDetail.this,(String) v.getTag(),null);
			}
		});
		closeView.setOnClickListener(new View.OnClickListener() {
			@Override
			public void onClick(View v) {
				BICountUtil.logPageExplain(BaoCheEstimateDetail.this,(String) v.getTag(),null);
				// overridePendingTransition must follow finish() directly to replace the exit
				// animation: there is no enter animation, and this screen leaves with
				// push_right_out.
				finish();
				overridePendingTransition(0, R.anim.push_right_out);
			}
		});
	}

	private void setupMainLayout() {
		// Must be assigned before renderEstimate, which loads the price pattern through it.
		context = this;

		mainLayout = (LinearLayout) findViewById(R.id.estimate_detail_main);
		// Alpha 240 of 255 leaves the background nearly opaque. getBackground() must be non-null,
		// so the layout root needs a background.
		mainLayout.getBackground().setAlpha(240);
		renderEstimate(estimateData);
		setupClickListeners();

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		// requestWindowFeature and setTheme come before setContentView, because Android applies
		// window features and the theme when the content view is created.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setTheme(R.style.SwitchTheme1);
		setContentView(R.layout.layout_estimate_detail);
		readIntentExtras();
		bindAllViews();
		setupMainLayout();

	}

	private void bindPeakRatioViews() {
		peakRatioLayout = (RelativeLayout) findViewById(R.id.layout_over_peakratio);
		peakRatioLabel = (TextView) findViewById(R.id.peakratio_txt);
		peakRatio = (TextView) findViewById(R.id.peakratio);
	}

	private void bindOverTimeViews() {
		overTimeLayout = (RelativeLayout) findViewById(R.id.layout_over_time_price);
		timeoutPriceInfo = (TextView) findViewById(R.id.timeout_price_info);
		timeoutPriceDes = (TextView) findViewById(R.id.timeout_price_des);
		timeoutPrice = (TextView) findViewById(R.id.timeout_price);
	}

	private void bindOverDistanceViews() {
		overDistanceLayout = (RelativeLayout) findViewById(R.id.layout_over_distance_price);
		overkmPriceInfo = (TextView) findViewById(R.id.overkm_price_info);
		overkmPriceDes = (TextView) findViewById(R.id.overkm_price_des);
		overkmPrice = (TextView) findViewById(R.id.overkm_price);
	}

	private void bindTimePriceViews() {
		timeLayout = (RelativeLayout) findViewById(R.id.layout_time_price);
		timePriceInfo = (TextView) findViewById(R.id.time_price_info);
		timePriceDes = (TextView) findViewById(R.id.time_price_des);
		timePrice = (TextView) findViewById(R.id.time_price);
	}

	private void bindDistancePriceViews() {
		distanceLayout = (RelativeLayout) findViewById(R.id.layout_distance_price);
		distancePriceInfo = (TextView) findViewById(R.id.distance_price_info);
		distancePriceDes = (TextView) findViewById(R.id.distance_price_des);
		distancePrice = (TextView) findViewById(R.id.distance_price);
	}

	private void bindStartPriceViews() {
		startPriceLayout = (RelativeLayout) findViewById(R.id.start_price_rl);
		startPriceInfo = (TextView) findViewById(R.id.start_price_info);
		packageInText = (TextView) findViewById(R.id.package_in_text);
		startPrice = (TextView) findViewById(R.id.start_price);
	}

	private void bindPackageViews() {
		packagePriceLayout = (RelativeLayout) findViewById(R.id.package_price_rl);
		packageDescribe = (TextView) findViewById(R.id.package_describe);
		packagePrice = (TextView) findViewById(R.id.package_price);
	}

	private void readIntentExtras() {
		// A missing intent or missing extras leaves estimateData null, serviceType at -1 and
		// estimateFlowId at 0.
		if (getIntent() != null) {
			Bundle bundle = getIntent().getExtras();
			if (bundle != null) {
				estimateData = (EstimateBaoCheData.EstimatesDataBean) bundle
						.getSerializable("estimateData");
				serviceType = bundle.getInt("serviceType");
				estimateFlowId = bundle.getLong("estimateFlowId");
			}
		}
	}

	private void bindNightPriceViews() {
		nightPriceLayout = (RelativeLayout) findViewById(R.id.layout_night_price);
		nightPriceInfo = (TextView) findViewById(R.id.night_price_info);
		// Bound here, but renderEstimate only ever hides this view.
		nightTimeRange = (TextView) findViewById(R.id.night_starttoend_time);
		nightPriceDes = (TextView) findViewById(R.id.night_price_des);
		nightPrice = (TextView) findViewById(R.id.night_price);
	}

	private void bindAddMoneyViews() {
		addMoneyLayout = (RelativeLayout) findViewById(R.id.addmoney_rl);
		addMoneyDescribe = (TextView) findViewById(R.id.addmoney_describe);
		addMoneyPrice = (TextView) findViewById(R.id.addmoney_price);
	}

	private void bindMaxYouhuiViews() {
		maxYouhuiLayout = (RelativeLayout) findViewById(R.id.layout_max_youhui_price);
		maxYouhuiInfo = (TextView) findViewById(R.id.max_youhui_info);
		maxYouhuiDes = (TextView) findViewById(R.id.max_youhui_des);
		maxYouhuiPrice = (TextView) findViewById(R.id.max_youhui_price);
	}

	private void bindMaxZkViews() {
		maxZkLayout = (RelativeLayout) findViewById(R.id.layout_max_zk_price);
		maxZkInfo = (TextView) findViewById(R.id.max_zk_info);
		maxZkDes = (TextView) findViewById(R.id.max_zk_des);
		maxZkPrice = (TextView) findViewById(R.id.max_zk_price);
	}

	private void bindAdjustViews() {
		adjustLayout = (RelativeLayout) findViewById(R.id.layout_addjust_rl);
		adjustPriceInfo = (TextView) findViewById(R.id.adjust_price_info);
		adjustDescribe = (TextView) findViewById(R.id.adjust_describe);
		adjustPrice = (TextView) findViewById(R.id.adjust_price);
	}

	/**
	 * These views sit outside any price row: the total, the notice text, the fee-rule link and the
	 * close button.
	 */
	private void bindFeeViews() {
		totalPriceView = (TextView) findViewById(R.id.estimate_fee_tv);
		estimateNoticeText = (TextView) findViewById(R.id.estimate_notice_txt);
		feeRuleView = (TextView) findViewById(R.id.estimate_fee_rule_tv);
		closeView = (TextView) findViewById(R.id.estimate_close);
	}

}
