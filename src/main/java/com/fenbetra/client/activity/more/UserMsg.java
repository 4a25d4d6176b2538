/*
 * Hosts the message centre. MessageListFragment is created and shown first through showFragment. A
 * SwitchView labelled for personal and system notices reports its switches to MsgSwitchListener.
 * The right title button sends an ACTION_SHOW broadcast carrying position as the pos extra.
 */
package com.fenbetra.client.activity.more;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseTitleActivity;
import com.fenbetra.client.activity.more.fragment.MessageListFragment;
import com.fenbetra.client.activity.more.fragment.PersonalMessageFragment;
import com.fenbetra.client.view.SwitchView;

/**
 * 消息中心
 */
public class UserMsg extends BaseTitleActivity implements View.OnClickListener {

	MessageListFragment messageFragment;

	PersonalMessageFragment personalMsgFragment;
	boolean selected = true;
	SwitchView msgSwitch;
	/**
	 * Action string for the broadcast sent from onClick; a receiver must register for this exact
	 * value to get the pos extra.
	 */
	private final String ACTION_SHOW = "select.show";
	public static String ACTION_FINISH = "select.finish";
	/**
	 * Sent as the pos extra; it starts at 0.
	 */
	private int position = 0;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_msg_main);

		initViews();
		initFragment();
	}

	private void initFragment() {
		// Creates the list fragment only if none exists yet, so a repeat call reuses the same
		// instance.
		if (messageFragment == null) {
			messageFragment = new MessageListFragment();
		}
		showFragment(messageFragment);
	}
	
	private void initViews(){
		msgSwitch = (SwitchView) findViewById(R.id.sysmsg_switch_view);
		titleTextView.setText(getResources().getString(R.string.msg_maintitle));
		titleRightButton.setText("");
		titleLeftButton.setOnClickListener(this);
		titleRightButton.setOnClickListener(this);
		msgSwitch.setLeftText("我的通知");
		msgSwitch.setRightText("系统通知");
		msgSwitch.setOnSwitchListener(new MsgSwitchListener(this));
		
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;

		case R.id.button_right:
			Intent i = new Intent(ACTION_SHOW);
			i.putExtra("pos", position);
			sendBroadcast(i);
			break;
		}

	}
}
