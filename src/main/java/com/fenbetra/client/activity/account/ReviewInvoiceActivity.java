/*
 * Loads one invoice's details by id, fills the review screen and offers actions on it. On create,
 * initView reads the "id" extra and wires the clicks, then loadInvoiceDetail posts that id. On
 * success it records pdfUrl and hands the payload to fillInvoiceDetail, which sets invoiceType and
 * email. Those fields feed onClick: the electronic-invoice row opens the image screen with pdfUrl,
 * and the submit view forwards id, email and type to the resend screen. The right title button
 * opens a sized dialog whose confirm posts a revocation, and the activity finishes after the
 * response.
 */
package com.fenbetra.client.activity.account;

import android.app.AlertDialog;
import android.app.Dialog;
import android.content.Intent;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.util.Log;
import android.view.LayoutInflater;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.http.HttpClient;
import app.http.HttpResponse;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.account.fragment.InvoiceImageActivity;
import com.fenbetra.client.activity.account.fragment.InvoiceReviewActivity;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.bean.InvoiceDetailBean;
import com.fenbetra.client.bean.InvoiceDetailDataBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;

import java.util.HashMap;
import java.util.Map;

public class ReviewInvoiceActivity extends TitleBarActivity implements
		View.OnClickListener {

	private LinearLayout electronicInvoiceLayout, electronicInfoLayout,
			paperInvoiceLayout, detailLayout, expressNameLayout,
			expressNoLayout;
	private TextView submitView, totalFeeView, companyNameView, invoiceInfoView,
			timeView, containsOrderView, emailView, nameView, phoneView,
			addressView, emailCodeView, expressNameView, expressNoView,
			taxpayerTypeView, taxesIdentifyNumView, taxpayerAddressView,
			taxpayerMobileView, bankAccountView,remarksView;
	private View divider, expressNameDivider, expressNoDivider;
	/**
	 * Invoice id from the "id" extra, 0 if absent; both requests send it as a string.
	 */
	private int invoiceId = 0;
	/**
	 * Stays 0 until details arrive, then becomes 1 or 2 from the invoice type, and is forwarded
	 * unchanged to InvoiceReviewActivity.
	 */
	private int invoiceType = 0;
	private String email = "";
	/**
	 * Stays null when the server gives no PDF address; onClick checks for this before opening the
	 * image screen.
	 */
	private String pdfUrl;
	private Drawable placeholderDrawable;
	private String tag = "ReviewInvoiceActivity";

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_layout_invoice_review);
		initView();
		initData();

	}

	/**
	 * Two-button confirmation that calls revokeInvoice on OK; cancel does nothing.
	 */
	private void showConfirmDialog(String content) {
		AlertDialogHelper alertDialogHelper = new AlertDialogHelper() {

			@Override
			public void onConfirm() {
				revokeInvoice();

			}

			@Override
			public void onCancel() {
			}
		};
		// Skipped while the activity is finishing, so no dialog is attached to a closing window.
		if (!isFinishing()) {
			alertDialogHelper.showTwoButtonDialogNoTitle(ReviewInvoiceActivity.this, content,
					getString(R.string.ok),
					getString(R.string.cancle));
		}
	}

	private void initData() {
		loadInvoiceDetail();
	}

	private void initView() {
		invoiceId = getIntent().getIntExtra("id", 0);
		submitView = (TextView) findViewById(R.id.submit_tv);
		electronicInvoiceLayout = (LinearLayout) findViewById(R.id.ll_dzfp);
		divider = findViewById(R.id.view);
		emailView = (TextView) findViewById(R.id.re_inovoice_dzyj);
		electronicInfoLayout = (LinearLayout) findViewById(R.id.ll_dz);
		paperInvoiceLayout = (LinearLayout) findViewById(R.id.ll_zz);
		expressNoView = (TextView) findViewById(R.id.re_inovoice_emailnumber);
		expressNameView = (TextView) findViewById(R.id.re_inovoice_emailcompany);
		detailLayout = (LinearLayout) findViewById(R.id.re_ll_detail);
		expressNameLayout = (LinearLayout) findViewById(R.id.re_inovoice_emailcompany_ll);
		expressNoLayout = (LinearLayout) findViewById(R.id.re_inovoice_emailnumber_ll);
		totalFeeView = (TextView) findViewById(R.id.re_totall_fee);
		companyNameView = (TextView) findViewById(R.id.re_companyname);
		invoiceInfoView = (TextView) findViewById(R.id.re_inovoiceinfo);
		timeView = (TextView) findViewById(R.id.re_inovoice_time);
		containsOrderView = (TextView) findViewById(R.id.re_containsorder);
		addressView = (TextView) findViewById(R.id.re_inovoice_add);
		emailCodeView = (TextView) findViewById(R.id.re_inovoice_emailcode);
		nameView = (TextView) findViewById(R.id.re_inovoice_name);
		phoneView = (TextView) findViewById(R.id.re_inovoice_phone);
		expressNoDivider = findViewById(R.id.re_inovoice_emailnumber_sep);
		expressNameDivider = findViewById(R.id.re_inovoice_emailcompany_sep);
		taxpayerTypeView =  (TextView) findViewById(R.id.invoice_edit_heading);
		taxesIdentifyNumView =  (TextView) findViewById(R.id.invoice_edit_heading11);
		taxpayerAddressView=  (TextView) findViewById(R.id.invoice_edit_heading22);
		taxpayerMobileView =  (TextView) findViewById(R.id.invoice_edit_heading33);
		bankAccountView =  (TextView) findViewById(R.id.invoice_edit_heading44);
		remarksView =  (TextView) findViewById(R.id.invoice_edit_heading55);


		middleButton.setText("发票信息");
		leftButton.setOnClickListener(this);
		rightButton.setOnClickListener(this);
		submitView.setOnClickListener(this);
		electronicInvoiceLayout.setOnClickListener(this);
	}

	/**
	 * Posts the invoice id to the revocation endpoint behind a loading dialog. On success the
	 * server's message is toasted when the result parsed, and the activity finishes either way. On
	 * failure only the loading dialog is hidden and the screen stays open.
	 */
	private void revokeInvoice() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("invoiceId", String.valueOf(invoiceId));
		LoadingDialogUtils.showLoading(ReviewInvoiceActivity.this, this.getResources()
				.getString(R.string.app_loading));
		HttpClient.getInstance().postAsync(ApiUrls.revocationInvoiceUrl, map,
				BaseBean.class, new HttpClient.ResultCallback() {

					@Override
					public void onFailure(int code, HttpResponse httpResponse) {
						LoadingDialogUtils.hideLoading();

					}

					@Override
					public void onSuccess(int code, HttpResponse httpResponse) {
						LoadingDialogUtils.hideLoading();
						BaseBean bean = (BaseBean) httpResponse.getResult();
						if (bean != null) {
							showToast(bean.getMsg());
						}
						finish();
					}
				});

	}

	/**
	 * Requests the detail payload. Layout work happens only when a parsed result arrives; failure
	 * just hides the loading dialog and leaves the views as laid out.
	 */
	private void loadInvoiceDetail() {
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("invoiceId", String.valueOf(invoiceId));
		LoadingDialogUtils.showLoading(this, getResources().getString(R.string.app_loading));
		HttpClient.getInstance().postAsync(ApiUrls.invoiceDetailUrl, map,
				InvoiceDetailDataBean.class, new HttpClient.ResultCallback() {

					@Override
					public void onFailure(int code, HttpResponse httpResponse) {

						LoadingDialogUtils.hideLoading();
					}

					@Override
					public void onSuccess(int code, HttpResponse httpResponse) {
						LoadingDialogUtils.hideLoading();
						InvoiceDetailDataBean bean = (InvoiceDetailDataBean) httpResponse
								.getResult();
						
						LoadingDialogUtils.hideLoading();
						if (bean != null) {
							
							// A null or empty PDF address hides the electronic-invoice row and its
							// divider. fillInvoiceDetail shows them again for type "2"; a tap then
							// finds pdfUrl null and shows a toast instead of navigating.
							if(bean.getData().getPdfUrl() != null &&
							!bean.getData().getPdfUrl().equals("")){
								pdfUrl = bean.getData().getPdfUrl();
							}else{
								electronicInvoiceLayout.setVisibility(View.GONE);
								divider.setVisibility(View.GONE);
							}
							fillInvoiceDetail(bean.getData());
						}

					}
				});
	}

	/**
	 * Builds a custom dialog from cancel_invoice_dialog_layout: cancel dismisses it, and OK starts
	 * the revocation, whose success finishes the activity.
	 */
	private void showCancelDialog() {
		LayoutInflater inflater = LayoutInflater.from(this);
		final LinearLayout mod = (LinearLayout) inflater.inflate(R.layout.cancel_invoice_dialog_layout, null);
		final Dialog dialog = new AlertDialog.Builder(this).create();
		dialog.setCancelable(false);
		// Back presses are ignored, but taps outside the dialog still dismiss it.
		dialog.setCanceledOnTouchOutside(true);
		dialog.getWindow().setWindowAnimations(
				R.style.main_menu_animstyle);

		// show() comes before setContentView on the window, so the inflated layout replaces the
		// content that show() builds for the AlertDialog.
		dialog.show();

		dialog.getWindow().setContentView(mod);
		WindowManager.LayoutParams params = dialog.getWindow().getAttributes();

		// Width is 80% of the screen and height is 60% of that width: a 1080-pixel screen gives
		// 864 by 518.
		int width = (int) (CommonUtil2.getScreenWidth(getApplicationContext()) * 0.8f);
		params.width = width;
		params.height = (int) (width * 0.6f);
		Log.e(tag,"width = "+params.width+", height = "+params.height);
		dialog.getWindow().setAttributes(params);

		mod.findViewById(R.id.btn_cancel).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				dialog.dismiss();
			}
		});
		
		mod.findViewById(R.id.btn_ok).setOnClickListener(new View.OnClickListener() {
			
			@Override
			public void onClick(View v) {
				revokeInvoice();
				
			}
		});
		
	}


	@Override
	public void onClick(View v) {
		switch (v.getId()) {

		case R.id.button_left:
			finish();
			break;
		case R.id.button_right:
			showCancelDialog();
			break;
		case R.id.ll_dzfp:
			if(pdfUrl!=null){
			Intent ivIntent = new Intent(ReviewInvoiceActivity.this,
					InvoiceImageActivity.class);
			ivIntent.putExtra("ivUrl", pdfUrl);
			startActivity(ivIntent);
			}else{
				showToast("暂无电子发票图片");
			}
			break;
		// Passes the values set by fillInvoiceDetail; if tapped before the details load, it sends
		// an empty email and type 0.
		case R.id.submit_tv:
			Intent intent = new Intent(ReviewInvoiceActivity.this,
					InvoiceReviewActivity.class);
			intent.putExtra("invoiceid", invoiceId);
			intent.putExtra("email", email);
			intent.putExtra("invoiceType", invoiceType);

			startActivity(intent);
			break;

		default:
			break;
		}

	}

	private void fillInvoiceDetail(InvoiceDetailBean bean) {

		// Statuses below 2 get a revoke button in the title bar; 2 and above leave the button as
		// laid out.
		if (bean.getInvoiceStatus() < 2) {
			rightButton.setVisibility(View.VISIBLE);
			rightButton.setText("撤销开票");
		}
		totalFeeView.setText(bean.getMoney());
		companyNameView.setText(bean.getInvoiceTitle());
		containsOrderView.setText(String.format(
				getResources().getString(R.string.invoice_txt_containsorder),
				bean.getOrderDetails().size()));
		invoiceInfoView.setText(bean.getContext()+bean.getStatusStr());
		timeView.setText(bean.getOpenTime());
		addressView.setText(bean.getAddress());
		// Type "1" shows the paper section and type "2" the electronic section with its PDF row.
		// Any other value leaves visibility, the submit label and invoiceType untouched.
		if (bean.getFaPiaoType().equals("1")) {
			submitView.setText("重发电子行程单");
			invoiceType = 1;
			electronicInfoLayout.setVisibility(View.GONE);
			paperInvoiceLayout.setVisibility(View.VISIBLE);
		} else if (bean.getFaPiaoType().equals("2")) {
			submitView.setText("重发电子发票和行程单");
			electronicInvoiceLayout.setVisibility(View.VISIBLE);
			divider.setVisibility(View.VISIBLE);
			electronicInfoLayout.setVisibility(View.VISIBLE);
			paperInvoiceLayout.setVisibility(View.GONE);
			invoiceType = 2;
		}

		email = bean.getEmail();
		emailView.setText(bean.getEmail());
		// mask characters 4 to 7; show the raw value if it is too short
		try {
			// An 11-digit value such as 13812345678 becomes 138****5678; a null name also lands in
			// the catch, through NullPointerException.
			String maskedName = bean.getName().substring(0, 3) + "****"
					+ bean.getName().substring(7, bean.getName().length());
			nameView.setText(maskedName);
		} catch (Exception e) {
			nameView.setText(bean.getName());
		}

		try {
			String maskedPhone = bean.getPhone().substring(0, 3) + "****"
					+ bean.getPhone().substring(7, bean.getPhone().length());
			phoneView.setText(maskedPhone);
		} catch (Exception e) {
			phoneView.setText(bean.getPhone());
		}
		emailCodeView.setText(bean.getZipCode());

		// Each express row and its divider appear only when the value is non-empty.
		if (bean.getExpressName() != null && !bean.getExpressName().equals("")) {
			expressNameLayout.setVisibility(View.VISIBLE);
			expressNameDivider.setVisibility(View.VISIBLE);
			expressNameView.setText(bean.getExpressName());
		} else {
			expressNameLayout.setVisibility(View.GONE);
			expressNameDivider.setVisibility(View.GONE);
		}
		if (bean.getExpressNo() != null && !bean.getExpressNo().equals("")) {
			expressNoLayout.setVisibility(View.VISIBLE);
			expressNoDivider.setVisibility(View.VISIBLE);
			expressNoView.setText(bean.getExpressNo());
		} else {
			expressNoLayout.setVisibility(View.GONE);
			expressNoDivider.setVisibility(View.GONE);
		}
		// Taxpayer fields are set only when non-null and keep their layout defaults otherwise.
		// Type "1" and "2" map to the two header labels, and any other value sets nothing.
		if(bean.getTaxpayerType()!=null){
			if(bean.getTaxpayerType().equals("1")){
				taxpayerTypeView.setText("公司抬头");
			}else if(bean.getTaxpayerType().equals("2")){
				taxpayerTypeView.setText("个人抬头");
			}
		}
		
		if(bean.getTaxesIdentifyNum()!=null){
			taxesIdentifyNumView.setText(bean.getTaxesIdentifyNum());
		}
		if(bean.getTaxpayerAddress()!=null){
			taxpayerAddressView.setText(bean.getTaxpayerAddress());
		}
		if(bean.getTaxpayerMobile()!=null){
			// Masked the same way as the name and phone above.
			try {
				String mobile = bean.getTaxpayerMobile().substring(0, 3) + "****"
						+ bean.getTaxpayerMobile().substring(7, bean.getTaxpayerMobile().length());
				taxpayerMobileView.setText(mobile);
			} catch (Exception e) {
				taxpayerMobileView.setText(bean.getTaxpayerMobile());
			}

		}
		if(bean.getBankAccountNum()!=null){
			bankAccountView.setText(bean.getBankAccountNum());
		}
		if(bean.getRemarks()!=null){
			remarksView.setText(bean.getRemarks());
		}

	}

}
