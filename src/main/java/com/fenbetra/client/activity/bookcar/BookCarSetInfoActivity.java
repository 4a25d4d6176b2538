/*
 * Completes and submits an order prepared by an earlier screen. The intent must carry a
 * SubmitOrderBean under "order" and a car-type string under "priceinfo", which is sent as
 * likeCarType. Submit checks the contact name and mobile, then the network, then login. It then
 * posts to ApiUrls.SUBMIT_ORDER and hands the reply to SetInfoRequestCallback. Any failed step
 * restores the orange button and clears submitting. Unlike the quick screen, it sends the chat,
 * special-passenger and description inputs plus the order's airport id and flight code.
 */
package com.fenbetra.client.activity.bookcar;

import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.activity.common.SelectPassengerActivity;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.bean.SubmitOrderBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.utils.CommonUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 完善订单信息界面
 */
public class BookCarSetInfoActivity extends BaseActivity implements
		View.OnClickListener {
	/**
	 * 联系人姓名输入框
	 */
	private EditText contactNameEdit;
	/**
	 * 联系人电话输入框
	 */
	private EditText contactMobileEdit;
	/**
	 * 是否车上可以聊天CheckBox
	 */
	private CheckBox chatCheck;
	/**
	 * 是否特殊乘客选中
	 */
	private CheckBox trainCheck;
	/**
	 * 备注信息输入框
	 */
	private EditText descEdit;
	/**
	 * 联系人姓名
	 */
	private String contactNameText;
	/**
	 * 联系人电话
	 */
	private String contactPhoneText;
	/**
	 * 提交订单按钮
	 */
	Button submitButton;
	/**
	 * 订单类型，提交给后台
	 */
	SubmitOrderBean order;
	/**
	 * true为提交状态
	 */
	boolean submitting = false;
	/**
	 * 车型信息，处理后的字符串
	 */
	private String priceInfo = "";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_bookcar_set_info);
		CommonUtils.addActivity(this);
		bindViews();
		initData();
	}

	private void initData() {
		// Missing extras show a toast and call finish(). finish() does not leave this method, so
		// the lines below still run.
		if (getIntent().getSerializableExtra("order") != null) {
			order = (SubmitOrderBean) getIntent().getSerializableExtra("order");
		} else {
			showToast("数据错误");
			finish();
		}
		if (getIntent().getStringExtra("priceinfo") != null) {
			priceInfo = getIntent().getStringExtra("priceinfo");
		} else {
			showToast("数据错误");
			finish();
		}
		// Contact fields start with the stored user's nickname and user name. The passenger picker
		// (request 106) can replace them.
		contactNameEdit.setText(UserData.getInfo(this).getNick());
		contactMobileEdit.setText(UserData.getInfo(this).getUserName());
	}

	/**
	 * 关联控件
	 */
	private void bindViews() {
		titleText.setText("完善信息");
		submitButton = (Button) findViewById(R.id.button_submit);
		submitButton.setOnClickListener(this);
		contactNameEdit = (EditText) findViewById(R.id.contact_name);
		contactMobileEdit = (EditText) findViewById(R.id.contact_mobile);
		chatCheck = (CheckBox) findViewById(R.id.is_chat);
		trainCheck = (CheckBox) findViewById(R.id.is_ts);
		descEdit = (EditText) findViewById(R.id.edittext_desc);
		leftButton.setOnClickListener(this);
		findViewById(R.id.btn_contact).setOnClickListener(this);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			this.finish();
			break;
		case R.id.btn_contact:
			startActivityForResult(new Intent(this, SelectPassengerActivity.class), 106);
			break;
		case R.id.button_submit:
			// The flag and the disabled gray button block repeated taps while a submission is in
			// progress.
			if (!submitting) {
				submitting = true;
				submitButton.setEnabled(false);
				submitButton.setBackgroundColor(Color.GRAY);
				submitOrder();
			}
			break;
		default:
			break;
		}
	}

	private void submitOrder() {
		String hint = checkInput();
		// The three early returns share the same reset: re-enable the button, restore the orange
		// color and clear submitting.
		if (!CommonUtils.isEmpty(hint)) {
			showToast(hint);
			submitButton.setEnabled(true);
			submitButton.setBackgroundColor(this.getResources().getColor(
					R.color.orange_color));
			submitting = false;
			return;
		}
		if (!CommonUtils.isNetworkAvailable(this)) {
			showToast("没有网络，请检查网络是否可用");
			submitButton.setEnabled(true);
			submitButton.setBackgroundColor(this.getResources().getColor(
					R.color.orange_color));
			submitting = false;
			return;
		}
		if (!FenbeTraApplication.getInstance().isLoggedIn()) {
			Intent intent = new Intent(this, RegAndLog.class);
			startActivity(intent);
			submitButton.setEnabled(true);
			submitButton.setBackgroundColor(this.getResources().getColor(
					R.color.orange_color));
			submitting = false;
			return;
		}
		FinalHttp fh = new FinalHttp();
		fh.addHeader("Cookie",
				"JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
		AjaxParams params = new AjaxParams();
		// 基本内容
		params.put("serviceType", String.valueOf(order.getServiceType()));
		params.put("cityId", String.valueOf(order.getCityId()));
		params.put("shangChe", order.getShangChe());
		params.put("shangCheAddress", order.getShangCheAddress());
		params.put("shangCheLng", String.valueOf(order.getShangCheLng()));
		params.put("shangCheLat", String.valueOf(order.getShangCheLat()));
		params.put("xiaChe", order.getXiaChe());
		params.put("xiaCheAddress", order.getXiaCheAddress());
		params.put("xiaCheLng", String.valueOf(order.getXiaCheLng()));
		params.put("xiaCheLat", String.valueOf(order.getXiaCheLat()));
		params.put("useTime", String.valueOf(order.getUseTime()));
		// Checkbox states are sent as "1" when checked and "0" otherwise.
		params.put("isTeShuChengKe", trainCheck.isChecked() ? "1" : "0");
		params.put("isTalk", chatCheck.isChecked() ? "1" : "0");
		params.put("des", descEdit.getText().toString());
		params.put("shangCheTime", order.getShangCheTime());
		params.put("ccrName", contactNameText);
		params.put("ccrPhone", contactPhoneText);
		// Airport id and flight code come straight from the passed order.
		params.put("airportId", String.valueOf(order.getAirportId()));
		params.put("hangBanCode", order.getAriplaneNo());
		// 车型选择
		params.put("likeCarType", priceInfo);
		params.put("estimateMoney", "1");
		params.put("origin","12");
		fh.post(ApiUrls.SUBMIT_ORDER, params,
				new SetInfoRequestCallback(this, this));

	}

	/**
	 * 检查用户输入项是否正确
	 * 
	 * @return 错误提示，输入正确时为null
	 */
	private String checkInput() {
		String hint = null;
		// The name is trimmed before checking, but the phone is checked exactly as typed.
		contactNameText = contactNameEdit.getText().toString().trim();
		contactPhoneText = contactMobileEdit.getText().toString();
		// Only the first failing check's message is returned, in the order empty name, empty
		// phone, then phone format.
		if (CommonUtils.isEmpty(contactNameText)) {
			hint = "联系人不能为空";
		} else if (CommonUtils.isEmpty(contactPhoneText)) {
			hint = "联系人电话不能为空";
		} else if (!CommonUtils.isMobileNumber(contactPhoneText)) {
			hint = "联系人电话格式不正确";
		}
		return hint;
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		switch (requestCode) {
		case 106:
			// A picked passenger fills both the name and the phone fields.
			if (resultCode == RESULT_OK) {
				contactNameEdit.setText(data.getStringExtra("name"));
				contactMobileEdit.setText(data.getStringExtra("num"));
			}
			break;
		default:
			break;
		}
	}

}
