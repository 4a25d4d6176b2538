package com.fenbetra.client.activity.bookcar.airport;

import android.support.v4.app.Fragment;

import com.fenbetra.client.bean.AddressBean;

/**
 * The drop-off form of the airport transfer screen (BookCarAirPlaneActivity): it keeps the address the screen was opened with (null when none).
 */
public class StandardBookingForm extends Fragment {

	private AddressBean address;

	public void setAddress(AddressBean address) {
		this.address = address;
	}
}
