/*
 * Shows a fare estimate for a car booking. onCreate inflates the layout and looks up the price
 * views. loadRoute then reads the booking from the Intent, shows a loading dialog and starts a
 * Baidu driving-route search with a SearchListener bound to this activity. fetchFee posts the
 * city, car type and service type with the session cookie to a FeeCallback bound to this activity.
 * renderFee combines a FeeData tariff with the km and time fields to fill each charge line and the
 * total, first choosing day or night rates from the booking time, then a plain tiered tariff or a
 * package tariff.
 */
package com.fenbetra.client.activity.bookcar;

import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.baidu.mapapi.search.MKSearch;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.bean.data.EavluationData;
import com.fenbetra.client.bean.data.FeeData;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.TimeUtils;

import java.text.DecimalFormat;
import java.text.SimpleDateFormat;
import java.util.Date;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * Holds the booking (mData), the route figures (km, time) and one TextView per charge line.
 * renderFee overwrites the charge lines on each call, but packageInTexghtView is only ever set to
 * GONE here and never made visible again.
 */
public class EvaluationActivity extends BaseActivity implements View.OnClickListener {

	/**
	 * Booking read from the Intent extra "data" in loadRoute. It supplies the route end points,
	 * the ids sent by fetchFee, and the booking date and time that renderFee compares with the
	 * night window.
	 */
	private EavluationData mData;
	private TextView mMaybeCal;
	private TextView mNoticeText;
	TextView lineInfo;
	private TextView mStartPrice;
	private MKSearch mkSearch;
	private TextView mBianjiaPriceDes;
	private TextView mBianjia_price;
	private TextView mYuanjiaPriceDes;
	private TextView mYuanjia_price;
	private TextView mJiukuaiPrice;
	private TextView mTimeOverPriceDes;
	private TextView mTimeOverPrice;
	private TextView packageInTexghtView;
	private TextView mKmPriceDes;
	private TextView mKm_price;

	// route distance in km and duration in minutes
	int km;
	/**
	 * renderFee reads both as whole numbers. In the non-package branches, locals named km and time
	 * cap them at getOverKm and getOverTime, so there this.km and this.time always mean the full
	 * route figures.
	 */
	int time;
	private RelativeLayout mNightPriceLayout;
	private RelativeLayout mBianjiaLayout;
	private RelativeLayout mYuanjiaLayout;
	private RelativeLayout mYuanshiLayout;
	private RelativeLayout mTimeOverLayout;

