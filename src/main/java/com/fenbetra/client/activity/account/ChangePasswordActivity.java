/*
 * Lets the user change their password. onCreate sets the layout and wires the title buttons, and
 * the right button runs submitChangePassword. That method checks the three fields and, if they
 * pass and the device is online, posts them to the server with the session cookie. The reply goes
 * to ChangePasswordCallback; this class itself shows only the validation and network toasts.
 */
package com.fenbetra.client.activity.account;

import android.os.Bundle;
import android.text.InputType;
import android.view.View;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtils;
import com.fenbetra.client.view.ChangeColorEditText;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 说明：设置密码页面
 */
public class ChangePasswordActivity extends BaseActivity implements View.OnClickListener{

	/** 旧密码 */
	private ChangeColorEditText oldPasswordEdit;
	/** 新密码 */
	private ChangeColorEditText newPasswordEdit;
	/** 重复密码 */
	private ChangeColorEditText rePasswordEdit;
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;
		case R.id.button_right:
			submitChangePassword();
			break;
		default:
			break;
		}
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_change_password);
		initViews();
	}
	
	public void initViews(){
		titleView.setText(getResources().getString(R.string.changepwd_title));
		rightButton.setText(getResources().getString(R.string.changepwd_submit));
		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		oldPasswordEdit = (ChangeColorEditText) findViewById(R.id.edittext_oldpassword);
		newPasswordEdit = (ChangeColorEditText) findViewById(R.id.edittext_password);
		rePasswordEdit = (ChangeColorEditText) findViewById(R.id.edittext_repassword);
		// The password variation masks what is typed in all three fields.
		oldPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		newPasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
		rePasswordEdit.setInputType(InputType.TYPE_CLASS_TEXT | InputType.TYPE_TEXT_VARIATION_PASSWORD);
	}
	
	/**
	 * 提交数据
	 */
	private void submitChangePassword() {
		// Values are trimmed, so leading and trailing spaces are dropped and an old password made
		// only of spaces counts as empty.
		String newPassword = newPasswordEdit.getText().toString().trim();
		String rePassword = rePasswordEdit.getText().toString().trim();
		String oldPassword = oldPasswordEdit.getText().toString().trim();
		
		// Checks run in order and only the first failure is shown. Example: a new password "abc12"
		// has 5 characters and gets the new-password length toast. A new "abcdef" with repeat
		// "abcdeg" passes both 6-to-16 inclusive length checks but fails the equality check.
		if(oldPassword.length() == 0){
			showToast(getResources().getString(R.string.changepwd_notice_oldpwdisnone));
		}else if(newPassword.length() < 6 || newPassword.length() >16) {
			showToast(getResources().getString(R.string.changepwd_notice_newpwdiserror));
		}else if (rePassword.length() < 6 || rePassword.length() >16) {
			showToast(getResources().getString(R.string.changepwd_notice_repwdiserror));
		}else if (!newPassword.equals(rePassword)) {
			showToast(getResources().getString(R.string.changepwd_notice_pwdnotequal));
		}else {
			if (!CommonUtils.isNetworkConnected(this)) { //未联网
				showToast(getResources().getString(R.string.app_withoutnetwork));
			}else {
				FinalHttp finalHttp = new FinalHttp();
				// The request is tied to the server session by the JSESSIONID cookie built from
				// the application's session id, so it depends on an existing login.
				finalHttp.addHeader("Cookie", "JSESSIONID="+FenbeTraApplication.getInstance().getSessionId());
		        AjaxParams ajaxParams = new AjaxParams();
		        ajaxParams.put("oldPassWord", oldPassword);
		        ajaxParams.put("newPassWord", newPassword);
		        // The repeated password is sent along with the new one, even though the two were
		        // already checked to be equal.
		        ajaxParams.put("newPassWord2", rePassword);
		        finalHttp.post(ApiUrls.CHANGE_PASSWORD, ajaxParams, new ChangePasswordCallback(this, this));
			}
		}
	}
}
