/*
 * Shows the matched driver's car details, distance, travel time and photo, and offers two actions
 * reported through OrderActionListener. The constructor only stores the driver bean, the
 * selectCoupon flag and the listener; onCreate builds the UI from them. selectCoupon decides both
 * the second button's label and which callback that button fires. The cancel button calls the
 * listener without dismissing, while the other button dismisses first.
 */
package com.fenbetra.client.view;

import android.app.Dialog;
import android.content.Context;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.bean.MatchDriverInfoBean;
import com.fenbetra.client.utils.CommonUtil2;

import net.tsz.afinal.FinalBitmap;

public class MatchResultDialog extends Dialog implements
		android.view.View.OnClickListener {

	private Context context;
	/**
	 * Must be non-null: onClick calls it without a check.
	 */
	private OrderActionListener listener;

	private MatchDriverInfoBean driverInfo;
	private boolean selectCoupon;

	public MatchResultDialog(Context context,
			MatchDriverInfoBean driverInfoBean, boolean selectCoupon,
			OrderActionListener listener) {
		super(context);
		this.context = context;
		this.listener = listener;
		this.driverInfo = driverInfoBean;
		this.selectCoupon = selectCoupon;
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		// The dialog stays open here.
		case R.id.tv_cancel_order:
			listener.onCancelOrder();
			break;
		case R.id.tv_order_detail_or_select_coupon:
			// Dismisses before the callback, so the dialog is gone before the listener opens the
			// coupon or order screen.
			dismiss();
			if (selectCoupon) {
				listener.onCouponSelected();
			} else {
				listener.onOrderDetail();
			}
			break;
		}
	}

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		setContentView(R.layout.dialog_math_result);
		TextView tv_car_info = (TextView) findViewById(R.id.text_car_info);
		TextView tv_car_type = (TextView) findViewById(R.id.text_car_type);
		TextView tv_dis_to_me = (TextView) findViewById(R.id.text_distance_me);
		TextView tv_travel_time = (TextView) findViewById(R.id.text_travel_time);
		TextView tv_car_color = (TextView) findViewById(R.id.text_car_color);
		// The head view in the layout must be a CircleImageView, or this cast fails.
		ImageView iv_head = (CircleImageView) findViewById(R.id.head);
		tv_car_info.setText(driverInfo.getCarBrand());
		// 车身颜色
		if (!TextUtils.isEmpty(driverInfo.getColour())) {
			tv_car_color.setText(driverInfo.getColour());
			tv_car_color.setVisibility(View.VISIBLE);
		} else {
			tv_car_color.setVisibility(View.GONE);
		}
		tv_car_type.setText(driverInfo.getCarType());
		double dis = driverInfo.getDistance();
		// Values of 1 or more are shown as-is with two decimals, smaller ones are multiplied by
		// 1000 first and use the other string: 2.5 gives "2.50", 0.35 gives "350.00".
		if (dis >= 1) {
			tv_dis_to_me.setText(String.format(
					context.getResources().getString(
							R.string.dialog_distance_gongli),
					String.format("%.2f", dis)));
		} else {
			tv_dis_to_me.setText(String.format(
					context.getResources().getString(
							R.string.dialog_distance_me),
					String.format("%.2f", dis * 1000)));
		}
		// The travel time is inserted as its plain String.valueOf text into the string resource's
		// format.
		tv_travel_time.setText(String.format(context.getResources().getString(
				R.string.dialog_travel_time), String.valueOf(driverInfo
				.getTravelTime())));
		findViewById(R.id.tv_cancel_order).setOnClickListener(this);
		TextView tv_order_detail_or_select_coupon = (TextView) findViewById(R.id.tv_order_detail_or_select_coupon);
		tv_order_detail_or_select_coupon.setOnClickListener(this);

		// The label matches the callback chosen in onClick for the same flag.
		if (selectCoupon) {
			tv_order_detail_or_select_coupon.setText(context.getResources()
					.getString(R.string.selectcoupon_title));
		} else {
			tv_order_detail_or_select_coupon.setText(context.getResources()
					.getString(R.string.orderinfo_title));
		}

		// A blank URL falls back to the bundled default head picture; otherwise FinalBitmap is
		// given the URL to load into the view.
		if (CommonUtil2.isBlank(driverInfo.getHeadPicUrl())) {
			iv_head.setImageDrawable(context.getResources().getDrawable(
					R.drawable.default_headpic));
		} else {
			FinalBitmap fb = FinalBitmap.create(context);
			fb.display(iv_head, driverInfo.getHeadPicUrl());
		}
	}

	/**
	 * Callbacks for the dialog's two buttons; which of the last two is used depends on
	 * selectCoupon.
	 */
	public static interface OrderActionListener {
		public void onCancelOrder();

		public void onCouponSelected();

		public void onOrderDetail();
	}

}