    private TextView totalAmount;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_evaluation);
		// setContentView must run before initViews because findViewById searches the inflated
		// layout. The views are looked up before loadRoute starts the search, so renderFee, which
		// writes into them, finds them assigned.
		initViews();
		loadRoute();
	}

	/**
	 * titleText and backButton come from BaseActivity. The activity itself handles back clicks
	 * through onClick.
	 */
	private void initViews() {
		titleText.setText("费用评估");
		backButton.setOnClickListener(this);
		mMaybeCal = (TextView) findViewById(R.id.line_maybecal);
		mNoticeText = (TextView) findViewById(R.id.line_notice);
		packageInTexghtView = (TextView) findViewById(R.id.package_in_text);
        totalAmount = (TextView) findViewById(R.id.total_amount);

		lineInfo = (TextView) findViewById(R.id.line_info);
		mStartPrice = (TextView) findViewById(R.id.start_price);
		mBianjiaPriceDes = (TextView) findViewById(R.id.distance_price_des);
		mBianjia_price = (TextView) findViewById(R.id.distance_price);
		mYuanjiaPriceDes = (TextView) findViewById(R.id.time_price_des);
		mYuanjia_price = (TextView) findViewById(R.id.time_price);
		mTimeOverPriceDes = (TextView) findViewById(R.id.timeout_price_des);
		mTimeOverPrice = (TextView) findViewById(R.id.timeout_price);
		mKmPriceDes = (TextView) findViewById(R.id.overkm_price_des);
		mKm_price = (TextView) findViewById(R.id.overkm_price);
		mJiukuaiPrice = (TextView) findViewById(R.id.night_price);

		mNightPriceLayout = (RelativeLayout) findViewById(R.id.layout_night_price);
		mBianjiaLayout = (RelativeLayout) findViewById(R.id.layout_distance_price);
		mYuanjiaLayout = (RelativeLayout) findViewById(R.id.layout_time_price);
		mYuanshiLayout = (RelativeLayout) findViewById(R.id.layout_over_distance_price);
		mTimeOverLayout = (RelativeLayout) findViewById(R.id.layout_over_time_price);

	}

	private void loadRoute() {
		// If the Intent has no "data" extra, getSerializableExtra returns null and the next call
		// on mData throws a NullPointerException.
		mData = (EavluationData) getIntent().getSerializableExtra("data");
		LoadingDialogUtils.show(this, "正在评估费用...");
		mkSearch = new MKSearch();
		mkSearch.init(FenbeTraApplication.getInstance().mapManager,
				new SearchListener(this));
		// The two null arguments sit in the city positions, so the route is searched between the
		// two plan points only. The search result reaches the SearchListener created above, not
		// this method.
		mkSearch.drivingSearch(null, mData.getStartAddressPoint(), null,
				mData.getEndAddressPoint());
	}

	/**
	 * Package-visible and not called within this class. It sends only the booking's city, car type
	 * and service type; the route figures stay local for renderFee.
	 */
	final void fetchFee() {
		FinalHttp fh = new FinalHttp();
		// The server session is carried as a JSESSIONID cookie taken from the application object.
		fh.addHeader("Cookie", "JSESSIONID="+FenbeTraApplication.getInstance().getSessionId());
		AjaxParams paramsInfo = new AjaxParams();
		paramsInfo.put("cityId", String.valueOf(mData.getCityId()));
		paramsInfo.put("carTypeId", String.valueOf(mData.getCartypeid()));
		paramsInfo.put("serviceType", String.valueOf(mData.getServiceType()));
		// FinalHttp posts asynchronously, so this method returns before any fee data arrives.
		fh.post(ApiUrls.GET_FEE, paramsInfo, new FeeCallback(this,this));
	}

	/**
	 * Package-visible and not called within this class. The result comes from the shared km/time
	 * fields and the FeeData tariff. Each charge line is written as a "rate*quantity" description
	 * plus an amount, both formatted to two decimals.
	 */
	void renderFee(FeeData result) {

		double endPrice;
		DecimalFormat df = new DecimalFormat("#.00");

		// The night start and end clock times are joined to the booking's calendar day
		// ("yyyy-MM-dd" plus a space plus the time string), so both bounds fall on that same day.
		SimpleDateFormat sf = new SimpleDateFormat("yyyy-MM-dd");
		Date starttime = TimeUtils.parse(sf.format(mData.getDataTime()) + " "
				+ result.getNightStartTime());
		Date endtime = TimeUtils.parse(sf.format(mData.getDataTime()) + " "
				+ result.getNightEndTime());

        // mulStart is the night start in epoch milliseconds and mulEnd is the booking time; only
        // the day package branch uses them.
        long mulStart = starttime.getTime();
        long mulEnd = mData.getDataTime().getTime();

		// Day rates apply only when the booking lies strictly after night end and strictly before
		// night start on that day. Example: with a night window of 23:00 to 06:00, a 14:00 booking
		// is day. Bookings at 23:30, at 03:00, or exactly at 23:00 or 06:00 all take the night
		// branch.
		if (starttime.compareTo(mData.getDataTime()) > 0
				&& endtime.compareTo(mData.getDataTime()) < 0) {
			//白天
            double distanceFee;
            double overKmFee = 0;
            double timeFee;
            double overTimeFee = 0;
            // The day branch bills with the day starting price, journey price, per-minute price
            // and time price.
            mStartPrice.setText(String.format("%1$.2f元",result.getDayStartingPrice()));
            // Plain tariff: the first getOverKm kilometres and getOverTime minutes are billed at
            // the base rates, and anything beyond at the base rate times getOverKmAgain or
            // getOverTimeAgain.
            if (result.getIsPackage() == 0) {
                //不包含套餐
                int km = Math.min(this.km, result.getOverKm());
                mBianjiaPriceDes.setText(String.format("%1$.2f元/公里*%2$d公里",result.getDayJourneyPrice(),km));
                mBianjia_price.setText(String.format("%1$.2f元",result.getDayJourneyPrice()*km));
                int time = Math.min(this.time, result.getOverTime());
                mYuanjiaPriceDes.setText(String.format("%1$.2f元/分钟*%2$d分钟",result.getDayPerPrice(),time));
                mYuanjia_price.setText(String.format("%1$.2f元",result.getDayPerPrice()*time));
                // The excess over the cap. It is 0 when the route is within the cap; with the
                // figures above it is 10 km, at 2.00*1.5 = 3.00 per km if overKmAgain is 1.5,
                // giving 30.00.
                int overkm = (this.km - km);
                mKmPriceDes.setText(String.format("%1$.2f元/公里*%2$d公里",result.getDayJourneyPrice()* result.getOverKmAgain(),overkm));
                mKm_price.setText(String.format("%1$.2f元",overkm * result.getDayJourneyPrice() * result.getOverKmAgain()));
                int overtime = (this.time - time);
                mTimeOverPriceDes.setText(String.format("%1$.2f元/分钟*%2$d分钟",result.getDayPerPrice()* result.getOverTimeAgain(),overtime));
                mTimeOverPrice.setText(String.format("%1$.2f元",overtime * result.getDayPerPrice() * result.getOverTimeAgain()));
                // This branch always shows a zero night fee and adds none to the total, even if
                // the trip runs past night start.
                mJiukuaiPrice.setText(String.format("%d元",0));
                // The total is starting price plus capped distance and time charges plus the
                // surcharged excess. With the example above and no time charges it is start price
                // + 40.00 + 30.00.
                endPrice = result.getDayStartingPrice()
                        + km
                        * result.getDayJourneyPrice()
                        + time * result.getDayPerPrice() + overkm
                        * result.getDayJourneyPrice()
                        * result.getOverKmAgain() + overtime
                        * result.getDayPerPrice() * result.getOverTimeAgain();
                totalAmount.setText(String.format("%1$.2f元", endPrice));
            } else {
                // Package tariff, route longer than overKm: the base rate covers the stretch from
                // packageKm up to overKm, and the rest is surcharged. With packageKm 0 the formula
                // reduces to overKm times the price.
                if (this.km > result.getOverKm()) {
                    if (result.getPackageKm() == 0) {
                        distanceFee = result.getOverKm() * result.getDayJourneyPrice() ;
                        overKmFee = (this.km - result.getOverKm())
                                * result.getDayJourneyPrice()
                                * result.getOverKmAgain();
                    } else {
                        // Example: packageKm 10, overKm 50, this.km 60 and price 2.00 give
                        // distanceFee (50-10)*2 = 80.00. With overKmAgain 1.5, overKmFee is
                        // 10*2*1.5 = 30.00.
                        distanceFee = (result.getOverKm() - result.getPackageKm()) * result.getDayJourneyPrice() ;
                        overKmFee = (this.km - result.getOverKm())
                                * result.getDayJourneyPrice()
                                * result.getOverKmAgain();
                    }
                    mKmPriceDes.setText(String.format("%1$.2f元/公里*%2$d公里",result.getDayJourneyPrice()* result.getOverKmAgain(),this.km - result.getOverKm()));
                    mKm_price.setText(String.format("%1$.2f元",overKmFee));
                    // The base-distance description is shown only if overKm exceeds the packaged
                    // kilometres; otherwise it is blanked while the amount below is still written.
                    if (result.getOverKm() > result.getPackageKm()) {
                        if (result.getPackageKm() == 0) {
                            mBianjiaPriceDes.setText(String.format("%1$.2f元/公里*%2$d公里",result
                                        .getDayJourneyPrice(),result.getOverKm()));
                        } else {
                            mBianjiaPriceDes.setText(String.format("%1$.2f元/公里*%2$d公里",result.getDayJourneyPrice(),result.getOverKm()
                                        - result.getPackageKm()));
                        }
                    } else {
                        mBianjiaPriceDes.setText("");
                    }

                    mBianjia_price.setText(String.format("%1$.2f元",distanceFee));
                }else{
                    // Route within overKm: nothing is surcharged and overKmFee stays 0.
                    if (result.getPackageKm() == 0) {
                        distanceFee = this.km * result.getDayJourneyPrice();
                        mBianjiaPriceDes.setText(String.format("%1$.2f元/公里*%2$d公里",result.getDayJourneyPrice(),this.km));
                    } else {
                        // Example: packageKm 10, this.km 30 and price 2.00 give (30-10)*2 = 40.00.
                        // A route of 10 km or less is fully covered, so the fee is 0 and its
                        // description is blank.
                        if(this.km > result.getPackageKm()) {
                            distanceFee = (this.km - result.getPackageKm()) * result.getDayJourneyPrice();
                            mBianjiaPriceDes.setText(String.format("%1$.2f元/公里*%2$d公里",result.getDayJourneyPrice(),this.km
                                    - result.getPackageKm()));
                        }else{
                            distanceFee = 0;
                            mBianjiaPriceDes.setText("");
                        }
                    }
                    mBianjia_price.setText(String.format("%1$.2f元",distanceFee));
                }

                // Time follows the same package rules as distance, using getDayTimePrice,
                // packageTime, overTime and overTimeAgain. Example: packageTime 30, overTime 60,
                // this.time 75 and price 0.50 give timeFee 15.00 and overTimeFee
                // 15*0.50*overTimeAgain.
                if (this.time > result.getOverTime()) {
                    if (result.getPackageTime() == 0) {
                        timeFee = result.getOverTime() * result.getDayTimePrice() ;
                        overTimeFee = (this.time - result.getOverTime())
                                * result.getDayTimePrice()
                                * result.getOverTimeAgain();
                    } else {
                        timeFee = (result.getOverTime() - result.getPackageTime()) * result.getDayTimePrice() ;
                        overTimeFee = (this.time - result.getOverTime())
                                * result.getDayTimePrice()
                                * result.getOverTimeAgain();
                    }
                    mTimeOverPriceDes.setText(String.format("%1$.2f元/分钟*%2$d分钟",result.getDayTimePrice() * result.getOverTimeAgain(),this.time - result.getOverTime()));
                    mTimeOverPrice.setText(String.format("%1$.2f元",overTimeFee));
                    if (result.getOverTime() > result.getPackageTime()) {
                        if (result.getPackageTime() == 0) {
                            mYuanjiaPriceDes.setText(String.format("%1$.2f元/分钟*%2$d分钟",result
                                        .getDayTimePrice(),result.getOverTime()));
                        } else {
                            mYuanjiaPriceDes.setText(String.format("%1$.2f元/分钟*%2$d分钟",result.getDayTimePrice(),result.getOverTime()
                                        - result.getPackageTime()));
                        }
                    } else {
                        mYuanjiaPriceDes.setText("");
                    }
                    mYuanjia_price.setText(String.format("%1$.2f元",timeFee));
                }else{
                    if (result.getPackageTime() == 0) {
                        timeFee = this.time * result.getDayTimePrice();
                        mYuanjiaPriceDes.setText(String.format("%1$.2f元/分钟*%2$d分钟",result.getDayTimePrice(),this.time));
                    } else {
                        if(this.time > result.getPackageTime()) {
                            timeFee = (this.time - result.getPackageTime()) * result.getDayTimePrice();
                            mYuanjiaPriceDes.setText(String.format("%1$.2f元/分钟*%2$d分钟",result.getDayTimePrice(),this.time
                                    - result.getPackageTime()));
                        }else{
                            timeFee = 0;
                        }
                    }
                    mYuanjia_price.setText(String.format("%1$.2f元",timeFee));
                }

                // Sum before any night fee. The fee variables not assigned by the branches above
                // keep their initial 0.
                endPrice = overKmFee
                        + (distanceFee + result
                        .getDayStartingPrice() + timeFee) + overTimeFee ;
                // trip ends after the night start time: night service fee applies
                if((mulEnd + this.time * 60 * 1000L) - mulStart > 0){
                    mJiukuaiPrice.setText(String.format("%1$.2f元",result.getNightServicePrice()));
                    totalAmount.setText(String.format("%1$.2f元",endPrice
                            + result.getNightServicePrice()));
                    // The price_notice2 format string receives 1.5 times endPrice, plus the night
                    // fee when it applies, as its single argument.
                    mNoticeText.setText(Html.fromHtml(String.format(getResources().getString(
                            R.string.price_notice2), endPrice * 1.5
                            + result.getNightServicePrice())));
                }else{
                    mJiukuaiPrice.setText(String.format("%d元",0));
                    totalAmount.setText(String.format("%1$.2f元",endPrice));
                    mNoticeText.setText(Html.fromHtml(String.format(getResources().getString(
                            R.string.price_notice2), endPrice * 1.5)));
                }
                // The four cases cover every combination of zero and non-zero packageKm and
                // packageTime. Only the both-zero case hides the label; the others set text but do
                // not make it visible.
                if (result.getPackageKm() == 0 && result.getPackageTime() == 0) {
                    packageInTexghtView.setVisibility(View.GONE);
                } else if (result.getPackageKm() != 0
                        && result.getPackageTime() != 0) {
                    packageInTexghtView.setText("(包含"
                            + result.getPackageTime() + "分钟,"
                            + result.getPackageKm() + "公里)");
                } else if (result.getPackageKm() != 0
                        && result.getPackageTime() == 0) {
                    packageInTexghtView.setText("(包含"
                            + result.getPackageKm() + "公里)");
                } else if (result.getPackageKm() == 0
                        && result.getPackageTime() != 0) {
                    packageInTexghtView.setText("(包含"
                            + result.getPackageTime() + "分钟)");
                }
                // The extra notice text is set only on the package path; the plain-tariff path
                // leaves mMaybeCal and mNoticeText unchanged.
                mMaybeCal.setText(Html.fromHtml(getResources().getString(
                        R.string.price_notice)));
            }
		} else {
			//夜间
            double distanceFee;
            double overKmFee = 0;
            double timeFee;
            double overTimeFee = 0;
            // The night branch mirrors the day branch with the night starting, journey, per-minute
            // and time prices.
            mStartPrice.setText(String.format("%1$.2f元",result.getNightStartingPrice()));
            if(result.getIsPackage() == 0) {
                //不包含套餐
                int km = Math.min(this.km, result.getOverKm());
                mBianjiaPriceDes.setText(String.format("%1$.2f元/公里*%2$d公里",result.getNightJourneyPrice(),km));
                mBianjia_price.setText(String.format("%1$.2f元",result.getNightJourneyPrice()*km));
                int time = Math.min(this.time, result.getOverTime());
                mYuanjiaPriceDes.setText(String.format("%1$.2f元/分钟*%2$d分钟",result.getNightPerPrice(),time));
                mYuanjia_price.setText(String.format("%1$.2f元",result.getNightPerPrice()*time));
                int overkm = (this.km - km);
                mKmPriceDes.setText(String.format("%1$.2f元/公里*%2$d公里",result.getNightJourneyPrice()* result.getOverKmAgain(),overkm));
                mKm_price.setText(String.format("%1$.2f元",overkm * result.getNightJourneyPrice() * result.getOverKmAgain()));
                int overtime = (this.time - time);
                mTimeOverPriceDes.setText(String.format("%1$.2f元/分钟*%2$d分钟",result.getNightPerPrice()* result.getOverTimeAgain(),overtime));
                mTimeOverPrice.setText(String.format("%1$.2f元",overtime * result.getNightPerPrice() * result.getOverTimeAgain()));
                // In the night branch the night service fee is always shown, with no check on when
                // the trip ends.
                mJiukuaiPrice.setText(String.format("%1$.2f元",result.getNightServicePrice()));
                // Unlike the package case, this endPrice already includes the night service fee.
                endPrice = result.getNightStartingPrice()
                        + km
                        * result.getNightJourneyPrice()
                        + time * result.getNightPerPrice() + overkm
                        * result.getNightJourneyPrice()
                        * result.getOverKmAgain() + overtime
                        * result.getNightPerPrice() * result.getOverTimeAgain() + result.getNightServicePrice();
                totalAmount.setText(String.format("%1$.2f元", endPrice));
            } else {
                // Same tiering as the day package case, priced with getNightJourneyPrice. Example:
                // packageKm 10, overKm 50, this.km 60 and price 3.00 give distanceFee 120.00 and
                // overKmFee 10*3*overKmAgain.
                if (this.km > result.getOverKm()) {
                    if (result.getPackageKm() == 0) {
                        distanceFee = result.getOverKm() * result.getNightJourneyPrice() ;
                        overKmFee = (this.km - result.getOverKm())
                                * result.getNightJourneyPrice()
                                * result.getOverKmAgain();
                    } else {
                        distanceFee = (result.getOverKm() - result.getPackageKm()) * result.getNightJourneyPrice();
                        overKmFee = (this.km - result.getOverKm())
                                * result.getNightJourneyPrice()
                                * result.getOverKmAgain();
                    }

                    mKmPriceDes.setText(String.format("%1$.2f元/公里*%2$d公里",result.getNightJourneyPrice()* result.getOverKmAgain(),this.km - result.getOverKm()));
                    mKm_price.setText(String.format("%1$.2f元",overKmFee));

                    if (result.getOverKm() > result.getPackageKm()) {
                        if (result.getPackageKm() == 0) {
                            mBianjiaPriceDes.setText(String.format("%1$.2f元/公里*%2$d公里",result
                                    .getNightJourneyPrice() ,result.getOverKm()));
                        } else {
                            mBianjiaPriceDes.setText(String.format("%1$.2f元/公里*%2$d公里",result.getNightJourneyPrice(),result.getOverKm()
                                    - result.getPackageKm()));
                        }
                    } else {
                        mBianjiaPriceDes.setText("");
                    }

                    mBianjia_price.setText(String.format("%1$.2f元", distanceFee));
                }else{
                    if (result.getPackageKm() == 0) {
                        distanceFee = this.km * result.getNightJourneyPrice();
                        mBianjiaPriceDes.setText(String.format("%1$.2f元/公里*%2$d公里",result
                                .getNightJourneyPrice() ,this.km));
                    } else {
                        if(this.km > result.getPackageKm()) {
                            distanceFee = (this.km - result.getPackageKm()) * result.getNightJourneyPrice();
                            mBianjiaPriceDes.setText(String.format("%1$.2f元/公里*%2$d公里",result.getNightJourneyPrice(),this.km
                                    - result.getPackageKm()));
                        }else{
                            distanceFee = 0;
                            mBianjiaPriceDes.setText("");
                        }
                    }
                    mBianjia_price.setText(String.format("%1$.2f元",distanceFee));
                }

                // Night time charges use getNightTimePrice with the same packageTime and overTime
                // tiers as the day branch. When the route is within the package minutes, the fee
                // is 0 and its description is cleared.
                if (this.time > result.getOverTime()) {
                    if (result.getPackageTime() == 0) {
                        timeFee = result.getOverTime() * result.getNightTimePrice();
                        overTimeFee = (this.time - result.getOverTime())
                                * result.getNightTimePrice()
                                * result.getOverTimeAgain();
                    } else {
                        timeFee = (result.getOverTime() - result.getPackageTime()) * result.getNightTimePrice();
                        overTimeFee = (this.time - result.getOverTime())
                                * result.getNightTimePrice()
                                * result.getOverTimeAgain();
                    }
                    mTimeOverPriceDes.setText(String.format("%1$.2f元/分钟*%2$d分钟",result.getNightTimePrice() * result.getOverTimeAgain(),this.time - result.getOverTime()));
                    mTimeOverPrice.setText(String.format("%1$.2f元", overTimeFee));
                    if (result.getOverTime() > result.getPackageTime()) {
                        if (result.getPackageTime() == 0) {
                            mYuanjiaPriceDes.setText(String.format("%1$.2f元/分钟*%2$d分钟",result.getNightTimePrice() ,result.getOverTime()));
                        } else {
                            mYuanjiaPriceDes.setText(String.format("%1$.2f元/分钟*%2$d分钟",result.getNightTimePrice(),result.getOverTime()
                                    - result.getPackageTime()));
                        }
                    } else {
                        mYuanjiaPriceDes.setText("");
                    }
                    mYuanjia_price.setText(String.format("%1$.2f元", timeFee));
                }else{
                    if (result.getPackageTime() == 0) {
                        timeFee = this.time * result.getNightTimePrice();
                        mYuanjiaPriceDes.setText(String.format("%1$.2f元/分钟*%2$d分钟",result.getNightTimePrice() ,this.time));
                    } else {
                        if(this.time > result.getPackageTime()) {
                            timeFee = (this.time - result.getPackageTime()) * result.getNightTimePrice();
                            mYuanjiaPriceDes.setText(String.format("%1$.2f元/分钟*%2$d分钟",result.getNightTimePrice(),this.time
                                    - result.getPackageTime()));
                        }else{
                            timeFee = 0;
                            mYuanjiaPriceDes.setText("");
                        }
                    }
                    mYuanjia_price.setText(String.format("%1$.2f元",timeFee));
                }

                // Here endPrice excludes the night fee, so the fee is added separately to the
                // shown total and to the notice figure below.
                endPrice = overKmFee
                        + (distanceFee + result
                        .getNightStartingPrice() + timeFee) + overTimeFee ;
                mJiukuaiPrice.setText(String.format("%1$.2f元",result.getNightServicePrice()));
                totalAmount.setText(String.format("%1$.2f元",endPrice
                        + result.getNightServicePrice()));

                // Same package label rules as the day branch; a label hidden by an earlier call
                // stays hidden.
                if(result.getPackageKm() == 0 && result.getPackageTime() == 0){
                    packageInTexghtView.setVisibility(View.GONE);
                }else if(result.getPackageKm() != 0 && result.getPackageTime() != 0) {
                    packageInTexghtView.setText("(包含" + result.getPackageTime() + "分钟," + result.getPackageKm()
                            + "公里)");
                }else if(result.getPackageKm() != 0 && result.getPackageTime() == 0){
                    packageInTexghtView.setText("(包含" + result.getPackageKm() + "公里)");
                }else if(result.getPackageKm() == 0 && result.getPackageTime() != 0){
                    packageInTexghtView.setText("(包含" + result.getPackageTime() + "分钟)");
                }

                mMaybeCal.setText(Html.fromHtml(getResources().getString(
                        R.string.price_notice)));

                // As in the day branch, the notice receives 1.5 times endPrice, plus the
                // always-applied night fee here.
                mNoticeText.setText(Html.fromHtml(String.format(getResources()
                        .getString(R.string.price_notice2),
                        endPrice * 1.5 + result.getNightServicePrice())));
            }

		}

	}

	@Override
	public void onClick(View v) {
		// Only a click whose view id is R.id.button_left closes the screen; any other id is
		// ignored.
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;

		default:
			break;
		}
	}

}
