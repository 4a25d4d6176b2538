/*
 * Shows the signed-in user's profile center and switches between a customer section and an
 * enterprise section based on the stored last-login type. When the fragment resumes with an
 * authorized user, refreshUserView checks the network, starts asynchronous requests for red dots
 * and the banner ad, sets up the section, and calls loadUserInfo to fill in balances, counts and
 * the avatar. A broadcast receiver, registered while the views are built and unregistered in
 * onDestroy, can start those same refreshes, and a push-registration upload runs once per sign-in,
 * controlled by pushInfoPending. The banner image is downloaded on a worker thread and handed
 * through messageHandler to be scaled, cropped and shown. onCreateView has to run before anything
 * else, because it sets the context, rootView and bitmapLoader that every other method uses.
 */
package com.fenbetra.client.activity.fragement;

import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Bitmap;
import android.graphics.drawable.Drawable;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.TextUtils;
import android.view.LayoutInflater;
import android.view.View;
import android.view.ViewGroup;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.account.AccountActivity;
import com.fenbetra.client.activity.account.CouponActivity;
import com.fenbetra.client.activity.account.CreditActivity;
import com.fenbetra.client.activity.account.NewMyInfoActivity;
import com.fenbetra.client.activity.account.SubAccountActivity;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.activity.login.RegAndLog;
import com.fenbetra.client.activity.more.UserMsgActivity;
import com.fenbetra.client.bean.BIDataBean;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.bean.EnterpriseUserBean;
import com.fenbetra.client.bean.LittleRedDotBean;
import com.fenbetra.client.bean.MyinfoAdImgBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.Pays;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.app.AppConfig;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.BitmapUtils;
import com.fenbetra.client.utils.BitmapUtils2;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.FlipAnimation;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.SysDataLoader;
import com.fenbetra.client.utils.TutorialRecorder;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.UUID;

import net.tsz.afinal.FinalBitmap;

/**
 * Handles the clicks of every menu row itself through onClick. It implements the flip-animation
 * listener only with an empty onProgress.
 */
public class MyInfoFragment extends BaseFragment implements View.OnClickListener, FlipAnimation.InterpolationListener {
	private View rootView;
	/**
	 * Taken from the inflater in onCreateView and null until then. Network checks, receiver
	 * registration and unregistration, and broadcasts all go through it.
	 */
	private Context context;
	private LinearLayout userInfoBg;
	private ImageView adImage;
	/**
	 * Created at the end of initViews and used by the loadUserInfo callbacks to load the avatar
	 * from a URL into headImage.
	 */
	private FinalBitmap bitmapLoader;
	private Pays paysInfo;
	/**
	 * Built with the no-Looper Handler constructor, so it is bound to the Looper of the thread
	 * that constructs the fragment. Work posted from the download thread therefore runs on that
	 * thread, where touching adImage is allowed.
	 */
	private Handler messageHandler = new Handler(new Handler.Callback() {

		@Override
		public boolean handleMessage(Message msg) {
			// downloadAdImage sends only this code (0), with the ad bean as the message object.
			if (msg.what == 0) {
				final MyinfoAdImgBean adBean = (MyinfoAdImgBean) msg.obj;

				// Sizes the banner by screen width at an aspect ratio of 3.5 to 1. For example, a
				// 1080-pixel-wide screen gives 1080 / 3.5 = 308.57, and the int cast truncates
				// that to 308 pixels of height.
				int screenWidth = CommonUtil2.getScreenWidth(context);

				Bitmap bitmap = null;
				bitmap = BitmapUtils.loadScaledBitmap(context, adBean.getPictureURL(), screenWidth,
						(int) (screenWidth / 3.5), 0);

				// If decoding fails, the method returns before the image view is made visible, so
				// the banner keeps whatever visibility it had.
				if (bitmap == null) {
					return false;
				}

				Bitmap bmp = null;
				// Crops to the same width and height used for the scaled load. The source bitmap
				// is recycled only when a cropped result came back and the source has not already
				// been recycled, which frees the larger intermediate copy.
				bmp = BitmapUtils.cropBitmap(bitmap, screenWidth, (int) (screenWidth / 3.5), 0);

				if (bmp != null && bitmap != null && !bitmap.isRecycled()) {
					bitmap.recycle();
				}
				adImage.setVisibility(View.VISIBLE);
				adImage.setImageBitmap(bmp);

				// A new listener replaces any earlier one, so a click always reports and opens the
				// ad that was decoded most recently.
				adImage.setOnClickListener(new View.OnClickListener() {

					public void onClick(View v) {

						// A fresh report object is built on every click, and each click gets its
						// own random pairorder UUID. The other fields are fixed literals apart
						// from the ad's id and title.
						BIDataBean biData = new BIDataBean();
						biData.setActivityId(adBean.getId());
						biData.setBannerorder("10");
						biData.setBannerpos(0);
						biData.setPicnum(1);
						biData.setIsout(0);
						biData.setTitle(adBean.getTitle());
						biData.setPairorder(UUID.randomUUID().toString());

						BICountUtil.reportBIData(context, biData);
						// The event name combines a fixed prefix with the ad id. For example, an
						// ad with id 42 produces "PP_AD_42".
						BICountUtil.onEvent(context, "PP_AD_" + adBean.getId(),
								null);

						// Both reports above are sent even when the ad has no link. A web page
						// opens only for a non-null, non-empty link URL, and the same report bean
						// is passed along in the intent.
						if (adBean.getLinkURL() != null && !adBean.getLinkURL().equals("")) {
							Intent i = new Intent(getActivity(), CommonWebViewActivity.class);
							i.putExtra("url", adBean.getLinkURL());
							i.putExtra("title", adBean.getTitle());
							i.putExtra("biDataBean", biData);
							startActivity(i);
						}

					}
				});
			}
			return false;
		}
	});
	private TextView nameText;
	private ImageView headImage;
	private LinearLayout entLl;
	private LinearLayout accountLl;
	private LinearLayout ordersLl;
	private LinearLayout yhqLl;
	private LinearLayout cardLl;
	private LinearLayout msgLl;
	private LinearLayout shareLl;
	private LinearLayout moreLl;
	private LinearLayout problemLl;
	private TextView changeAccountButton;
	private TextView accountNum;
	private TextView ordersNum;
	private TextView yhqNum;
	private TextView cardNum;
	private TextView msgNum;
	private TextView shareNum;
	private TextView moreNum;
	private LinearLayout menuLayout;
	private ImageView msgDot;
	private ImageView yhqDot;
	private ImageView ordersDot;
	
