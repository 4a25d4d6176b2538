/*
 * Shows a fare breakdown for each car type passed in through the launching Intent, with one
 * swipeable page of car images per type. onCreate lays out the screen, binds the labels, reads the
 * Intent extras and builds the pager. initPager, and later each page change, calls loadFees, which
 * queries the local system_db for Fees rows matching the car type and the service type and hands
 * each match to showFees. showFees picks night or day rates from the result of
 * BillingTimeCalculator.nightMinutes, splits the trip's distance and minutes into base, package
 * and over-limit parts, and writes the price lines into the TextViews. The dot row, the title and
 * the description follow the selected page.
 */
package com.fenbetra.client.activity.bookcar;

import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.support.v4.view.ViewPager;
import android.text.Html;
import android.view.MotionEvent;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.adapter.ImagePagerAdapter;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.data.EavluationData;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.bean.systemdata.Fees;
import com.fenbetra.client.utils.BillingTimeCalculator;
import com.fenbetra.client.utils.FixedScroller;
import com.fenbetra.client.utils.TimeUtils;

import java.lang.reflect.Field;
import java.text.DecimalFormat;
import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.ArrayList;
import java.util.Date;
import java.util.List;

import net.tsz.afinal.FinalBitmap;
import net.tsz.afinal.FinalDb;

/**
 * Activity holding all state for the screen: the Intent data read once in loadIntentData, the
 * views found in initViews and the pager built in initPager. Nothing is restored from
 * savedInstanceState, so the screen is rebuilt from the Intent each time onCreate runs.
 */
public class New_FeeDetail extends BaseActivity implements View.OnClickListener {
	/**
	 * Holds one ImageView page per entry of cartypes, in the same order, so a page index is also
	 * an index into cartypes and into dots.
	 */
	ViewPager pager;

	private boolean touchActive = true;

	private ImageView[] dots = null;
	private ImageView currentDot = null;
	private int[] carIconIds = new int[] {R.drawable.choosecar_icon_jj,
			R.drawable.choosecar_icon_ss, R.drawable.choosecar_icon_sw,
			R.drawable.choosecar_icon_hh};
	/**
	 * Second term of the Fees query built by buildFeeFilter; it is 2 when the Intent has no
	 * "servicetype" extra.
	 */
	private int serviceType;

	private ImagePagerAdapter pagerAdapter;
	private List<View> pageViews;
	private FinalBitmap bitmapLoader;
	/**
	 * Carries only the order's pickup time string; showFees reads it back through getDataTime() to
	 * get the pickup date for the night window and the pickup instant in milliseconds.
	 */
	private EavluationData evaluationData;
	private SubmitOrderBean order;
	private FinalDb db;
	/**
	 * Detail labels written by showFees. The description views ending in Des are blanked at the
	 * start of each showFees call; the amount views are written by whichever branch handles them.
	 */
	private TextView packageInText, startPrice, distancePrice, timePrice,
			nightPrice, overKmPrice, lowConsumption,
			feedetailType, feedetailFee;
	private TextView distancePriceDes, timePriceDes, overKmPriceDes,
			timeoutPriceDes, timeoutPrice;

