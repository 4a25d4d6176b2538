/*
 * Collects credit card, cardholder and SMS-code details, RSA-encrypts them and posts them to bind
 * the card. The SMS button calls sendVerifyCode, which starts CountdownThread when the reply
 * status is 1. That worker thread changes the button text only through handler messages, so views
 * are touched on the thread that created the handler. The expiry field is filled from a year/month
 * wheel dialog built in initTimePicker. Binding runs checkInput first because it copies every
 * input into the fields the encryption reads, then encrypts and posts, and on success raises the
 * shared bound-card count and closes.
 */
package com.fenbetra.client.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.http.HttpClient;
import app.http.HttpResponse;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.bean.main.MainMenuData;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.crypto.RsaUtils;
import com.fenbetra.client.view.DateWheelDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;
import java.util.HashMap;
import java.util.Map;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

public class UpayActivity extends TitleBarActivity implements View.OnClickListener {
	/** 信用卡卡号 */
	private EditText cardNumEdit;
	/** cvn2 */
	private EditText cvn2Edit;
	/** 短信验证码 */
	private EditText verifyCodeEdit;
	/** 手机号码 */
	private EditText phoneEdit;
	/** 持卡人姓名 */
	private EditText nameEdit;
	/** 身份证号 */
	private EditText certIdEdit;
	/** 有效期 */
	private TextView expiryText;
	/** 计时 */
	private TextView countText;
	/** 绑定 */
	private TextView bindText;
	/** cvn2 */
	private RelativeLayout cnv2RelativeLayout;
	/** 有效期 */
	private RelativeLayout expiryRelativeLayout;

	/** cvn2值 */
	private String cvn2Value;

	/** 卡号 */
	private String cardNumber;
	/** 有效期 */
	private String expiryDate;
	/** 电话号码 */
	private String phoneNum;
	/** 短信验证码 */
	private String smsCode;
	/** 持卡人姓名 */
	private String customerName;
	/** 证件号 */
	private String certId;

	/** 最大倒计时时间 */
	private final int maxCountdown = 60;
	/** 保存 剩余时间 */
	private int remainingSeconds = maxCountdown;
	/** 倒计时线程 */
	private CountdownThread countdownThread;
	/** 是否在倒数 */
	private boolean counting = false;

	/** 时间选择 的dialog */
	private DateWheelDialog timeDialog;
	/** 年的选择 */
	private WheelView hourWheel;
	/** 月份的选择 */
	private WheelView minsWheel;
	/** 日期的选择 */
	private WheelView dateWheel;

	/** 确定 */
	private Button confirmButton;
	/** 取消 */
	private Button cancelButton;

	/** 年的适配器 */
	private NumericWheelAdapter yearAdapter;
	/** 月的适配器 */
	private NumericWheelAdapter monthAdapter;

	/** 来源 固定写 ANDROID */
	private final String source = "ANDROID";

	/** 消息处理器 */
	private Handler handler = new Handler() {
		// Message 0 shows the current remainingSeconds, 1 ends the countdown and turns the button
		// back into an enabled resend prompt, and 2 shows the full count only while no countdown
		// is running.
		@Override
		public void dispatchMessage(Message msg) {
			switch (msg.what) {

			case 0:
				countText.setText(remainingSeconds + getResources().getString(R.string.register_txt_seconds));
				break;

			case 1: {
				stopCountdown();
				// Clearing counting lets the next startCountdown create a fresh thread instead of
				// only posting message 2.
				counting = false;
				countText.setText(getResources().getString(R.string.register_txt_regetverify));
				countText.setEnabled(true);
				countText.setBackgroundColor(getResources().getColor(R.color.orange));
				break;

			}
			case 2: {
				if (!counting) {
					countText.setText(maxCountdown + getResources().getString(R.string.register_txt_seconds));
				}
				break;
			}
			}
		};
	};

	/** 初始化数据 */
	private void initData() {

		initTimePicker();
	}

	/** 初始化View */
	private void initView() {

		cardNumEdit = (EditText) findViewById(R.id.upay_carnum);

		cvn2Edit = (EditText) findViewById(R.id.upay_cvn2);

		verifyCodeEdit = (EditText) findViewById(R.id.upay_verifycode);

		phoneEdit = (EditText) findViewById(R.id.upay_phonenum);

		nameEdit = (EditText) findViewById(R.id.upay_customerNm);

		certIdEdit = (EditText) findViewById(R.id.upay_certifId);

		expiryText = (TextView) findViewById(R.id.upay_time);

		countText = (TextView) findViewById(R.id.upay_count);

		bindText = (TextView) findViewById(R.id.upay_bind);

		expiryRelativeLayout = (RelativeLayout) findViewById(R.id.expiry_date);

		cnv2RelativeLayout = (RelativeLayout) findViewById(R.id.cnv2_relativlayout);

		// Every listener set here routes to onClick below, which switches on the view id.
		middleButton.setText(getResources().getString(R.string.credit_titleinfo));
		leftButton.setOnClickListener(this);

		expiryText.setOnClickListener(this);

		countText.setOnClickListener(this);
		bindText.setOnClickListener(this);
		expiryRelativeLayout.setOnClickListener(this);
		cnv2RelativeLayout.setOnClickListener(this);
	}

