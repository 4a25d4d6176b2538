package com.fenbetra.client.activity.fragement;

import android.content.Intent;
import android.support.v4.app.Fragment;

import com.fenbetra.client.activity.common.SelectCityActivity;

/**
 * The older main screen's booking page ("叫车"), shown in its content frame; its city button opens
 * the city list.
 */
public class AddressHolder extends Fragment {
	public static final int REQUEST_CITY = 103;

	public String getTitle() {
		return "叫车";
	}

	public void selectCity() {
		startActivityForResult(new Intent(getActivity(), SelectCityActivity.class), REQUEST_CITY);
	}
}
