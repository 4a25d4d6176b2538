/*
 * Shows the car types passed in the "listcartype" extra for the user to choose from. The same list
 * goes back to the caller with RESULT_OK on each way out. The user can leave by pressing back,
 * tapping the translucent overlay view, or swiping right over the list, and every path puts the
 * list the adapter was given under "listcartype". withDropOff is false when the order has no
 * drop-off text, and it is passed to the adapter together with the order type.
 */
package com.fenbetra.client.activity.bookcar;

import android.app.Activity;
import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.adapter.ChooseCarAdapter;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.systemdata.CityCarTypes;
import com.fenbetra.client.utils.GestureListener;
import com.fenbetra.client.view.XListView;

import java.io.Serializable;
import java.util.List;

public class New_ChooseCar_Activity extends BaseActivity implements
		View.OnClickListener {

	private TextView touchView;
	private LinearLayout mainLayout;

	/**
	 * Starts true and is cleared in initData when the order's drop-off is null or empty.
	 */
	private boolean withDropOff = true;
	private XListView listView;
	private ChooseCarAdapter adapter;
	private List<CityCarTypes> carTypes;
	private SubmitOrderBean order;
	private int orderType;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentLayout(R.layout.newlayout_choose_car_type);
		initViews();
		initData();
	}

	private void initViews() {
		mainLayout = (LinearLayout) findViewById(R.id.new_choosecar_main);
		touchView = (TextView) findViewById(R.id.new_choosecar_touch);

		listView = (XListView) findViewById(R.id.new_choosecar_list_view);
		listView.setPullRefreshEnable(false);
		listView.setPullLoadEnable(false);

		// 204 of 255 is 80% opaque.
		touchView.getBackground().setAlpha(204);// 0~255透明度值
		touchView.setOnClickListener(this);

		listView.setLongClickable(true);

		// Swipes over the list are detected by ReturnGestureListener; a right swipe closes the
		// screen.
		listView.setOnTouchListener(new ReturnGestureListener(this));
	}

	private void initData() {
		order = (SubmitOrderBean) getIntent().getSerializableExtra(
				"submitorder");
		carTypes = (List<CityCarTypes>) getIntent().getSerializableExtra(
				"listcartype");
		orderType = getIntent().getIntExtra("ordertype", 0);
		// Both null and empty drop-off text count as no drop-off.
		if (order.getXiaChe() == null || order.getXiaChe().equals("")) {
			withDropOff = false;
		}

		adapter = new ChooseCarAdapter(this, carTypes, orderType, withDropOff);
		listView.setAdapter(adapter);
	}

	@Override
	public void onBackPressed() {
		// super is not called, so this path sets the result and finishes on its own, like the
		// other two exits.
		Intent intent = new Intent();
		// 把返回数据存入Intent
		intent.putExtra("listcartype", (Serializable) carTypes);
		setResult(Activity.RESULT_OK, intent);
		this.finish();
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.new_choosecar_touch:
			Intent intent = new Intent();
			// 把返回数据存入Intent
			intent.putExtra("listcartype", (Serializable) carTypes);
			setResult(Activity.RESULT_OK, intent);
			this.finish();
			break;
		}
	}

	/**
	 * Turns a right swipe into the same return as back. A left swipe is left to the base listener.
	 */
	private class ReturnGestureListener extends GestureListener {

		public ReturnGestureListener(Context context) {
			super(context);
		}

		@Override
		public boolean onSwipeLeft() {
			return (super.onSwipeLeft());
		}

		@Override
		public boolean onSwipeRight() {
			Intent intent = new Intent();
			// 把返回数据存入Intent
			intent.putExtra("listcartype", (Serializable) carTypes);
			New_ChooseCar_Activity.this.setResult(Activity.RESULT_OK, intent);
			New_ChooseCar_Activity.this.finish();
			// The activity is already finishing when the base listener's return value is passed
			// back.
			return (super.onSwipeRight());
		}
	}
}
