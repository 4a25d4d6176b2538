/*
 * Collects invoice details for one or more orders and posts an invoice application to the server.
 * onCreate finds the views and wires the listeners (initUI), then fills defaults from the
 * launching intent and the stored user (initData) and fetches invoice content types, the rules
 * config and the area version (loadInvoiceTypes). Two pairs of checkboxes pick the invoice kind
 * (electronic or VAT special) and the taxpayer kind (company or personal), and the pick decides
 * which fields are shown and checked. On submit, onClick guards against repeat taps, validateInput
 * snapshots and checks the form, an optional dialog asks for confirmation, and submitInvoice maps
 * the local codes to request parameters.
 */
package com.fenbetra.client.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.view.View;
import android.widget.Button;
import android.widget.CheckBox;
import android.widget.CompoundButton;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.http.HttpClient;
import app.http.HttpResponse;

import com.google.gson.Gson;
import com.google.gson.reflect.TypeToken;
import com.fenbetra.client.R;
import com.fenbetra.client.adapter.InvoiceTypeWheelAdapter;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.bean.InvoiceTypeBean;
import com.fenbetra.client.bean.InvoiceTypeDetailBean;
import com.fenbetra.client.bean.Invoice_param_config;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.app.AppConfig;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.view.AreaPickerDialog;
import com.fenbetra.client.view.BottomPopupMenu;

import java.util.HashMap;
import java.util.List;
import java.util.Locale;
import java.util.Map;
import java.util.regex.Pattern;

import kankan.wheel.widget.WheelView;

/**
 * 发票
 */
public class AddInvoiceActivity extends TitleBarActivity implements View.OnClickListener {
	/**
	 * Snapshots of the form text. validateInput refreshes them before each submit, and
	 * submitInvoice reads them when it builds the request parameters.
	 */
	private String phone, area, address, postalCode, invoiceContent;

	/**
	 * Order total taken from the intent extra "total". It is shown with two decimals, so 12.5 is
	 * displayed as "12.50".
	 */
	private double totalAmount;
	/**
	 * 1 单位 3 个人
	 */
	private int taxpayerType = 0;

	/**
	 * 1 电子发票 3 增值税专用发票
	 */
	private int invoiceType = 0;

	/**
	 * 发票抬头
	 */
	private EditText titleEdit;

	/**
	 * 收件人
	 */
	private EditText receiverEdit, phoneEdit, addressEdit, postalCodeEdit;
	/**
	 * 个人、公司
	 */
	private CheckBox personalCheck, companyCheck;

	/**
	 * 电子发票、增值税专用发票
	 */
	private CheckBox normalInvoiceCheck, specialInvoiceCheck;

	/**
	 * 电子邮箱
	 */
	private EditText emailEdit;
	/**
	 * 纳税人识别号
	 */
	private EditText taxNumberEdit;
	/**
	 * 注册地址
	 */
	private EditText taxpayerAddressEdit;
	/**
	 * 注册电话
	 */
	private EditText taxpayerPhoneEdit;
	/**
	 * 开户银行
	 */
	private EditText bankAccountEdit;
	/**
	 * 备注
	 */
	private EditText remarksEdit;

	/**
	 * 总金额
	 */
	private TextView amountView;
	/**
	 * 发票内容
	 */
	private TextView contentView;

	/**
	 * Area name that the area picker delivers through the handler (message 515). It is also
	 * written to areaView, which is the value validation and submission read.
	 */
	private String areaName;

	/**
	 * Null until loadInvoiceTypes succeeds. Its size decides whether tapping the content row
	 * reloads the types, does nothing, or opens the wheel popup.
	 */
	private List<InvoiceTypeDetailBean> invoiceTypes;

	/**
	 * 填写提示
	 */
	private TextView hintView;

	/**
	 * Bottom popup holding the content-type wheel and its cancel and confirm buttons. It is built
	 * in initUI and dismissed in onDestroy if it is still showing.
	 */
	private BottomPopupMenu typeWheelPopup;

	/**
	 * 地区
	 */
	private TextView areaView;

	/**
	 * 取消，确定
	 */
	private Button wheelCancelButton, wheelConfirmButton;

	/**
	 * 发票类型滚轮控件
	 */
	private WheelView typeWheel;

