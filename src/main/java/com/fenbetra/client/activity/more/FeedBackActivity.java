/*
 * Collects feedback text and a contact number and posts them with the application's session id as
 * a JSESSIONID cookie. onCreate sets the layout before initViews wires the BaseActivity title
 * buttons to onClick. In onClick the left button finishes the activity and the right one runs
 * submitFeedback.
 */
package com.fenbetra.client.activity.more;

import android.os.Bundle;
import android.view.View;
import android.widget.EditText;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.utils.CommonUtils;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

/**
 * 意见反馈
 */
public class FeedBackActivity extends BaseActivity implements View.OnClickListener {

	private EditText feedbackEdit;
	private EditText mobileEdit;

	@Override
	public void onCreate(Bundle savedInstanceState) {
		super.onCreate(savedInstanceState);
		setContentView(R.layout.layout_feedback);

		initViews();
	}

	/**
	 * 初始化标题和输入框
	 */
	private void initViews() {
		titleTextView.setText(getResources().getString(R.string.feedBack_title));
		titleLeftButton.setOnClickListener(this);

		titleRightButton.setBackgroundResource(R.drawable.icon_gou);
		titleRightButton.setOnClickListener(this);
		feedbackEdit = (EditText) findViewById(R.id.feedback_edittext);
		mobileEdit = (EditText) findViewById(R.id.edit_mobile);

		// The contact field starts with the stored user name from UserData; the user may edit it
		// before it is sent as mobile.
		mobileEdit.setText(UserData.getInfo(this).getUserName());
	}
	
	private void submitFeedback(){
		// A blank feedback (per CommonUtils.isEmpty) or a missing network stops with a toast
		// before any request is built. Content and mobile are sent untrimmed, exactly as typed.
		if (CommonUtils.isEmpty(feedbackEdit.getText().toString())) {
			showToast(getResources().getString(R.string.feedBack_notice_contentisnone));
		} else if (!CommonUtils.isNetworkAvailable(this)) {
			showToast("没有网络，请检查网络是否可用");
		}else{
			FinalHttp fh = new FinalHttp();
			fh.addHeader("Cookie", "JSESSIONID=" + FenbeTraApplication.getInstance().getSessionId());
			AjaxParams params = new AjaxParams();
			params.put("content", feedbackEdit.getText().toString());
			params.put("mobile",mobileEdit.getText().toString());

			fh.post(ApiUrls.FEEDBACK, params, new FeedBackCallback(this,this));

		}
	}
	
	@Override
	public void onClick(View v) {
		switch (v.getId()) {
		case R.id.button_left:
			finish();
			break;
		case R.id.button_right:
			submitFeedback();
			break;

		}
	}
}
