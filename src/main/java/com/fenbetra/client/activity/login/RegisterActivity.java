/*
 * Registration screen. initViews hides the first-step layout and shows the second, so one form
 * takes the mobile, verification code, password twice, nickname and an optional invite code. A tap
 * on the countdown text validates the mobile and requests a code; a tap on register runs
 * submitRegister's checks and posts the form with the session cookie and city. RegisterCallBack
 * then logs in automatically on status 1 or 2, or re-enables the button. When the saved city is
 * missing or has id 0, onCreate opens a city picker with request code 103, and the screen closes
 * if none is picked.
 */
package com.fenbetra.client.activity.login;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.KeyEvent;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.activity.common.SelectCityActivity;
import com.fenbetra.client.activity.more.AboutUsActivity;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.auth.AjaxCheckCallBack;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.utils.CommonUtils;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.view.ChangeColorEditText;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class RegisterActivity extends BaseActivity implements View.OnClickListener {
	
	public final String TAG = RegisterActivity.class.getSimpleName();
	
	/**
	 * Length of the verification countdown; CountdownThread sleeps one second per tick, so a full
	 * run lasts about 60 seconds.
	 */
	private static final int COUNTDOWN_SECONDS = 60;
	
	private RelativeLayout step1Layout;
	private ChangeColorEditText mobileInput;
	Button getCodeButton;
	private RelativeLayout step2Layout;
	private ChangeColorEditText mobileInput2;
	private ChangeColorEditText verifyCodeInput;
	TextView countdownText;
	private ChangeColorEditText passwordInput,repasswordInput,nameInput,inviteCodeInput;
	private Button registerButton;
	private TextView agreementLink;
	private CheckBox agreeCheckBox;//同意按钮
	
	private String verifyMobile;
	private String verifyCode;
	private String repassword;
	private String nick;
	private String inviteCode;
	private Citys city;
	
	/**
	 * Sent as the JSESSIONID cookie with the register request; starts as an empty string.
	 */
	String sessionId = "";
	/**
	 * Seconds left in the countdown; reset to 60 when CountdownThread starts and again in finish.
	 */
	int countdown = COUNTDOWN_SECONDS;
	/**
	 * Set when register is tapped and cleared only when the server rejects the registration;
	 * beforeHandle re-enables the button only while it is false.
	 */
	boolean registering = false;
	String mobile;
	String password;
	
	CountdownThread countdownThread;
	/**
	 * CountdownHandler receives what=0 on each countdown tick and what=1 when the countdown ends
	 * or the activity finishes.
	 */
	private Handler handler = new CountdownHandler(this);
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.textview_verify_code_time:
			if (!checkMobile()) {
				showToast(getResources().getString(R.string.register_notice_mobileiserror));
				return;
			}
			if (!CommonUtils.isNetworkAvailable(this)) {
				showToast(getResources().getString(R.string.app_withoutnetwork));
				return;
			}
			
			// Disabled before the request so it can't be tapped again while a code request is in
			// flight.
			countdownText.setEnabled(false);
			requestVerifyCode(verifyMobile);
			break;
		case R.id.tv_regist_xieyi:
			Intent intent = new Intent(this, AboutUsActivity.class);
			startActivity(intent);
			break;
		case R.id.button_onclick_register:
			// Set before submitRegister runs its checks; in this class only the rejection branch
			// of RegisterCallBack clears it.
			registering = true;
			submitRegister();
			break;
		default:
			break;
		}
	}
	
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		switch(requestCode){
        case 103:
        	if(RESULT_OK == resultCode){
        		// The picked city is stored on the application object and in this activity's
        		// field, which submitRegister later reads for cityId.
        		Citys pickedCity = (Citys)data.getSerializableExtra("city");
        		FenbeTraApplication.getInstance().setCity(pickedCity);
        		city = pickedCity;
			} else {
				// Picker cancelled: the form needs a city, so the screen closes unless a city with
				// a nonzero id is already set.
				if(city==null || city.getId()==0){
					showToast(getResources().getString(R.string.register_notice_nocity));
					finish();
				}
			}
        	break;
		}
    }
	
	@Override
	public void finish() {
		super.finish();
		countdown = COUNTDOWN_SECONDS;
		// After finishing, the countdown is reset and the handler gets the end message (what=1),
		// the same one CountdownThread sends when its loop completes.
		handler.sendEmptyMessage(1);
	}
	
	private boolean checkMobile() {
		// Reads the second-step mobile field, the one visible after initViews, and keeps it in
		// verifyMobile for requestVerifyCode.
		verifyMobile = mobileInput2.getText().toString();
		return CommonUtils.isMobileValid(verifyMobile);
	}
	
	final void stopCountdown() {
		try {
			if (countdownThread != null) {
				// Interrupting makes the thread's sleep throw; its catch prints the trace, and the
				// end message is not sent.
				countdownThread.interrupt();
			}
			countdownThread = null;
		} catch (Exception e) {}
	}
	
	private void submitRegister() {
		mobile = mobileInput2.getText().toString().trim();
		verifyCode = verifyCodeInput.getText().toString().trim();
		password = passwordInput.getText().toString().trim();
		repassword = repasswordInput.getText().toString().trim();
		nick = nameInput.getText().toString().trim();
		// Checks run in order and stop at the first failure with a toast; no request is sent and
		// the button stays enabled.
		if (mobile.equals("")) {
			showToast(getResources().getString(R.string.register_notice_mobileisnone));
			return;
		}
		if(verifyCode.equals("")){
			showToast(getResources().getString(R.string.register_notice_codeisnone));
			return;
		}
		if (password.equals("")||repassword.equals("")) {
			showToast(getResources().getString(R.string.register_notice_pwdisnone));
			return;
		}
		// Both passwords must be 6 to 16 characters after trimming; for example, "abc12" (5) fails
		// here and a 17-character one fails the next check, both before isPasswordValid and the
		// equality check.
		if (password.length() < 6 || repassword.length() < 6) {
			showToast(getResources().getString(R.string.register_notice_pwdiserror));
			return;
		}
		if (password.length() > 16 || repassword.length() > 16) {
			showToast(getResources().getString(R.string.register_notice_pwdiserror));
			return;
		}
		if (!CommonUtils.isPasswordValid(password)) {
			showToast(getResources().getString(R.string.register_notice_pwdiserror1));
			return;
		}
		if (!password.equals(repassword)) {
			showToast(getResources().getString(R.string.register_notice_pwdnotequals));
			return;
		}
		if(nick.equals("")){
			showToast(getResources().getString(R.string.register_notice_nickisnone));
			return;
		}
		if (!agreeCheckBox.isChecked()) {
			showToast(getResources().getString(R.string.register_notice_agree));
			return;
		}
		// Read only after every check passes; it may be empty.
		inviteCode = inviteCodeInput.getText().toString().trim();
		FinalHttp fh = new FinalHttp();  
		fh.addHeader("Cookie", "JSESSIONID=" + sessionId);
		AjaxParams params = new AjaxParams();
		params.put("nick", nick);
		params.put("sex", String.valueOf(1));
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("inviteCode", inviteCode);
		params.put("imei", FenbeTraApplication.getDeviceId2());
		params.put("uuid", FenbeTraApplication.createUuid());
		// channelId is sent as the decimal string of app.getChannelId().
		params.put("channelId", new StringBuilder(String.valueOf(app.getChannelId())).toString());
		params.put("checkCode",verifyCode);
		// A city id of 0 is sent as 3: a city with id 0 posts cityId "3", and id 12 posts "12".
		params.put("cityId", String.valueOf(city.getId()==0?3:city.getId()));
		fh.post(ApiUrls.REGISTER_URL, params, new RegisterCallBack(RegisterActivity.this));
		// Disabled only after the request is queued; RegisterCallBack re-enables it on rejection
		// or on network failure.
		registerButton.setEnabled(false);
	}
	
	/**
	 * Logs in with the credentials just registered.
	 */
	private void autoLogin() {
		// Sends only mobile, password and the two device identifiers, and hands the reply to
		// AutoLoginCallBack.
		AjaxParams params = new AjaxParams();
		params.put("mobile", mobile);
		params.put("password", password);
		params.put("imei", FenbeTraApplication.getDeviceId2());
		params.put("uuid", FenbeTraApplication.createUuid());
		FinalHttp fh = new FinalHttp();
		fh.post(ApiUrls.LOGIN_URL, params, new AutoLoginCallBack(this, this));
	}

	public void initViews() {
		titleText.setText(getResources().getString(R.string.register_title));
		leftButton.setOnClickListener(new RegisterBackListener(this));
		step1Layout = (RelativeLayout) findViewById(R.id.register_relative_layout_1);
		mobileInput = (ChangeColorEditText) findViewById(R.id.edittext_register_username);
		getCodeButton = (Button) findViewById(R.id.button_get_verify_code);
		step2Layout = (RelativeLayout) findViewById(R.id.register_relative_layout_2);
		mobileInput2 = (ChangeColorEditText) findViewById(R.id.edittext_register_username_2);
		verifyCodeInput = (ChangeColorEditText) findViewById(R.id.edittext_verify_code);
		countdownText = (TextView) findViewById(R.id.textview_verify_code_time);
		passwordInput = (ChangeColorEditText) findViewById(R.id.edittext_register_password);
		repasswordInput = (ChangeColorEditText) findViewById(R.id.edittext_register_repassword);
		nameInput = (ChangeColorEditText) findViewById(R.id.edittext_register_name);
		inviteCodeInput = (ChangeColorEditText) findViewById(R.id.edittext_register_invite_code);
		registerButton = (Button) findViewById(R.id.button_onclick_register);
		agreementLink = (TextView)findViewById(R.id.tv_regist_xieyi);
		agreeCheckBox=(CheckBox) findViewById(R.id.is_ty);
		registerButton.setOnClickListener(this);
		countdownText.setOnClickListener(this);
		agreementLink.setOnClickListener(this);
		mobileInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		mobileInput.setMaxLength(11);
		mobileInput2.setInputType(InputType.TYPE_CLASS_NUMBER);
		mobileInput2.setMaxLength(11);
		verifyCodeInput.setInputType(InputType.TYPE_CLASS_NUMBER);
		// Verification codes are capped at 4 digits and mobile numbers at 11.
		verifyCodeInput.setMaxLength(4);
		passwordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		repasswordInput.setInputType(InputType.TYPE_TEXT_VARIATION_PASSWORD | InputType.TYPE_CLASS_TEXT);
		// Only the second step is shown, so codes and registration both take the mobile from
		// mobileInput2.
		step1Layout.setVisibility(View.GONE);
		step2Layout.setVisibility(View.VISIBLE);
		getCodeButton.setEnabled(true);
		countdownText.setEnabled(true);
	}

	public void onClickGetVerifyCode(View v) {
		// Copies the first-step mobile into the second-step field before checking it; for example,
		// a 10-digit entry such as "0123456789" gets the length toast before isMobileValid is
		// tried.
		mobileInput2.setText(mobileInput.getText().toString());
		String mobile = mobileInput.getText().toString().trim();
		if (CommonUtils.isEmpty(mobile)) {
			showToast(getResources().getString(R.string.register_notice_mobileisnone));
			return;
		} else if (mobile.length() < 11) {
			showToast(getResources().getString(R.string.register_notice_mobilelength));
			return;
		} else if (!CommonUtils.isMobileValid(mobile)) {
			showToast(getResources().getString(R.string.register_notice_mobileiserror));
			return;
		}
		if (!CommonUtils.isNetworkAvailable(this)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
			return;
		}
		requestVerifyCode(mobile);
		// Unlike the countdown-text path, this path also disables and greys the button and shows a
		// loading dialog once the request is sent.
		getCodeButton.setEnabled(false);
		getCodeButton.setBackgroundColor(Color.GRAY);
		LoadingDialogUtils.show(RegisterActivity.this,getResources().getString(R.string.register_notice_getverify));
	}

	private void requestVerifyCode(String mobile) {
		AjaxParams params = new AjaxParams();
		params.put("mobile", mobile);
		FinalHttp fh = new FinalHttp();
		fh.post(ApiUrls.VERIFY_CODE_URL, params, new VerifyCodeCallBack(this,this));
	}

	public void onClickRegisterInvite(View v) {
	}
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_register);
		initViews();
		city = CommonUtils.getSavedCity();
		if(city == null || city.getId() == 0){
			Intent intent = new Intent(this,SelectCityActivity.class);
			startActivityForResult(intent, 103);
			overridePendingTransition(R.anim.push_up_in, R.anim.push_up_out1);
		}
	}
	
	@Override
	public void onDestroy() {
		super.onDestroy();
	}
	
	@Override
	public boolean onKeyDown(int keyCode, KeyEvent event) {
		return super.onKeyDown(keyCode, event);
	}
	
	class CountdownThread extends Thread {
		@Override
		public void run() {
			// Resets to the full 60, then decrements before each one-second sleep, so the handler
			// sees 59, 58, … 0 and then the end message.
			countdown = COUNTDOWN_SECONDS;
			try {
				for (int i = 0; i < COUNTDOWN_SECONDS; i++) {
					countdown --;
					handler.sendEmptyMessage(0);
					sleep(1000);
				}
				handler.sendEmptyMessage(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}
	
	/**
	 * Handles the register reply; as an inner class it reads and writes the activity's registering
	 * flag and registerButton directly.
	 */
	public class RegisterCallBack extends AjaxCheckCallBack<BaseBean> {

		public RegisterCallBack(Context context) {
			super(context);
		}

		@Override
		public void onSuccessData(BaseBean t) {
			LoadingDialogUtils.dismiss();
			// Statuses 1 and 2 are handled alike: show the server's message and log in with the
			// same mobile and password. Any other status clears registering and re-enables the
			// button.
			if (t.getStatus() == 1) {
				showToast(t.getMsg());
				autoLogin();
			}else if(t.getStatus() == 2 ){
				showToast(t.getMsg());
				autoLogin();
			}else{
				registering = false;
				showToast(t.getMsg());
				registerButton.setEnabled(true);
			}
		}

		@Override
		public void onStart() {
			// Shows the registering dialog when the request starts; beforeHandle and onSuccessData
			// dismiss it.
			LoadingDialogUtils.show(RegisterActivity.this,getResources().getString(R.string.register_notice_registering));
		}
		
		@Override
		public void beforeHandle() {
			LoadingDialogUtils.dismiss();
			// Runs before the reply is processed; while registering is true the button stays
			// disabled, so onSuccessData decides whether to re-enable it.
			if(!registering) {
				registerButton.setEnabled(true);
			}
		}
		
		@Override
		public void onFailure(Throwable error, int errorNo, String message) {
			super.onFailure(error, errorNo, message);
			// On a network failure the button is re-enabled, while registering keeps whatever
			// value it had.
			registerButton.setEnabled(true);
		}
		
	}
	
}