	/**
	 * Car types from the "listcartype" extra; the list must not be empty, since initPager reads
	 * index 0 without a check.
	 */
	private List<CityCarTypes> cartypes;
	private List<Drawable> carimgs;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		// setContentView must run before initViews, because initViews looks up views in this
		// layout and, through initPager, already fills them with fee data.
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_layout_feedetail);
		initViews();
	}

	/**
	 * Order matters here: the labels are found first, then the Intent data is loaded, then the
	 * pager is built, because initPager calls loadFees, which writes to these labels and reads
	 * cartypes and db set by loadIntentData. leftButton, titleText and rightButton are inherited
	 * from BaseActivity.
	 */
	private void initViews() {
		leftButton.setOnClickListener(this);
		titleText.setText(getResources().getString(R.string.new_order_title));
		// The right title button is hidden with INVISIBLE, so it still takes its space in the
		// title bar.
		rightButton.setVisibility(View.INVISIBLE);

		feedetailType = (TextView) findViewById(R.id.feedetail_type);
		feedetailFee = (TextView) findViewById(R.id.feedetail_fee);

		packageInText = (TextView) findViewById(R.id.package_in_text);
		startPrice = (TextView) findViewById(R.id.start_price);
		timePriceDes = (TextView) findViewById(R.id.time_price_des);
		timePrice = (TextView) findViewById(R.id.time_price);
		distancePriceDes = (TextView) findViewById(R.id.distance_price_des);
		distancePrice = (TextView) findViewById(R.id.distance_price);
		overKmPriceDes = (TextView) findViewById(R.id.overkm_price_des);
		overKmPrice = (TextView) findViewById(R.id.overkm_price);
		timeoutPriceDes = (TextView) findViewById(R.id.timeout_price_des);
		timeoutPrice = (TextView) findViewById(R.id.timeout_price);
		nightPrice = (TextView) findViewById(R.id.night_price);
		lowConsumption = (TextView) findViewById(R.id.feedetail_low);

		loadIntentData();
		initPager();

	}

	/**
	 * Reads the extras: "alltime" and "alldistance" fall back to 0 and "servicetype" to 2 when
	 * absent, while "listcartype" and "submitorder" have no fallback. order is dereferenced
	 * straight away, so a missing "submitorder" extra ends in a NullPointerException here.
	 */
	private void loadIntentData() {
		cartypes = (List<CityCarTypes>) getIntent().getSerializableExtra(
				"listcartype");
		serviceType = getIntent().getIntExtra("servicetype", 2);
		// usageTime is in minutes: the labels print it with 分钟, and the day package branch turns
		// it into milliseconds with 60 * 1000.
		usageTime = getIntent().getIntExtra("alltime", 0);
		usageDistance = getIntent().getIntExtra("alldistance", 0);
		order = (SubmitOrderBean) getIntent().getSerializableExtra(
				"submitorder");

		evaluationData = new EavluationData();
		carimgs = new ArrayList<Drawable>();
		evaluationData.setDatatimestr(order.getShangCheTime());

		// Opens the local database named system_db that holds the Fees rows; loadFees queries it
		// again on each page change.
		db = FinalDb.create(this,"system_db");
	}

	private void loadCarIcons() {
		for (int i = 0; i < cartypes.size(); i++) {
			if (cartypes.get(i).getCityCarTypes_id() == 1l) {
				carimgs.add(getResources().getDrawable(
						R.drawable.choosecar_icon_jj));
			} else if (cartypes.get(i).getCityCarTypes_id() == 2l) {
				carimgs.add(getResources().getDrawable(
						R.drawable.choosecar_icon_ss));
			} else if (cartypes.get(i).getCityCarTypes_id() == 3l) {
				carimgs.add(getResources().getDrawable(
						R.drawable.choosecar_icon_jj));
			} else if (cartypes.get(i).getCityCarTypes_id() == 4l) {
				carimgs.add(getResources().getDrawable(
						R.drawable.choosecar_icon_hh));
			} else if (cartypes.get(i).getCityCarTypes_id() == 5l) {
				carimgs.add(getResources().getDrawable(
						R.drawable.choosecar_icon_sw));
			} else if (cartypes.get(i).getCityCarTypes_id() == 7l) {
				carimgs.add(getResources().getDrawable(
						R.drawable.choosecar_icon_sw));
			}

		}
	}

	static int defaultLimit = 50000;
	private static final int DEFAULT_LIMIT = 50000;

	/**
	 * Queries Fees rows with the filter from buildFeeFilter and passes each row whose carTypeId
	 * equals the requested id to showFees. With several matching rows each call overwrites the
	 * labels, so the last row's values stay on screen; with no match the labels keep what the
	 * previous call wrote.
	 */
	private void loadFees(long carTypeId) {
		List<Fees> fees = db.findAllByWhere(Fees.class, buildFeeFilter(carTypeId, serviceType));
		for (int i = 0; i < fees.size(); i++) {
			if (fees.get(i).getCarTypeId() == carTypeId) {
				showFees(fees.get(i));
			}
		}
	}

	/**
	 * Trip totals from the "alltime" and "alldistance" extras; showFees splits them into package,
	 * base and over-limit portions.
	 */
	private int usageTime = 0;
	private int usageDistance = 0;

	/**
	 * Fills the breakdown for one Fees row. A positive sTime selects night rates, otherwise day
	 * rates. Inside each, getIsPackage() == 0 means a plain split at the overKm and overTime
	 * limits; any other value also takes the package allowance (packageKm, packageTime) off the
	 * base portion. The night service price may be lowered on the Fees object itself before it is
	 * shown.
	 */
	private void showFees(Fees fee){
		// Blanks the descriptions so that text from a previously shown car type does not survive
		// on branches that leave a description unset.
		packageInText.setText("");
		distancePriceDes.setText("");
		overKmPriceDes.setText("");
		timePriceDes.setText("");
		timeoutPriceDes.setText("");

		// The minimum-charge line appears only for a positive value; zero or less hides it with
		// GONE.
		if (fee.getLowConsumption() > 0) {
			lowConsumption.setVisibility(View.VISIBLE);
			lowConsumption.setText("最低消费￥" + fee.getLowConsumption());
		} else {
			lowConsumption.setVisibility(View.GONE);
		}
		// Two-decimal pattern used only to round the reduced night service fee, e.g. 4.567 formats
		// as 4.57 before Double.valueOf turns it back into a number.
		DecimalFormat fromat = new DecimalFormat("#.00");
		SimpleDateFormat sdf = new SimpleDateFormat("yyyy-MM-dd");
		// starttime and endtime join the pickup date in yyyy-MM-dd form, a space and the fee's
		// night start or end string, giving a full date-time text for TimeUtils.parse.
		String starttime = sdf.format(evaluationData.getDataTime()) + " "
				+ fee.getNightStartTime();
		String endtime = sdf.format(evaluationData.getDataTime()) + " "
				+ fee.getNightEndTime();
		// 晚到（或者从晚到日到早，或者清晨）时间区间

		Date sbandSTime = TimeUtils.parse(starttime);
		TimeUtils.parse(endtime);
		// sss is the parsed night start on the pickup date in epoch milliseconds; the day package
		// branch compares it against the end of the trip.
		long sss = sbandSTime.getTime();

		// Pickup instant in epoch milliseconds, the other side of that comparison.
		long evatime = evaluationData.getDataTime().getTime();

		// Billing mode 2 turns on the cap further down, where the night service fee is limited to
		// sTime times startPrices.
		int lowConsumptionType = fee.getNightBillingMode();
		// startPrices holds getTimePrice(); its only use is as the per-unit rate that multiplies
		// sTime in that cap.
		double startPrices = fee.getTimePrice();
		long sTime = 0;
		// A ParseException only prints a stack trace and leaves sTime at 0, so the day rates are
		// shown.
		try {
			sTime = BillingTimeCalculator.nightMinutes(order.getShangCheTime(), usageTime,
					fee.getNightStartTime(), fee.getNightEndTime());
		} catch (ParseException e) {
			e.printStackTrace();
		}

		// Night rates apply only when the nightMinutes result is positive; zero or a negative
		// result takes the day branch.
		if (sTime > 0) {
			startPrice.setText(String.format("￥%1$.2f",
					fee.getNightStartingPrice()));
			// Plain night tariff: base km and minutes are capped at overKm and overTime, and
			// whatever lies beyond is charged at the night rate times the overKmAgain or
			// overTimeAgain factor.
			if (fee.getIsPackage() == 0) {
				/*
				 * 里程费
				 */
				int disKm = (int) Math.min(usageDistance, fee.getOverKm());
				// Example: usageDistance 30 and overKm 20 give disKm 20 at the base night rate and
				// disKm2 = 10 at the surcharged rate; a trip under the limit leaves disKm2 at 0,
				// so the over-distance line shows 0 km.
				distancePriceDes
						.setText(String.format("%1$d公里*%2$.2f元/公里",
								disKm,
								fee.getNightJourneyPrice()));
				distancePrice.setText(String.format("￥%1$.2f",
						disKm * fee.getNightJourneyPrice()));

				/*
				 * 分钟费
				 */
				int delta = Math.min(usageTime, fee.getOverTime());
				// Example: usageTime 90 and overTime 60 bill 60 minutes at getNightPerPrice here
				// and leave delta2 = 30 minutes for the surcharged line.
				timePriceDes.setText(String.format("%1$d分钟*%2$.2f元/分钟",
						delta,
						fee.getNightPerPrice()));
				timePrice.setText(String.format("￥%1$.2f",
						delta * fee.getNightPerPrice()));
				/*
				 * 超里程费
				 */
				int disKm2 = usageDistance - disKm;
				// The over-distance rate is printed as one number, the night km rate multiplied by
				// overKmAgain; e.g. 2.00 with a factor of 1.5 prints 3.00 元/公里.
				overKmPriceDes
						.setText(String.format("%1$d公里 * %2$.2f元/公里",
								disKm2,
								fee.getNightJourneyPrice()
										* fee.getOverKmAgain()));
				overKmPrice.setText(String.format("￥%1$.2f元",
						(disKm2 * fee.getNightJourneyPrice() * fee
								.getOverKmAgain())));
				/*
				 * 超时间费
				 */
				int delta2 = usageTime - delta;
				timeoutPriceDes
						.setText(String.format("%1$d分钟 * %2$.2f元/分钟",
								delta2,
								fee.getNightPerPrice()
										* fee.getOverTimeAgain()));
				timeoutPrice.setText(String.format("￥%1$.2f元",
						(delta2 * fee.getNightPerPrice() * fee
								.getOverTimeAgain())));

				/*
				 * 晚间服务费
				 * 
				 * <p>当【晚间计费类型】为时间，【晚车接服务费价格】 >
				 * 【晚间分钟费价格】*【已用分钟】时，【晚间服务费】<br>
				 * = 【晚间分钟费价格】*【已用分钟】 否则【晚间服务费】 = 【晚车接服务费】
				 */

				if (lowConsumptionType == 2) {
					// Example: sTime 10 and startPrices 0.5 give 5.0; against a night service
					// price of 20 the fee becomes 5.0, while a product of 25 would leave 20 in
					// place.
					double currProportion = sTime * startPrices;
					if (currProportion < fee.getNightServicePrice()) {
						// setNightServicePrice changes the Fees object passed in, so the text
						// written below and any later reader of this object see the reduced value.
						fee.setNightServicePrice(Double
								.valueOf(fromat.format(currProportion)));
					}
				}
				nightPrice.setText(String.format("%1$.2f元",
						fee.getNightServicePrice()));
				double d = fee.getNightStartingPrice()
						+ disKm * fee.getNightJourneyPrice();
				d += (delta * fee.getNightPerPrice() + disKm2
						* fee.getNightJourneyPrice() * fee.getOverKmAgain() + (delta2 * fee
						.getNightPerPrice() * fee.getOverTimeAgain()))
						+ fee.getNightServicePrice();
				Float.valueOf(String.valueOf(d)).floatValue();
			} else {
				/*
				 * 里程费
				 */
				double distancePrices;
				double overKmPrices;
				// Over the limit, the base portion ends at overKm, less packageKm when a package
				// distance exists, and the rest is surcharged. Example: packageKm 10, overKm 50,
				// usageDistance 70, night km rate 2 and overKmAgain 1.5 give distancePrices (50 −
				// 10) × 2 = 80 and overKmPrices 20 × 2 × 1.5 = 60.
				if (usageDistance > fee.getOverKm()) {
					/*
					 * 判断套餐里程
					 */
					if (fee.getPackageKm() == 0) {
						distancePrices = fee.getOverKm()
								* fee.getNightJourneyPrice();
						overKmPrices = (usageDistance - fee.getOverKm())
								* fee.getNightJourneyPrice()
								* fee.getOverKmAgain();
					} else {
						distancePrices = (fee.getOverKm() - fee.getPackageKm())
								* fee.getNightJourneyPrice();
						overKmPrices = (usageDistance - fee.getOverKm())
								* fee.getNightJourneyPrice()
								* fee.getOverKmAgain();
					}
					overKmPriceDes
							.setText(String.format(
									"%1$d公里*%2$.2f元/公里",
									(int) (usageDistance - fee
											.getOverKm()),
									fee.getNightJourneyPrice()
											* fee.getOverKmAgain()));
					overKmPrice.setText(String.format("%1$.2f",
							overKmPrices));

					// The base-distance description is written only while overKm exceeds
					// packageKm; otherwise it is blank, yet distancePrice still shows
					// distancePrices.
					if (fee.getOverKm() > fee.getPackageKm()) {
						if (fee.getPackageKm() == 0) {
							distancePriceDes.setText(String
									.format("%1$d公里*%2$.2f元/公里",
											(int) (fee.getOverKm()),
											fee.getNightJourneyPrice()));
						} else {
							distancePriceDes
									.setText(String
											.format("%1$d公里*%2$.2f元/公里",
													(int) (fee.getOverKm() - fee
															.getPackageKm()),
													fee.getNightJourneyPrice()));
						}
					} else {
						distancePriceDes.setText("");
					}
					distancePrice.setText(String.format("%1$.2f",
							distancePrices));
				} else {
					// Within the limit nothing is surcharged. A package takes its allowance off
					// first, e.g. packageKm 10 and usageDistance 25 bill 15 km, and a distance at
					// or under the allowance bills 0 with an empty description.
					if (fee.getPackageKm() == 0) {
						distancePrices = usageDistance
								* fee.getNightJourneyPrice();
						overKmPrices = 0;
						distancePriceDes.setText(String
								.format("%1$d公里*%2$.2f元/公里",
										usageDistance,
										fee.getNightJourneyPrice()));
					} else {
						if (usageDistance > fee.getPackageKm()) {
							distancePrices = (usageDistance - fee
									.getPackageKm()) * fee.getNightJourneyPrice();
							overKmPrices = 0;
							distancePriceDes.setText(String
									.format("%1$d公里*%2$.2f元/公里",
											usageDistance - fee
													.getPackageKm(),
											fee.getNightJourneyPrice()));
						} else {
							distancePrices = 0;
							overKmPrices = 0;
							distancePriceDes.setText("");
						}
					}
					distancePrice
							.setText(String.format("%1$.2f", distancePrices));
				}

				double timePrices;
				double overTimePrices;
				// Time follows the same split as distance, but here the rate is getNightTimePrice,
				// not the getNightPerPrice of the plain night tariff, with overTimeAgain for the
				// surcharge.
				if (usageTime > fee.getOverTime()) {
					if (fee.getPackageTime() == 0) {
						timePrices = fee.getOverTime()
								* fee.getNightTimePrice();
						overTimePrices = (usageTime - fee.getOverTime())
								* fee.getNightTimePrice()
								* fee.getOverTimeAgain();
					} else {
						timePrices = (fee.getOverTime() - fee.getPackageTime())
								* fee.getNightTimePrice();
						// Guards a package allowance larger than overTime: overTime 30 and
						// packageTime 40 would otherwise give −10 minutes of charge, so the base
						// time price becomes 0.
						if (timePrices < 0) {
							timePrices = 0;
						}
						overTimePrices = (usageTime - fee.getOverTime())
								* fee.getNightTimePrice()
								* fee.getOverTimeAgain();
					}
					// The over-time description and amount are written only when usageTime exceeds
					// overTime; under the limit timeoutPriceDes keeps the blank set at the top of
					// showFees.
					timeoutPriceDes.setText(String
							.format("%1$d分钟 * %2$.2f元/分钟",
									usageTime - fee.getOverTime(),
									fee.getNightTimePrice()
											* fee.getOverTimeAgain()));
					timeoutPrice.setText(String.format("￥%1$.2f",
							overTimePrices));
					if (fee.getOverTime() > fee.getPackageTime()) {
						if (fee.getPackageTime() == 0) {
							timePriceDes.setText(String
									.format("%1$d分钟*%2$.2f元/分钟",
											fee.getOverTime(),
											fee.getNightTimePrice()));
						} else {
							timePriceDes
									.setText(String
											.format("%1$d分钟*%2$.2f元/分钟",
													fee.getOverTime() - fee
															.getPackageTime(),
													fee.getNightTimePrice()));
						}
					} else {
						timePriceDes.setText("");
					}
					timePrice.setText(String.format("%1$.2f", timePrices));
				} else {
					if (fee.getPackageTime() == 0) {
						timePrices = usageTime * fee.getNightTimePrice();
						overTimePrices = 0;
						timePriceDes.setText(String
								.format("%1$d分钟*%2$.2f元/分钟",
										usageTime,
										fee.getNightTimePrice()));
					} else {
						if (usageTime > fee.getPackageTime()) {
							timePrices = (usageTime - fee.getPackageTime())
									* fee.getNightTimePrice();
							overTimePrices = 0;
							timePriceDes
									.setText(String
											.format("%1$d分钟*%2$.2f元/分钟",
													usageTime - fee
															.getPackageTime(),
													fee.getNightTimePrice()));
						} else {
							// At or under the package allowance the time charge is 0, and
							// timePriceDes keeps the blank set at the top of showFees.
							timePrices = 0;
							overTimePrices = 0;
						}
					}
					timePrice.setText(String.format("%1$.2f", timePrices));
				}

				/*
				 * 晚间服务费
				 * <p>当【晚间计费类型】为时间，【晚车接服务费价格】 >
				 * 【晚间分钟费价格】*【已用分钟】时，【晚间服务费】<br>
				 * = 【晚间分钟费价格】*【已用分钟】 否则【晚间服务费】 = 【晚车接服务费】
				 */
				if (lowConsumptionType == 2) {
					// Same cap on the night service fee as in the plain night tariff, applied
					// before the fee is printed below.
					double currProportion = sTime * startPrices;
					if (currProportion < fee.getNightServicePrice()) {
						fee.setNightServicePrice(Double
								.valueOf(fromat.format(currProportion)));
					}
				}

				double d = distancePrices
						+ overKmPrices
						+ overTimePrices
						+ (fee.getNightStartingPrice()
								+ fee.getNightServicePrice() + timePrices);
				Float.valueOf(String.valueOf(d)).floatValue();
				nightPrice.setText(String.format("￥%1$.2f",
						fee.getNightServicePrice()));

				// The package line lists the allowances that are non-zero: minutes then km, only
				// km, or only minutes, each with its resource label; with neither it is hidden
				// with GONE.
				if (fee.getPackageKm() == 0 && fee.getPackageTime() == 0) {
					packageInText.setVisibility(View.GONE);
				} else if (fee.getPackageKm() != 0
						&& fee.getPackageTime() != 0) {
					packageInText.setText(getResources().getString(
							R.string.fee_detail_contain)
							+ fee.getPackageTime()
							+ getResources().getString(
									R.string.fee_detail_seconds)
							+ ","
							+ fee.getPackageKm()
							+ getResources().getString(R.string.fee_detail_km)
							+ "");
				} else if (fee.getPackageKm() != 0
						&& fee.getPackageTime() == 0) {
					packageInText.setText(getResources().getString(
							R.string.fee_detail_contain)
							+ fee.getPackageKm()
							+ getResources().getString(R.string.fee_detail_km)
							+ "");
				} else if (fee.getPackageKm() == 0
						&& fee.getPackageTime() != 0) {
					packageInText.setText(getResources().getString(
							R.string.fee_detail_contain)
							+ fee.getPackageTime()
							+ getResources().getString(
									R.string.fee_detail_seconds)
							+ "");
				}
			}

		} else {
			// Day rates start from the day starting price. The night service fee is never charged
			// in the plain day tariff, and in the package day tariff it depends on the time test
			// further down.
			startPrice.setText(String.format("￥%1$.2f",
					fee.getDayStartingPrice()));

			// Plain day tariff: the same cap-and-surcharge split as the plain night tariff, with
			// getDayJourneyPrice and getDayPerPrice, and the night service line fixed at 0.00.
			if (fee.getIsPackage() == 0) {
				/*
				 * 里程费
				 */
				int disKm = (int) Math.min(usageDistance, fee.getOverKm());
				distancePriceDes
						.setText(String.format("%1$d公里*%2$.2f元/公里",
								disKm, fee.getDayJourneyPrice()));
				distancePrice.setText(String.format("￥%1$.2f", disKm
						* fee.getDayJourneyPrice()));

				/*
				 * 分钟费
				 */
				int delta = Math.min(usageTime, fee.getOverTime());

				timePriceDes
						.setText(String.format("%1$d分钟*%2$.2f元/分钟", delta,
								fee.getDayPerPrice()));
				timePrice.setText(String.format("￥%1$.2f", delta * fee.getDayPerPrice()));
				/*
				 * 超里程费
				 */
				int disKm2 = usageDistance - disKm;
				// Over-distance rate shown as one number: the day km rate multiplied by
				// overKmAgain.
				overKmPriceDes.setText(String
						.format("%1$d公里*%2$.2f元/公里",
								disKm2,
								fee.getDayJourneyPrice()
										* fee.getOverKmAgain()));
				overKmPrice.setText(String.format("￥%1$.2f",
						(disKm2 * fee.getDayJourneyPrice() * fee
								.getOverKmAgain())));
				/*
				 * 超时间费
				 */
				int delta2 = usageTime - delta;
				timeoutPriceDes
						.setText(String.format("%1$d分钟*%2$.2f元/分钟",
								delta2,
								fee.getDayPerPrice() * fee.getOverTimeAgain()));
				timeoutPrice.setText(String.format("￥%1$.2f",
						(delta2 * fee.getDayPerPrice() * fee.getOverTimeAgain())));

				/*
				 * 晚间服务费
				 */
				nightPrice.setText(String.format("￥%1$.2f", 0.00));
				double d = fee.getDayStartingPrice()
						+ disKm * fee.getDayJourneyPrice();
				d += (delta * fee.getDayPerPrice() + disKm2
						* fee.getDayJourneyPrice() * fee.getOverKmAgain() + delta2
						* fee.getDayPerPrice() * fee.getOverTimeAgain());
				Float.valueOf(String.valueOf(d)).floatValue();
			} else {
				/*
				 * 里程费
				 */
				double distancePrices;
				double overKmPrices;
				// Same distance split as the night package branch, with getDayJourneyPrice as the
				// rate.
				if (usageDistance > fee.getOverKm()) {
					/*
					 * 判断套餐里程
					 */
					if (fee.getPackageKm() == 0) {
						distancePrices = fee.getOverKm()
								* fee.getDayJourneyPrice();
						overKmPrices = (usageDistance - fee.getOverKm())
								* fee.getDayJourneyPrice()
								* fee.getOverKmAgain();
					} else {
						distancePrices = (fee.getOverKm() - fee.getPackageKm())
								* fee.getDayJourneyPrice();
						overKmPrices = (usageDistance - fee.getOverKm())
								* fee.getDayJourneyPrice()
								* fee.getOverKmAgain();
					}
					overKmPriceDes
							.setText(String.format(
									"%1$d公里*%2$.2f元/公里",
									(int) (usageDistance - fee
											.getOverKm()),
									fee.getDayJourneyPrice()
											* fee.getOverKmAgain()));
					overKmPrice.setText(String.format("￥%1$.2f",
							overKmPrices));

					if (fee.getOverKm() > fee.getPackageKm()) {
						if (fee.getPackageKm() == 0) {
							distancePriceDes.setText(String
									.format("%1$d公里*%2$.2f元/公里",
											(int) (fee.getOverKm()),
											fee.getDayJourneyPrice()));
						} else {
							distancePriceDes.setText(String.format(
									"%1$d公里*%2$.2f元/公里",
									(int) (fee.getOverKm() - fee
											.getPackageKm()),
									fee.getDayJourneyPrice()));
						}
					} else {
						distancePriceDes.setText("");
					}
					distancePrice
							.setText(String.format("￥%1$.2f", distancePrices));
				} else {
					if (fee.getPackageKm() == 0) {
						distancePrices = usageDistance
								* fee.getDayJourneyPrice();
						overKmPrices = 0;
						distancePriceDes.setText(String
								.format("%1$d公里*%2$.2f元/公里",
										usageDistance,
										fee.getDayJourneyPrice()));
					} else {
						if (usageDistance > fee.getPackageKm()) {
							distancePrices = (usageDistance - fee
									.getPackageKm()) * fee.getDayJourneyPrice();
							overKmPrices = 0;
							distancePriceDes.setText(String.format(
									"%1$d公里*%2$.2f元/公里",
									usageDistance - fee
											.getPackageKm(),
									fee.getDayJourneyPrice()));
						} else {
							distancePrices = 0;
							overKmPrices = 0;
							distancePriceDes.setText("");
						}
					}
					distancePrice
							.setText(String.format("￥%1$.2f", distancePrices));
				}

				double timePrices;
				double overTimePrices;
				// Same time split as the night package branch, with getDayTimePrice as the rate
				// and the same clamp at 0 for a package allowance above overTime.
				if (usageTime > fee.getOverTime()) {
					if (fee.getPackageTime() == 0) {
						timePrices = fee.getOverTime() * fee.getDayTimePrice();
						overTimePrices = (usageTime - fee.getOverTime())
								* fee.getDayTimePrice()
								* fee.getOverTimeAgain();
					} else {
						timePrices = (fee.getOverTime() - fee.getPackageTime())
								* fee.getDayTimePrice();
						if (timePrices < 0) {
							timePrices = 0;
						}
						overTimePrices = (usageTime - fee.getOverTime())
								* fee.getDayTimePrice()
								* fee.getOverTimeAgain();
					}
					timeoutPriceDes
							.setText(String.format(
									"%1$d分钟*%2$.2f元/分钟",
									usageTime - fee
											.getOverTime(),
									fee.getDayTimePrice()
											* fee.getOverTimeAgain()));
					timeoutPrice.setText(String.format("￥%1$.2f",
							overTimePrices));
					if (fee.getOverTime() > fee.getPackageTime()) {
						if (fee.getPackageTime() == 0) {
							timePriceDes.setText(String
									.format("%1$d分钟*%2$.2f元/分钟",
											fee.getOverTime(),
											fee.getDayTimePrice()));
						} else {
							timePriceDes.setText(String.format("%1$d分钟*%2$.2f元/分钟",
									fee.getOverTime() - fee
											.getPackageTime(),
									fee.getDayTimePrice()));
						}
					} else {
						timePriceDes.setText("");
					}
					timePrice.setText(String.format("￥%1$.2f", timePrices));
				} else {
					if (fee.getPackageTime() == 0) {
						timePrices = usageTime * fee.getDayTimePrice();
						overTimePrices = 0;
						timePriceDes.setText(String
								.format("%1$d分钟*%2$.2f元/分钟",
										usageTime,
										fee.getDayTimePrice()));
					} else {
						if (usageTime > fee.getPackageTime()) {
							timePrices = (usageTime - fee.getPackageTime())
									* fee.getDayTimePrice();
							overTimePrices = 0;
							timePriceDes.setText(String.format("%1$d分钟*%2$.2f元/分钟",
									usageTime - fee
											.getPackageTime(),
									fee.getDayTimePrice()));
						} else {
							timePrices = 0;
							overTimePrices = 0;
						}
					}
					timePrice.setText(String.format("￥%1$.2f", timePrices));
				}

				/*
				 * 晚间服务费
				 */
				double d;
				// The night service fee is added to a day fare only when the pickup instant plus
				// usageTime minutes comes after sss, the parsed night start on the pickup date.
				// Otherwise the night line shows 0.00 and the fee is left out of d.
				if (usageTime * 60 * 1000L + evatime - sss > 0) {
					// Example: pickup at 21:30 with a night start of 22:00 on the same date leaves
					// 1,800,000 ms; usageTime 45 gives 2,700,000 ms, which is larger, so the fee
					// is added, while usageTime 20 gives 1,200,000 ms and takes the else branch.
					d = distancePrices
							+ overKmPrices
							+ overTimePrices
							+ (fee.getDayStartingPrice()
									+ fee.getNightServicePrice() + timePrices);
					nightPrice.setText(String.format("￥%1$.2f",
							fee.getNightServicePrice()));
				} else {
					d = distancePrices
							+ overKmPrices
							+ timePrices
							+ (fee.getDayStartingPrice())
							+ overTimePrices;
					nightPrice.setText("0.00");
				}
				Float.valueOf(String.valueOf(d)).floatValue();

				// Same package line rules as in the night branch.
				if (fee.getPackageKm() == 0 && fee.getPackageTime() == 0) {
					packageInText.setVisibility(View.GONE);
				} else if (fee.getPackageKm() != 0
						&& fee.getPackageTime() != 0) {
					packageInText.setText(getResources().getString(
							R.string.fee_detail_contain)
							+ fee.getPackageTime()
							+ getResources().getString(
									R.string.fee_detail_seconds)
							+ ","
							+ fee.getPackageKm()
							+ getResources().getString(R.string.fee_detail_km)
							+ "");
				} else if (fee.getPackageKm() != 0
						&& fee.getPackageTime() == 0) {
					packageInText.setText(getResources().getString(
							R.string.fee_detail_contain)
							+ fee.getPackageKm()
							+ getResources().getString(R.string.fee_detail_km)
							+ "");
				} else if (fee.getPackageKm() == 0
						&& fee.getPackageTime() != 0) {
					packageInText.setText(getResources().getString(
							R.string.fee_detail_contain)
							+ fee.getPackageTime()
							+ getResources().getString(
									R.string.fee_detail_seconds)
							+ "");
				}
			}
		}

	}
	
	
	

	/**
	 * Builds the where clause for FinalDb.findAllByWhere; e.g. cartype 3 and worktype 2 give "
	 * carTypeId=3 and  serviceType=2". Both values are numbers, so no quoting is added.
	 */
	private String buildFeeFilter(long cartype, int worktype) {
		StringBuilder sb = new StringBuilder();
		sb.append(" carTypeId=").append(cartype)
				.append(" and ").append(" serviceType=").append(worktype);
		return sb.toString();
	}

	/**
	 * Builds one ImageView per car type, loading its picture from getCarPicUrlV3 through
	 * FinalBitmap, then attaches the pages, builds the dots and shows page 0. The page-change
	 * listener reports only later selections, so page 0's name, description and fees are filled
	 * here by hand; an empty cartypes list throws at cartypes.get(0).
	 */
	private void initPager() {
		pageViews = new ArrayList<View>();
		bitmapLoader = FinalBitmap.create(this);
		for (int i = 0; i < cartypes.size(); i++) {
			ImageView imageTips = new ImageView(this);
			imageTips.setScaleType(ImageView.ScaleType.CENTER_INSIDE);
			bitmapLoader.display(imageTips, cartypes.get(i).getCarPicUrlV3());
			pageViews.add(imageTips);
		}
		pager = (ViewPager) findViewById(R.id.feedetail_pager);
		replaceScroller();
		pagerAdapter = new ImagePagerAdapter(pageViews);
		pager.setAdapter(pagerAdapter);
		pager.setOnPageChangeListener(new PageChangeListener());

		initDots();
		selectDot(0);
		feedetailType.setText(cartypes.get(0).getName());
		// The car description is put into the cartype_txt_forecastwithcolor format string and
		// rendered with Html.fromHtml, so markup in that resource styles the text.
		feedetailFee.setText(Html.fromHtml(String.format(
				getResources().getString(R.string.cartype_txt_forecastwithcolor),
				cartypes.get(0).getCarDesc())));
		loadFees(cartypes.get(0).getCityCarTypes_id());
	}

	/**
	 * Swaps ViewPager's private mScroller field for a FixedScroller by reflection. If the field is
	 * missing or cannot be set, the exceptions are swallowed and the pager keeps its own scroller.
	 */
	private void replaceScroller() {
		try {
			Field field = ViewPager.class.getDeclaredField("mScroller");
			field.setAccessible(true);
			FixedScroller scroller = new FixedScroller(pager.getContext());
			field.set(pager, scroller);

		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}

	private static boolean touchFree = true;

	private void pause() {
		try {
			Thread.sleep(5 * 1000);
		} catch (InterruptedException e) {
		}
	}

	/**
	 * Adds one 20×20 dot per page to car_viewGroup, with the first marked selected; it must run
	 * before selectDot, which indexes the dots array.
	 */
	private void initDots() {
		ViewGroup group = (ViewGroup) findViewById(R.id.car_viewGroup);

		dots = new ImageView[pageViews.size()];
		for (int i = 0; i < pageViews.size(); i++) {
			currentDot = new ImageView(this);
			currentDot.setLayoutParams(new ViewGroup.LayoutParams(20, 20));
			currentDot.setPadding(20, 0, 20, 0);
			dots[i] = currentDot;

			if (i == 0) {
				dots[i].setBackgroundResource(R.drawable.dot_select);
			} else {
				dots[i].setBackgroundResource(R.drawable.dot_unselect);
			}

			group.addView(dots[i]);

		}
	}

	/**
	 * Marks position as selected and the other dots as unselected; position must lie in 0 to
	 * dots.length − 1. With no dots the loop does not run.
	 */
	private void selectDot(int position) {
		for (int i = 0; i < dots.length; i++) {
			dots[position].setBackgroundResource(R.drawable.dot_select);
			if (position != i) {
				dots[i].setBackgroundResource(R.drawable.dot_unselect);
			}
		}
	}

	/**
	 * onPageSelected is the only callback that does work here: it repeats initPager's page-0 steps
	 * for the new index, so the dots, title, description and fees follow the visible car type.
	 */
	class PageChangeListener implements ViewPager.OnPageChangeListener {
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {

		}

		@Override
		public void onPageSelected(int position) {
			selectDot(position);
			feedetailType.setText(cartypes.get(position).getName());
			feedetailFee.setText(Html.fromHtml(String.format(
					getResources().getString(R.string.cartype_txt_forecastwithcolor),
					cartypes.get(position).getCarDesc())));
			loadFees(cartypes.get(position).getCityCarTypes_id());
		}

		@Override
		public void onPageScrollStateChanged(int state) {

		}
	}

	private Handler handler = new FeeDetailHandler(this);

	/**
	 * The left title button is the only view registered with this listener in the code shown; it
	 * closes the screen.
	 */
	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.button_left:
			finish();
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	class TouchListener implements View.OnTouchListener {
		@Override
		public boolean onTouch(View v, MotionEvent event) {
			switch (event.getAction()) {
			case MotionEvent.ACTION_DOWN:
			case MotionEvent.ACTION_MOVE:
				touchActive = false;
				break;
			default:
				touchActive = true;
				touchFree = true;
				break;
			}
			return false;
		}
	}
}
