/*
 * Screen showing orders on two pages, in progress and history, held in a custom view pager with a
 * two-sided switch view above it. onCreate inflates the layout, wires the views and then builds
 * the adapter, so initViews must run first or viewPager is still null. A receiver for the
 * "action_finish_orderlist" action is registered on the application context in initAdapter and
 * removed in onDestroy. OrderListReceiver, OrderSwitchListener and OrderPageChangeListener each
 * receive this activity so they can act on it.
 */
package com.fenbetra.client.activity.fragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.IntentFilter;
import android.os.Bundle;
import android.support.v4.app.Fragment;
import android.view.View;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseTitleActivity;
import com.fenbetra.client.adapter.OrderPagerAdapter;
import com.fenbetra.client.view.CustomViewPager;
import com.fenbetra.client.view.SwitchView;

import java.util.ArrayList;

/**
 * 订单列表
 */
public class OrderMainFragment extends BaseTitleActivity implements View.OnClickListener{

	private Context context;
	
	@SuppressWarnings("unused")
	private static final String TAG = "OrderMainFragment";
	boolean loaded = true;
	CustomViewPager viewPager;
	SwitchView switchView;
	private InProgressOrderFragment progressFragment;
	private HistoryOrderFragment historyFragment;
	private ArrayList<Fragment> fragments;
	/**
	 * Created together with the activity; because it is registered on the application context, it
	 * must be unregistered in onDestroy or the application keeps a reference to this finished
	 * activity.
	 */
	private BroadcastReceiver orderReceiver = new OrderListReceiver(this);
	
	public OrderMainFragment() {
		setTitle("\u8ba2\u5355\u5217\u8868");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.order_main);
		context=this;
		initViews();
		initAdapter();
	}
	
    private void initAdapter() {
        IntentFilter intentFilter = new IntentFilter();
        intentFilter.addAction("action_finish_orderlist");
        FenbeTraApplication.getInstance().registerReceiver(orderReceiver, intentFilter);
        
        fragments=new ArrayList<Fragment>();
        progressFragment=new InProgressOrderFragment();
        historyFragment=new HistoryOrderFragment();
        // Insertion order fixes the page indexes: 0 is the in-progress page and 1 is history, so
        // setCurrentItem(0) opens on in-progress.
        fragments.add(progressFragment);
        fragments.add(historyFragment);
        viewPager.setAdapter(new OrderPagerAdapter(this, fragments));
        viewPager.setCurrentItem(0);
        viewPager.setOnPageChangeListener(new OrderPageChangeListener(this));
	}

	private void initViews() {
		titleText.setText("\u8ba2\u5355\u5217\u8868");
		viewPager = (CustomViewPager)findViewById(R.id.viewPager);
		switchView = (SwitchView) findViewById(R.id.order_switch_view);
		leftButton.setOnClickListener(this);
		switchView.setLeftText("\u8fdb\u884c");
		switchView.setRightText("\u5386\u53f2");
		switchView.setOnSwitchListener(new OrderSwitchListener(this));
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		// Unregistered before super.onDestroy so the application-level registration stops
		// delivering broadcasts to this activity.
		FenbeTraApplication.getInstance().unregisterReceiver(orderReceiver);
		super.onDestroy();
	}

}
