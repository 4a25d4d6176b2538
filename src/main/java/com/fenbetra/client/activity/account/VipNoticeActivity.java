/*
 * Shows a notice passed in the "notice" intent extra as HTML and offers two ways on, one to
 * AccountActivity and one to CreditActivity. Both pass isComeFromOrder as true and then close this
 * screen, so going back skips it.
 */
package com.fenbetra.client.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;

public class VipNoticeActivity extends TitleBarActivity implements View.OnClickListener{
	
	private TextView infoText;
	
	private TextView czText;
	
	private TextView bkText;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_vipnotice);
		
		initNoticeViews();
		
		initView();
	}
	
	private void initView() {
		
		middleButton.setText(getResources().getString(R.string.tip));
		leftButton.setOnClickListener(this);
	}
	
	private void initNoticeViews() {
		infoText = (TextView) findViewById(R.id.vip_notice_info);
		czText = (TextView) findViewById(R.id.vip_notice_cz);
		bkText = (TextView) findViewById(R.id.vip_notice_bk);
		
		czText.setOnClickListener(this);
		bkText.setOnClickListener(this);
		// Starts empty so nothing shows when no notice extra is supplied.
		infoText.setText("");
		
		if (getIntent().getStringExtra("notice") != null) {
			infoText.setText(Html.fromHtml(getIntent().getStringExtra("notice")));
		}
	}

	@Override
	public void onClick(View v) {
		
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;
		case R.id.vip_notice_cz:
			// finish right after startActivity removes this notice from the back stack.
			Intent intent = new Intent(this, AccountActivity.class);
			intent.putExtra("isComeFromOrder", true);
			startActivity(intent);
			finish();
			break;
		case R.id.vip_notice_bk:
			Intent intent1 = new Intent(this, CreditActivity.class);
			intent1.putExtra("isComeFromOrder", true);
			startActivity(intent1);
			finish();
			break;
		default:
			break;
		}
	}

}