	private TextView accountNotice;
	private TextView yhqNotice;
	private TextView ordersNotice;
	private TextView msgNotice;
	private TextView giftNotice;
	private TextView shareNotice;
	private TextView cardNotice;
	private TextView moreNotice;

	/**
	 * Lets other screens start a refresh without this fragment being resumed. Each branch runs the
	 * same routine that onResume would use for that kind of data.
	 */
	private BroadcastReceiver refreshReceiver = new BroadcastReceiver() {
		@Override
		public void onReceive(Context context, Intent intent) {
			if (REFRESH_USER_INFO_ACTION.equals(intent.getAction())) {
				refreshUserView();
			} else if (REFRESH_PUSH_INFO_ACTION.equals(intent.getAction())) {
				// The flag is cleared after the call returns, whether or not the upload was
				// actually sent, so the next onResume will not upload again.
				uploadPushInfo();
				pushInfoPending = false;
			} else if (REFRESH_ORDER_INFO_ACTION.equals(intent.getAction())) {
				// Reloads only the account figures and counts; it does not rerun the red-dot and
				// ad requests that refreshUserView starts.
				loadUserInfo();
			}
		}
	};

	public static final String REFRESH_USER_INFO_ACTION = "REFRESH_USER_INFO_ACTION";
	public static final String REFRESH_PUSH_INFO_ACTION = "REFRESH_PUSH_INFO_ACTION";
	public static final String REFRESH_ORDER_INFO_ACTION = "REFRESH_ORDER_INFO_ACTION";

	/**
	 * Starts true and is set back to true whenever onResume finds no authorized user. This makes
	 * the first authorized resume after a sign-in upload the push registration exactly once.
	 */
	private boolean pushInfoPending = true;

	/**
	 * Runs from initViews, so the receiver is registered each time the view is created. It is
	 * registered against the inflater's context, which is the same context onDestroy uses to
	 * unregister it.
	 */
	private void initReceiver() {
		IntentFilter filter = new IntentFilter();
		filter.addAction(REFRESH_USER_INFO_ACTION);
		filter.addAction(REFRESH_PUSH_INFO_ACTION);
		filter.addAction("action_order_changeaccount");
		filter.addAction(REFRESH_ORDER_INFO_ACTION);
		// Four actions are registered, but onReceive acts only on the three declared constants.
		context.registerReceiver(refreshReceiver, filter);
	}
	
	private LinearLayout enterpriseContent;
	private LinearLayout customerContent;
	private LinearLayout enterpriseAccountLl;
	private TextView enterpriseAccountNum;
	private TextView enterpriseAccountNotice;
	private LinearLayout enterpriseCardLl;
	private TextView enterpriseCardNum;
	private TextView enterpriseCardNotice;
	private LinearLayout enterpriseChargeLl;
	private TextView enterpriseChargeNum;
	private TextView enterpriseChargeNotice;
	
	private LinearLayout enterpriseOrdersLl;
	private TextView enterpriseOrdersNum;
	private TextView enterpriseOrdersNotice;
	private LinearLayout enterpriseMsgLl;
	private TextView enterpriseMsgNum;
	private TextView enterpriseMsgNotice;
	private LinearLayout enterpriseProblemLl;
	private TextView enterpriseProblemNum;
	private TextView enterpriseProblemNotice;
	private LinearLayout enterpriseGuideLl;
	private TextView enterpriseGuideNum;
	private TextView enterpriseGuideNotice;
	private LinearLayout enterpriseMoreLl;
	private TextView enterpriseMoreNum;
	private TextView enterpriseMoreNotice;
	private LinearLayout enterpriseEntLl;
	private ImageView enterpriseOrdersDot;
	private ImageView enterpriseMsgDot;
	
