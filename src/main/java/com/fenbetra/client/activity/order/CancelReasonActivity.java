/*
 * Lets the user choose one cancellation reason for an order and submit it. Reasons come from the
 * local LitePal table, de-duplicated by code. If none are stored, system data may be reloaded, and
 * a receiver registered during onCreate refreshes the list or offers a retry. A grid tap records
 * the position, code and content, and the last item reveals a text field for free text. Submitting
 * requires a selected item and posts the order id, code and content.
 */
package com.fenbetra.client.activity.order;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.AdapterView;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.adapter.CancelReasonAdapter;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.bean.systemdata.CancelReasons;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.SysDataLoader;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.util.ArrayList;
import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.litepal.crud.DataSupport;

/**
 * It shows the reasons of order cancellation.
 */
public class CancelReasonActivity  extends TitleBarActivity implements View.OnClickListener {
	private String tag = "CancelReason_Activity";

	private GridView gridView;
	private EditText editText;
	private String orderId;
	private CancelReasonAdapter adapter;
	private List<CancelReasons> reasons;
	private String code;
	/**
	 * Set on each grid tap; submitReason compares it with the list size to decide where the
	 * content comes from.
	 */
	private int selectedPosition;
	private String content = "";
	private void setEditVisible(boolean flag) {
		if (flag) {
			editText.setVisibility(View.VISIBLE);
		} else {
			editText.setVisibility(View.GONE);
		}
	}

	/**
	 * Clears every flag except the one at position, so at most one reason is marked selected; the
	 * adapter is then refreshed to redraw.
	 */
	private void selectReason(int position) {
		for (int i = 0; i < reasons.size(); i++) {
			if (position != i) {
				reasons.get(i).setIsSelected(0);
			} else {
				reasons.get(i).setIsSelected(1);
			}
		}
		adapter.notifyDataSetChanged();
	}

