package com.fenbetra.client.activity.bookcar.fragment;

import android.support.v4.app.Fragment;

import com.fenbetra.client.bean.AddressBean;

/**
 * The pick-up form of the station transfer screen (BookCarTrainActivity): it keeps the address the screen was opened with (null when none).
 */
public class PickupStationFragment extends Fragment {

	private AddressBean address;

	public void setAddress(AddressBean address) {
		this.address = address;
	}
}