	@Override
	public void onClick(View v) {

		switch (v.getId()) {
		case R.id.button_login:
			startActivity(new Intent(getActivity(), RegAndLog.class));
			break;

		case R.id.myinfo_account_ll:
			// Login type 1 opens the sub-account screen. Type 2 and every other value open the
			// same AccountActivity.
			if (UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 1) {
				startActivity(new Intent(getActivity(), SubAccountActivity.class));
			} else if (UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 2) {
				startActivity(new Intent(getActivity(), AccountActivity.class));
			} else {
				startActivity(new Intent(getActivity(), AccountActivity.class));
			}
			break;
		case R.id.myinfo_yhq_ll:
			// The report is asynchronous and returns early without a network, so the coupon screen
			// opens in either case.
			reportMenuClick("couponList");
			startActivity(new Intent(getActivity(), CouponActivity.class));
			break;
		case R.id.myinfo_orders_ll:
			startActivity(new Intent(getActivity(), OrderListActivity.class));
			break;
		case R.id.myinfo_msg_ll:
			reportMenuClick("noticeList");
			startActivity(new Intent(getActivity(), UserMsgActivity.class));
			break;
		case R.id.myinfo_share_ll:
			startActivity(new Intent(getActivity(), InviteFragment.class));
			break;
		case R.id.myinfo_card_ll:
			startActivity(new Intent(getActivity(), CreditActivity.class));
			break;
		case R.id.myinfo_more_ll:
			startActivity(new Intent(getActivity(), MoreFragment.class));
			break;
		case R.id.myinfo_problem_ll:
			Intent problemIntent = new Intent(context, CommonWebViewActivity.class);
			problemIntent.putExtra("url", ApiUrls.common_problem);
			problemIntent.putExtra("title", getResources().getString(R.string.orderinfo_txt_common_problem));
			problemIntent.putExtra("from_now", true);
			startActivity(problemIntent);
			break;
		case R.id.myinfo_change_account:
			// Passes this fragment's class to SysDataLoader along with the literal arguments
			// shown; what those arguments select is decided inside SysDataLoader.
			SysDataLoader.loadAndOpen(this.getActivity(), 0, false, MyInfoFragment.class);
			break;
		case R.id.myinfo_ent_ll:
			Intent i = new Intent(getActivity(), CommonWebViewActivity.class);
			// Login types 1 and 2 request the home page with type=1, and any other login type
			// requests it with type=0.
			if (UserData.getLoinInfo(context).getLastLoginFromType() == 1
					|| UserData.getLoinInfo(context).getLastLoginFromType() == 2) {
				i.putExtra("url", ApiUrls.xingxingHomeUrl + "?type=1");
			} else {
				i.putExtra("url", ApiUrls.xingxingHomeUrl + "?type=0");
			}
			startActivity(i);
			break;
		case R.id.name:
		case R.id.head:
			// Only login type 0 opens profile editing from the name or avatar. For other types
			// this case does nothing except the BI report after the switch.
			if (UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 0) {
				startActivity(new Intent(getActivity(), NewMyInfoActivity.class));
			}
			break;
		case R.id.myinfo_enterprise_ent_ll:
			Intent enterpriseHomeIntent = new Intent(getActivity(), CommonWebViewActivity.class);
			if (UserData.getLoinInfo(context).getLastLoginFromType() == 1
					|| UserData.getLoinInfo(context).getLastLoginFromType() == 2) {
				enterpriseHomeIntent.putExtra("url", ApiUrls.xingxingHomeUrl + "?type=1");
			} else {
				enterpriseHomeIntent.putExtra("url", ApiUrls.xingxingHomeUrl + "?type=0");
			}
			startActivity(enterpriseHomeIntent);
			break;
		case R.id.my_info_enterprise_account_ll:
		// The enterprise account row and the charge row share one destination rule: type 1 goes to
		// SubAccountActivity, and any other type goes to AccountActivity.
		case R.id.my_info_enterprise_charge_ll:
			if (UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 1) {
				startActivity(new Intent(getActivity(), SubAccountActivity.class));
			} else if (UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 2) {
				startActivity(new Intent(getActivity(), AccountActivity.class));
			} else {
				startActivity(new Intent(getActivity(), AccountActivity.class));
			}
			break;
		case R.id.my_info_enterprise_card_ll:
			startActivity(new Intent(getActivity(), CreditActivity.class));
			break;
		case R.id.myinfo_enterprise_orders_ll:
			startActivity(new Intent(getActivity(), OrderListActivity.class));
			break;
		case R.id.myinfo_enterprise_msg_ll:
			reportMenuClick("noticeList");
			startActivity(new Intent(getActivity(), UserMsgActivity.class));
			break;
		case R.id.myinfo_enterprise_problem_ll:
			Intent enterpriseProblemIntent = new Intent(getActivity(), CommonWebViewActivity.class);
			enterpriseProblemIntent.putExtra("url", ApiUrls.common_problem);
			enterpriseProblemIntent.putExtra("title", getResources().getString(R.string.orderinfo_txt_common_problem));
			enterpriseProblemIntent.putExtra("from_now", true);
			startActivity(enterpriseProblemIntent);
			break;
		case R.id.my_info_enterprise_guide_ll: {
			Intent guideIntent = new Intent(getActivity(), CommonWebViewActivity.class);
			guideIntent.putExtra("url", ApiUrls.guideUrl);
			guideIntent.putExtra("title", getResources().getString(R.string.morefragment_txt_guide));
			startActivity(guideIntent);
		}
			break;
		case R.id.myinfo_enterprise_more_ll:
			startActivity(new Intent(getActivity(), MoreFragment.class));
			break;
		default:
			break;
		}

		BICountUtil.onEvent(getActivity(), (String) v.getTag(), null);
	}

	@Override
	public View onCreateView(LayoutInflater inflater, ViewGroup container, Bundle savedInstanceState) {
		// Inflated with a null parent. rootView and context must be assigned before initViews,
		// because every findViewById and the receiver registration inside it depend on them.
		rootView = inflater.inflate(R.layout.my_main, null);
		context = inflater.getContext();
		initViews();
		return rootView;
	}

	@Override
	public void onDestroy() {
		super.onDestroy();
		// Pairs with the registration in initViews. It is called after super.onDestroy, while
		// context still refers to the inflater's context.
		context.unregisterReceiver(this.refreshReceiver);
	}

	@Override
	public void onResume() {
		super.onResume();
		// For an authorized user, this refreshes all panels and uploads push data if an upload is
		// still pending. Otherwise it clears the visible figures, restores the default avatar, and
		// arms the upload for the next sign-in.
		if (FenbeTraApplication.getInstance().isAuthorized()) {
			refreshUserView();
			// Requests a redraw of the avatar; this call is safe to make from outside the UI
			// thread.
			headImage.postInvalidate();
			
			if (pushInfoPending) {
				uploadPushInfo();
				pushInfoPending = false;
			}
		} else {
			pushInfoPending = true;
			cardNum.setText("");
			accountNum.setText("");
			enterpriseAccountNum.setText("");
			enterpriseCardNum.setText("");
			msgNum.setText("");
			ordersNum.setText("");
			yhqNum.setText("");
			headImage.setImageDrawable(getResources().getDrawable(R.drawable.default_headpic));
			// Tells the main screen to hide its indicator point. This is the same action and extra
			// that loadUserInfo sends with true or false once data arrives.
			Intent i = new Intent("com.fenbetra.client.activity.new_main.RefreshUserinfo");
			i.putExtra("showPoint", false);
			getActivity().sendBroadcast(i);
		}
	}
	
	/**
	 * Posts the visited menu code to the enterprise or customer click endpoint, depending on login
	 * type, and reloads the red dots on success so the dot for that menu can clear. Without a
	 * network it shows a toast and sends nothing.
	 */
	private void reportMenuClick(String menuCode){
		if (!CommonUtil2.isNetworkAvailable(context)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
			return;
		}
		Map<String,Object> requestInfo = new HashMap<String,Object>();
		requestInfo.put("optionCode", menuCode);
		String url = null; 
		// Login types 1 and 2 both use the enterprise URL; any other value uses the customer URL.
		if(UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 1){
			url = ApiUrls.enterpriseClickMenuUrl;
		} else if(UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 2){
			url = ApiUrls.enterpriseClickMenuUrl;
		} else{
			url = ApiUrls.clickMenuUrl;
		}
		
		HttpClient.getInstance().postAsync(
				url, requestInfo, BaseBean.class, new HttpClient.ResultCallback() {

					@Override
					public void onFailure(int code, HttpResponse response) {
						LoadingDialogUtils.dismiss();
					}

					@Override
					public void onSuccess(int code, HttpResponse response) {
						LoadingDialogUtils.dismiss();

						BaseBean baseBean = (BaseBean) response.getData();
						loadRedDotInfo();
					}});
	}
	