	/**
	 * 发票类型适配器
	 */
	private InvoiceTypeWheelAdapter invoiceTypeAdapter;

	/**
	 * 地区选择对话框
	 */
	private AreaPickerDialog areaPickerDialog;

	private String TAG = "AddInvoiceActivity";

	/**
	 * 申请发票信息
	 */
	private Invoice_param_config invoiceConfig;

	/**
	 * 规则提示信息
	 */
	private String hintText = "";

	/**
	 * 是否正在提交
	 */
	private boolean submitting = false;

	private TextView emailLabel;

	/**
	 * The email block is visible only for electronic invoices, and the special-invoice block only
	 * for VAT special invoices. Both invoice-kind listeners swap the two blocks.
	 */
	private LinearLayout emailLayout, specialInvoiceLayout;

	private View emailDivider;

	/**
	 * Arrow on the content row. loadInvoiceTypes hides it when the server returns exactly one
	 * content type, since there is then nothing to choose.
	 */
	private View arrowView = null;

	/**
	 * Handler message that rebuilds areaPickerDialog with the same handler.
	 */
	private final int MSG_CREATE_AREA_DIALOG = 100;

	/**
	 * Amount as displayed text. It is parsed with Double.valueOf only when a special invoice is
	 * compared against the configured minimum amount.
	 */
	private String amount;
	/** 订单ID */
	private String orderIds;
	/** 发票标题 */
	private String title, receiver, email, taxNumber, taxpayerAddress, taxpayerPhone;
	/**
	 * userName holds the raw account name. submitInvoice sends it as the phone when the phone
	 * field still holds the masked form.
	 */
	private String bankAccount, remarks, userName = "";

	public static final String EMAIL_REGEX = "^[a-z0-9A-Z]([-|\\.]?[a-z0-9A-Z])+@([a-z0-9A-Z]+(-[a-z0-9A-Z]+)?\\.)+[a-zA-Z]{2,}$";

