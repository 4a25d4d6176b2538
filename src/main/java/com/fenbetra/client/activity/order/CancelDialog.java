/*
 * Shows an order-cancellation dialog as a title-less activity. Cancel reasons are read from the
 * local system_db table and shown in a grid, and the chosen reason is posted for the order id
 * passed in the orderid extra. Item clicks go to UserSession, the close icon to
 * CancelCloseListener and the confirm text to CancelSubmitListener. hasSelectedReason and
 * submitCancel are not private, and the fields reasonCode, defaultContent and otherReasonIndex
 * carry the selection into submitCancel.
 */
package com.fenbetra.client.activity.order;

import android.app.Activity;
import android.os.Bundle;
import android.util.DisplayMetrics;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.view.Window;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.adapter.CancelReasonAdapter;
import com.fenbetra.client.bean.systemdata.CancelReasons;
import com.fenbetra.client.utils.CommonUtils;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalDb;
import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class CancelDialog extends Activity {

	private int dialogWidth;
	private LinearLayout container;
	EditText contentEdit;
	List<CancelReasons> reasons = new ArrayList<CancelReasons>();

	@Override
	protected void onCreate(Bundle savedInstanceState) {
		// requestWindowFeature has to come before setContentView; Android throws if the feature is
		// requested after content is added.
		requestWindowFeature(Window.FEATURE_NO_TITLE);
		super.onCreate(savedInstanceState);
		setContentView(R.layout.cancel_dialog);
		initViews();
	}

	String reasonCode;
	String defaultContent = "";
	int otherReasonIndex;

	private FinalDb db;
	private final String DB_NAME = "system_db";

	private void initViews() {

		db = FinalDb.create(this, DB_NAME);
		// getStringExtra gives null when the orderid extra is missing.
		orderId = getIntent().getStringExtra("orderid");

		// The width is computed before inflating so the dialog view can take it as a fixed layout
		// width.
		computeDialogWidth();

		// Replaces the initial empty list with the stored rows; the adapter receives this same
		// list object, and hasSelectedReason scans it.
		reasons = db.findAll(CancelReasons.class);
		CancelReasonAdapter adapter = new CancelReasonAdapter(this,
				reasons);
		container = (LinearLayout) findViewById(R.id.ll_cancel);
		LayoutInflater li = getLayoutInflater();
		View cancelDialog = li.inflate(R.layout.layout_cancelorder, null);
		cancelDialog.setLayoutParams(new LinearLayout.LayoutParams(
				dialogWidth, ViewGroup.LayoutParams.WRAP_CONTENT));
		container.addView(cancelDialog);
		GridView gridView1 = (GridView) cancelDialog
				.findViewById(R.id.gridView1);
		TextView okView = (TextView) cancelDialog
				.findViewById(R.id.cancleorder_ok);
		ImageView cancelView = (ImageView) cancelDialog
				.findViewById(R.id.cancleorder_cancel);
		contentEdit = (EditText) cancelDialog
				.findViewById(R.id.cancleorder_edit);

		gridView1.setAdapter(adapter);
		gridView1.setOnItemClickListener(new UserSession(this,
				adapter));

		cancelView.setOnClickListener(new CancelCloseListener(CancelDialog.this));
		okView.setOnClickListener(new CancelSubmitListener(this));
	}

	/**
	 * 检查是否选择原因
	 */
	final boolean hasSelectedReason() {
		boolean hasSelectedReason = false;
		// Stops at the first row with isSelected == 1; an empty list yields false.
		for (int i = 0; i < reasons.size(); i++) {
			if (reasons.get(i).getIsSelected() == 1) {
				hasSelectedReason = true;
				break;
			}
		}
		return hasSelectedReason;
	}

	private void computeDialogWidth() {

		DisplayMetrics metrics = new DisplayMetrics();
		getWindowManager().getDefaultDisplay().getMetrics(metrics);
		dialogWidth = metrics.widthPixels;

		// Ninety percent of the screen width, truncated: 1080 px gives 972, and 720 gives 648.
		dialogWidth = (int) (dialogWidth * 0.9);
	}

	private String orderId;

	/**
	 * 提交取消请求
	 */
	final void submitCancel() {
		if (!CommonUtils.isNetworkAvailable(this)) {
			Toast.makeText(this,
					getString(R.string.app_withoutnetwork),
					Toast.LENGTH_LONG).show();
		} else {
			FinalHttp fh = new FinalHttp();
			// The application's session id goes along as a JSESSIONID cookie with the cancel
			// request.
			fh.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
			
			AjaxParams params = new AjaxParams();
			params.put("orderId", orderId);
			params.put("code",reasonCode);
			// Free text is sent only when otherReasonIndex is the last index of the list. With 5
			// reasons and otherReasonIndex 4, 5 == 4 + 1, so the trimmed edit text is sent; any
			// other index sends defaultContent.
			if (reasons.size() == otherReasonIndex + 1) {
				params.put("content",contentEdit.getText().toString().trim());
			} else {
				params.put("content", defaultContent);
			}
			

			fh.post(ApiUrls.CANCEL_ORDER, params, new CancelCallback(this,this));

		}
	}
}
