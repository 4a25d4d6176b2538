/*
 * Lets a user reset a forgotten password with two requests. First the phone number is checked and
 * posted to ask for a verification code. Then the code and a new password are checked and posted
 * with sessionId as a JSESSIONID cookie. The countdown text view and
 * onClickResetPasswordGetVertifyCode both lead to checkPhoneAndRequestCode, which skips the code
 * request while isCounting is set. CountdownThread shares countdown and isCounting with the rest
 * of the class, reports each tick to countdownHandler and is stopped through stopCountdown.
 */
package com.fenbetra.client.activity.login;

import android.os.Bundle;
import android.os.Handler;
import android.text.InputType;
import android.view.View;
import android.widget.Button;
import android.widget.RelativeLayout;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.utils.CommonUtils;
import com.fenbetra.client.view.ChangeColorEditText;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 找回密码
 */
public class ResetPasswordActivity extends BaseActivity implements
		View.OnClickListener {
	private RelativeLayout firstLayout;
	private RelativeLayout secondLayout;
	public final String TAG = ResetPasswordActivity.class.getSimpleName();
	private ChangeColorEditText phoneEdit;
	private ChangeColorEditText verifyCodeEdit;
	private ChangeColorEditText newPasswordEdit;
	private ChangeColorEditText renewPasswordEdit;
	TextView verifyTimeText;
	private Button leftButton;
	private Button middleButton;
	private Button rightButton;
	/**
	 * Sent as the JSESSIONID cookie value by submitPasswordReset; that request carries no phone
	 * number, only this cookie, the code and the new password.
	 */
	String sessionId = "";
	private final static int COUNTDOWN_SECONDS = 60;
	/**
	 * Seconds left in the current countdown; CountdownThread resets it to COUNTDOWN_SECONDS and
	 * lowers it by one before each tick message.
	 */
	int countdown = COUNTDOWN_SECONDS;
	/**
	 * Set by CountdownThread when it starts; while it is true, checkPhoneAndRequestCode sends no
	 * further code request.
	 */
	boolean isCounting = false;
	/**
	 * Receives message 0 after every countdown decrement and message 1 once all ticks are done.
	 */
	private Handler countdownHandler = new CountdownHandlerCallback(this);

	/**
	 * 添加和注册监听
	 */
	public void initViews() {
		// Every lookup assumes setContentView(R.layout.layout_reset_password) has already run, as
		// onCreate ensures; a missing id would leave the field null and the setters below would
		// throw.
		renewPasswordEdit = (ChangeColorEditText) findViewById(R.id.edittext_reset_password_renew_password);
		verifyTimeText = (TextView) findViewById(R.id.textview_verify_code_time);

		leftButton = (Button) findViewById(R.id.button_left);
		middleButton = (Button) findViewById(R.id.button_middle);
		rightButton = (Button) findViewById(R.id.button_right);
		leftButton.setText("");
		leftButton.setOnClickListener(new LeftButtonClickListener(this));
		verifyTimeText.setOnClickListener(this);

		phoneEdit = (ChangeColorEditText) findViewById(R.id.edittext_reset_password_phonenumber);
		verifyCodeEdit = (ChangeColorEditText) findViewById(R.id.edittext_reset_password_verify_code);
		newPasswordEdit = (ChangeColorEditText) findViewById(R.id.edittext_reset_password_new_password);
		middleButton.setText(getResources().getString(R.string.resetpwd_title));
		rightButton.setVisibility(View.GONE);
		firstLayout = (RelativeLayout) findViewById(R.id.reset_password_relative_layout_1);
		secondLayout = (RelativeLayout) findViewById(R.id.reset_password_relative_layout_2);

		/**
		 * 输入框内容过滤
		 */
		phoneEdit.setInputType(InputType.TYPE_CLASS_NUMBER);//限制输入为数字
		verifyCodeEdit.setInputType(InputType.TYPE_CLASS_NUMBER);
		// The password variation masks both password fields; their 6 to 16 character range is
		// enforced at submit, not here.
		newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);//限制输入为文本且为密文
		renewPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT
				| InputType.TYPE_TEXT_VARIATION_PASSWORD);
		// The caps limit length only, so the phone and code checks still have to handle short or
		// empty values.
		phoneEdit.setMaxLength(11);//设置最大输入长度
		verifyCodeEdit.setMaxLength(4);
	}

	/**
	 * Delegates to the same validation as the countdown text click, so both entry points share the
	 * isCounting guard.
	 */
	public void onClickResetPasswordGetVertifyCode(View v) {
		checkPhoneAndRequestCode();

	}

	private void checkPhoneAndRequestCode() {
		// Checks run in order and stop at the first failure with a toast: a phone that is blank
		// after trimming, then a number CommonUtils.isMobileNumber rejects (tested on the
		// untrimmed text), then no network.
		if (phoneEdit.getText().toString().trim()
				.equals("")) {
			showToast(getResources().getString(
					R.string.resetpwd_notice_mobile));
		} else if (!CommonUtils.isMobileNumber(phoneEdit.getText()
				.toString())) {
			showToast(getResources().getString(
					R.string.register_notice_mobileiserror));
		} else if (!CommonUtils
				.isNetworkAvailable(ResetPasswordActivity.this)) {
			showToast(getResources().getString(
					R.string.app_withoutnetwork));
		} else {
			// While a countdown is running, a valid tap does nothing, so a second code request
			// cannot go out before it ends.
			if (!isCounting) {
			requestVerifyCode();
			}
		}
	}

	private void requestVerifyCode() {
		AjaxParams params = new AjaxParams();
		params.put("mobile", phoneEdit.getText()
				.toString().trim());
		FinalHttp fh = new FinalHttp();
		fh.post(ApiUrls.RESET_PASSWORD_CODE, params,
				new VerifyCodeCallback(this, this));
	}

	public void onClickResetPasswordSubmit(View view) {
		// Validation stops at the first failing rule: code, new password and repeat password must
		// be non-blank after trimming; each password's untrimmed length must be 6 to 16; the
		// trimmed passwords must match; the network must be up. For example, "abc12" fails on
		// length (5 < 6), while " abc123 " (8 characters) passes and is sent trimmed as "abc123".
		if (this.verifyCodeEdit.getText()
				.toString().trim().equals("")) {
			showToast(getResources().getString(
					R.string.register_notice_codeisnone));
		} else if (this.newPasswordEdit.getText()
				.toString().trim().equals("")) {
			showToast(getResources().getString(
					R.string.register_notice_pwdisnone));
		} else if (this.renewPasswordEdit.getText()
				.toString().trim().equals("")) {
			showToast(getResources().getString(
					R.string.register_notice_repwdisnone));
		} else if (this.newPasswordEdit.getText().toString()
				.length() > 16
				|| this.newPasswordEdit.getText().toString()
						.length() < 6) {
			showToast(getResources().getString(
					R.string.register_notice_pwdiserror));
		} else if (this.renewPasswordEdit.getText().toString()
				.length() > 16
				|| this.renewPasswordEdit.getText().toString()
						.length() < 6) {
			showToast(getResources().getString(
					R.string.register_notice_pwdiserror));
		} else if (!this.renewPasswordEdit.getText()
				.toString().trim()
				.equals(this.newPasswordEdit.getText().toString().trim())) {
			showToast(getResources().getString(
					R.string.register_notice_pwdisnotequal));
		} else if (!CommonUtils.isNetworkAvailable(this)) {
			showToast(getResources().getString(
					R.string.app_withoutnetwork));
		} else {
			submitPasswordReset();
		}
	}

	private void submitPasswordReset() {
		FinalHttp fh = new FinalHttp();
		AjaxParams params = new AjaxParams();
		// The header is set on this FinalHttp instance before the post, tying the reset request to
		// the session held in sessionId.
		fh.addHeader("Cookie", "JSESSIONID=" + sessionId);
		params.put("checkCode",
				verifyCodeEdit.getText().toString().trim());
		params.put("password",
				newPasswordEdit.getText().toString().trim());
		fh.post(ApiUrls.RESET_PASSWORD, params,
				new ResetPasswordCallback(this, this));
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_reset_password);
		initViews();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
	}

	@Override
	public void onClick(View v) {
		// Only the countdown text is wired to this listener in initViews; the left button has its
		// own LeftButtonClickListener.
		switch (v.getId()) {

		case R.id.textview_verify_code_time:
			checkPhoneAndRequestCode();
			break;
		}
	}

	/**
	 * Holds the countdown thread so that stopCountdown can interrupt it; stopCountdown also sets
	 * it back to null.
	 */
	CountdownThread countdownThread;

	class CountdownThread extends Thread {
		@Override
		public void run() {

			// Setting isCounting before the first tick makes checkPhoneAndRequestCode ignore taps
			// for the whole run.
			isCounting = true;
			countdown = COUNTDOWN_SECONDS;
			try {
				int i = 0;
				// With COUNTDOWN_SECONDS = 60 the loop runs 60 times. countdown goes 59, 58, ...
				// 0, with message 0 sent after each decrement and a one-second sleep after each.
				// Message 1 follows about 60 seconds after the first tick.
				while (i < COUNTDOWN_SECONDS) {
					countdown--;
					countdownHandler.sendEmptyMessage(0);
					Thread.sleep(1000);
					i++;
				}
				countdownHandler.sendEmptyMessage(1);
			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * Interrupts and forgets the thread; a null field is skipped, so a second call does nothing.
	 */
	final void stopCountdown() {

		try {
			if (countdownThread != null) {
				countdownThread.interrupt();
			}
			countdownThread = null;
		} catch (Exception e) {

		}
	}
}
