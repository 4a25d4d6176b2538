/*
 * Login screen. initViews prefills username and password from login info saved through UserData,
 * sets the input types, caps the number field at 11 characters and attaches listener objects that
 * each receive this activity. attemptLogin validates the trimmed fields and the network state. It
 * then posts the credentials with device identifiers, build model and release, app version,
 * operator type and LAN IP to the login endpoint, handing the reply to LoginCallBack. A receiver
 * for the "finishLoginActivity" broadcast is registered in onCreate and removed in onDestroy.
 */
package com.fenbetra.client.activity.login;

import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Build;
import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.bean.data.LoginData;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.utils.CommonUtils;
import com.fenbetra.client.utils.LogUtil;
import com.fenbetra.client.view.ChangeColorEditText;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class LoginActivity extends BaseActivity implements View.OnClickListener {
	
	public final String TAG = LoginActivity.class.getSimpleName();

	private FenbeTraApplication app;

	View deleteButton;
	ChangeColorEditText usernameInput;
	ChangeColorEditText passwordInput;
	/**
	 * Saved login info loaded in initViews; its username and password prefill the two inputs.
	 */
	LoginData userData;
	/**
	 * Hold the trimmed values from the most recent attemptLogin call; package visibility lets
	 * other classes in this package read them.
	 */
	String mobile;
	String password;
	
	private BroadcastReceiver finishReceiver = new LoginFinishReceiver(this);
	
	public void initViews() {
		app = (FenbeTraApplication) getApplication();
		rightButton.setText(this.getResources().getString(R.string.login_txt_register));
		usernameInput = (ChangeColorEditText) findViewById(R.id.edittext_username);
		passwordInput = (ChangeColorEditText) findViewById(R.id.edittext_password);
		usernameInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Combining the password variation with the text class makes the field mask what is typed.
		passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		usernameInput.setMaxLength(11);
		deleteButton = findViewById(R.id.delete);
		userData = UserData.getLoinInfo(LoginActivity.this);
		usernameInput.setText(userData.getUsername());
		passwordInput.setText(userData.getPassword());	
		// The clear button shows only when a saved username was prefilled; UsernameWatcher is
		// attached after the prefill, so that setText happens before it is listening.
		if(!CommonUtils.isEmpty(userData.getUsername())){
			deleteButton.setVisibility(View.VISIBLE);
		} else {
			deleteButton.setVisibility(View.GONE);
		}
		usernameInput.setOnTextChangeListener(new UsernameWatcher(this));
		deleteButton.setOnClickListener(new DeleteClickListener(this));
		leftButton.setOnClickListener(new LoginBackListener(this));
		rightButton.setOnClickListener(new RegisterLinkListener(this));
		// Login runs through LoginClickListener; the activity's own onClick is empty.
		findViewById(R.id.button_login).setOnClickListener(new LoginClickListener(this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_login);
		IntentFilter intentFilter = new IntentFilter("finishLoginActivity");
		// Registered before initViews and balanced by the unregister in onDestroy.
		registerReceiver(finishReceiver, intentFilter);
		initViews();
	}

	@Override
	public void onClick(View v) {
	}

	public void onClickLogin(View v) {
		LogUtil.logDebug(TAG, "---onClickLogin---");
	}
	
	public void onClickResetPassword(View v) {
		Intent intent = new Intent(LoginActivity.this,ResetPasswordActivity.class);
		startActivity(intent);
	}
	
	final void attemptLogin() {
		// Each failed check shows a toast and returns without a request; for example, a mobile
		// field of only spaces trims to "" and stops at this first check.
		mobile = usernameInput.getText().toString().trim();
		if (mobile.equals("") || mobile == null) {
			showToast(getResources().getString(R.string.login_notice_mobileisnone));
			return;
		}
		password = passwordInput.getText().toString().trim();
		if (password.equals("") || password == null) {
			showToast(getResources().getString(R.string.login_notice_pwdisnone));
			return;
		}
		if (!CommonUtils.isNetworkAvailable(this)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
			return;
		}
		
		AjaxParams params = new AjaxParams();
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("imei", FenbeTraApplication.getDeviceId2());
		params.put("uuid", FenbeTraApplication.createUuid());
		String phoneModel = Build.MODEL; // 手机型号
		String phoneVersion = Build.VERSION.RELEASE; // ROM 版本
		params.put("phoneModel", phoneModel);
		params.put("phoneVersion", phoneVersion);
		params.put("softVersion", app.getVersionName());
		// Concatenating with "" turns the operator type into its decimal string.
		params.put("useNet", app.getOperatorType()+"");
		params.put("lanIp", CommonUtils.getLanIp(this));
		params.put("wanIp", "");
		
		params.put("isSiji", "0");
		FinalHttp fh = new FinalHttp();
		// LoginCallBack receives this activity twice, once as the activity and once as the
		// context.
		fh.post(ApiUrls.LOGIN_URL, params, new LoginCallBack(this, this));
	}
	

	@Override
	public void onDestroy() {
		super.onDestroy();
		// The null check and reset make a second onDestroy call skip unregisterReceiver, which
		// throws IllegalArgumentException for a receiver that is no longer registered.
		if(finishReceiver != null) {
			unregisterReceiver(finishReceiver);
			finishReceiver = null;
		}
	}


}