	/**
	 * 验证电子邮将的正则表达式验证--匹配邮箱
	 */
	public static boolean isValidEmail(String email) {
		// Pattern.matches needs the whole string to match, so leading or trailing spaces make the
		// check fail.
		return Pattern.matches(EMAIL_REGEX, email);
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_layout_invoice_add);
		// initUI must run before initData, because initData writes into views that initUI looks
		// up.
		initUI();
		initData();
	}

	private void initData() {
		totalAmount = getIntent().getDoubleExtra("total", 0d);
		// The order IDs are passed to the server unchanged as "orderIds".
		orderIds = getIntent().getStringExtra("ids");
		amountView.setText(String.format(Locale.US, "%1$.2f", totalAmount));
		receiverEdit.setText(UserData.getInfo(AddInvoiceActivity.this).getNick());
		userName = UserData.getInfo(AddInvoiceActivity.this).getUserName();
		try {
			// Masks the account name as the first three characters, "****", then everything from
			// index 7 on. For example, "abcdefghijk" becomes "abc****hijk".
			String num = UserData.getInfo(AddInvoiceActivity.this).getUserName().substring(0, 3) + "****"
					+ UserData.getInfo(AddInvoiceActivity.this).getUserName()
							.substring(7, UserData.getInfo(AddInvoiceActivity.this).getUserName().length());
			phoneEdit.setText(num);
		} catch (Exception e) {
			// If the name is shorter than 7 characters, substring throws and the name is shown
			// unmasked.
			phoneEdit.setText(UserData.getInfo(AddInvoiceActivity.this).getUserName());
		}
		// handler is a field initializer, so it already exists here even though it is declared
		// below.
		areaPickerDialog = new AreaPickerDialog(AddInvoiceActivity.this, handler);
		loadInvoiceTypes();
	}

	private void initUI() {
		leftButton.setOnClickListener(this);
		middleButton.setText("填写发票信息");

		normalInvoiceCheck = (CheckBox) findViewById(R.id.fp_dz);
		specialInvoiceCheck = (CheckBox) findViewById(R.id.fp_zz);

		companyCheck = (CheckBox) findViewById(R.id.cb_com);
		personalCheck = (CheckBox) findViewById(R.id.cb_persion);

		emailLayout = (LinearLayout) findViewById(R.id.ll_email);
		specialInvoiceLayout = (LinearLayout) findViewById(R.id.ll_zzfp);
		emailLabel = (TextView) findViewById(R.id.invoice_edit_email);
		emailEdit = (EditText) findViewById(R.id.invoice_edit_email_text);
		emailDivider = findViewById(R.id.view_email);

		taxNumberEdit = (EditText) findViewById(R.id.invoice_edit_heading11);
		taxpayerAddressEdit = (EditText) findViewById(R.id.invoice_edit_heading22);
		taxpayerPhoneEdit = (EditText) findViewById(R.id.invoice_edit_heading33);
		bankAccountEdit = (EditText) findViewById(R.id.invoice_edit_heading44);
		remarksEdit = (EditText) findViewById(R.id.invoice_edit_heading55);

		hintView = (TextView) findViewById(R.id.invoice_hint);
		amountView = (TextView) findViewById(R.id.invoice_edit_amount);
		titleEdit = (EditText) findViewById(R.id.invoice_edit_heading);

		receiverEdit = (EditText) findViewById(R.id.invoice_edit_receiver);
		phoneEdit = (EditText) findViewById(R.id.invoice_edit_phone);
		areaView = (TextView) findViewById(R.id.invoice_edit_area);
		addressEdit = (EditText) findViewById(R.id.invoice_edit_address);

		postalCodeEdit = (EditText) findViewById(R.id.invoice_edit_postalcode);
		contentView = (TextView) findViewById(R.id.invoice_textview_content);
		arrowView = findViewById(R.id.invoice_imageview_right_arrow);

		findViewById(R.id.invoice_content_layout).setOnClickListener(this);

		// 提交按钮
		rightButton.setText("提交");
		rightButton.setOnClickListener(this);

		// 初始化状态
		normalInvoiceCheck.setChecked(true);
		// Default state is electronic invoice plus company. A checked box is made unclickable so a
		// tap cannot uncheck it, which keeps exactly one box of each pair checked.
		normalInvoiceCheck.setClickable(false);
		companyCheck.setChecked(true);
		companyCheck.setClickable(false);
		// The listeners are registered only after these setChecked calls, so they do not fire here
		// and the codes must be set by hand to match the boxes.
		taxpayerType = 1;
		invoiceType = 1;

		specialInvoiceLayout.setVisibility(View.GONE);
		emailDivider.setVisibility(View.VISIBLE);
		emailLayout.setVisibility(View.VISIBLE);

		specialInvoiceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

				// Checking this box clears the other one through setChecked(false), which in turn
				// fires the other box's listener. Both listeners run the same layout logic, so the
				// end state is the same whichever one runs last.
				if (specialInvoiceCheck.isChecked()) {
					invoiceType = 3;
					normalInvoiceCheck.setChecked(false);
				}
				if (normalInvoiceCheck.isChecked() && !specialInvoiceCheck.isChecked()) {
					normalInvoiceCheck.setClickable(false);
					specialInvoiceCheck.setClickable(true);
					specialInvoiceLayout.setVisibility(View.GONE);
					emailDivider.setVisibility(View.VISIBLE);
					emailLayout.setVisibility(View.VISIBLE);
				} else if (specialInvoiceCheck.isChecked() && !normalInvoiceCheck.isChecked()) {
					specialInvoiceCheck.setClickable(false);
					normalInvoiceCheck.setClickable(true);
					specialInvoiceLayout.setVisibility(View.VISIBLE);
					emailDivider.setVisibility(View.GONE);
					emailLayout.setVisibility(View.GONE);
				}

				// The rule hint is shown only for special invoices and only once the config has
				// arrived. If the config comes later, loadInvoiceTypes sets the hint instead.
				if (invoiceType != 1 && invoiceConfig != null) {
					hintView.setVisibility(View.VISIBLE);
					hintText = invoiceConfig.getInvoice_hint();
					hintView.setText(invoiceConfig.getInvoice_hint());
				} else {
					hintView.setVisibility(View.GONE);
				}

			}
		});

		normalInvoiceCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {

				if (normalInvoiceCheck.isChecked()) {
					invoiceType = 1;
					specialInvoiceCheck.setChecked(false);
				}
				if (normalInvoiceCheck.isChecked() && !specialInvoiceCheck.isChecked()) {
					normalInvoiceCheck.setClickable(false);
					specialInvoiceCheck.setClickable(true);
					specialInvoiceLayout.setVisibility(View.GONE);
					emailDivider.setVisibility(View.VISIBLE);
					emailLayout.setVisibility(View.VISIBLE);
				} else if (specialInvoiceCheck.isChecked() && !normalInvoiceCheck.isChecked()) {
					specialInvoiceCheck.setClickable(false);
					normalInvoiceCheck.setClickable(true);
					specialInvoiceLayout.setVisibility(View.VISIBLE);
					emailDivider.setVisibility(View.GONE);
					emailLayout.setVisibility(View.GONE);
				}

				if (invoiceType != 1 && invoiceConfig != null) {
					hintView.setVisibility(View.VISIBLE);
					hintText = invoiceConfig.getInvoice_hint();
					hintView.setText(invoiceConfig.getInvoice_hint());
				} else {
					hintView.setVisibility(View.GONE);
				}

			}
		});

		personalCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (personalCheck.isChecked()) {
					taxpayerType = 3;
					companyCheck.setChecked(false);
					// Personal taxpayers get "选填" as the tax-number hint. validateInput checks the
					// tax number only when taxpayerType is 1.
					taxNumberEdit.setHint("选填");
				}
				if (companyCheck.isChecked() && !personalCheck.isChecked()) {
					companyCheck.setClickable(false);
					personalCheck.setClickable(true);
				} else if (personalCheck.isChecked() && !companyCheck.isChecked()) {
					personalCheck.setClickable(false);
					companyCheck.setClickable(true);
				}
			}
		});

		companyCheck.setOnCheckedChangeListener(new CompoundButton.OnCheckedChangeListener() {
			@Override
			public void onCheckedChanged(CompoundButton arg0, boolean arg1) {
				if (companyCheck.isChecked()) {
					taxpayerType = 1;
					personalCheck.setChecked(false);
					// Company clears the hint again, because validateInput requires a tax number
					// for company taxpayers.
					taxNumberEdit.setHint("");
				}
				if (companyCheck.isChecked() && !personalCheck.isChecked()) {
					companyCheck.setClickable(false);
					personalCheck.setClickable(true);
				} else if (personalCheck.isChecked() && !companyCheck.isChecked()) {
					personalCheck.setClickable(false);
					companyCheck.setClickable(true);
				}
			}
		});

		typeWheelPopup = new BottomPopupMenu(this, R.layout.invoice_type_wheel);
		wheelCancelButton = (Button) typeWheelPopup.getContentView().findViewById(R.id.button_invoice_wheel_cancle);
		wheelConfirmButton = (Button) typeWheelPopup.getContentView().findViewById(R.id.button_invoice_wheel_confirm);

		typeWheel = (WheelView) typeWheelPopup.getContentView().findViewById(R.id.inv_type_wheel);

		wheelCancelButton.setOnClickListener(this);
		wheelConfirmButton.setOnClickListener(this);
		areaView.setOnClickListener(this);
		/** 初始化输入框 */
		initEditTexts();
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		switch (id) {
		case R.id.button_left:
			finish();
			break;
		case R.id.button_right:// 提交申请
			// The flag and the disabled button block double submits. Every path that does not
			// close the screen resets both: failed validation, a cancelled dialog, a request
			// failure, or a non-success status.
			if (submitting) {
				return;
			}
			submitting = true;
			rightButton.setEnabled(false);
			// 检测数据是否完整
			if (!validateInput()) {
				submitting = false;
				rightButton.setEnabled(true);
				return;
			}
			// 如果增值税专用发票
			if (invoiceType != 1) {
				// A special invoice is submitted at once when no config is loaded or the amount
				// reaches the configured minimum. For example, amount "80.00" with a minimum of
				// "100" falls through to the hint dialog, whose confirm button ("确定到付") still
				// submits.
				if (invoiceConfig == null || Double.valueOf(amount) >= Double.valueOf(invoiceConfig.getInvoice_min_amount())) {
					submitInvoice();
				} else {
					// 判断发票规则是否为空
					if (invoiceConfig == null || invoiceConfig.getInvoice_hint().equals("")) {
						// With an empty rule hint there is nothing to show, so the invoice is
						// submitted without asking.
						submitInvoice();
					} else {
						final String message = invoiceConfig.getInvoice_hint();
						new AlertDialogHelper() {
							@Override
							public void onConfirm() {
								submitInvoice();
							}

							@Override
							public void onCancel() {
								submitting = false;
								rightButton.setEnabled(true);
							}
						}.showTwoButtonDialogNoTitle(this, message, "确定到付", getResources().getString(R.string.cancle));

					}
				}
			} else {
				// Electronic invoices always go through a confirmation dialog, which warns that
				// the details cannot be changed after submitting.
				new AlertDialogHelper() {
					@Override
					public void onConfirm() {
						submitInvoice();
					}

					@Override
					public void onCancel() {
						submitting = false;
						rightButton.setEnabled(true);
					}
				}.showTwoButtonDialogNoTitle(this, "请确认资料无误，提交后不能更改哦！", "确定", getResources().getString(R.string.cancle));

			}

			break;
		case R.id.button_invoice_wheel_cancle:
			typeWheelPopup.dismiss();
			break;
		case R.id.button_invoice_wheel_confirm:
			typeWheelPopup.dismiss();
			// The content is taken from the adapter entry at the wheel's current index.
			invoiceContent = invoiceTypeAdapter.getContent(typeWheel.getCurrentItem());
			contentView.setText(invoiceContent);
			break;
		case R.id.invoice_content_layout:
			// A tap with no types loaded retries the fetch. With exactly one type the tap does
			// nothing, because loadInvoiceTypes already shows that type.
			if (invoiceTypes == null || invoiceTypes.size() == 0) {
				loadInvoiceTypes();
			} else {
				if (invoiceTypes != null && invoiceTypes.size() == 1) {

				} else {
					// 显示发票信息
					typeWheelPopup.show();
				}
			}

			break;
		case R.id.invoice_edit_area:
			areaPickerDialog.show();
			break;
		case R.id.button_invoice_pop_cancle:
			typeWheelPopup.dismiss();
			break;
		default:
			break;
		}
	}

	/**
	 * 检测数据填写是否完整
	 */
	private boolean validateInput() {
		// The network is checked first, so no field is read while offline.
		if (!CommonUtil2.isNetworkAvailable(this)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
			return false;
		}

		amount = amountView.getText().toString();
		title = titleEdit.getText().toString();
		invoiceContent = contentView.getText().toString();
		receiver = receiverEdit.getText().toString();
		phone = phoneEdit.getText().toString();
		area = areaView.getText().toString();
		address = addressEdit.getText().toString();
		postalCode = postalCodeEdit.getText().toString();

		taxNumber = taxNumberEdit.getText().toString();
		taxpayerAddress = taxpayerAddressEdit.getText().toString();
		taxpayerPhone = taxpayerPhoneEdit.getText().toString();
		bankAccount = bankAccountEdit.getText().toString();
		remarks = remarksEdit.getText().toString();

		email = emailEdit.getText().toString();

		// Electronic invoices need only a well-formed email. Special invoices instead need the
		// receiver, phone, area, address and postal code, checked in that order, and the first
		// blank one is reported.
		if (invoiceType == 1) {
			if (CommonUtil2.isBlank(email)) {
				showToast("电子邮件不能为空");
				return false;
			} else if (!isValidEmail(email)) {
				showToast("电子邮件格式不正确");
				return false;
			}
		} else {
			// 判断是否填写收件人
			if (CommonUtil2.isBlank(receiver)) {
				showToast(getResources().getString(R.string.invoice_notice_recieveisnone));
				return false;
			}

			// 判断是否填写手机号
			if (CommonUtil2.isBlank(phone)) {
				showToast(getResources().getString(R.string.invoice_notice_telisnone));
				return false;
			}

			// 判断是否填写地区
			if (CommonUtil2.isBlank(area)) {
				showToast(getResources().getString(R.string.invoice_notice_areaisnone));
				return false;
			}

			if (CommonUtil2.isBlank(address)) {
				showToast(getResources().getString(R.string.invoice_notice_addressis_info_none));
				return false;
			}

			if (CommonUtil2.isBlank(postalCode)) {
				showToast(getResources().getString(R.string.invoice_notice_emailisnone));
				return false;
			}
		}
		if (taxpayerType == 1) {
			// For company taxpayers only the length is tested: 15, 18 or 20 characters pass, so 17
			// fails.
			if (CommonUtil2.isBlank(taxNumber) || (taxNumberEdit.getText().toString().length() != 15
					&& taxNumberEdit.getText().toString().length() != 18
					&& taxNumberEdit.getText().toString().length() != 20)) {

				showToast("纳税人识别号需为15、18或20位数字与大写字母组成");
				return false;
			}
		}

		// Amount, title and content are required for both invoice kinds and are checked last.
		if (CommonUtil2.isBlank(amount)) {
			showToast(getResources().getString(R.string.invoice_notice_moneyisnone));
			return false;
		}

		if (CommonUtil2.isBlank(title)) {
			showToast(getResources().getString(R.string.invoice_notice_cheques));
			return false;
		}

		if (CommonUtil2.isBlank(invoiceContent)) {
			showToast(getResources().getString(R.string.invoice_notice_typeisnone));
			return false;
		}
		return true;
	}

	/**
	 * 加载发票类型
	 */
	private void loadInvoiceTypes() {

		if (!CommonUtil2.isNetworkAvailable(this)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
			return;
		}

		// The loading dialog is dismissed in both callbacks.
		LoadingDialogUtils.show(this, getResources().getString(R.string.app_loading));

		Map<String, Object> params = new HashMap<String, Object>();
		HttpClient.getInstance().postAsync(ApiUrls.invoiceTypesUrl, params, InvoiceTypeBean.class,
				new HttpClient.ResultCallback() {

					@Override
					public void onFailure(int errorCode, HttpResponse response) {
						LoadingDialogUtils.dismiss();
						showToast(response.getMessage());
					}

					@Override
					public void onSuccess(int resultCode, HttpResponse response) {
						LoadingDialogUtils.dismiss();
						InvoiceTypeBean invoiceTypeBean = (InvoiceTypeBean) response.getData();
						// Status 1 means success. Any other status leaves the list, the adapter
						// and the config unchanged and shows no message.
						if (invoiceTypeBean.getStatus() == 1) {
							Gson gson = new Gson();
							// invoice_type holds a JSON array as a string. A TypeToken is needed
							// so Gson can build a List of the detail beans despite generic type
							// erasure.
							invoiceTypes = gson.fromJson(invoiceTypeBean.getInvoice_type(),
									new TypeToken<List<InvoiceTypeDetailBean>>() {
									}.getType());

							invoiceTypeAdapter = new InvoiceTypeWheelAdapter(AddInvoiceActivity.this, invoiceTypes);
							typeWheel.setViewAdapter(invoiceTypeAdapter);
							if (invoiceTypes.size() > 0) {
								// The first type is shown as the default content, so a single-type
								// list needs no selection.
								contentView.setText(invoiceTypeAdapter.getContent(0));
								if (1 == invoiceTypes.size()) {
									arrowView.setVisibility(View.GONE);
								} else {
									arrowView.setVisibility(View.VISIBLE);
								}
							}

							// When the server's area version differs from the stored one, the new
							// version is saved first and the area data is then downloaded.
							if (!AppConfig.getAreasVersion().equals(invoiceTypeBean.getAreas_version())) {
								AppConfig.setAreasVersion(invoiceTypeBean.getAreas_version());
								loadAreaData();
							}

							// The config is stored here and read later by the submit path and by
							// both invoice-kind listeners.
							invoiceConfig = invoiceTypeBean.getInvoice_param_config();

							// The hint is refreshed here in case the user switched to a special
							// invoice before this response arrived.
							if (invoiceType != 1) {
								hintView.setVisibility(View.VISIBLE);
								hintText = invoiceConfig.getInvoice_hint();
								hintView.setText(invoiceConfig.getInvoice_hint());
							} else {
								hintView.setVisibility(View.GONE);
							}
						}
					}
				});
	}

	/**
	 * 加载区域数据
	 */
	private void loadAreaData() {

		if (!CommonUtil2.isNetworkAvailable(this)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
			return;
		}
		Map<String, Object> params = new HashMap<String, Object>();
		HttpClient.getInstance().postAsync(ApiUrls.invoiceAreasUrl, params, String.class,
				new HttpClient.ResultCallback() {

					@Override
					public void onFailure(int errorCode, HttpResponse response) {
						LoadingDialogUtils.dismiss();
					}

					@Override
					public void onSuccess(int resultCode, HttpResponse response) {
						LoadingDialogUtils.dismiss();
						String jsonStr = (String) response.getData();
						// The raw JSON response is written to the app's cache file.
						CommonUtil2.writeCacheFile(AddInvoiceActivity.this, jsonStr);
					}
				});
	}

	// 初始化EditText
	private void initEditTexts() {
		CommonUtil2.setInputFilter(titleEdit, 0);
		CommonUtil2.setInputFilter(receiverEdit, 0);
		CommonUtil2.setInputFilter(addressEdit, 0);
	}

	/**
	 * 申请发票
	 */
	private void submitInvoice() {

		// The form is validated again because fields may have changed while the confirmation
		// dialog was open.
		if (!validateInput()) {
			submitting = false;
			rightButton.setEnabled(true);
			return;
		}

		Map<String, Object> params = new HashMap<String, Object>();

		params.put("orderIds", orderIds);
		params.put("taiTou", title);
		params.put("content", invoiceContent);

		// 增值税专用发票
		if (invoiceType == 3) {
			params.put("shouJianRen", receiver);

			// If the phone field still holds the masked value from initData, the unmasked account
			// name is sent instead.
			if (phone.contains("*")) {
				params.put("phone", userName);
			} else {
				params.put("phone", phone);
			}
			// Area and address are joined with no separator; for example, area "A区" and address
			// "B路" become "A区B路".
			params.put("postAddress", area + address);
			params.put("postNo", postalCode);
			params.put("invoiceType", "1");
			// 电子邮箱发票
		} else if (invoiceType == 1) {
			params.put("invoiceType", "2");
			params.put("email", email);
		}

		taxNumber = taxNumberEdit.getText().toString();
		taxpayerAddress = taxpayerAddressEdit.getText().toString();
		taxpayerPhone = taxpayerPhoneEdit.getText().toString();
		bankAccount = bankAccountEdit.getText().toString();
		remarks = remarksEdit.getText().toString();

		// Local taxpayer code 1 (company) is sent as "1", and code 3 (personal) is sent as "2".
		// The tax fields are sent for both kinds, even when they are empty.
		if (taxpayerType == 1) {
			params.put("taxpayerType", "1");
		} else if (taxpayerType == 3) {
			params.put("taxpayerType", "2");
		}
		params.put("taxesIdentifyNum", taxNumber);
		params.put("taxpayerAddress", taxpayerAddress);
		params.put("taxpayerMobile", taxpayerPhone);
		params.put("bankAccountNum", bankAccount);
		params.put("remarks", remarks);

		LoadingDialogUtils.show(this, getResources().getString(R.string.app_loading));
		HttpClient.getInstance().postAsync(ApiUrls.applyInvoiceUrl, params, BaseBean.class,
				new HttpClient.ResultCallback() {

					@Override
					public void onFailure(int errorCode, HttpResponse response) {
						LoadingDialogUtils.dismiss();
						submitting = false;
						rightButton.setEnabled(true);
					}

					@Override
					public void onSuccess(int resultCode, HttpResponse response) {
						LoadingDialogUtils.dismiss();
						BaseBean baseBean = (BaseBean) response.getData();
						if (baseBean.getStatus() == 1) {
							// On success the screen closes, so the submit button stays disabled.
							finish();
							submitting = false;
							showToastFromResource(R.string.common_commit_success);
						} else {
							String errorMsg = baseBean.getMsg();
							showToast(getResources().getString(R.string.invoice_notice_submitfail) + errorMsg);
							submitting = false;
							rightButton.setEnabled(true);
						}
					}
				});
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Dismissing the popup here keeps it from outliving the activity's window.
		if (typeWheelPopup != null && typeWheelPopup.isShowing()) {
			typeWheelPopup.dismiss();
		}
	}

	private Handler handler = new Handler() {
		@Override
		public void handleMessage(Message msg) {
			switch (msg.what) {

			// Result from the area picker, carrying the chosen area name in msg.obj.
			case 515:// 选择地区结果
				areaName = (String) msg.obj;
				areaView.setText(areaName);
				break;
			case MSG_CREATE_AREA_DIALOG:
				areaPickerDialog = new AreaPickerDialog(AddInvoiceActivity.this, handler);
				break;
			default:
				break;
			}

		}

	};

}
