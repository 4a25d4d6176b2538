package com.fenbetra.client.activity;

import android.support.v4.app.Fragment;
import android.view.View;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.fragement.BookingState;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.view.ServiceTabBar;

/**
 * Base of the older screens with TitleBarActivity's title bar (layout_login_title) whose forms are
 * fragments shown in the layout's frame with id content.
 */
public class BaseTitleActivity extends TitleBarActivity {
	/** The pick-up and drop-off tabs of an airport or station order, where the layout has them. */
	protected ServiceTabBar titleBar;
	/** The header part that holds titleBar, hidden until a screen shows it. */
	protected View rightLayout;

	@Override
	public void setContentView(int layoutResID) {
		super.setContentView(layoutResID);
		titleBar = (ServiceTabBar) findViewById(R.id.title_tab_bar);
		rightLayout = findViewById(R.id.right_layout);
	}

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
