/*
 * Shows the fee breakdown of one order that arrives serialized in the launching Intent. onCreate
 * inflates the layout, initViews looks up each row's text view and container, then initData reads
 * the order and bindFee fills the rows. Fee rows are only ever switched to visible, never hidden,
 * so a zero amount leaves a row at whatever visibility the layout gives it. Three helpers reshape
 * the order's time strings for the duration line and hand back their input unchanged when it
 * cannot be parsed.
 */
package com.fenbetra.client.activity.order;

import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.bean.OrderBean;

import java.text.ParseException;
import java.text.SimpleDateFormat;
import java.util.Date;

public class New_OrderFeeDetail extends BaseActivity implements View.OnClickListener {

	private TextView carTypeText;
	private TextView totalDistanceText;
	private TextView totalTimeText;
	private TextView startText;
	private TextView distanceText;
	private TextView timeText;
	private TextView excessKmText;
	private TextView excessTimeText;
	private TextView nightPriceText;
	private TextView highSpeedText;
	private TextView stopCarText;
	private TextView couponText;
	private TextView alreadyPayText;
	private TextView totalText;
	private TextView spareText1;
	private TextView spareText2;
	private TextView spareText3;
	private LinearLayout nightPriceLayout;
	private LinearLayout distanceLayout;
	private LinearLayout timeLayout;
	private LinearLayout totalLayout;
	private LinearLayout excessKmLayout;
	private LinearLayout excessTimeLayout;
	private LinearLayout highSpeedLayout;
	private LinearLayout stopCarLayout;
	private LinearLayout couponLayout;
	private LinearLayout alreadyPayLayout;
	
	/**
	 * Set once in initData from the Intent extra and used only to fill the views.
	 */
	private OrderBean orderBean;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		
		// The layout must be inflated before initViews, because findViewById finds nothing until
		// then.
		setContentView(R.layout.new_layout_orderfee);
		