	/**
	 * Requests the member-center banner from the endpoint that matches the login type. A download
	 * starts only when the response status is 1 and a picture URL is present; otherwise the banner
	 * view is left untouched.
	 */
	private void loadAdInfo(){
		if (!CommonUtil2.isNetworkAvailable(context)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
			return;
		}
		Map<String, Object> reqMap = new HashMap<String, Object>();
		// The literal type and platform values are sent unchanged with every request.
		reqMap.put("type", "3");
		reqMap.put("platform", "Android");
		String url = null; 
		if(UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 1){
			url = ApiUrls.enterpriseMemberCenterAdvertUrl;
		} else if(UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 2){
			url = ApiUrls.enterpriseMemberCenterAdvertUrl;
		} else{
			url = ApiUrls.memberCenterAdvertUrl;
		}
		HttpClient.getInstance().postAsync(url,
				reqMap, MyinfoAdImgBean.class, new HttpClient.ResultCallback() {

					@Override
					public void onSuccess(int code, HttpResponse response) {
						LoadingDialogUtils.dismiss();
						MyinfoAdImgBean baseBean = (MyinfoAdImgBean) response.getData();
						if (baseBean.getStatus() == 1) {
							if (baseBean.getPictureURL() != null)
								downloadAdImage(baseBean);
						}
					}

					@Override
					public void onFailure(int code, HttpResponse response) {
						LoadingDialogUtils.dismiss();
					}
				});
	}
	
	/**
	 * Fetches red-dot flags with an empty request body. It drives both the main screen's dot,
	 * through a broadcast, and the five per-menu dots in this layout.
	 */
	private void loadRedDotInfo() {

		if (!CommonUtil2.isNetworkAvailable(context)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
			return;
		}
		HashMap<String, Object> reqMap = new HashMap<String, Object>();
		
		String url = null; 
		if(UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 1){
			url = ApiUrls.enterpriseLittleRedDotUrl;
		} else if(UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 2){
			url = ApiUrls.enterpriseLittleRedDotUrl;
		} else{
			url = ApiUrls.littleRedDotUrl;
		}
		HttpClient.getInstance().postAsync(url,reqMap, LittleRedDotBean.class,
				new HttpClient.ResultCallback() {

					@Override
					public void onSuccess(int code, HttpResponse response) {
						LoadingDialogUtils.dismiss();
						LittleRedDotBean littleRedDotBean = (LittleRedDotBean) response.getData();
						if (littleRedDotBean != null) {
							if (littleRedDotBean.getStatus() == 1) {
								int showLittleRedDot = littleRedDotBean.getShowLittleRedDot();
								Intent i = new Intent("action_change_reddot");
								// Any positive count enables the main-screen dot. For example, 3
								// sends true, and 0 sends false.
								i.putExtra("showlittlereddot", (showLittleRedDot > 0) ? true : false);
								context.sendBroadcast(i);
								List<LittleRedDotBean.MenuCenter> myCenterList = littleRedDotBean.getMenuCenter();
								// When the menu list is missing or empty, the per-menu dots keep
								// their previous state. Otherwise all five are hidden first and
								// then turned back on per entry.
								if(myCenterList != null && myCenterList.size() > 0){
									ordersDot.setVisibility(View.GONE);
									yhqDot.setVisibility(View.GONE);
									msgDot.setVisibility(View.GONE);
									
									enterpriseMsgDot.setVisibility(View.GONE);
									enterpriseOrdersDot.setVisibility(View.GONE);
									for(int j = 0; j < myCenterList.size(); j++ ){
										// Menu codes are compared ignoring case. orderList turns
										// on both order dots and noticeList turns on both message
										// dots, while couponList has only the customer dot. For
										// example, entries orderList=1 and couponList=0 leave only
										// the two order dots showing.
										if(myCenterList.get(j).getShowLittleRedDot() > 0 ){
											if(myCenterList.get(j).getMenuCode().equalsIgnoreCase("orderList")){
												ordersDot.setVisibility(View.VISIBLE);
												enterpriseOrdersDot.setVisibility(View.VISIBLE);
											} else if(myCenterList.get(j).getMenuCode().equalsIgnoreCase("couponList")){
												yhqDot.setVisibility(View.VISIBLE);
											}
											else if(myCenterList.get(j).getMenuCode().equalsIgnoreCase("noticeList")){
												msgDot.setVisibility(View.VISIBLE);
												enterpriseMsgDot.setVisibility(View.VISIBLE);
											}
											
										} 
									}
								}
								
							}
						}
					}

					@Override
					public void onFailure(int code, HttpResponse response) {
						// Any failure hides all five dots, so none stay visible from an earlier
						// success.
						msgDot.setVisibility(View.GONE);
						yhqDot.setVisibility(View.GONE);
						ordersDot.setVisibility(View.GONE);
						enterpriseMsgDot.setVisibility(View.GONE);
						enterpriseOrdersDot.setVisibility(View.GONE);
					}
				});
	}
	