	private void initData() {
		registerSysDataReceiver();
		// The adapter receives this same list, so the receiver's later clear and addAll appear in
		// the grid after notifyDataSetChanged.
		this.reasons = new ArrayList();

		orderId = getIntent().getStringExtra("orderid");

		List<CancelReasons> list = DataSupport.findAll(CancelReasons.class);
		this.reasons.addAll(dedupeByCode(list));

		// An empty table triggers a reload for the saved city when the city code is 2, or when the
		// code is neither 1 nor 2 and the phone number equals "2". The loader's result arrives as
		// one of the two broadcasts registered above.
		if ((reasons == null) || (reasons.size() == 0)) {
			if (FenbeTraApplication.getApplicationInstance().getCityCode() == 2) {
				SysDataLoader.loadSysData(this, CommonUtil2.getSavedCitys().getCity_id(),
						new Handler(), false);
			} else if (FenbeTraApplication.getApplicationInstance().getCityCode() == 1) {
				LoadingDialogUtils.showLoading(this, getString(R.string.loading));
				LoadingDialogUtils.cancelLoading();
			} else if (FenbeTraApplication.getInstance().getPhoneNumber()
					.equals("2")) {
				SysDataLoader.loadSysData(this, CommonUtil2.getSavedCitys().getCity_id(),
						new Handler(), false);
			}
		}
		adapter = new CancelReasonAdapter(CancelReasonActivity.this,
				this.reasons);

		gridView = (GridView) findViewById(R.id.cancel_gridView);
		editText = (EditText) findViewById(R.id.cancle_edit);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new AdapterView.OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View view,
					int position, long id) {
				selectedPosition = position;
				code = reasons.get(position).getCode();
				// The last grid item is the free-text reason, so it shows the edit field instead
				// of taking fixed content.
				if (position == parent.getCount() - 1) {
					setEditVisible(true);
				} else {
					CancelReasons cancelReason = (CancelReasons) parent
							.getItemAtPosition(position);
					content = cancelReason.getContent();
					setEditVisible(false);
				}
				selectReason(position);
				BICountUtil.logPageExplain(CancelReasonActivity.this, "CRESION_OD" + orderId+"_ITEM_"+reasons.get(position).getContent(), null);
			}
		});
	}

	private void initView() {
		rightButton.setOnClickListener(this);
		rightButton.setTag("CRESION_SUBMIT");
		leftButton.setOnClickListener(this);
		middleButton.setText(getResources().getString(
				R.string.orderinfo_fee_detail));
		rightButton.setText(getResources().getString(
				R.string.my_submit_coupon));
		// This later call sets the final title text, replacing the one set above.
		middleButton.setText(getResources().getString(
				R.string.order_cancel_cancelorder));
	}

	/**
	 * Returns true as soon as any reason carries selected flag 1.
	 */
	private boolean hasSelectedReason() {
		boolean flag = false;
		for (int i = 0; i < reasons.size(); i++) {
			if (reasons.get(i).getIsSelected() == 1) {
				flag = true;
				break;
			}

		}
		return flag;
	}

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_layout_cancelorder);
		initView();
		initData();
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration made from initData during onCreate.
		unregisterReceiver(receiver);
	}

	private void registerSysDataReceiver() {
		IntentFilter reciverIntent = new IntentFilter();

		reciverIntent.addAction("action_getsysdata_fail");
		reciverIntent.addAction("action_getsysdata_success");
		registerReceiver(receiver, reciverIntent);
	}

	private void submitReason() {
		if (!CommonUtil2.isNetworkAvailable(this)) {
			Toast.makeText(this, getString(R.string.app_withoutnetwork),
					Toast.LENGTH_SHORT).show();
		} else {
			Map<String, Object> map = new HashMap<String, Object>();
			map.put("orderId", orderId);
			map.put("code", code);
			// When the last item is selected, the trimmed text from the field is sent, which may
			// be empty; otherwise the content captured at tap time is sent.
			if (reasons.size() == selectedPosition + 1)
				map.put("content", editText.getText().toString().trim());
			else {
				map.put("content", content);
			}
			LoadingDialogUtils.showLoading(this,
					getString(R.string.cancelorder_notice_in));
			HttpClient.getInstance().postAsync(ApiUrls.submitCancelReasonUrl, map, BaseBean.class, new HttpClient.ResultCallback() {
				@Override
				public void onFailure(int status, HttpResponse response) {
					LoadingDialogUtils.dismissLoading();
					Toast.makeText(CancelReasonActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
				}
				@Override
				public void onSuccess(int responseCode, HttpResponse response) {
					LoadingDialogUtils.dismissLoading();
					BaseBean base = (BaseBean) response.getData();
					// The screen finishes whatever the status; a status other than 1 first shows
					// the server's message.
					if (base.getStatus() == 1) {
						Toast.makeText(CancelReasonActivity.this,
								getString(R.string.cancelorder_notice_success),
								Toast.LENGTH_SHORT).show();
						finish();
					} else {
						Toast.makeText(CancelReasonActivity.this, response.getMessage(), Toast.LENGTH_SHORT).show();
						finish();
					}

				}
			});

		}
	}

	private BroadcastReceiver receiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {

			if ("action_getsysdata_success".equals(intent.getAction())) {
				
				reasons.clear();
				// Refills `reasons` with the rows read from the database, de-duplicated by code.
				reasons.addAll(dedupeByCode(DataSupport.findAll(CancelReasons.class)));
				adapter.notifyDataSetChanged();
			} else if ("action_getsysdata_fail".equals(intent.getAction())) {
				// Retry reloads system data for the saved city, and its outcome comes back through
				// this same receiver; cancel closes the screen.
				AlertDialogHelper alertDialogHelper = new AlertDialogHelper() {
					@Override
					public void onConfirm() {
						SysDataLoader.loadSysData(CancelReasonActivity.this, CommonUtil2.getSavedCitys().getCity_id(),
								new Handler(), false);
					}

					@Override
					public void onCancel() {
						finish();
					}
				};
				alertDialogHelper.showTwoButtonDialog(context, getResources()
						.getString(R.string.get_sys_msg), getResources()
						.getString(R.string.get_sys_msg), getResources()
						.getString(R.string.get_sys_retry), getResources()
						.getString(R.string.get_sys_cancel));
			}

		}
	};

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
			case R.id.button_left :
				finish();
				break;
			case R.id.button_right :
				BICountUtil.logPageExplain(this, "CRESION_OD" + orderId+"_SUBMIT", null);
				// Submission is blocked until some item is selected, so code and content have been
				// set by a tap.
				if (hasSelectedReason())
					submitReason();
				else {
					Toast.makeText(this, "至少选择一个取消原因才能提交！", Toast.LENGTH_SHORT)
							.show();
				}
				break;
			default :
				break;
		}
	}

	/**
	 * Keeps the first item for each code in source order; for example, codes A, B, A give the
	 * first A and then B. A null or empty source yields an empty list.
	 */
	private List<CancelReasons> dedupeByCode(List<CancelReasons> source) {
		List<CancelReasons> result = new ArrayList();
		Map<String, String> seen = new HashMap();
		if ((source == null) || (source.isEmpty())) {
			return result;
		}
		for (CancelReasons item : source) {
			if (!seen.containsKey(item.getCode())) {
				result.add(item);
				seen.put(item.getCode(), item.getContent());
			}
		}
		return result;
	}
}
