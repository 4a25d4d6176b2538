/*
 * Shows the estimated fee breakdown for each car type returned with a fare estimate, as a
 * swipeable pager of car pictures with a dot indicator beneath it. onCreate binds the views, then
 * reads the EstimateResultFeeBean passed in the intent and builds one page per estimate whose car
 * type has a selected local record with a picture URL. Each page's image view carries the index of
 * its estimate as its id. Selecting a page (page 0 at start, later through PageChangeListener)
 * moves the selected dot and calls showEstimate, which fills the name, total and fee rows from
 * that estimate. initViews must run before loadPages, since the page callbacks write into the
 * views it finds.
 */
package com.fenbetra.client.activity.bookcar;

import android.os.Bundle;
import android.support.v4.view.ViewPager;
import android.support.v4.view.ViewPager.OnPageChangeListener;
import android.text.Html;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.ViewGroup;
import android.view.ViewGroup.LayoutParams;
import android.widget.ImageView;
import android.widget.ImageView.ScaleType;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.adapter.PagerViewAdapter;
import com.fenbetra.client.bean.EstimateResultFeeBean;
import com.fenbetra.client.bean.EstimatesData;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.utils.FixedScroller;

import java.lang.reflect.Field;
import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalBitmap;

import org.litepal.crud.DataSupport;

public class EstimateFeeDetailActivity extends BaseActivity implements OnClickListener{
	private ViewPager pager;
	/**
	 * One image view per shown estimate; it can be shorter than the estimate list when entries are
	 * skipped, so pages are mapped back to estimates through view ids.
	 */
	private List<View> pageViews;
	private PagerViewAdapter pagerAdapter;
	/**
	 * Same length as pageViews; the entry at the current page index uses the selected drawable.
	 */
	private ImageView[] dotViews = null;
	private ImageView dotView = null;
	/**
	 * Intent payload whose estimate list is indexed by the ids stored on the page views.
	 */
	private EstimateResultFeeBean feeBean;
	private FinalBitmap bitmapLoader;
	private TextView carTypeText;
	private TextView feeText;
	private TextView packageInText;
	private TextView startPriceText;
	private TextView timePriceDesText;
	private TextView timePriceText;
	private TextView distancePriceDesText;
	private TextView distancePriceText;
	private TextView overKmPriceDesText;
	private TextView overKmPriceText;
	private TextView timeoutPriceDesText;
	private TextView timeoutPriceText;
	private TextView nightPriceText;
	private TextView nightPriceDesText;
	private TextView nightTimeRangeText;
	private TextView couponInfoText;
	private TextView minimumChargeText;
	private TextView peakRatioText;
	