	/**
	 * Loads the account figures from the endpoint that matches the last login type. Types 1 and 2
	 * parse an enterprise bean from the same URL but fill different rows, and any other type
	 * parses UserData for the customer rows. Every successful branch ends by broadcasting
	 * showPoint to the main screen.
	 */
	private void loadUserInfo() {
		
		String version = FenbeTraApplication.getApplicationInstance().getVersionName();
		Map<String, Object> reqMap = new HashMap<String, Object>();
		reqMap.put("version", version);
		reqMap.put("platform", "Android");
		
		if (UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 1) {
			String url = ApiUrls.enterpriseMenuItemInfoUrl;
			HttpClient.getInstance().postAsync(url, reqMap, EnterpriseUserBean.class, new HttpClient.ResultCallback() {

				@Override
				public void onSuccess(int code, HttpResponse response) {
					// A non-empty raw response message is stored through AppConfig before the
					// parsed bean is used.
					if(!response.getMessage().equals("")){
						AppConfig.saveRawResponse(response.getMessage());
					}
					EnterpriseUserBean baseBean = (EnterpriseUserBean) response.getData(); 
					if (baseBean != null) {
						
						TutorialRecorder.storeTutorialRecord(baseBean.getTutorialparams());
						// Stores the enterprise data as UserData, so later code that reads
						// UserData sees this account's id, nick and money.
						saveEnterpriseUser(baseBean);
						// Balances use two decimal places after the currency sign. For example,
						// 12.5 is shown as "￥12.50".
						enterpriseChargeNum.setText(String.format("￥%1$.2f", baseBean.getMoney()));
						// Counts of zero or less are shown as empty text, not as "0".
						if (baseBean.getNotifyNum() > 0) {
							enterpriseMsgNum.setText("" + baseBean.getNotifyNum());
						} else {
							enterpriseMsgNum.setText("");
						}

						if (baseBean.getUnfinishNum() > 0) {
							enterpriseOrdersNum.setText(String.valueOf(baseBean.getUnfinishNum()));
						} else {
							enterpriseOrdersNum.setText("");
						}

						// Falls back to the stored login username when the company nickname is
						// null or empty.
						if (baseBean.getCompayNike() != null && !baseBean.getCompayNike().equals("")) {
							nameText.setText(baseBean.getCompayNike());
						} else {
							nameText.setText(UserData.getLoinInfo(getActivity()).getUsername());
						}

						if (CommonUtil2.isBlank(baseBean.getCompayHeadPicUrl())) {
							headImage.setImageDrawable(getResources().getDrawable(R.drawable.default_headpic_ent));
						} else {
							bitmapLoader.display(headImage, baseBean.getHeadPicUrl());
						}

						Intent refreshIntent = new Intent("com.fenbetra.client.activity.new_main.RefreshUserinfo");
						// The point is shown when there are any unfinished orders or
						// notifications. For example, 0 unfinished orders and 3 notifications
						// sends true.
						if (baseBean.getUnfinishNum() > 0 || baseBean.getNotifyNum() > 0) {
							refreshIntent.putExtra("showPoint", true);

						} else {
							refreshIntent.putExtra("showPoint", false);
						}
						getActivity().sendBroadcast(refreshIntent);
						
					}
					
				}

				@Override
				public void onFailure(int code, HttpResponse response) {

					// On failure, the need-pay-order value on the application's user data is reset
					// to an empty string.
					application.getUserData().setNeedPayOrder("");

				}
			});
		} else if (UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 2) {
			String url = ApiUrls.enterpriseMenuItemInfoUrl;
			HttpClient.getInstance().postAsync(url, reqMap, EnterpriseUserBean.class,
					new HttpClient.ResultCallback() {

						@Override
						public void onSuccess(int code, HttpResponse response) {
							if(!response.getMessage().equals("")){
								AppConfig.saveRawResponse(response.getMessage());
							}
							EnterpriseUserBean baseBean = (EnterpriseUserBean) response.getData(); 
							if (baseBean != null) {
								
								TutorialRecorder.storeTutorialRecord(baseBean.getTutorialparams());	
								saveEnterpriseUser(baseBean);
								// Type 2 writes the balance to the account row, while type 1
								// writes it to the charge row. This matches the rows that
								// refreshUserView makes visible for each type.
								enterpriseAccountNum.setText(String.format("￥%1$.2f", baseBean.getMoney()));

								UserData data = UserData.getInfo(context);
								// Clears the AppConfig cached profile after the new data has been
								// saved through saveEnterpriseUser.
								AppConfig.clearCachedProfile();
								/**
								 * 设置个人中心银行卡通知
								 */
								FenbeTraApplication.getInstance().setMessageCount(baseBean.getYhkNum());
								// A positive bank-card count leaves the card row's count empty;
								// zero or less shows the fixed 未关联 label.
								if (baseBean.getYhkNum() > 0){//有
									enterpriseCardNum.setText("");
								} else{
									enterpriseCardNum.setText("未关联");	
								} 
								
								if (baseBean.getNotifyNum() > 0) {
									enterpriseMsgNum.setText("" + baseBean.getNotifyNum());
								} else {
									enterpriseMsgNum.setText("");
								}

								if (baseBean.getUnfinishNum() > 0) {
									enterpriseOrdersNum.setText(String.valueOf(baseBean.getUnfinishNum()));
								} else {
									enterpriseOrdersNum.setText("");
								}

								if (baseBean.getCompayNike() != null && !baseBean.getCompayNike().equals("")) {
									nameText.setText(baseBean.getCompayNike());
								} else {
									nameText.setText(UserData.getLoinInfo(getActivity()).getUsername());
								}

								if (CommonUtil2.isBlank(baseBean.getCompayHeadPicUrl())) {
									headImage.setImageDrawable(getResources().getDrawable(R.drawable.default_headpic_ent));
								} else {
									bitmapLoader.display(headImage, baseBean.getHeadPicUrl());
								}

								Intent refreshIntent = new Intent("com.fenbetra.client.activity.new_main.RefreshUserinfo");
								if (baseBean.getUnfinishNum() > 0 || baseBean.getNotifyNum() > 0) {
									refreshIntent.putExtra("showPoint", true);

								} else {
									refreshIntent.putExtra("showPoint", false);
								}
								getActivity().sendBroadcast(refreshIntent);
								
							}
						}

						@Override
						public void onFailure(int code, HttpResponse response) {

							application.getUserData().setNeedPayOrder("");

						}
					});
		}  else {
			String url = ApiUrls.menuItemInfoUrl;
			HttpClient.getInstance().postAsync(url, reqMap, UserData.class, new HttpClient.ResultCallback() {

				@Override
				public void onSuccess(int code, HttpResponse response) {
					if(!response.getMessage().equals("")){
						AppConfig.saveRawResponse(response.getMessage());
					}
					UserData baseBean = (UserData) response.getData(); 

					if(baseBean != null){
						TutorialRecorder.storeTutorialRecord(baseBean.getTutorialparams());	
						// Unlike the enterprise branches, the customer branch also fills the
						// coupon count and the eight notice texts.
						accountNum.setText(String.format("￥%1$.2f", baseBean.getMoney()));
						/**
						 * 设置个人中心银行卡通知
						 */
						FenbeTraApplication.getInstance().setMessageCount(baseBean.getYhkNum());
						if (baseBean.getYhkNum() > 0){//有
							cardNum.setText("");
						} else {
							cardNum.setText("未关联");
						}
						
						if (baseBean.getNotifyNum() > 0) {
							// Message and order counts are written to both the customer views and
							// the enterprise views, so the hidden section stays in step.
							msgNum.setText("" + baseBean.getNotifyNum());
							enterpriseMsgNum.setText("" + baseBean.getNotifyNum());
						} else {
							msgNum.setText("");
							enterpriseMsgNum.setText("");
						}

						if (baseBean.getUnfinishNum() > 0) {
							ordersNum.setText(String.valueOf(baseBean.getUnfinishNum()));
							enterpriseOrdersNum.setText(String.valueOf(baseBean.getUnfinishNum()));
						} else {
							ordersNum.setText("");
							enterpriseOrdersNum.setText("");
						}

						if (baseBean.getYhqNum() > 0) {
							yhqNum.setText(String.valueOf(baseBean.getYhqNum()));
						} else {
							yhqNum.setText("");
						}
						
						// Each notice text is replaced only when the server sends a non-empty
						// description. Otherwise the text already in the view stays.
						if(baseBean.getMoneyDesc() != null && !baseBean.getMoneyDesc().equals("")){
							accountNotice.setText(baseBean.getMoneyDesc());
						}
						
						if(baseBean.getCouponCountDesc() != null && !baseBean.getCouponCountDesc().equals("")){
							yhqNotice.setText(baseBean.getCouponCountDesc());
						}
						
						if(baseBean.getOrderCountDesc() != null && !baseBean.getOrderCountDesc().equals("")){
							ordersNotice.setText(baseBean.getOrderCountDesc());
						}
						
						if(baseBean.getNotifyCountDesc() != null && !baseBean.getNotifyCountDesc().equals("")){
							msgNotice.setText(baseBean.getNotifyCountDesc());
						}
						
						if(baseBean.getGiftCountDesc() != null && !baseBean.getGiftCountDesc().equals("")){
							giftNotice.setText(baseBean.getGiftCountDesc());
						}
						
						if(baseBean.getShareAndinviteDesc() != null && !baseBean.getShareAndinviteDesc().equals("")){
							shareNotice.setText(baseBean.getShareAndinviteDesc());
						}
						
						if(baseBean.getBankCardCountDesc() != null && !baseBean.getBankCardCountDesc().equals("")){
							cardNotice.setText(baseBean.getBankCardCountDesc());
						}
						
						if(baseBean.getMoreDesc() != null && !baseBean.getMoreDesc().equals("")){
							moreNotice.setText(baseBean.getMoreDesc());
						}
						
						
						// The stored profile is saved before the name fallback reads the stored
						// login info, and the application-wide user data is then set to the same
						// bean.
						UserData.SaveInfo(getActivity(), baseBean);// 保存个人信息
						if (baseBean.getNick() != null && !baseBean.getNick().equals("")) {
							nameText.setText(baseBean.getNick());
						} else {
							nameText.setText(UserData.getLoinInfo(getActivity()).getUsername());
						}
						FenbeTraApplication.getApplicationInstance().setUserData(baseBean);

						if (CommonUtil2.isBlank(baseBean.getHeadPicUrl())) {
							headImage.setImageDrawable(getResources().getDrawable(R.drawable.default_headpic));
						} else {
							bitmapLoader.display(headImage, baseBean.getHeadPicUrl());
						}

						Intent refreshIntent = new Intent("com.fenbetra.client.activity.new_main.RefreshUserinfo");
						if (baseBean.getUnfinishNum() > 0 || baseBean.getNotifyNum() > 0) {
							refreshIntent.putExtra("showPoint", true);

						} else {
							refreshIntent.putExtra("showPoint", false);
						}
						getActivity().sendBroadcast(refreshIntent);
						
						// Sends the order-change action through context after the main-screen
						// refresh broadcast.
						context.sendBroadcast(new Intent("action_order_changeaccount"));
					}
				}

				@Override
				public void onFailure(int code, HttpResponse response) {

					// Only this branch guards the reset, and any exception it throws is ignored.
					try {
						application.getUserData().setNeedPayOrder("");
					}catch (Exception e){}

				}
			});
		}
	}

