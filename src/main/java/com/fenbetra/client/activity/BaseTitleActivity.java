package com.fenbetra.client.activity;

import android.support.v4.app.Fragment;

import com.fenbetra.client.R;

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
}