	/**
	 * 加密参数
	 * 
	 * @return 加密后的 参数
	 * @throws UnsupportedEncodingException
	 * @throws Exception
	 */
	private String encryptData() throws UnsupportedEncodingException, Exception {

		// readStream closes this stream once the key text has been read.
		InputStream PuKeyInputStream = getResources().openRawResource(R.raw.rsa_public_key_zs);

		String hex;

		// The plaintext joins card number, CVN2, expiry, phone, SMS code, name and ID number in
		// that order, using the values checkInput last copied into the fields.
		String data = "" + cardNumber + "" + cvn2Value + "&expired=" + expiryDate + "&phoneNo=" + phoneNum
				+ "&smsCode=" + smsCode + "" + customerName + "" + certId;

		// 把公钥转为字符串
		String PuKey = readStream(PuKeyInputStream);

		// The UTF-8 bytes are encrypted with that key and returned as a hex string; any failure
		// propagates to the caller.
		hex = RsaUtils.toHexString(RsaUtils.encryptByPublicKey(data.getBytes("UTF-8"), PuKey));

		// 返回加密后的十六进制字符串
		return hex;
	}

	/**
	 * 判断数据合法性
	 * 
	 * @return 合法性
	 */
	private boolean checkInput() {

		// Every input is copied into the fields before any check, so the fields hold this
		// attempt's values even when a check fails.
		cardNumber = cardNumEdit.getText().toString();

		expiryDate = expiryText.getText().toString();

		cvn2Value = cvn2Edit.getText().toString();
		phoneNum = phoneEdit.getText().toString();

		smsCode = verifyCodeEdit.getText().toString();
		customerName = nameEdit.getText().toString();
		certId = certIdEdit.getText().toString();
		// Checks stop at the first failure, so only one toast appears: ID empty, ID format, name,
		// card number, expiry, CVN2, phone empty, SMS code, then phone format.
		if (certId.equals("")) {
			showToast("");
			return false;
		}
		if (!CommonUtil2.isValidIdCard(certId)) {
			showToast("");
			return false;
		}
		if (customerName.equals("")) {
			showToast("");
			return false;
		}
		if (cardNumber.equals("")) {
			showToast("请输入信用卡号！");
			return false;
		}
		if (expiryDate.equals("")) {
			showToast("请输入信用卡的有效期！");
			return false;
		}
		if (cvn2Value.equals("")) {
			showToast("请输入信用卡背面签名栏后3位数！");
			return false;
		}
		if (phoneNum.equals("")) {
			showToast("请填写手机号码！");
			return false;
		}
		if (smsCode.equals("")) {
			showToast("");
			return false;
		}
		if (!CommonUtil2.isValidPhone(phoneNum)) {
			showToast("请填写正确的手机号码！");
			return false;
		}
		return true;
	}

	/** 发送短信验证码 */
	private void sendVerifyCode() {
		// Each early return re-enables the button in orange so the user can tap again.
		if (!CommonUtil2.isNetworkAvailable(this)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
			countText.setEnabled(true);
			countText.setBackgroundColor(getResources().getColor(R.color.orange));
			return;
		}

		// 验证手机号码
		if (!CommonUtil2.isValidPhone(phoneEdit.getText().toString())) {
			showToast("手机号码不正确");
			countText.setEnabled(true);
			countText.setBackgroundColor(getResources().getColor(R.color.orange));
			return;
		}

		// Disabled and grayed while the request is in flight so repeated taps send nothing more.
		countText.setEnabled(false);
		countText.setBackgroundColor(getResources().getColor(R.color.gray_regandlog));

		LoadingDialogUtils.showDialog(this, getString(R.string.loading));

		Map<String, Object> params = new HashMap<String, Object>();

		params.put("mobile", phoneEdit.getText().toString());

		HttpClient.getInstance().postAsync(ApiUrls.mobileCodeUrl, params, BaseBean.class,
				new HttpClient.ResultCallback() {

					@Override
					public void onSuccess(int code, HttpResponse response) {

						LoadingDialogUtils.dismissDialog();

						// The button is re-enabled on every reply; startCountdown disables it
						// again when the status is 1.
						countText.setEnabled(true);
						countText.setBackgroundColor(getResources().getColor(R.color.orange));

						BaseBean result = (BaseBean) response.getBody();
						if (result.getStatus() == 1) {
							startCountdown();
							showToast(result.getMsg());
						} else {
							showToast(result.getMsg());
						}
					}

					@Override
					public void onFailure(int code, HttpResponse response) {

						LoadingDialogUtils.dismissDialog();

						countText.setEnabled(true);
						countText.setBackgroundColor(getResources().getColor(R.color.orange));
						showToast(response.getMessage());
					}

				});
	}