	/**
	 * Binds the views of both sections from rootView, attaches this fragment as their click
	 * handler, and creates the bitmap loader. It registers the receiver last, so a broadcast
	 * cannot reach a handler whose views are not bound yet.
	 */
	private void initViews() {
		
		enterpriseContent = (LinearLayout) rootView.findViewById(R.id.myinfo_content_enterprise_ll);
		customerContent = (LinearLayout) rootView.findViewById(R.id.myinfo_content_customer_ll);
		entLl = (LinearLayout) rootView.findViewById(R.id.myinfo_ent_ll);
		accountLl = (LinearLayout) rootView.findViewById(R.id.myinfo_account_ll);
		ordersLl = (LinearLayout) rootView.findViewById(R.id.myinfo_orders_ll);
		yhqLl = (LinearLayout) rootView.findViewById(R.id.myinfo_yhq_ll);
		cardLl = (LinearLayout) rootView.findViewById(R.id.myinfo_card_ll);
		msgLl = (LinearLayout) rootView.findViewById(R.id.myinfo_msg_ll);
		shareLl = (LinearLayout) rootView.findViewById(R.id.myinfo_share_ll);
		moreLl = (LinearLayout) rootView.findViewById(R.id.myinfo_more_ll);
		
		problemLl = (LinearLayout) rootView.findViewById(R.id.myinfo_problem_ll);
		
		accountNotice = (TextView) rootView.findViewById(R.id.myinfo_account_notice);
		yhqNotice = (TextView) rootView.findViewById(R.id.myinfo_yhq_notice);
		ordersNotice = (TextView) rootView.findViewById(R.id.myinfo_orders_notice);
		msgNotice = (TextView) rootView.findViewById(R.id.myinfo_msg_notice);
		giftNotice = (TextView) rootView.findViewById(R.id.myinfo_gift_notice);
		shareNotice = (TextView) rootView.findViewById(R.id.myinfo_share_notice);
		cardNotice = (TextView) rootView.findViewById(R.id.myinfo_card_notice);
		moreNotice = (TextView) rootView.findViewById(R.id.myinfo_more_notice);
		
		enterpriseAccountLl = (LinearLayout) rootView.findViewById(R.id.my_info_enterprise_account_ll);
		enterpriseAccountNum = (TextView) rootView.findViewById(R.id.my_info_enterprise_account_num);
		enterpriseAccountNotice = (TextView) rootView.findViewById(R.id.my_info_enterprise_account_notice);
		enterpriseCardLl = (LinearLayout) rootView.findViewById(R.id.my_info_enterprise_card_ll);
		enterpriseCardNum = (TextView) rootView.findViewById(R.id.my_info_enterprise_card_num);
		enterpriseCardNotice = (TextView) rootView.findViewById(R.id.my_info_enterprise_card_notice);
		enterpriseChargeLl = (LinearLayout) rootView.findViewById(R.id.my_info_enterprise_charge_ll);
		enterpriseChargeNum = (TextView) rootView.findViewById(R.id.my_info_enterprise_charge_num);
		enterpriseChargeNotice = (TextView) rootView.findViewById(R.id.my_info_enterprise_charge_notice);
		
		enterpriseOrdersLl = (LinearLayout) rootView.findViewById(R.id.myinfo_enterprise_orders_ll);
		enterpriseOrdersNum = (TextView) rootView.findViewById(R.id.myinfo_enterprise_orders_num);
		enterpriseOrdersNotice = (TextView) rootView.findViewById(R.id.myinfo_enterprise_orders_notice);
		enterpriseMsgLl = (LinearLayout) rootView.findViewById(R.id.myinfo_enterprise_msg_ll);
		enterpriseMsgNum = (TextView) rootView.findViewById(R.id.myinfo_enterprise_msg_num);
		enterpriseMsgNotice = (TextView) rootView.findViewById(R.id.myinfo_enterprise_msg_notice);
		enterpriseProblemLl = (LinearLayout) rootView.findViewById(R.id.myinfo_enterprise_problem_ll);
		enterpriseProblemNum = (TextView) rootView.findViewById(R.id.myinfo_enterprise_problem_num);
		enterpriseProblemNotice = (TextView) rootView.findViewById(R.id.myinfo_enterprise_problem_notice);
		enterpriseGuideLl = (LinearLayout) rootView.findViewById(R.id.my_info_enterprise_guide_ll);
		enterpriseGuideNum = (TextView) rootView.findViewById(R.id.my_info_enterprise_guide_num);
		enterpriseGuideNotice = (TextView) rootView.findViewById(R.id.my_info_enterprise_guide_notice);
		enterpriseMoreLl = (LinearLayout) rootView.findViewById(R.id.myinfo_enterprise_more_ll);
		enterpriseMoreNum = (TextView) rootView.findViewById(R.id.myinfo_enterprise_more_num);
		enterpriseMoreNotice = (TextView) rootView.findViewById(R.id.myinfo_enterprise_more_notice);
		enterpriseEntLl = (LinearLayout) rootView.findViewById(R.id.myinfo_enterprise_ent_ll);
		
		userInfoBg = (LinearLayout) rootView.findViewById(R.id.userinfo_bgll);
		menuLayout = (LinearLayout) rootView.findViewById(R.id.menu);
		changeAccountButton = (TextView) rootView.findViewById(R.id.myinfo_change_account);
		accountNum = (TextView) rootView.findViewById(R.id.myinfo_account_num);
		ordersNum = (TextView) rootView.findViewById(R.id.myinfo_orders_num);
		yhqNum = (TextView) rootView.findViewById(R.id.myinfo_yhq_num);
		cardNum = (TextView) rootView.findViewById(R.id.myinfo_card_num);
		msgNum = (TextView) rootView.findViewById(R.id.myinfo_msg_num);
		shareNum = (TextView) rootView.findViewById(R.id.myinfo_share_num);
		moreNum = (TextView) rootView.findViewById(R.id.myinfo_more_num);
		adImage = (ImageView) rootView.findViewById(R.id.myinfo_ad_img);
		nameText = (TextView) rootView.findViewById(R.id.name);
		headImage = (ImageView) rootView.findViewById(R.id.head);
		msgDot = (ImageView) rootView.findViewById(R.id.myinfo_msg_dot);
		yhqDot = (ImageView) rootView.findViewById(R.id.myinfo_yhq_dot);
		ordersDot = (ImageView) rootView.findViewById(R.id.myinfo_orders_dot);
		enterpriseMsgDot = (ImageView) rootView.findViewById(R.id.myinfo_ent_msg_dot);
		enterpriseOrdersDot = (ImageView) rootView.findViewById(R.id.myinfo_ent_orders_dot);
		
		
		
		accountLl.setOnClickListener(this);
		ordersLl.setOnClickListener(this);
		yhqLl.setOnClickListener(this);
		cardLl.setOnClickListener(this);
		msgLl.setOnClickListener(this);
		shareLl.setOnClickListener(this);
		moreLl.setOnClickListener(this);
		
		entLl.setOnClickListener(this);
		enterpriseAccountLl.setOnClickListener(this);
		enterpriseCardLl.setOnClickListener(this);
		enterpriseChargeLl.setOnClickListener(this);
		enterpriseOrdersLl.setOnClickListener(this);
		enterpriseMsgLl.setOnClickListener(this);
		enterpriseProblemLl.setOnClickListener(this);
		enterpriseGuideLl.setOnClickListener(this);
		enterpriseMoreLl.setOnClickListener(this);
		enterpriseEntLl.setOnClickListener(this);
		

		changeAccountButton.setOnClickListener(this);
		nameText.setOnClickListener(this);
		headImage.setOnClickListener(this);
		// Has to exist before onResume, because the loadUserInfo callbacks display avatars through
		// it.
		bitmapLoader = FinalBitmap.create(context);

		initReceiver();
	}

