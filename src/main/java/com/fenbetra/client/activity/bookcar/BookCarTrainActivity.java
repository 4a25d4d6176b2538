/*
 * Shows a station pickup or drop-off booking screen. Two radio buttons switch between a
 * PickupStationFragment and a DropStationFragment, each given the AddressBean from the intent, if
 * any. The "onoroff" extra set to true opens pickup mode; otherwise drop-off opens. A receiver for
 * the "close.trainstation" action is registered in onCreate and unregistered in onDestroy, which
 * also clears BookingState.stationData.
 */
package com.fenbetra.client.activity.bookcar;

import android.content.BroadcastReceiver;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseTitleActivity;
import com.fenbetra.client.activity.bookcar.fragment.DropStationFragment;
import com.fenbetra.client.activity.bookcar.fragment.PickupStationFragment;
import com.fenbetra.client.activity.fragement.BookingState;
import com.fenbetra.client.bean.AddressBean;

public class BookCarTrainActivity extends BaseTitleActivity implements
		View.OnClickListener {
	private RadioButton pickupRadio;
	private RadioButton dropRadio;
	private PickupStationFragment pickupFragment;
	private DropStationFragment dropFragment;
	/**
	 * 带入的地址
	 */
	private AddressBean address;
	private final String trainCloseAction="close.trainstation";
	/**
	 * The receiver is built when the field is initialized and receives this activity.
	 */
	private BroadcastReceiver closeReceiver=new TrainCloseReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bookcar_train);
		bindViews();
		loadArguments();
		registerCloseReceiver();
	}

	private void loadArguments() {
		boolean mode = getIntent().getBooleanExtra("onoroff", false);
		if (getIntent().getSerializableExtra("address") != null) {
			address = (AddressBean) getIntent().getSerializableExtra("address");
		}
		// Mode 0 is station pickup and mode 1 is station drop-off.
		if (mode) {
			switchMode(0);
		} else {
			switchMode(1);
		}
	}
	
	private void registerCloseReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(trainCloseAction);
		registerReceiver(closeReceiver, filter);
	}

	private void bindViews() {
		titleText.setText(getResources().getString(R.string.cartype_title_station));
		pickupRadio = (RadioButton) findViewById(R.id.btn_jiezhan);
		dropRadio = (RadioButton) findViewById(R.id.btn_songzhan);
		pickupRadio.setOnClickListener(this);
		dropRadio.setOnClickListener(this);
		leftButton.setOnClickListener(this);
	}

	/**
	 * Each switch builds a new fragment and passes it the stored address, so re-selecting a mode
	 * starts it over. Values other than 0 and 1 do nothing.
	 */
	private void switchMode(int mode) {
		if (mode == 0) { 
			// 接站
			pickupRadio.setChecked(true);
			dropRadio.setChecked(false);
			pickupFragment = new PickupStationFragment();
			pickupFragment.setAddress(address);
			showFragment(pickupFragment);
		} else if (mode == 1) { 
			// 送站
			pickupRadio.setChecked(false);
			dropRadio.setChecked(true);
			dropFragment = new DropStationFragment();
			dropFragment.setAddress(address);
			showFragment(dropFragment);
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			this.finish();
			break;
		case R.id.btn_jiezhan:
			switchMode(0);
			break;
		case R.id.btn_songzhan:
			switchMode(1);
			break;
		default:
			break;
		}
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with registerCloseReceiver in onCreate. Clearing the shared station data keeps it
		// from carrying over to a later screen.
		unregisterReceiver(closeReceiver);
		BookingState.stationData=null;
	}
}
