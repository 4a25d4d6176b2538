/*
 * Shows the invite-and-share screen. onCreate looks up the views, then initData fills the
 * invite-code field from stored user info and requests the share content from the server. Only
 * after that request succeeds do the share rows and invitation-status views get click listeners,
 * so the share builders can rely on shareBean being set. Tapping the code button posts the typed
 * code. On success the user record is marked as invited and saved, which makes later visits show
 * the field and button disabled.
 */
package com.fenbetra.client.activity.fragement;

import android.content.Context;
import android.content.Intent;
import android.graphics.Color;
import android.os.Bundle;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.activity.FragmentSwitchActivity;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.bean.data.ShareData;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.sharedata.ShareBean;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.wxapi.WeChatHelper;
import app.http.HttpClient;
import app.http.HttpResponse;

import java.util.HashMap;
import java.util.Map;

public class InviteFragment extends FragmentSwitchActivity implements
		View.OnClickListener {
	private Context context;
	private TextView smsContentText;
	private Button inviteCodeButton;
	/**
	 * Share content from the last successful loadShareData response. It is null until then and
	 * replaced on each reload.
	 */
	private ShareBean shareBean;
	private EditText inviteCodeEdit;
	private TextView stateExtText;
	private LinearLayout stateLayout, wxLayout, friendLayout, weiboLayout,
			smsLayout;

	public InviteFragment() {
		setTitle("分享邀请");
	}

	/**
	 * Must run after initView, because every step below uses the views it looks up. When the
	 * stored user has beInvited == 1, the identify code overwrites the invite code set just
	 * before, and the field and button are locked in gray.
	 */
	private void initData() {
		if (UserData.getInfo(this) != null)
			inviteCodeEdit.setText(UserData.getInfo(this).getInviteCode());

		if (UserData.getInfo(this) != null&&UserData.getInfo(this).getBeInvited()==1 ) {
			inviteCodeEdit.setText(UserData.getInfo(this).getIdentifyCode());
			inviteCodeEdit.setEnabled(false);
			inviteCodeButton.setEnabled(false);
			inviteCodeButton.setBackgroundColor(getResources().getColor(
					R.color.gray_color));
		}
		// The watcher is added after the setText calls above, so filling the field here does not
		// trigger it; only later edits do. Lengths 0 to 11 enable the button, and an empty field
		// is then caught by submitInviteCode's blank check. Lengths of 12 or more disable it; for
		// example, typing a 12th character turns the button gray.
		inviteCodeEdit.addTextChangedListener(new TextWatcher() {
			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}
			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}
			@Override
			public void afterTextChanged(Editable s) {
				if (s.length() <= 11) {
					// 都设置可用
					inviteCodeButton.setBackgroundColor(getResources().getColor(R.color.orange));
					inviteCodeButton.setEnabled(true);
				} else {
					// 都设置不可用
					inviteCodeButton.setBackgroundColor(getResources().getColor(R.color.gray_regandlog));
					inviteCodeButton.setEnabled(false);
				}
			}
		});
		loadShareData();
	}

	private void initView() {
		this.middleButton.setText(getResources().getString(R.string.invite_title_rewards));
		inviteCodeEdit = (EditText) findViewById(R.id.invitecode_edit);
		inviteCodeButton = (Button) findViewById(R.id.invitecode_btn);
		smsContentText = (TextView) findViewById(R.id.mSmsTextContent);
		stateLayout = (LinearLayout) findViewById(R.id.invite_state);
		stateExtText = (TextView) findViewById(R.id.invite_state_ext);

		wxLayout = (LinearLayout) findViewById(R.id.invite_ll_wx);
		friendLayout = (LinearLayout) findViewById(R.id.invite_ll_friend);
		weiboLayout = (LinearLayout) findViewById(R.id.invite_ll_sinaweibo);
		smsLayout = (LinearLayout) findViewById(R.id.invite_ll_sms);

		leftButton.setOnClickListener(this);
		inviteCodeButton.setOnClickListener(this);
	}

	/**
	 * 加载邀请分享数据
	 */
	private void loadShareData() {
		// The request carries no parameters. Failure only closes the loading dialog. If no load
		// has succeeded yet, shareBean stays null and the share rows stay without listeners.
		Map<String, Object> map = new HashMap<String, Object>();
		LoadingDialogUtils.showLoading(this,
				getResources().getString(R.string.app_loading));
		HttpClient.getInstance().postAsync(ApiUrls.inviteRewardsInitUrl, map,
				ShareBean.class, new HttpClient.ResultCallback() {
					@Override
					public void onFailure(int id, HttpResponse response) {
						LoadingDialogUtils.dismissLoading();
					}
					@Override
					public void onSuccess(int id, HttpResponse response) {
						LoadingDialogUtils.dismissLoading();
						shareBean = (ShareBean) response.getData();
						smsContentText.setText(Html.fromHtml(shareBean
								.getInviteDescribe()));
						// The statistics line is HTML, like inviteDescribe, and is hidden when the
						// server sends it empty or null.
						if (!TextUtils.isEmpty(shareBean.getRewardedStatistical())) {
							stateExtText.setVisibility(View.VISIBLE);
							stateExtText.setText(Html.fromHtml(shareBean
									.getRewardedStatistical()));
						} else {
							stateExtText.setVisibility(View.GONE);
						}
						// Listeners are bound here rather than in initView, so no share action can
						// run while shareBean is still null. Each later success simply sets the
						// same listener again.
						bindClickListeners();
					}
				});
	}

	/**
	 * 绑定事件监听器
	 */
	private void bindClickListeners() {
		// 微信
		wxLayout.setOnClickListener(this);
		// 朋友圈
		friendLayout.setOnClickListener(this);
		// 微博
		weiboLayout.setOnClickListener(this);
		// 短信
		smsLayout.setOnClickListener(this);
		stateLayout.setOnClickListener(this);
		stateExtText.setOnClickListener(this);
	}

	@Override
	public void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);

		// A RESULT_OK return for request code 99 reloads the share content; other codes and
		// results are ignored.
		if (resultCode == RESULT_OK) {
			switch (requestCode) {
			case 99:
				loadShareData();
				break;
			default:
				break;
			}
		}
	}

	@Override
	public void onClick(View v) {
		int id = v.getId();
		// The Weibo and SMS rows are matched but do nothing. In every branch, the view's tag is
		// logged afterwards as a page event, and a non-String tag would make that cast throw.
		switch (id) {
		case R.id.invite_ll_wx:
			shareToPlatform(0);
			break;
		case R.id.invite_ll_friend:
			shareToPlatform(1);
			break;
		case R.id.invite_ll_sinaweibo:
			break;
		case R.id.invite_ll_sms:
			break;
		case R.id.invitecode_btn:
			submitInviteCode(inviteCodeEdit);
			break;
		case R.id.button_left:
			finish();
			break;
		case R.id.invite_state:
		case R.id.invite_state_ext:
			// Both the status row and its statistics line open the invitation-list page in the
			// shared web view, with url and title passed as extras.
			Intent invitationListIntent = new Intent(this, CommonWebViewActivity.class);
			invitationListIntent.putExtra("url", ApiUrls.myInvitationListUrl);
			invitationListIntent.putExtra("title",
					getResources().getString(R.string.invite_title_state));
			startActivity(invitationListIntent);
			break;
		default:
			break;
		}
		BICountUtil.logPageExplain(this, (String) v.getTag(), null);
	}

	@Override
	protected void onCreate(Bundle bundle) {
		super.onCreate(bundle);
		setContentView(R.layout.new_invite_main);
		context = this;
		initView();
		initData();
	}

	@Override
	protected void onDestroy() {
		super.onDestroy();

	}

	@Override
	public void onResume() {
		super.onResume();
	}

	/**
	 * Swaps the field's single input filter. Under the InputFilter contract, returning null keeps
	 * an edit as typed, so the editable branch accepts everything. The locked branch answers an
	 * insertion (non-empty source) with an empty string, which drops it. It answers a deletion
	 * (empty source) with the removed text, which puts it back: backspacing the last character of
	 * "AB12" returns "2", and the field stays "AB12". Transparent text and background also hide
	 * the code.
	 */
	private void setInviteCodeEditable(boolean editable) {
		if (editable) {
			inviteCodeEdit.setFilters(new InputFilter[] { new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start,
						int end, Spanned dest, int dstart, int dend) {
					return null;
				}
			} });
			inviteCodeEdit.setCursorVisible(true);
			inviteCodeEdit.setBackgroundColor(Color.WHITE);
			inviteCodeEdit.setTextColor(Color.BLACK);
		} else {
			inviteCodeEdit.setFilters(new InputFilter[] { new InputFilter() {
				@Override
				public CharSequence filter(CharSequence source, int start,
						int end, Spanned dest, int dstart, int dend) {
					return source.length() < 1 ? dest.subSequence(dstart, dend)
							: "";
				}
			} });
			inviteCodeEdit.setCursorVisible(false);
			inviteCodeEdit.setBackgroundColor(0x00FFFFFF);
			inviteCodeEdit.setTextColor(Color.TRANSPARENT);
		}
	}

	/**
	 * 朋友圈分享数据
	 */
	private ShareData getMomentsShareData() {
		ShareData shareData = null;
		if (shareBean.getFriends() != null) {
			shareData = new ShareData();
			shareData.setTitle(shareBean.getFriends().getTitle());
			shareData.setContent(shareBean.getFriends().getContent());
			shareData.setUrl(shareBean.getFriends().getUrl());
			shareData.setImg((R.drawable.app_logo));
			return shareData;
		}
		return null;
	}

	/**
	 * Same as getMomentsShareData, but built from the weChat section.
	 */
	private ShareData getWeChatShareData() {
		ShareData shareData = null;
		if (shareBean.getWeChat() != null) {
			shareData = new ShareData();
			shareData.setTitle(shareBean.getWeChat().getTitle());
			shareData.setContent(shareBean.getWeChat().getContent());
			shareData.setUrl(shareBean.getWeChat().getUrl());
			shareData.setImg((R.drawable.app_logo));
			return shareData;
		}
		return null;
	}

	/**
	 * The presence of the WeChat section decides both share types. Without it, the share content
	 * is requested again and nothing is shared. Type 0 sends the WeChat payload with scene 0; any
	 * other value sends the Moments payload with scene 1. The share is then reported.
	 */
	private void shareToPlatform(int type) {
		if (getWeChatShareData() == null) {
			loadShareData();
		}else{
			if (type == 0)
				WeChatHelper.share(getWeChatShareData(), 0, context);
			else
				WeChatHelper.share(getMomentsShareData(), 1, context);
			BICountUtil.reportShare(this, "004");
		}
		
	}

	private void submitInviteCode(EditText mInviteCodeEdit) {
		String inviteCode = inviteCodeEdit.getText().toString();
		// A blank code or no network each stops with a toast, before any loading dialog or
		// request.
		if (CommonUtil2.isBlank(inviteCode)) {
			showToast(getResources().getString(
					R.string.invite_notice_codeisnone));
			return;
		}
		if (!CommonUtil2.isNetworkAvailable(context)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
			return;
		}
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("inviteCode", inviteCode);
		LoadingDialogUtils.showLoading(context, getResources().getString(
				R.string.invite_notice_sending));
		HttpClient.getInstance().postAsync(ApiUrls.inviteSubmitUrl, map,
				BaseBean.class, new HttpClient.ResultCallback() {
					@Override
					public void onFailure(int id, HttpResponse response) {
						LoadingDialogUtils.dismissLoading();
					}

					@Override
					public void onSuccess(int id, HttpResponse response) {
						LoadingDialogUtils.dismissLoading();
						BaseBean base = (BaseBean) response.getData();
						if (base.getStatus() == 1) {
							showToast(getResources().getString(R.string.invite_notice_success));
							// Saving beInvited = 1 makes initData lock the field on the next
							// visit; the lines after it lock the current view.
							UserData info=UserData.getInfo(context);
							info.setBeInvited(1);
							UserData.SaveInfo(context, info);
							inviteCodeEdit.setEnabled(false);
							inviteCodeButton.setEnabled(false);
							inviteCodeButton.setBackgroundColor(getResources().getColor(R.color.gray_regandlog));
						} else {
							// A status other than 1 shows the failure text followed by the
							// server's message, and leaves the field editable for another try.
							showToast(getResources().getString(
									R.string.invite_notice_fail)
									+ base.getMsg());
						}
					}
				});
	}
}