	/**
	 * Registers this device for push delivery with the server, using the three stored push
	 * identifiers. If any of the three is empty, it returns silently, so the request is sent only
	 * after all of them have been saved.
	 */
	private void uploadPushInfo() {
		if (!CommonUtil2.isNetworkAvailable(context)) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
			return;
		}
		
		UserData userInfo = UserData.getInfo(context);
		String appId = AppConstants.getPrefString("PUSH_APP_ID", "");
		String userId = AppConstants.getPrefString("PUSH_USER_ID", "");
		String channelId = AppConstants.getPrefString("PUSH_CHANNEL_ID", "");

		if (TextUtils.isEmpty(appId) || TextUtils.isEmpty(userId) || TextUtils.isEmpty(channelId)) {
			return;
		}

		String cityId = AppConstants.getPrefString("PUSH_CITY_ID", "");

		Map<String, Object> reqMap = new HashMap<String, Object>();
		// The custom id comes from the stored user info, and the city id may be an empty string
		// when none was saved.
		reqMap.put("customId", String.valueOf(userInfo.getId()));
		reqMap.put("appid", appId);
		reqMap.put("userId", userId);
		reqMap.put("channelId", channelId);
		// The appType, isDriver and status fields are sent as fixed literal strings.
		reqMap.put("appType", String.valueOf(1));
		reqMap.put("cityId", cityId);
		reqMap.put("isDriver", String.valueOf(0));
		reqMap.put("status", "1");