	/** 初始化日期选择对话框 */
	private void initTimePicker() {

		timeDialog = new DateWheelDialog(this, R.layout.date_time_wheel);

		TextView timeTitle = (TextView) timeDialog.getView().findViewById(R.id.time_title);

		dateWheel = (WheelView) timeDialog.getView().findViewById(R.id.date);

		hourWheel = (WheelView) timeDialog.getView().findViewById(R.id.hour);

		minsWheel = (WheelView) timeDialog.getView().findViewById(R.id.mins);

		cancelButton = (Button) timeDialog.getView().findViewById(R.id.cancel);

		confirmButton = (Button) timeDialog.getView().findViewById(R.id.confirm);

		// Only two wheels are used: hourWheel holds years and minsWheel holds months.
		dateWheel.setVisibility(View.GONE);
		// 设置dialog的标题
		timeTitle.setText("请选择有效期");

		// 设置年的适配器
		Calendar c = Calendar.getInstance();

		// Years run from the current year Y through Y + 20, which is 21 entries.
		yearAdapter = new NumericWheelAdapter(this, c.get(Calendar.YEAR), c.get(Calendar.YEAR) + 20, "");
		yearAdapter.setTextColor(getResources().getColor(R.color.black_333333));
		yearAdapter.setTextSize(18);
		hourWheel.setViewAdapter(yearAdapter);

		monthAdapter = new NumericWheelAdapter(this, 1, 12, 1, "");
		monthAdapter.setTextColor(getResources().getColor(R.color.black_333333));
		monthAdapter.setTextSize(18);
		minsWheel.setViewAdapter(monthAdapter);

		// Both wheels wrap, so scrolling past the last year comes back to the first.
		minsWheel.setCyclic(true);
		hourWheel.setCyclic(true);

		confirmButton.setOnClickListener(this);
		cancelButton.setOnClickListener(this);
	}

	/** 开始倒计时 */
	private void startCountdown() {
		// counting is set by the thread itself in run, not here.
		if (!counting) {
			countdownThread = new CountdownThread();
			countdownThread.start();
			countText.setEnabled(false);
			countText.setBackgroundColor(getResources().getColor(R.color.gray_regandlog));

		} else {
			handler.sendEmptyMessage(2);
		}
	}

	/** 结束倒计时 */
	private void stopCountdown() {
		try {
			if (countdownThread != null) {
				// Interrupting wakes the thread from its sleep; the exception ends run without
				// sending message 1.
				countdownThread.interrupt();
			}
			countdownThread = null;
		} catch (Exception e) {

		}
	}

