/*
 * Runs the account top-up screen: shows the balance, lets the user pick an amount and one of four
 * payment methods, and starts the chosen payment. onCreate binds the widgets in initViews, then
 * initData registers a receiver for the "com.pay" broadcast and fetches the charge configuration.
 * applyChargeBean turns that configuration into pack or plain mode and fills the amount grid,
 * which sets selectedMoney. The confirm button needs a non-empty selectedMoney, then opens a
 * per-method dialog built with this activity. The request methods post selectedMoney, packMode,
 * extraTrigger and the channel fields with the session cookie, and payment results come back
 * through onActivityResult.
 */
package com.fenbetra.client.activity.account;

import android.app.AlertDialog;
import android.content.BroadcastReceiver;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.text.Html;
import android.view.View;
import android.view.WindowManager;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseTitleActivity;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.adapter.MoneyReasonsAdapter;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.bean.ChargeBean;
import com.fenbetra.client.bean.MoneyReasons;
import com.fenbetra.client.bean.NewYeepayChargeBean;
import com.fenbetra.client.bean.WxChargeBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.view.SwitchView;
import com.fenbetra.client.wxapi.WeChatHelper;
import com.tencent.mm.sdk.modelpay.PayReq;
import com.unionpay.uppay.PayActivity;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class NewAccountActivity extends BaseTitleActivity implements
		View.OnClickListener {

	private LinearLayout selectMoneyLayout;
	TextView accountAmountText;// 账户金额
	private LinearLayout doubleChargeLayout;
	SwitchView packSwitch;
	/**
	 * 充值金额编辑框
	 */
	static EditText amountEdit;
	private static EditText hiddenAmountEdit;
	TextView noticeText;
	EditText inviteEdit;// 邀请码编辑框
	private LinearLayout visaLayout;
	private LinearLayout alipayWapLayout;
	private LinearLayout visaClickLayout;
	private LinearLayout unionPayLayout;
	RelativeLayout errorView;
	private TextView errorButton;
	private TextView discountAmountView;// 优惠金额
	Button aliRechargeButton;// 确认充值按钮
	private GridView moneyGrid;// 金额选择网格控件
	/**
	 * 选择的充值金额
	 */
	String selectedMoney;
	NewYeepayChargeBean yeepayCharge;
	private final int payRequestCode = 101;// 请求码
	private static final String TAG = NewAccountActivity.class.getSimpleName();
	ScrollView scrollView;
	ChargeBean chargeBean;
	/**
	 * 套餐模式开关<br>
	 * false表示普通充值模式，true表示套餐模式
	 */
	static boolean packMode = false;
	float discountRate = 0.0f;
	/**
	 * Index order set in initViews is 0 card, 1 UnionPay, 2 Alipay, 3 WeChat, and confirmPayType's
	 * switch depends on that order.
	 */
	private CheckBox[] payCheckBoxes = new CheckBox[4];
	/**
	 * Comma-separated amount lists from the config, pack amounts and plain amounts, passed to
	 * populateMoneyTags.
	 */
	String packAmount = "";
	String packAmountPt = "";
	private String[] moneyOptions;
	private String extraTrigger = "";

	private void initViews() {
		leftButton.setOnClickListener(this);
		titleText
				.setText(getResources().getString(R.string.acconut_title));
		rightButton.setVisibility(View.INVISIBLE);
		accountAmountText = (TextView) findViewById(R.id.account_amount);
		errorButton = (TextView) findViewById(R.id.link_error_but);
		noticeText = (TextView) findViewById(R.id.new_charge_gridView_notice);
		errorView = (RelativeLayout) findViewById(R.id.link_error_view);
		visaLayout = (LinearLayout) findViewById(R.id.ll_pay_visa);
		// Both this field and visaLayout point at the same ll_pay_visa view.
		visaClickLayout = (LinearLayout) findViewById(R.id.ll_pay_visa);
		unionPayLayout = (LinearLayout) findViewById(R.id.ll_pay_Unionpay);
		alipayWapLayout = (LinearLayout) findViewById(R.id.ll_pay_alipay_wap);
		amountEdit = (EditText) findViewById(R.id.charge_gv_edit);
		// Both amount fields point at the same charge_gv_edit view, so setAmountEditVisible shows
		// or hides the box that AmountWatcher watches.
		hiddenAmountEdit = (EditText) findViewById(R.id.charge_gv_edit);
		inviteEdit = (EditText) findViewById(R.id.charge_invite_edit);
		discountAmountView = (TextView) findViewById(R.id.yh_amount);
		aliRechargeButton = (Button) findViewById(R.id.account_alirecharge);
		selectMoneyLayout = (LinearLayout) findViewById(R.id.rl_account_select_money);
		scrollView = (ScrollView) findViewById(R.id.scrollView1);
		doubleChargeLayout = (LinearLayout) findViewById(R.id.double_charge_ll);
		packSwitch = (SwitchView) findViewById(R.id.account_switch_view);

		errorButton.setOnClickListener(this);
		aliRechargeButton.setOnClickListener(this);
		noticeText.setOnClickListener(this);
		packSwitch.setLeftText("套餐充值");
		packSwitch.setRightText("普通充值");
		packSwitch.setOnSwitchListener(new PackSwitchListener(this));
		moneyAdapter = new MoneyReasonsAdapter(this, moneyReasons);
		moneyGrid = (GridView) findViewById(R.id.new_charge_gridView_money);
		moneyGrid.setAdapter(moneyAdapter);
		payCheckBoxes[0] = (CheckBox) findViewById(R.id.checkbox_pay_visa);
		payCheckBoxes[1] = (CheckBox) findViewById(R.id.checkbox_pay_Unionpay);
		payCheckBoxes[2] = (CheckBox) findViewById(R.id.checkbox_pay_alipay_wap);
		payCheckBoxes[3] = (CheckBox) findViewById(R.id.checkbox_pay_wx_wap);
		payCheckBoxes[0].setOnClickListener(this);
		payCheckBoxes[1].setOnClickListener(this);
		payCheckBoxes[2].setOnClickListener(this);
		payCheckBoxes[3].setOnClickListener(this);
		visaLayout.setOnClickListener(this);
		unionPayLayout.setOnClickListener(this);
		alipayWapLayout.setOnClickListener(this);
		visaClickLayout.setOnClickListener(this);
		amountEdit.addTextChangedListener(new AmountWatcher(this));
		// WeChat is checked by default, so confirm works even if the user never touches a payment
		// option.
		payCheckBoxes[3].setChecked(true);
		// A visa switch of 0 hides only the card row; its checkbox still sits at index 0 of
		// payCheckBoxes.
		if (UserData.getInfo(this).getVisaSwitch() == 0) {
			visaLayout.setVisibility(View.GONE);
		}

		moneyGrid.setOnItemClickListener(new MoneyItemClickListener(this));
	}

	/**
	 * Pairs with registerReceiver in initData, which onCreate always runs, so the receiver is
	 * registered by the time it is removed here.
	 */
	@Override
	public void onDestroy() {
		super.onDestroy();
		unregisterReceiver(payResultReceiver);
	}

	/**
	 * Static, so other classes can read the mode without an instance; it keeps the last value set
	 * by applyChargeBean across instances of this activity.
	 */
	public static boolean isPackMode() {
		return packMode;
	}

	/**
	 * Splits the list on commas, rebuilds the tags and selects the first one. For "100,200,500" it
	 * makes three tags with 100 selected and selectedMoney "100". An empty string splits into one
	 * empty tag, so selectedMoney becomes "" and confirm only shows a toast. A null list throws
	 * NullPointerException.
	 */
	void populateMoneyTags(String tagString) {
		String[] tagStrings = tagString.split(",");
		moneyReasons.clear();
		for (int i = 0; i < tagStrings.length; i++) {
			MoneyReasons tag = new MoneyReasons();
			if (i == 0) {
				tag.setSelect(true);
			}
			tag.setMoneyTags(tagStrings[i]);
			moneyReasons.add(tag);
		}
		selectedMoney = moneyReasons.get(0).getMoneyTags();
		moneyAdapter.notifyDataSetChanged();
	}

	/**
	 * Marks only position pos as selected and clears the rest; a pos outside the list clears every
	 * tag. selectedMoney is not changed here.
	 */
	void selectMoneyItem(int pos) {
		for (int i = 0; i < moneyReasons.size(); i++) {
			if (pos != i) {
				moneyReasons.get(i).setSelect(false);
			} else {
				moneyReasons.get(i).setSelect(true);
			}
		}
		moneyAdapter.notifyDataSetChanged();
	}

	void setAmountEditVisible(boolean mode) {
		if (mode) {
			hiddenAmountEdit.setVisibility(View.VISIBLE);
		} else {
			hiddenAmountEdit.setVisibility(View.GONE);
		}
	}

	/**
	 * Created with the activity instance and registered for "com.pay" in initData.
	 */
	private BroadcastReceiver payResultReceiver = new PayResultReceiver(this);

	/**
	 * Uses the config's sale code when it is non-empty, otherwise the trimmed invite-code text.
	 * extraTrigger is appended directly after "android". With useChannel false and amount "100",
	 * the URL is the Alipay WAP address plus "?money=100&triggerby=android" and that suffix. The
	 * web page is opened for result with code 101, so the outcome arrives in onActivityResult.
	 */
	void openAlipayWeb(String amount) {
		String scode = "";
		if (chargeBean.getSaleCode() != null
				&& !chargeBean.getSaleCode().equals("")) {
			scode = chargeBean.getSaleCode();
		} else {
			scode = inviteEdit.getText().toString().trim();
		}
		String url = ApiUrls.ALIPAY_WAP_URL;
		Intent intent = new Intent(this, CommonWebViewActivity.class);
		// In channel mode the query also carries saleCode and channelCode taken from chargeBean.
		if (useChannel) {
			url += "?money=" + amount + "&triggerby=android" + extraTrigger
					+ "&triggerby=android" + "&saleCode=" + scode + "&channelCode="
					+ chargeBean.getChannelCode();
		} else {
			url += "?money=" + amount + "&triggerby=android" + extraTrigger;
		}
		intent.putExtra("url", url);
		intent.putExtra("isalipay", true);
		intent.putExtra("title", getResources()
				.getString(R.string.acconut_title_alipay));
		this.startActivityForResult(intent, payRequestCode);
	}

	/**
	 * The first checked box decides the method. With none checked, only a "choose a payment type"
	 * toast appears.
	 */
	private void confirmPayType() {
		boolean confirm = false;
		int which = 0;
		for (int i = 0; i < payCheckBoxes.length; i++) {
			if (payCheckBoxes[i].isChecked()) {
				confirm = true;
				which = i;
				break;
			}
		}
		if (!confirm) {
			showToast(getResources().getString(R.string.acconut_notice_paytype));
			return;
		}

		// 0:信用卡支付，1:银联支付，2:支付宝支付，3:微信支付
		switch (which) {
		case 0:
			new EpayDialog(this).show(this, getResources().getString(R.string.notice), getResources()
							.getString(R.string.acconut_notice_paytype_epay));
			break;
		case 1:
			new UnionPayDialog(this).show(this, getResources().getString(R.string.notice), getResources()
							.getString(R.string.acconut_notice_paytype_upay));
			break;
		case 2:
			new AlipayDialog(this).
			show(this, getResources().getString(R.string.notice), getResources()
							.getString(R.string.acconut_notice_paytype_alipay));
			break;
		case 3:
			new WxPayDialog(this)
					.show(this, getResources().getString(R.string.notice),
							getResources().getString(
									R.string.acconut_notice_paytype_wx));
			break;
		}
	}
	
	/**
	 * Stops with a toast when the WeChat app is missing. Otherwise it posts the amount, the
	 * trigger source and isTaocan ("true" or "false" from packMode) with the session cookie. In
	 * channel mode it also sends the sale code and channel code. WxOrderCallback, built with this
	 * activity, handles the reply.
	 */
	final void requestWxPay() {
		FenbeTraApplication.getInstance();
		if (!WeChatHelper.getApi(this).isWXAppInstalled()) {
			Toast.makeText(NewAccountActivity.this, "您未安装微信，请先安装。",
					Toast.LENGTH_LONG).show();
			return;
		}
		FinalHttp http = new FinalHttp();
		http.addHeader("Cookie", "JSESSIONID="
				+ FenbeTraApplication.getInstance().getSessionId());
		AjaxParams params = new AjaxParams();
		params.put("triggerby", "android" + extraTrigger);
		params.put("money",  selectedMoney);
		params.put("isTaocan", String.valueOf( packMode));
		if (useChannel) {
			
			if (chargeBean.getSaleCode() != null
					&& !chargeBean.getSaleCode().equals("")) {
				params.put("saleCode",  chargeBean.getSaleCode());
			} else {
				params.put("saleCode", inviteEdit.getText().toString().trim());
			}
			params.put("channelCode", chargeBean.getChannelCode());
		}
		http.post(ApiUrls.WX_PAY_URL, params, new WxOrderCallback(this, this));
	}
	
	/** 
	 * 发起微信支付
	 *  */
	void launchWxPay(final WxChargeBean.data data) {
		// Every field except packageValue is copied unchanged from the server's prepay data. The
		// signature covers these fields, so none may be altered here.
		PayReq request = new PayReq();
		request.appId = data.getAppid();
		request.partnerId = data.getPartnerid();
		request.prepayId= data.getPrepayid();
		// "Sign=WXPay" is the fixed package value the WeChat SDK expects for app payments.
		request.packageValue = "Sign=WXPay";
		request.nonceStr= data.getNoncestr();
		request.timeStamp= data.getTimestamp(); 
		request.sign= data.getSign();
		
		
		 WeChatHelper.getApi(this).sendReq(request);
		 System.out.println("request.appId="+request.appId+",request.partnerId ="+request.partnerId+"request.packageValue="+request.packageValue+"request.nonceStr="+request.nonceStr+"request.timeStamp="+request.timeStamp+"request.sign="+request.sign);
	}

	/**
	 * Builds the same fields as requestWxPay but without isTaocan. It picks the channel order URL
	 * when useChannel is true and the plain Alipay URL otherwise. AlipayOrderCallback handles the
	 * reply.
	 */
	final void requestAlipayOrder() {

		FinalHttp http = new FinalHttp();
		http.addHeader("Cookie", "JSESSIONID="
				+ FenbeTraApplication.getInstance().getSessionId());
		AjaxParams params = new AjaxParams();
		params.put("triggerby", "android" + extraTrigger);
		params.put("money", selectedMoney);
		String url = "";
		if (useChannel) {
			if (chargeBean.getSaleCode() != null
					&& !chargeBean.getSaleCode().equals("")) {
				params.put("saleCode", chargeBean.getSaleCode());
			} else {
				params.put("saleCode", inviteEdit.getText().toString().trim());
			}
			params.put("channelCode", chargeBean.getChannelCode());
			url = ApiUrls.ALIPAY_CHANNEL_URL;
		} else {
			url = ApiUrls.ALIPAY_URL;
		}
		http.post(url, params, new AlipayOrderCallback(this, this));
	}

	/**
	 * Handles every request code alike. It maps the "pay_result" extra (success, fail or cancel,
	 * in any letter case) to a message. Any other value still opens the result dialog, with an
	 * empty message.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		if (data != null) {
			String result = "";
			String payResult = data.getExtras().getString("pay_result");
			if (payResult.equalsIgnoreCase("success")) {
				result = getResources().getString(
						R.string.acconut_notice_paysuccess);
			} else if (payResult.equalsIgnoreCase("fail")) {
				result = getResources().getString(
						R.string.acconut_notice_payfail);
			} else if (payResult.equalsIgnoreCase("cancel")) {
				result = getResources().getString(
						R.string.acconut_notice_paycancel);
			}
			showPayResult(result);
		}
	}

	void showPayResult(String msg) {
		new PayResultDialog(this)
				.showResult(this,
						getResources()
								.getString(R.string.acconut_notice_payresult),
						msg);
	}

	/**
	 * The UnionPay transaction number that startUnionPay sends; while it is still empty, the
	 * plugin receives an empty number.
	 */
	String unionPayTn = "";

	/**
	 * 向服务器请求银联TN
	 */
	final void requestUnionPayOrder() {
		// Uses the same sale-code rule as the other order requests. The channel flag chooses
		// between the channel and plain UnionPay URLs, and UnionPayOrderCallback handles the
		// reply.
		AjaxParams params = new AjaxParams();
		params.put("money", selectedMoney);
		params.put("triggerby", "android" + extraTrigger);
		String url = "";
		if (useChannel) {
			if (chargeBean.getSaleCode() != null
					&& !chargeBean.getSaleCode().equals("")) {
				params.put("saleCode", chargeBean.getSaleCode());
			} else {
				params.put("saleCode", inviteEdit.getText().toString().trim());
			}
			params.put("channelCode", chargeBean.getChannelCode());
			url = ApiUrls.UNIONPAY_CHANNEL_URL;
		} else {
			url = ApiUrls.UNIONPAY_URL;
		}
		FinalHttp http = new FinalHttp();
		http.addHeader("Cookie", "JSESSIONID="
				+ FenbeTraApplication.getInstance().getSessionId());
		http.post(url, params, new UnionPayOrderCallback(this, this));
	}

	/**
	 * 启动银联客户端
	 */

	final void startUnionPay() {
		// The server mode comes from the app config. The UnionPay plugin returns its outcome as a
		// "pay_result" extra, which onActivityResult reads.
		com.unionpay.UPPayAssistEx.startPayByJAR(this, PayActivity.class, null,
				null, unionPayTn, FenbeTraApplication.getInstance().getAppConfig()
						.getUPayServerMode());
	}

	/**
	 * 向服务器请求账户余额
	 */

	final void requestAccountInfo() {
		// Called on every onResume and by the retry button. AccountInfoCallback handles the reply.
		FinalHttp http = new FinalHttp();
		http.addHeader("Cookie", "JSESSIONID="
				+ FenbeTraApplication.getInstance().getSessionId());
		http.post(ApiUrls.ACCOUNT_INFO_URL, new AccountInfoCallback(this, this));
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left: {
			finish();
		}
			break;
		case R.id.rl_account_select_money: {
			// rechargeAmounts is loaded at the end of onCreate, before any click can reach this
			// dialog.
			new AlertDialog.Builder(this)
					.setTitle(
							this.getResources().getString(
									R.string.acconut_title_recharge))
					.setItems(rechargeAmounts, new MoneySelectListener(this))
					.create().show();
		}
			break;
		case R.id.checkbox_pay_visa:
		case R.id.checkbox_pay_Unionpay:
		case R.id.checkbox_pay_alipay_wap:
		case R.id.checkbox_pay_wx_wap:
			// By the time onClick runs, Android has already toggled the clicked box; this clears
			// every other box. Clicking an already checked box leaves none checked, and confirm
			// then shows a toast.
			for (int i = 0; i < payCheckBoxes.length; i++) {
				if (payCheckBoxes[i].isChecked()
						&& payCheckBoxes[i].getId() != v.getId()) {
					payCheckBoxes[i].setChecked(false);
				}
			}
			break;
		case R.id.account_alirecharge: {

			// An empty or null selectedMoney, such as after a config list split to a single empty
			// tag, blocks payment.
			if (selectedMoney != null && !selectedMoney.equals("")) {
				confirmPayType();
			} else {
				showToast(getResources()
						.getString(R.string.acconut_notice_recharge));
			}
		}
			break;
		case R.id.link_error_but: {

			// The retry button reloads both the balance and the charge configuration.
			requestAccountInfo();
			loadChargeConfig();
		}
			break;

		case R.id.ll_pay_Unionpay: {
			// Each payment row click forces exactly one checkbox on, keeping the same index order
			// as payCheckBoxes.
			payCheckBoxes[0].setChecked(false);
			payCheckBoxes[1].setChecked(true);
			payCheckBoxes[2].setChecked(false);
			payCheckBoxes[3].setChecked(false);
		}
			break;
		case R.id.ll_pay_visa: {
			payCheckBoxes[0].setChecked(true);
			payCheckBoxes[1].setChecked(false);
			payCheckBoxes[2].setChecked(false);
			payCheckBoxes[3].setChecked(false);
		}
			break;
		case R.id.ll_pay_alipay_wap: {
			payCheckBoxes[0].setChecked(false);
			payCheckBoxes[1].setChecked(false);
			payCheckBoxes[2].setChecked(true);
			payCheckBoxes[3].setChecked(false);
		}
			break;
		case R.id.ll_pay_wx_wap: {
			payCheckBoxes[0].setChecked(false);
			payCheckBoxes[1].setChecked(false);
			payCheckBoxes[2].setChecked(false);
			payCheckBoxes[3].setChecked(true);
		}
			break;
		case R.id.new_charge_gridView_notice: {
			Intent intent = new Intent(this, CommonWebViewActivity.class);
			// Opens the description page from chargeBean in the shared web view screen.
			intent.putExtra("url", chargeBean.getDescriptionURL());
			intent.putExtra("title", getResources()
					.getString(R.string.account_txt_chargenotice));
			startActivity(intent);

		}
			break;
		}

	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_layout_account);
		// Keeps the soft keyboard hidden when the screen first opens, even though it has text
		// fields.
		this.getWindow()
				.setSoftInputMode(
						WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		// initViews must run first: it creates moneyAdapter and the widgets that populateMoneyTags
		// and applyChargeBean write to.
		initViews();
		initData();
		rechargeAmounts = getResources().getStringArray(
				R.array.recharge_amount);
	}

	boolean isComeFromOrder = false;

	/**
	 * Starts true; in the code shown only the packSwitch 1 branch of applyChargeBean sets it
	 * false, and nothing sets it back.
	 */
	boolean useChannel = true;// 是否提交邀请码和渠道号

	/**
	 * Reads whether the screen came from an order and registers payResultReceiver for the
	 * "com.pay" action. It also caches the user's trigger suffix before the config request uses
	 * it.
	 */
	private void initData() {
		isComeFromOrder = getIntent().getBooleanExtra("isComeFromOrder", false);
		yeepayCharge = new NewYeepayChargeBean();
		IntentFilter filter = new IntentFilter();
		filter.addAction("com.pay");
		registerReceiver(payResultReceiver, filter);
		extraTrigger = UserData.getInfo(this).getTriggerBy();
		loadChargeConfig();
	}

	/**
	 * Refreshes the balance whenever the screen becomes visible again, including after returning
	 * from a payment screen.
	 */
	@Override
	public void onResume() {
		super.onResume();
		requestAccountInfo();
	}

	String[] rechargeAmounts;

	/**
	 * Sends a GET with no parameters and only the session cookie. ChargeConfigCallback handles the
	 * reply.
	 */
	private void loadChargeConfig() {
		FinalHttp http = new FinalHttp();
		http.addHeader("Cookie", "JSESSIONID="
				+ FenbeTraApplication.getInstance().getSessionId());
		AjaxParams params = new AjaxParams();
		http.get(ApiUrls.CHARGE_CONFIG_URL, params, new ChargeConfigCallback(this, this));
	}

	private List<MoneyReasons> moneyReasons = new ArrayList<MoneyReasons>();
	private MoneyReasonsAdapter moneyAdapter;

	/**
	 * 获取到充值配置，应用配置数据
	 * 
	 * @param bean
	 */
	void applyChargeBean(ChargeBean bean) {
		// Puts the recharge hints into the notice string resource and renders the result as HTML.
		noticeText
				.setText(Html
						.fromHtml(String
								.format(getResources()
										.getString(
												R.string.account_charge_gridView_notice),
										bean.getRechargeHints())));
		// A non-empty sale code is shown in the invite box. The order requests still prefer
		// chargeBean's sale code over whatever is typed there.
		if (bean.getSaleCode() != null && !bean.getSaleCode().equals("")) {
			inviteEdit.setText(Html.fromHtml(String.format(getResources()
					.getString(R.string.account_txt_charge_hint),
					bean.getSaleCode())));
		} else {
			inviteEdit.setHint("请输入充值邀请码");
		}
		// An edit switch of 0 makes the invite code read-only; any other value allows editing.
		if (bean.getEditSwitch() == 0) {
			inviteEdit.setEnabled(false);
		} else {
			inviteEdit.setEnabled(true);
		}
		// Switch 3 turns on pack mode, shows the mode switch, stores both lists and shows the pack
		// list. For "100,200" the grid shows 100 and 200 with selectedMoney "100". Switch 2 is
		// pack-only and leaves the switch's visibility unchanged. Switch 1 is plain mode and turns
		// off the channel fields. Any other value leaves mode and grid as they were.
		if (bean.getPackSwitch() == 3) {
			packMode = true;
			packSwitch.setVisibility(View.VISIBLE);
			packAmount = bean.getPackAmount();
			packAmountPt = bean.getPackAmountPT();
			populateMoneyTags(packAmount);
		} else if (bean.getPackSwitch() == 2) {
			packMode = true;
			packAmount = bean.getPackAmount();
			populateMoneyTags(packAmount);
		} else if (bean.getPackSwitch() == 1) {
			packMode = false;
			useChannel = false;
			packAmountPt = bean.getPackAmountPT();
			populateMoneyTags(packAmountPt);
		}

	}

}
