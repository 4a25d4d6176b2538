/*
 * Screen for redeeming a code the user types in. A tap on submit disables the button, then
 * submitExchange checks login, a non-empty code and network state, in that order. When all three
 * pass, it posts the code with the session cookie to the exchange endpoint, and ExchangeCallBack
 * handles the reply. The notSubmitting flag and the button's enabled state move together, so
 * repeated taps are ignored while a submission is pending.
 */
package com.fenbetra.client.activity.fragement;

import android.content.Context;
import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseTitleActivity;
import com.fenbetra.client.activity.login.LoginActivity;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 优惠券兑换Fragment
 */
public class ExchangeFragment extends BaseTitleActivity implements View.OnClickListener {
	
	EditText codeInput;
	Button submitButton;
	/**
	 * Starts true; when false, a tap on submit only shows an error toast and sends nothing.
	 */
	boolean exchangeOpen = true;
	Context context;
	/**
	 * Cleared in onClick before submitExchange runs and set back to true by each early return in
	 * submitExchange; the submit button's enabled state mirrors it.
	 */
	boolean notSubmitting = true;
	
	public ExchangeFragment() {
		setTitle("\u73b0\u91d1\u5238\u5151\u6362");
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_layout_exchange);
		context=this;
		initViews();
		setupExtras();
	}

	private void setupExtras() {
		
	}

	private void initViews() {
		titleText.setText("\u73b0\u91d1\u5238\u5151\u6362");
		codeInput = (EditText) findViewById(R.id.edittext_code);
		submitButton = (Button) findViewById(R.id.button_submit);
		submitButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
	}

	private void submitExchange() {
		// Not logged in: open the login screen and re-enable the button so the user can submit
		// again after logging in.
		if (!FenbeTraApplication.getInstance().isLoggedIn()) {
			startActivity(new Intent(ExchangeFragment.this, LoginActivity.class));
			notSubmitting = true;
			submitButton.setEnabled(notSubmitting);
			return;
		}
		
		String cashCode = codeInput.getText().toString();
		if (CommonUtils.isEmpty(cashCode)) {
			showToast(getResources().getString(R.string.exchange_notice_codeisnone));
			notSubmitting = true;
			submitButton.setEnabled(notSubmitting);
			return;
		}
		
		if (!CommonUtils.isNetworkAvailable(context)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
			notSubmitting = true;
			submitButton.setEnabled(notSubmitting);
			return;
		}

		FinalHttp fh = new FinalHttp();
		// The server session travels as a JSESSIONID cookie taken from the application object.
		fh.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
		AjaxParams params = new AjaxParams();
		params.put("cashCode", cashCode);
		params.put("origin", "2");
		// Nothing in this method re-enables the button once the request is sent; ExchangeCallBack
		// receives this activity and the context for handling the reply.
		fh.post(ApiUrls.EXCHANGE_URL, params, new ExchangeCallBack(this, context));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;
		case R.id.button_submit:
			if(exchangeOpen){
				// The flag is checked and cleared before the request starts, so rapid repeated
				// taps produce a single submission.
				if (notSubmitting) {
					notSubmitting = false;
					submitButton.setEnabled(notSubmitting);
					submitExchange();
				}
			} else {
				showToast(getResources().getString(R.string.exchange_notice_error));
			}
			break;
		default:
			break;
		}
	}

}