	/** 绑定信用卡 */
	private void bindCard() {
		// checkInput must run first because it fills the fields the plaintext is built from.
		if (!checkInput()) {
			return;
		}
		try {
			// If this encryption throws, the user gets a toast and no request is sent.
			encryptData();

		} catch (Exception e) {
			System.err.println(e.getMessage());
			showToast("");
			return;
		}

		String hex = "";

		InputStream PuKeyInputStream = getResources().openRawResource(R.raw.rsa_public_key_zs);

		// Same plaintext and same key as encryptData; the hex produced here is what goes out as
		// data.
		String data = "" + cardNumber + "" + cvn2Value + "&expired=" + expiryDate + "&phoneNo=" + phoneNum
				+ "&smsCode=" + smsCode + "" + customerName + "" + certId;

		try {
			// 把公钥转为字符串
			String PuKey = readStream(PuKeyInputStream);

			hex = RsaUtils.toHexString(RsaUtils.encryptByPublicKey(data.getBytes("UTF-8"), PuKey));

		} catch (Exception e) {
			System.err.println(e.getMessage());
			showToast("");
			return;
		}

		// Stays disabled until a reply arrives, so this button cannot start a second bind request
		// meanwhile.
		bindText.setEnabled(false);

		LoadingDialogUtils.showDialog(this, getString(R.string.loading));

		LoadingDialogUtils.showLoading();
		Map<String, Object> params = new HashMap<String, Object>();

		// The SMS code and phone also go in clear next to the encrypted hex; source is always
		// ANDROID.
		params.put("source", source);
		params.put("data", hex);
		params.put("smsCode", smsCode);
		params.put("phoneNo", phoneNum);

		HttpClient.getInstance().postAsync(ApiUrls.unionAuthUrl, params, BaseBean.class,
				new HttpClient.ResultCallback() {

					@Override
					public void onSuccess(int code, HttpResponse response) {
						bindText.setEnabled(true);
						LoadingDialogUtils.dismissDialog();

						BaseBean result = (BaseBean) response.getBody();
						if (result.getStatus() == 1) {
							showToast(result.getMsg());

							// On status 1 the shared menu data's bound-card count rises by one,
							// for example 2 to 3, before the screen closes.
							MainMenuData mainData = FenbeTraApplication.getInstance().getMenuData();
							mainData.setYhkNum(mainData.getYhkNum() + 1);
							finish();
						} else {
							showToast(result.getMsg());
						}
					}

					@Override
					public void onFailure(int code, HttpResponse response) {
						showToast(response.getMessage());
						LoadingDialogUtils.dismissDialog();

						bindText.setEnabled(true);
					}

				});
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.upay_time:
			timeDialog.show();
			break;
		case R.id.upay_count:
			// 发送短信验证码
			sendVerifyCode();
			break;
		case R.id.upay_bind:
			bindCard();
			break;
		case R.id.button_left:
			finish();
			break;
		case R.id.confirm:
			// 确定
			timeDialog.dismiss();
			// The wheels give positions; the matching texts come from the adapters.
			int nYearIndex = hourWheel.getCurrentItem();
			int nMonthIndex = minsWheel.getCurrentItem();

			String month = monthAdapter.getItemText(nMonthIndex).toString();
			String year = yearAdapter.getItemText(nYearIndex).toString();

			SimpleDateFormat sdf = new SimpleDateFormat("");
			Calendar calendar1 = null;
			calendar1 = Calendar.getInstance();
			// Starting on day 1 keeps setMonth from rolling over, since a day of 31 with month
			// February would move the date into March.
			calendar1.set(2011, 3, 1);
			Date date = calendar1.getTime();

			// Each text loses its last character before parsing; a month that parses to 7 is
			// stored as 6 because Date months start at 0, and the year is stored minus 1900 as
			// Date.setYear expects.
			date.setMonth(Integer.valueOf(month.substring(0, month.length() - 1)) - 1);
			date.setYear(Integer.valueOf(year.substring(0, year.length() - 1)) - 1900);

			// The formatted value becomes the expiry text that checkInput later reads.
			String expiry = sdf.format(date);
			expiryText.setText(expiry);
			break;
		case R.id.cancel:
			// 取消
			timeDialog.dismiss();
			break;
		case R.id.expiry_date:
			// 有效期 弹出照片对话框
			Intent intent = new Intent(this, ImageDialogActivity.class);
			intent.putExtra("imgName", "icon_bank_card_valid_date");
			startActivity(intent);
			break;
		case R.id.cnv2_relativlayout:
			// cvn2 弹出照片对话框
			Intent intent1 = new Intent(this, ImageDialogActivity.class);
			intent1.putExtra("imgName", "icon_bank_card_cvn2");
			startActivity(intent1);
			break;
		default:
			break;
		}
		// Runs after every branch, default included, logging the tag of the clicked view.
		BICountUtil.logPageExplain(this, (String) v.getTag(), null);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);

		setContentView(R.layout.layout_bindupay);

		// initView needs setContentView done first so findViewById finds the layout's views;
		// initData then builds the expiry dialog.
		initView();
		initData();
	}

	/** 倒计时线程 */
	private class CountdownThread extends Thread {
		@Override
		public void run() {
			// Resetting to 60 here gives each new thread a full count.
			remainingSeconds = maxCountdown;
			counting = true;

			try {
				// Each pass decrements and then posts message 0, so the text shows 59 down to 0;
				// after the last one-second sleep message 1 resets the button, about 60 seconds
				// after start.
				for (int i = 0; i < maxCountdown; i++) {
					remainingSeconds--;
					handler.sendEmptyMessage(0);
					Thread.sleep(1000);
				}

				handler.sendEmptyMessage(1);

			} catch (Exception e) {
				e.printStackTrace();
			}
		}
	}

	/**
	 * 字节流转为字符串
	 * 
	 * @param inSt
	 *            字节流
	 * @return 字符串
	 */
	public String readStream(InputStream inSt) {
		// Decodes with the platform default charset; readLine strips line breaks and none are
		// added back, so a multi-line key becomes one line.
		BufferedReader reader = new BufferedReader(new InputStreamReader(inSt));
		StringBuilder sb = new StringBuilder();
		String line = null;
		try {
			while ((line = reader.readLine()) != null) {
				sb.append(line + "");
			}
		} catch (IOException e) {
			// On a read error the text gathered so far is still returned.
			e.printStackTrace();
		} finally {
			try {
				// The stream is closed in every case, so the caller must not reuse it.
				inSt.close();
			} catch (IOException e) {
				e.printStackTrace();
			}
		}
		return sb.toString();

	}
}