	private RelativeLayout nightPriceLayout;
	private RelativeLayout overTimePriceLayout;
	private RelativeLayout overDistancePriceLayout;
	private RelativeLayout timePriceLayout;//按时长收费的时间价格
	private RelativeLayout peakRatioLayout;
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_layout_feedetail);
		initViews();
		initData();
	}
	/**
	 * Wires the title bar views inherited from BaseActivity and caches every fee view so
	 * bindFeeDetail can rewrite them on each page change.
	 */
	private void initViews(){
		leftButton.setOnClickListener(this);
		titleText.setText(getResources().getString(R.string.new_order_title));
		rightButton.setVisibility(View.INVISIBLE);
		peakRatioText = (TextView)findViewById(R.id.peakratio);
		minimumChargeText = (TextView)findViewById(R.id.feedetail_minimumCharge);
		couponInfoText = (TextView)findViewById(R.id.feedetail_couponinfo);
		carTypeText = (TextView)findViewById(R.id.feedetail_type);
		feeText = (TextView)findViewById(R.id.feedetail_fee);
		packageInText=(TextView)findViewById(R.id.package_in_text);
		startPriceText=(TextView)findViewById(R.id.start_price);
		timePriceDesText = (TextView)findViewById(R.id.time_price_des);
		timePriceText = (TextView)findViewById(R.id.time_price);
		distancePriceDesText = (TextView)findViewById(R.id.distance_price_des);
		distancePriceText = (TextView)findViewById(R.id.distance_price);
		overKmPriceDesText = (TextView)findViewById(R.id.overkm_price_des);
		overKmPriceText = (TextView)findViewById(R.id.overkm_price);
		timeoutPriceDesText = (TextView)findViewById(R.id.timeout_price_des);
		timeoutPriceText = (TextView)findViewById(R.id.timeout_price);
		nightPriceText = (TextView)findViewById(R.id.night_price);
		nightPriceDesText = (TextView)findViewById(R.id.night_price_des);
		nightTimeRangeText = (TextView)findViewById(R.id.night_starttoend_time);
		nightPriceLayout = (RelativeLayout)findViewById(R.id.layout_night_price);
		overTimePriceLayout = (RelativeLayout)findViewById(R.id.layout_over_time_price);
		overDistancePriceLayout = (RelativeLayout)findViewById(R.id.layout_over_distance_price);
		timePriceLayout = (RelativeLayout)findViewById(R.id.layout_time_price);
		peakRatioLayout = (RelativeLayout)findViewById(R.id.layout_over_peakratio);
	}
	private void initData(){
		// loadPages reads this immediately, so the launching screen must supply the extra under
		// this key.
		feeBean = (EstimateResultFeeBean)getIntent().getSerializableExtra("estimateResultFeeBean");
		loadPages();
	}
	/**
	 * Builds pages and the indicator only when there is at least one estimate; with a null or
	 * empty list the pager gets no adapter and no fee details are shown.
	 */
	private void loadPages(){
		List<EstimatesData> datas = feeBean.getEstimatesData();
		if(datas != null && datas.size()>0){
			pageViews = new ArrayList<View>();
			bitmapLoader = FinalBitmap.create(this);
			for(int i=0;i<datas.size();i++){
				// LitePal query for the locally stored car type row matching this estimate's car
				// type with isSelected equal to 1; only the first match is used.
				List<CityCarTypes> types=DataSupport.where("cityCarTypes_id=? and isSelected=?",String.valueOf(datas.get(i).getCarType()),String.valueOf(1)).find(CityCarTypes.class);  
				// Estimates without such a row or picture URL get no page, so estimates [A, B, C]
				// with B unmatched give two pages whose ids are 0 and 2.
				if(types==null||types.size()<=0||types.get(0)==null||types.get(0).getCarPicUrlV3()==null){
					continue;
				}
				ImageView imageView = new ImageView(this);
				// The id records the estimate index so showEstimate finds the right estimate even
				// after skips.
				imageView.setId(i);
				imageView.setScaleType(ScaleType.CENTER_INSIDE);
				bitmapLoader.display(imageView, types.get(0).getCarPicUrlV3());
				pageViews.add(imageView);
			}
			pager = (ViewPager)findViewById(R.id.feedetail_pager);
			
			// Must follow the findViewById above, since replaceScroller reads the pager's context
			// and writes into the pager.
			replaceScroller();
			
			pagerAdapter = new PagerViewAdapter(pageViews);
			pager.setAdapter(pagerAdapter);
			pager.setOnPageChangeListener(new PageChangeListener());
			// Dots are created before updateDots, which indexes dotViews; with zero pages both
			// loops do nothing.
			initDots();
			updateDots(0);
			// Every estimate may have been skipped, so the page list is checked before reading
			// page 0.
			if(!pageViews.isEmpty()){
				showEstimate(pageViews.get(0).getId());
			}
		}
	}	
	/**
	 * Returns null for null, empty or numerically zero input, otherwise the value unchanged:
	 * "0.00" gives null, "12.5" stays, and text that is not a number also stays because the parse
	 * exception is swallowed. Callers use it only to decide whether a value is worth showing.
	 */
	private String nullIfBlankOrZero(String value){
		if(value==null||value.equals("")){
			value=null;
		}else{
			try{
				if(Double.valueOf(value)==0){
					value=null;
				}
			}catch(Exception ex){}
			
		}
		return value;
	}
	/**
	 * Fills the fee rows for one estimate. For each charge the description label is set only when
	 * non-empty, while the price row is either shown with the formatted price or hidden when the
	 * price is blank or zero, so rows from a previous page do not stay visible.
	 */
	private void bindFeeDetail(EstimatesData data){
		String sztPrice=data.getStartingPriceStr().toString();
		if(nullIfBlankOrZero(sztPrice)!=null)
		packageInText.setText(sztPrice);
		
		// Resets the start price to 0.00 first so a page without a start price does not keep the
		// previous page's value.
		startPriceText.setText(Html.fromHtml(String
				.format(
						getResources().getString(
								R.string.orderinfo_txt_price4),
								"0.00")));
		String price = data.getStartingPrice();
		if(nullIfBlankOrZero(price)!=null)
		startPriceText.setText(Html.fromHtml(String
				.format(
						getResources().getString(
								R.string.orderinfo_txt_price4),
								price)));
		
		String distanceDes=data.getAllowExceedMileageFeeStr();
		if(nullIfBlankOrZero(distanceDes)!=null){
			distancePriceDesText.setText(distanceDes);
		}
		String distancePrice=data.getAllowExceedMileageFee();
		// Unlike the other charges, this one hides its two text views rather than a wrapping
		// layout.
		if(nullIfBlankOrZero(distancePrice)!=null){
			distancePriceDesText.setVisibility(View.VISIBLE);
			distancePriceText.setVisibility(View.VISIBLE);
			distancePriceText.setText(Html.fromHtml(String.format(
				getResources().getString(
						R.string.orderinfo_txt_price4),
				distancePrice)));
		}else{
			distancePriceText.setText("");
			distancePriceDesText.setVisibility(View.GONE);
			distancePriceText.setVisibility(View.GONE);
		}
		String timeDes=data.getAllowExceedTimeFeeStr();
		if(nullIfBlankOrZero(timeDes)!=null){
			timePriceDesText.setText(timeDes);
		}
		String timePrice=data.getAllowExceedTimeFee();
		if(nullIfBlankOrZero(timePrice)!=null){
			timePriceLayout.setVisibility(View.VISIBLE);
			timePriceText.setText(Html.fromHtml(String.format(
					getResources().getString(
							R.string.orderinfo_txt_price4), timePrice)));
		}else{
			timePriceLayout.setVisibility(View.GONE);
		}
		String overKMDes=data.getExceedMileageMultipleFeeStr();
		if(nullIfBlankOrZero(overKMDes)!=null){
			overKmPriceDesText.setText(overKMDes);
		}
		String overKMPrice=data.getExceedMileageMultipleFee();
		if(nullIfBlankOrZero(overKMPrice)!=null){
			overDistancePriceLayout.setVisibility(View.VISIBLE);
			overKmPriceText.setText(Html.fromHtml(String.format(
				getResources().getString(
						R.string.orderinfo_txt_price4),
				overKMPrice)));
		}else{
			overDistancePriceLayout.setVisibility(View.GONE);
		}
		String overTimeDes=data.getExceedTimeMultipleFeeStr();
		if(nullIfBlankOrZero(overTimeDes)!=null){
			timeoutPriceDesText.setText(overTimeDes);
		}
		String overTimeFee=data.getExceedTimeMultipleFee();
		if(nullIfBlankOrZero(overTimeFee)!=null){
			overTimePriceLayout.setVisibility(View.VISIBLE);
			timeoutPriceText.setText(Html.fromHtml(String.format(
				getResources().getString(
						R.string.orderinfo_txt_price4),
				overTimeFee)));
		}else{
			overTimePriceLayout.setVisibility(View.GONE);
		}
		String nightPriceDes=data.getNightPriceTypeStr();
		if(nullIfBlankOrZero(nightPriceDes)!=null){
			nightPriceDesText.setText(nightPriceDes);
		}
		String nightPrice=data.getNightPrice();
		if(nullIfBlankOrZero(nightPrice)!=null){
			nightPriceLayout.setVisibility(View.VISIBLE);
			nightPriceText.setText(Html.fromHtml(String.format(
								getResources().getString(
										R.string.orderinfo_txt_price4),
										nightPrice)));
		}else{
			nightPriceLayout.setVisibility(View.GONE);
		}
		String nightTimeRange=data.getNightPriceTypeStartToEnd();
		if(nullIfBlankOrZero(nightTimeRange)!=null){
			nightTimeRangeText.setText("("+nightTimeRange+")");
		}
		// couponsPrice is not checked; only the count decides between the coupon summary and the
		// fixed no-coupon message.
		String couponsCount = data.getTotalCoupons();
		String couponsPrice = data.getMaxYhMoney();
		
		if (nullIfBlankOrZero(couponsCount) != null) {
			couponInfoText.setText(Html.fromHtml(String.format(
					getResources().getString(
							R.string.order_view_couponinfo),
							couponsCount, couponsPrice)));
		}else{
			couponInfoText.setText("该车型暂无可用优惠券");
		}
		
		//最低消费
		minimumChargeText.setVisibility(View.GONE);
		if(data.getLowConsumption()!=null&&!data.getLowConsumption().equals("")){
			float minimumCharge=Float.valueOf(data.getLowConsumption());
			if(minimumCharge>0){
				minimumChargeText.setVisibility(View.VISIBLE);
				minimumChargeText.setText(String.format(getString(R.string.order_feedetail_minimumcharge), minimumCharge));
			}
		}
		
		//价格浮动
		if(data.getPriceFloatRate()!=null&&!data.getPriceFloatRate().equals("")){
			peakRatioLayout.setVisibility(View.VISIBLE);
			peakRatioText.setText("x"+data.getPriceFloatRate());
			if(Float.valueOf(data.getPriceFloatRate())==1){
				peakRatioLayout.setVisibility(View.GONE);
			}
		}else{
			peakRatioLayout.setVisibility(View.GONE);
		}
	}
	/**
	 * Swaps ViewPager's private mScroller field by reflection for a FixedScroller built on the
	 * pager's context; if the field is missing or cannot be set, the exceptions are ignored and
	 * the default scroller stays.
	 */
	private void replaceScroller() {
		try {
			Field mScroller = null;
			mScroller = ViewPager.class.getDeclaredField("mScroller");
			mScroller.setAccessible(true);
			FixedScroller scroller = new FixedScroller(pager.getContext());
			mScroller.set(pager, scroller);
		} catch (NoSuchFieldException e) {
		} catch (IllegalArgumentException e) {
		} catch (IllegalAccessException e) {
		}
	}
	/**
	 * Adds one 20 by 20 dot per page to the car_viewGroup container and marks the first as
	 * selected; each call appends, so it runs once per loadPages.
	 */
	private void initDots(){
		ViewGroup main = (ViewGroup)findViewById(R.id.car_viewGroup);
		dotViews = new ImageView[pageViews.size()];
		for(int i=0;i<pageViews.size();i++){
			dotView = new ImageView(this);
			dotView.setLayoutParams(new LayoutParams(20,20));
			dotView.setPadding(20, 0, 20, 0);
			dotViews[i] = dotView;
			
			if(i == 0){
				dotViews[i].setBackgroundResource(R.drawable.dot_select);
			}else{
				dotViews[i].setBackgroundResource(R.drawable.dot_unselect);
			}
			main.addView(dotViews[i]);
		}
	}
	/**
	 * position is an estimate index taken from a page view id, not a page index. The fee text is
	 * the yuan sign followed by the resource format, filled with the total price and an empty
	 * second argument.
	 */
	private void showEstimate(int position){
		List<EstimatesData> datas = feeBean.getEstimatesData();
		carTypeText.setText(datas.get(position).getCarTypeName());
		feeText.setText(Html.fromHtml(String.format("￥"+
				getResources().getString(
						R.string.cartype_txt_forecastwithcolor),
						datas.get(position).getTotalPrice(), "")));
		
		bindFeeDetail(datas.get(position));
	}
	/**
	 * Marks the dot at index as selected and every other dot as unselected; index must lie within
	 * dotViews.
	 */
	private void updateDots(int index){
		for(int i=0;i<dotViews.length;i++){
			dotViews[index].setBackgroundResource(R.drawable.dot_select);			 
			if(index!=i){				 
				dotViews[i].setBackgroundResource(R.drawable.dot_unselect);
			}
		}
	}
	/**
	 * Only page selection matters here; scroll progress and state callbacks are ignored.
	 */
	class PageChangeListener implements OnPageChangeListener{

		@Override
		public void onPageScrollStateChanged(int position) {
			
		}
		@Override
		public void onPageScrolled(int position, float positionOffset, int positionOffsetPixels) {
			
		}
		@Override
		public void onPageSelected(int position) {
			updateDots(position);
			// Converts the page index to the estimate index stored as the view id before filling
			// the details.
			showEstimate(pageViews.get(position).getId());
		}
	}

	@Override
	public void onClick(View view) {
		// Only the title bar's left button is handled, and it closes the screen.
		switch(view.getId()){
		case R.id.button_left:
			finish();
			break;
		}
	}
	@Override
	public void onDestroy(){
		super.onDestroy();
	}
}
