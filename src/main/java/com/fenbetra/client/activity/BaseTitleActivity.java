package com.fenbetra.client.activity;

import android.support.v4.app.Fragment;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.fragement.BookingState;
import com.fenbetra.client.bean.AddressBean;

/**
 * Base of the older screens with TitleBarActivity's title bar (layout_login_title) whose forms are
 * fragments shown in the layout's frame with id content.
 */
public class BaseTitleActivity extends TitleBarActivity {

	/** Shows the fragment in the content frame in place of the one shown before. */
	protected void showFragment(Fragment fragment) {
		getSupportFragmentManager().beginTransaction()
				.replace(R.id.content, fragment).commitAllowingStateLoss();
	}

	/** The pick-up (1) or the drop-off (2) chosen for the order being entered. */
	protected AddressBean getAddress(int type) {
		return type == 1 ? BookingState.startAddress : BookingState.endAddress;
	}
}
