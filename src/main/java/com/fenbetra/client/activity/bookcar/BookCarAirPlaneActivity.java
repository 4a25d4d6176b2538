/*
 * Runs the airport transfer booking screen, where two radio buttons swap between two booking
 * fragments. Each fragment is built fresh by switchMode and given the address that came in the
 * launching intent. The intent's "onoroff" flag picks which fragment shows first. A broadcast
 * receiver for the close action is registered in onCreate and unregistered in onDestroy, and
 * onDestroy also clears the shared airplane booking state in BookingState.
 */
package com.fenbetra.client.activity.bookcar;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.view.View;
import android.widget.RadioButton;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseTitleActivity;
import com.fenbetra.client.activity.bookcar.airport.AirportBookingForm;
import com.fenbetra.client.activity.bookcar.airport.StandardBookingForm;
import com.fenbetra.client.activity.fragement.BookingState;
import com.fenbetra.client.bean.AddressBean;

/**
 * 接送机
 */
public class BookCarAirPlaneActivity extends BaseTitleActivity implements View.OnClickListener
{
	private RadioButton getOnRadio, getOffRadio;
	private AddressBean address;
	private AirportBookingForm airportForm;
	private StandardBookingForm standardForm;

	/**
	 * Broadcasts with this action are delivered to closeReceiver while the screen is alive.
	 */
	private final String closeAction = "close.airplane";

	private BroadcastReceiver closeReceiver = new AirplaneCloseReceiver(this);

	@Override
	public void onCreate(Bundle savedInstanceState)
	{
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bookcar_airplane);
		initViews();
		// readIntent must run after initViews, because switchMode ticks the radio buttons that
		// initViews looks up.
		readIntent();
		registerCloseReceiver();
	}

	private void readIntent()
	{
		Intent intent = getIntent();
		boolean mode = intent.getBooleanExtra("onoroff", false);
		if (intent.getSerializableExtra("address") != null)
			address = (AddressBean) intent.getSerializableExtra("address");
		// A missing extra reads as false, so the screen opens in mode 1 (standardForm) by default.
		if (mode)
			switchMode(0);
		else
			switchMode(1);
	}

	private void registerCloseReceiver()
	{
		IntentFilter filter = new IntentFilter();
		filter.addAction(closeAction);
		registerReceiver(closeReceiver, filter);
	}

	private void initViews()
	{
		titleText.setText(getResources().getString(R.string.cartype_title_air));
		getOnRadio = (RadioButton) findViewById(R.id.btn_jieji);
		getOffRadio = (RadioButton) findViewById(R.id.btn_songji);
		getOnRadio.setOnClickListener(this);
		getOffRadio.setOnClickListener(this);
		leftButton.setOnClickListener(this);
	}

	/**
	 * Only 0 and 1 do anything. Each call creates a new form instance, so input typed into the
	 * previous instance is not carried over.
	 */
	private void switchMode(int tag)
	{
		if (tag == 0)
		{
			getOnRadio.setChecked(true);
			getOffRadio.setChecked(false);
			airportForm = new AirportBookingForm();
			airportForm.setAddress(address);
			showFragment(airportForm);
		}
		else if (tag == 1)
		{
			getOnRadio.setChecked(false);
			getOffRadio.setChecked(true);
			standardForm = new StandardBookingForm();
			standardForm.setAddress(address);
			showFragment(standardForm);
		}
	}

	@Override
	public void onClick(View v)
	{
		switch (v.getId())
		{
		case R.id.button_left:
			finish();
			break;
		case R.id.btn_jieji:
			switchMode(0);
			break;
		case R.id.btn_songji:
			switchMode(1);
			break;
		}

	}

	@Override
	public void onDestroy()
	{
		super.onDestroy();
		// Pairs with the registerReceiver call in onCreate.
		unregisterReceiver(closeReceiver);
		BookingState.airplaneBooking = null;
	}
}
