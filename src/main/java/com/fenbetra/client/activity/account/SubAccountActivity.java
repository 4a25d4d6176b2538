/*
 * Shows the sub-account's available balance fetched from the server and switches between a content
 * layout and an error view. loadBalance runs on create and again when the error view or its button
 * is tapped. A result with status 1 fills the balance, remark, description and description URL;
 * anything else shows the error view. The right title button opens descriptionUrl in
 * CommonWebViewActivity, and the change-account link passes AccountActivity.class to
 * SysDataStateTracker.changeAccount.
 */
package com.fenbetra.client.activity.account;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.view.WindowManager;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.TextView;

import app.http.HttpClient;
import app.http.HttpResponse;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.activity.FragmentSwitchActivity;
import com.fenbetra.client.bean.SubAccountBalanceBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.SysDataStateTracker;

import java.util.HashMap;

public class SubAccountActivity extends FragmentSwitchActivity implements View.OnClickListener {
	private LinearLayout contentLayout;
	private RelativeLayout errorView;
	private TextView errorButton, balanceView, remarkView, descriptionView,
			changeAccountView;
	/**
	 * Null until a successful load sets it from the response; the right button passes it as the
	 * "url" extra.
	 */
	private String descriptionUrl = null;
	private static final String TAG = SubAccountActivity.class
			.getSimpleName();

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_sub_account);
		// The keyboard stays hidden when the screen opens.
		getWindow().setSoftInputMode(
				WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		initView();
		loadBalance();
	}

	private void initView() {
		leftButton.setOnClickListener(this);
		middleButton.setText("可用余额");
		// Hidden until content loads.
		rightButton.setVisibility(View.GONE);
		rightButton.setText("说明");
		rightButton.setTextColor(getResources().getColor(R.color.gray_666666));
		rightButton.setOnClickListener(this);
		
		errorButton = (TextView) this.findViewById(R.id.link_error_but);
		errorView = (RelativeLayout) this.findViewById(R.id.link_error_view);
		contentLayout = (LinearLayout) findViewById(R.id.sub_account_content);
		balanceView = (TextView) findViewById(R.id.account_amount);
		remarkView = (TextView) findViewById(R.id.sub_account_remark);
		changeAccountView = (TextView) findViewById(R.id.change_account_txt);
		descriptionView = (TextView) findViewById(R.id.sub_account_description);
		
		errorButton.setOnClickListener(this);
		errorView.setOnClickListener(this);
		changeAccountView.setOnClickListener(this);
	}

	private void loadBalance() {
		// Without a network only a toast is shown: no request is sent and neither the content nor
		// the error view changes.
		boolean isnetWork = CommonUtil2.isNetworkAvailable(SubAccountActivity.this);
		if (!isnetWork) {
			showToast(getString(R.string.app_withoutnetwork));
			return;
		}
		LoadingDialogUtils.showLoading(SubAccountActivity.this, getString(R.string.app_loading));
		HashMap<String, Object> params = new HashMap<String, Object>();
		// The request body is an empty map.
		HttpClient.getInstance().postAsync(ApiUrls.accountBalanceUrl,
				params, SubAccountBalanceBean.class,
				new HttpClient.ResultCallback() {

					@Override
					public void onSuccess(int code, HttpResponse httpResponse) {
						LoadingDialogUtils.hideLoading();
						SubAccountBalanceBean bean = (SubAccountBalanceBean) httpResponse
								.getResult();
						boolean showError = true;
						// Status 1 counts as success. A null result or any other status falls to
						// the error path below, which toasts the server message when a result
						// parsed.
						if (bean != null && 1 == bean.getStatus()) {
							showError = false;
							showContent();
							// Formats with two decimals, so 12.5 becomes "12.50".
							balanceView.setText(String.format("%1$.2f", bean.getBalance()));
							String remark = bean.getRemark();
							String description = bean.getDescription();
							descriptionUrl = bean.getDescriptionURL();
							// An empty remark or description hides its view instead of leaving a
							// blank line.
							if (!TextUtils.isEmpty(remark)) {
								remarkView.setText(remark);
							} else {
								remarkView.setVisibility(View.GONE);
							}
							if (!TextUtils.isEmpty(description)) {
								descriptionView.setText(description);
							} else {
								descriptionView.setVisibility(View.GONE);
							}

							if (!TextUtils.isEmpty(descriptionUrl)) {
								rightButton.setVisibility(View.VISIBLE);
							}
						} 
						if (showError) {
							showErrorView();
							if(bean != null){
								showToast(bean.getMsg());
							}
						}
					}

					@Override
					public void onFailure(int code, HttpResponse httpResponse) {
						// A transport failure shows the error view with no toast.
						LoadingDialogUtils.hideLoading();
						showErrorView();
					}
				});
	}
	
	/**
	 * Switches to the error view; tapping it or its button calls loadBalance again.
	 */
	private void showErrorView() {
		// The right button is hidden too, so the description link is not offered while there is no
		// content.
		contentLayout.setVisibility(View.GONE);
		rightButton.setVisibility(View.GONE);
		errorView.setVisibility(View.VISIBLE);
	} 
	
	private void showContent() {
		contentLayout.setVisibility(View.VISIBLE);
		rightButton.setVisibility(View.VISIBLE);
		errorView.setVisibility(View.GONE);
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.change_account_txt:
			SysDataStateTracker.changeAccount(this, 0, true, AccountActivity.class);
			break;
		case R.id.link_error_but:
		case R.id.link_error_view:
			loadBalance();
			break;
		case R.id.button_left:
			finish();
			break;
		case R.id.button_right:
		// Both IDs open the description page with a fixed title string.
		case R.id.new_charge_gridView_notice:
			Intent webIntent = new Intent(SubAccountActivity.this,
					CommonWebViewActivity.class);
			webIntent.putExtra("url", descriptionUrl);
			webIntent.putExtra("title", "可用余额说明");
			startActivity(webIntent);
			break;
		}
	}
}