		String url = ApiUrls.updatePushInfoUrl;

		HttpClient.getInstance().postAsync(
				url, reqMap, BaseBean.class, new HttpClient.ResultCallback() {

					@Override
					public void onFailure(int code, HttpResponse response) {
						LoadingDialogUtils.dismiss();
					}

					@Override
					public void onSuccess(int code, HttpResponse response) {
						LoadingDialogUtils.dismiss();

						BaseBean baseBean = (BaseBean) response.getData();
						int status = baseBean.getStatus();
					}
				});
	}

	/**
	 * Without a network, this method only shows a toast and leaves every view as it was. Otherwise
	 * it starts the red-dot and ad requests, shows the section for the current login type, and
	 * then starts loadUserInfo. Because all three requests are asynchronous, their responses may
	 * arrive in any order.
	 */
	private void refreshUserView() {
		
		if (!CommonUtil2.isNetworkAvailable(getActivity())) {
			showToast(getResources().getString(R.string.app_withoutnetwork));
			return;
		}
		loadRedDotInfo();
		loadAdInfo();
		UserData.getLoinInfo(getActivity());
		
		// The change-account button is shown only for custom types 1 and 2.
		if(UserData.getLoinInfo(getActivity()).getCustomType() == 1){
			changeAccountButton.setVisibility(View.VISIBLE);
		} else if(UserData.getLoinInfo(getActivity()).getCustomType() == 2){
			changeAccountButton.setVisibility(View.VISIBLE);
		} else{
			changeAccountButton.setVisibility(View.GONE);
		}
		
		// Type 1 shows the enterprise section with the charge row. The account and card rows keep
		// their current visibility here.
		if(UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 1){
			enterpriseContent.setVisibility(View.VISIBLE);
			customerContent.setVisibility(View.GONE);
			enterpriseChargeLl.setVisibility(View.VISIBLE);
			
			userInfoBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_my_info_carbg));
			changeAccountButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_geren));
			nameText.setCompoundDrawables(null, null, null, null);
		} else if(UserData.getLoinInfo(getActivity()).getLastLoginFromType() == 2){
			enterpriseContent.setVisibility(View.VISIBLE);
			customerContent.setVisibility(View.GONE);
			enterpriseAccountLl.setVisibility(View.VISIBLE);
			enterpriseCardLl.setVisibility(View.VISIBLE);
			enterpriseChargeLl.setVisibility(View.GONE);
			
			userInfoBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.blue_my_info_carbg));
			changeAccountButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_geren));
			nameText.setCompoundDrawables(null, null, null, null);
		} else{
			// Every other login type hides the enterprise section and its account and card rows,
			// then shows the customer section.
			enterpriseAccountLl.setVisibility(View.GONE);
			enterpriseCardLl.setVisibility(View.GONE);
			enterpriseContent.setVisibility(View.GONE);
			customerContent.setVisibility(View.VISIBLE);
			
			userInfoBg.setBackgroundDrawable(getResources().getDrawable(R.drawable.my_info_carbg));
			Drawable headDrawable = this.getResources().getDrawable(R.drawable.address_edit);
	        // setCompoundDrawables draws a drawable at its own bounds, so the bounds are set to
	        // the minimum size first; without that, the edit icon would have empty bounds and not
	        // appear.
	        headDrawable.setBounds(0, 0, headDrawable.getMinimumWidth(), headDrawable.getMinimumHeight());
	        nameText.setCompoundDrawables(null, null, headDrawable, null);
			changeAccountButton.setBackgroundDrawable(getResources().getDrawable(R.drawable.change_qiye));
		}
		loadUserInfo();
		
	}
	
	/**
	 * Copies the enterprise fields that UserData holds into a new UserData and saves it. A null
	 * bean is ignored, and need-pay-order is set only when the bean carries a non-null value.
	 */
	private void saveEnterpriseUser(EnterpriseUserBean bean){
		if(bean != null){
			UserData userData = new UserData();
			userData.setId(bean.getId());
			userData.setNick(bean.getNick());
			userData.setSex(bean.getSex());
			userData.setHeadPicUrl(bean.getHeadPicUrl());
			userData.setMoney(bean.getMoney());
			userData.setNotifyNum(bean.getNotifyNum());
			userData.setUnfinishNum(bean.getUnfinishNum());
			userData.setIsLimitCustom(bean.getIsLimitCustom());
			userData.setLimitiCarType(bean.getLimitCarType());
			if(bean.getNeed_Pay_Order() != null){
				userData.setNeedPayOrder(bean.getNeed_Pay_Order());
			}
			UserData.SaveInfo(getActivity(), userData);
		}
		
	}


	/**
	 * 下载广告图片
	 * 
	 */
	private void downloadAdImage(final MyinfoAdImgBean adBean) {
		// Each call starts a new thread that is not kept anywhere. The message is sent only when
		// BitmapUtils2 returns a non-null bitmap, and the handler then decodes the image again at
		// banner size on its own thread.
		Thread downloadThread = new Thread() {

			@Override
			public void run() {
				if (BitmapUtils2.loadBitmap(adBean.getPictureURL(), context) != null) {
					Message msg = new Message();
					msg.what = 0;
					msg.obj = adBean;
					messageHandler.sendMessage(msg);
				}
			}
		};
		downloadThread.start();
	}

	/**
	 * Required by FlipAnimation.InterpolationListener. Progress is not used here.
	 */
	@Override
	public void onProgress(float percentage) {
	}

}
