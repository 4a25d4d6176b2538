/*
 * Shows an order's cancellation reasons in a grid, lets the user mark one, and posts the
 * cancellation to the server. Reasons are read from the local LitePal table into `reasons`. The
 * same list is handed to the adapter, so selection flags changed here appear after a refresh. The
 * grid's click listener is given this activity. The submit button sends `orderId`, `reasonCode`
 * and a content text only when some reason is marked.
 */
package com.fenbetra.client.activity.order;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.Toast;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.adapter.CancelReasonAdapter;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.bean.systemdata.CancelReasons;
import com.fenbetra.client.utils.CommonUtil2;

import java.util.ArrayList;
import java.util.List;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

import org.litepal.crud.DataSupport;

/**
 * <b>选择取消订单原因页面</b>
 */
public class CancelReason_Activity extends BaseActivity implements View.OnClickListener{
	private String orderId;
	String defaultContent ="";
	String reasonCode;
	private CancelReasonAdapter adapter;
	List<CancelReasons> reasons;
	int otherIndex;//标记“其他”的索引
	private GridView gridView;
	private EditText contentEditText;
	
	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_layout_cancelorder);
		initViews();
		initData();
	}

	private void initViews() {
		rightButton.setOnClickListener(this);
		leftButton.setOnClickListener(this);
		titleView.setText(getResources().getString(R.string.orderinfo_fee_detail));
		rightButton.setText(getResources().getString(R.string.my_submit_coupon));
		// This second `setText` replaces the one above, so the title shows the cancel-order
		// string.
		titleView.setText(getResources().getString(R.string.order_cancel_cancelorder));
		
	}

	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:finish();
			break;
		case R.id.button_right:
			// An empty reason list also counts as "no selection", so submitting is blocked with
			// the toast.
			if(hasSelection()){
				submitCancel();
			}else{
				Toast.makeText(this,"至少选择一个取消原因才能提交！", Toast.LENGTH_SHORT).show();
			}
			break;
		default:
			break;
		}
		
	}
	/**
	 * Stops at the first reason whose flag is 1; returns false if none is, or the list is empty.
	 */
	private boolean hasSelection(){
		boolean has = false;
		for(int i=0;i<reasons.size();i++){
			if(reasons.get(i).getIsSelected()==1){
				has = true;
				break;
			}
		}
		return has;
	}
	private void initData() {
		reasons = new ArrayList<CancelReasons>();
		orderId = getIntent().getStringExtra("orderid");
		// Replaces the empty list created above with every stored `CancelReasons` row.
		reasons = DataSupport.findAll(CancelReasons.class);
		adapter = new CancelReasonAdapter(this, reasons);
		gridView = (GridView)findViewById(R.id.cancel_gridView);
		contentEditText = (EditText)findViewById(R.id.cancle_edit);
		gridView.setAdapter(adapter);
		gridView.setOnItemClickListener(new ReasonItemClickListener(this));
		
		
	}
	/**
	 * 选择后设置一个点击的结果
	 * @param index
	 */
	final void selectReason(int index ){
		int i=0;
		while(i<reasons.size()){
			if(index!=i){
				reasons.get(i).setIsSelected(0);
			}else {
				reasons.get(i).setIsSelected(1);
			}
			i++;
		}
		adapter.notifyDataSetChanged();
	}
	void setEditVisible(boolean isOther){
		if(isOther){
			contentEditText.setVisibility(View.VISIBLE);
		}else{
			// `GONE` also removes the input's space from the grid layout.
			contentEditText.setVisibility(View.GONE);
		}
	}
	/**
	 * 提交取消
	 */
	private void submitCancel(){
		if(!CommonUtil2.isNetworkAvailable(this)){
			Toast.makeText(this, getString(R.string.app_withoutnetwork),Toast.LENGTH_SHORT).show();
		}else{
			FinalHttp fh = new FinalHttp();
			// Sends the application's session id as the `JSESSIONID` cookie.
			fh.addHeader("Cookie", "JSESSIONID="+FenbeTraApplication.getInstance().getSessionId());
			AjaxParams params = new AjaxParams();
			params.put("orderId", orderId);
			params.put("code", reasonCode);
			// Typed text is sent only when `otherIndex` is the last position. For example, 5
			// reasons with `otherIndex` 4 gives 5 == 5. In every other case `defaultContent` is
			// sent.
			if(reasons.size()==otherIndex+1){
				params.put("content",contentEditText.getText().toString().trim());
			}else{
				params.put("content",defaultContent);
			}
			
			fh.post(ApiUrls.CANCEL_ORDER, params, new CancelOrderCallback(this,this));
		}
		
	}
}