		// Views are looked up before initData, since bindFee writes straight into these fields.
		initViews();
		initData();
	}

	private void initViews() {
		// leftButton and titleText are not declared in this class, so they come from BaseActivity.
		leftButton.setOnClickListener(this);
		
		titleText.setText(getResources().getString(R.string.orderinfo_fee_detail));
		carTypeText = (TextView) this.findViewById(R.id.bjl_txt);
		totalDistanceText = (TextView) this.findViewById(R.id.order_feedetail_totalldistance_txt);
		totalTimeText = (TextView) this.findViewById(R.id.order_feedetail_totalltime_txt);
		startText = (TextView) this.findViewById(R.id.order_feedetail_start_txt);
		distanceText = (TextView) this.findViewById(R.id.order_feedetail_distance_txt);
		timeText = (TextView) this.findViewById(R.id.order_feedetail_time_txt);
		excessKmText = (TextView) this.findViewById(R.id.order_feedetail_excess_km_txt);
		excessTimeText = (TextView) this.findViewById(R.id.order_feedetail_excess_time_txt);
		nightPriceText = (TextView) this.findViewById(R.id.order_feedetail_nightprice_txt);
		stopCarText = (TextView) this.findViewById(R.id.order_feedetail_stop_car_txt);
		highSpeedText = (TextView) this.findViewById(R.id.order_feedetail_high_speed_txt);
		totalText = (TextView) this.findViewById(R.id.order_feedetail_totall_txt);
		couponText = (TextView) this.findViewById(R.id.order_feedetail_yhqmoney_txt);
		alreadyPayText = (TextView) this.findViewById(R.id.order_feedetail_totallalreadypay_txt);
		nightPriceLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_nightprice_ll);
		distanceLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_distance_ll);
		timeLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_time_ll);
		excessKmLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_excess_km_ll);
		excessTimeLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_excess_time_ll);
		stopCarLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_stop_car_ll);
		highSpeedLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_high_speed_ll);
		totalLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_totall_ll);
		couponLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_yhqmoney_ll);
		alreadyPayLayout = (LinearLayout) this.findViewById(R.id.order_feedetail_totallalreadypay_ll);
	}

	@Override
	public void onClick(View v) {
		// Only the left title button is handled, and it closes this screen.
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;
		}
	}
		private void initData() {
			// Precondition: the Intent must carry the order under the key "order"; bindFee reads
			// from it without a null check.
			orderBean = (OrderBean) getIntent().getSerializableExtra("order");
			
			bindFee(orderBean);
		}
		
		private void bindFee(OrderBean bean){
			// Empties the right title button's text and background so it shows nothing on this
			// screen.
			rightButton.setText("");
			rightButton.setBackgroundDrawable(null);
			totalDistanceText.setText(String.format(getString(R.string.orderinfo_txt_distance1), bean.getTotalDistance()));
			// Builds the duration line from four parts: the total time as hours and minutes, the
			// start's month-day, then the start and end clock times joined by "-".
			totalTimeText.setText(String.format(getString(R.string.orderinfo_txt_time), formatTotalTime(bean.getTotalTime())+"  "+formatStartDate(bean.getKaiShiTime())+"  "+formatStartTime(bean.getKaiShiTime())+"-"+formatStartTime(bean.getJieSuTime())));
			startText.setText(String.format(getString(R.string.orderinfo_txt_price1), bean.getStartingPrice()));
			// Each fee row below follows the same rule: it is shown and filled only when its
			// amount is above zero, so zero or negative amounts are skipped.
			if(bean.getDistancePrice()>0){
				distanceLayout.setVisibility(View.VISIBLE);
				distanceText.setText(String.format(getString(R.string.orderinfo_txt_price1), bean.getDistancePrice()));
			}
			if(bean.getTimePrice()>0){
				timeLayout.setVisibility(View.VISIBLE);
				timeText.setText(String.format(getString(R.string.orderinfo_txt_price1), bean.getTimePrice()));
			}
			if(bean.getOverDistancePrice()>0){
				excessKmLayout.setVisibility(View.VISIBLE);
				excessKmText.setText(String.format(getString(R.string.orderinfo_txt_price1), bean.getOverDistancePrice()));
			}
			if(bean.getOverTimePrice()>0){
				excessTimeLayout.setVisibility(View.VISIBLE);
				excessTimeText.setText(String.format(getString(R.string.orderinfo_txt_price1), bean.getOverTimePrice()));
			}
			if(bean.getNightServicePrice()>0){
				nightPriceLayout.setVisibility(View.VISIBLE);
				nightPriceText.setText(String.format(getString(R.string.orderinfo_txt_price1), bean.getNightServicePrice()));
			}
			if(bean.getOtherPrice()>0){
				stopCarLayout.setVisibility(View.VISIBLE);
				stopCarText.setText(String.format(getString(R.string.orderinfo_txt_price1), bean.getOtherPrice()));
			}
			if(bean.getGaoSuPrice()>0){
				highSpeedLayout.setVisibility(View.VISIBLE);
				highSpeedText.setText(String.format(getString(R.string.orderinfo_txt_price1), bean.getGaoSuPrice()));
			}
			if(bean.getTotalPrice() > 0){
				totalLayout.setVisibility(View.VISIBLE);
				totalText.setText(String.format(getString(R.string.orderinfo_txt_price1), bean.getTotalPrice()));
			}
			if(bean.getYouHuiPrice()>0){
				couponLayout.setVisibility(View.VISIBLE);
				couponText.setText(String.format(getString(R.string.orderinfo_txt_price1), bean.getYouHuiPrice()));
			}
			if(bean.getAlreadyPay() >0){
				alreadyPayLayout.setVisibility(View.VISIBLE);
				alreadyPayText.setText(String.format(getString(R.string.orderinfo_txt_price1), bean.getAlreadyPay()));
			}
			// Only car type id 7 reveals the car-type label.
			if(bean.getCarTypeId()==7){
				carTypeText.setVisibility(View.VISIBLE);
			}
			String startTime=bean.getKaiShiTime();
		}
		
		// Turns "H:mm" into hours and minutes text; on bad input the original text is returned
		private String formatTotalTime(String time){
			// Example: "1:05" splits into "1" and "05", the hour is not zero so "1小时" is added,
			// then "5分钟", giving "1小时5分钟"; "0:40" gives "40分钟" because a zero hour is dropped.
			// Null input, a missing colon or a non-numeric part throws, and the catch leaves time
			// as it came in.
			try{
				String[] timeString=time.split(":");
				String result="";
				// Comparing Integer values with equals means "00" also counts as a zero hour.
				if(!Integer.valueOf(timeString[0]).equals(Integer.valueOf(0))){
					result+=Integer.valueOf(timeString[0])+"小时";
				}
				result+=Integer.valueOf(timeString[1])+"分钟";
				time=result;
			}catch(Exception e){
			}
			return time;
		}
		
		/**
		 * Reduces a "yyyy-MM-dd HH:mm:ss" string to just its month and day as "MM-dd"; null or
		 * empty input is returned as it is.
		 */
		private String formatStartDate(String date){
			
			if(!TextUtils.isEmpty(date)){
				SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date d1=null;
				try {
					d1=sdf1.parse(date);
				} catch (ParseException e) {
					// A parse failure only prints the trace; d1 stays null and the original text
					// is returned.
					e.printStackTrace();
				}
				if(d1!=null){
					SimpleDateFormat sdf2=new SimpleDateFormat("MM-dd");
					date=sdf2.format(d1);
				}
			}
			
			return date;
		}
		/**
		 * Same parsing as formatStartDate but keeps the 24-hour clock time, so a value ending in
		 * "08:30:00" becomes "08:30"; bindFee uses it for both ends of the start-end range.
		 */
		private String formatStartTime(String date){
			
			if(!TextUtils.isEmpty(date)){
				SimpleDateFormat sdf1=new SimpleDateFormat("yyyy-MM-dd HH:mm:ss");
				Date d1=null;
				try {
					d1=sdf1.parse(date);
				} catch (ParseException e) {
					e.printStackTrace();
				}
				// d1 is null only when parsing threw, so an unparseable string passes through
				// unchanged.
				if(d1!=null){
					SimpleDateFormat sdf2=new SimpleDateFormat("HH:mm");
					date=sdf2.format(d1);
				}
			}
			
			return date;
		}

	}
