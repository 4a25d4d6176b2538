/*
 * Creates or edits a quick address, which is a name with a pick-up point and a drop-off point, and
 * posts it to the server. Starting values come from the "quickdata" extra when it is present;
 * otherwise a new bean is made for the current city. The two points are picked in
 * SelectAddressActivity under request codes 101 and 102 and written back into quickData. Saving
 * checks the name and both points, then posts everything with the session cookie. The submitting
 * flag blocks repeat taps on save.
 */
package com.fenbetra.client.activity.bookcar;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.EditText;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.activity.common.SelectAddressActivity;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.bean.AddressBean;
import com.fenbetra.client.bean.QuickAddressBean;
import com.fenbetra.client.utils.CommonUtils;
import com.fenbetra.client.view.ChangeColorButton;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class QuickAddressActivity extends BaseActivity implements
		View.OnClickListener {

	private EditText nameEdit;
	private ChangeColorButton getOnButton;
	private ChangeColorButton getOffButton;
	private QuickAddressBean quickData;
	/**
	 * Set when save is tapped. This class clears it only when validation fails or the network is
	 * missing, and leaves it set once the request is sent.
	 */
	boolean submitting = false;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_quick_address);
		initViews();
		fillFromIntent();
	}

	private void fillFromIntent() {
		Bundle mBundle = getIntent().getExtras();
		if (mBundle != null && mBundle.containsKey("quickdata")) {
			quickData = (QuickAddressBean) mBundle.getSerializable("quickdata");
			// A positive latitude is taken to mean the point is set. Only then does its name
			// replace the button text.
			if (quickData.getShangCheLat() > 0) {
				getOnButton.setText(quickData.getShangChe());
			}

			// A city id of 0 means no city, so the current city is used.
			if (quickData.getCityId() == 0) {
				quickData.setCityId(CommonUtils.getCurrentCity().getId());
			}
			if (quickData.getXiaCheLat() > 0) {
				getOffButton.setText(quickData.getXiaChe());
			}

			if (!CommonUtils.isStringEmpty(quickData.getName())) {
				nameEdit.setText(quickData.getName());
				// Names equal to the go-home or to-work strings lock the name field, so those two
				// entries can't be renamed.
				if (quickData.getName().equals(
						getResources().getString(R.string.quick_txt_gohome))
						|| quickData.getName().equals(
								getResources().getString(
										R.string.quick_txt_towork))) {
					nameEdit.setEnabled(false);
				}
			}
		} else {
			quickData = new QuickAddressBean();
			quickData.setCityId(CommonUtils.getCurrentCity().getId());
		}
	}

	private void initViews() {
		titleView.setText(getResources().getString(R.string.quick_title));
		rightButton.setText(getResources().getString(R.string.quick_txt_save));
		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);

		getOnButton = (ChangeColorButton) findViewById(R.id.edittext_select_geton_location);
		getOffButton = (ChangeColorButton) findViewById(R.id.edittext_select_getoff_location);
		nameEdit = (EditText) findViewById(R.id.edittext_name);

		getOnButton.setOnClickListener(this);
		getOffButton.setOnClickListener(this);
	}

	/**
	 * Returns the first problem found, checking the name, then the pick-up and then the drop-off,
	 * or an empty string if all pass. For example, a filled name with pick-up latitude 0 returns
	 * the pick-up notice.
	 */
	private String validateInput() {
		String notice = "";
		// The trimmed name is checked here, but the untrimmed text is what gets sent.
		if (CommonUtils.isStringEmpty(nameEdit.getText().toString().trim())) {
			notice = getResources()
					.getString(R.string.quick_notice_nameisnone);
		} else if (quickData.getShangCheLat() == 0
				|| TextUtils.isEmpty(quickData.getShangChe())) {
			notice = getResources().getString(R.string.cartype_notice_getonisnone);
		} else if (quickData.getXiaCheLat() == 0
				|| TextUtils.isEmpty(quickData.getXiaChe())) {
			notice = getResources().getString(R.string.cartype_notice_getoffisnone);
		}
		return notice;
	}

	private void submitQuickAddress() {
		String notice = validateInput();
		if (!CommonUtils.isStringEmpty(notice)) {
			showToast(notice);
			submitting = false;
		} else {
			if (!CommonUtils.isNetworkAvailable(QuickAddressActivity.this)) {
				showToast(getResources().getString(R.string.app_withoutnetwork));
				submitting = false;
			} else {
				FinalHttp mFinalHttp = new FinalHttp();
				mFinalHttp
						.addHeader(
								"Cookie",
								"JSESSIONID="
										+ FenbeTraApplication.getInstance()
												.getSessionId());
				AjaxParams params = new AjaxParams();
				params.put("name", nameEdit.getText().toString());
				// The service type sent is always 1.
				params.put("serviceType", String.valueOf(1));
				params.put("cityId", String.valueOf(quickData.getCityId()));
				params.put("shangChe", quickData.getShangChe());
				params.put("shangCheAddress", quickData.getShangCheAddress());
				params.put("shangCheLng",
						String.valueOf(quickData.getShangCheLng()));
				params.put("shangCheLat",
						String.valueOf(quickData.getShangCheLat()));
				params.put("xiaChe", quickData.getXiaChe());
				params.put("xiaCheAddress", quickData.getXiaCheAddress());
				params.put("xiaCheLng",
						String.valueOf(quickData.getXiaCheLng()));
				params.put("xiaCheLat",
						String.valueOf(quickData.getXiaCheLat()));

				// QuickAddressCallback receives the server's reply.
				mFinalHttp.post(ApiUrls.QUICK_ADDRESS_SAVE, params,
						new QuickAddressCallback(this, this));
			}
		}
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;
		case R.id.button_right:
			// Ignores taps while a save is pending, so one save sends at most one request.
			if (!submitting) {
				submitting = true;
				submitQuickAddress();
			}
			break;
		case R.id.edittext_select_geton_location:
			Intent getOnIntent = new Intent(QuickAddressActivity.this,
					SelectAddressActivity.class);
			// The "isStart" flag tells the selection screen whether a pick-up or a drop-off is
			// being chosen.
			getOnIntent.putExtra("isStart", true);
			startActivityForResult(getOnIntent, 101);
			break;
		case R.id.edittext_select_getoff_location:
			Intent getOffIntent = new Intent(QuickAddressActivity.this,
					SelectAddressActivity.class);
			getOffIntent.putExtra("isStart", false);
			startActivityForResult(getOffIntent, 102);
			break;
		default:
			break;
		}
	}

	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		// Request code 101 stores the address as type 1 (pick-up) and 102 as type 2 (drop-off).
		// Any result other than RESULT_OK leaves both the button and quickData unchanged.
		switch (requestCode) {
		case 101:
			if (RESULT_OK == resultCode) {
				AddressBean currentLocation = (AddressBean) data
						.getSerializableExtra("address");
				getOnButton.setText(currentLocation.getShort_address());
				quickData.setAddressToData(currentLocation, 1);
			}
			break;
		case 102:
			if (RESULT_OK == resultCode) {
				AddressBean currentLocation = (AddressBean) data
						.getSerializableExtra("address");
				getOffButton.setText(currentLocation.getShort_address());
				quickData.setAddressToData(currentLocation, 2);
			}
			break;
		}
	}
}
