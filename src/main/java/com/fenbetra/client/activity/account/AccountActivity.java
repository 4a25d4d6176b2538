/*
 * Runs a top-up screen. It fetches a charge configuration, builds a grid of selectable amounts
 * plus a free-form amount field, and shows the bonus and total for the chosen amount. The charge
 * button opens a bottom menu of payment channels. onCreate reads the launching intent, wires the
 * views in initView, then initData registers the payment receiver and requests the configuration,
 * whose callback fills the grid through applyChargeBean. Each channel posts the shared money,
 * useGiftPack and sale-code state to its endpoint and hands off to a payment SDK. Results return
 * through onActivityResult, the Handler, the receiver or a server status; success reloads the
 * amounts and refetches the balance five seconds later.
 */
package com.fenbetra.client.activity.account;

import android.annotation.SuppressLint;
import android.content.BroadcastReceiver;
import android.content.Context;
import android.content.Intent;
import android.content.IntentFilter;
import android.graphics.Color;
import android.os.Build;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.util.Log;
import android.view.Gravity;
import android.view.KeyEvent;
import android.view.MotionEvent;
import android.view.View;
import android.view.View.OnClickListener;
import android.view.View.OnTouchListener;
import android.view.ViewGroup.LayoutParams;
import android.view.ViewTreeObserver;
import android.view.ViewTreeObserver.OnGlobalLayoutListener;
import android.view.ViewTreeObserver.OnPreDrawListener;
import android.view.WindowManager;
import android.view.inputmethod.InputMethodManager;
import android.webkit.CookieManager;
import android.webkit.CookieSyncManager;
import android.webkit.WebSettings;
import android.webkit.WebSettings.LayoutAlgorithm;
import android.webkit.WebView;
import android.widget.AdapterView;
import android.widget.AdapterView.OnItemClickListener;
import android.widget.Button;
import android.widget.EditText;
import android.widget.GridView;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.RelativeLayout;
import android.widget.ScrollView;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;

import com.fenbetra.client.app.AppConfig;
import app.http.HttpClient;
import app.http.HttpClient.ResultCallback;
import app.http.HttpResponse;
import app.util.ArrayUtils;

import com.alipay.sdk.app.PayTask;
import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.common.CommonWebViewActivity;
import com.fenbetra.client.activity.minibus.utils.MoneyFormatUtils;
import com.fenbetra.client.activity.order.OrderDetailActivity;
import com.fenbetra.client.adapter.MoneyReasonsAdapter;
import com.fenbetra.client.activity.FragmentSwitchActivity;
import com.fenbetra.client.base.payment.alipay.AlipayResult;
import com.fenbetra.client.bean.AlipayChargeBean;
import com.fenbetra.client.bean.ChargeBean;
import com.fenbetra.client.bean.MoneyReasons;
import com.fenbetra.client.bean.NewYeepayChargeBean;
import com.fenbetra.client.bean.Newuppay;
import com.fenbetra.client.bean.PayResultBean;
import com.fenbetra.client.bean.WxChargeBean;
import com.fenbetra.client.bean.data.AmountData;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.Pays;
import com.fenbetra.client.app.CacheCleaner;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.utils.PayUtil;
import com.fenbetra.client.view.BottomPopupMenu;
import com.fenbetra.client.view.SwitchView;
import com.fenbetra.client.widget.BackKeyEditText;
import com.fenbetra.client.wxapi.WeChatHelper;
import com.tencent.mm.opensdk.modelpay.PayReq;
import com.tencent.mm.opensdk.openapi.IWXAPI;
import com.unionpay.uppay.PayActivity;

import java.io.File;
import java.util.ArrayList;
import java.util.Comparator;
import java.util.HashMap;
import java.util.List;
import java.util.Map;
import java.util.TreeMap;

/**
 * The activity is itself the click listener for the title buttons, the error view, the charge
 * button, the protocol link and the rows of the payment menu; onClick dispatches on the view id.
 */
public class AccountActivity extends FragmentSwitchActivity implements OnClickListener{
	
	private static final String tag = AccountActivity.class.getSimpleName();
	private TextView gridNoticeText;
	/**
	 * Static, so the reference is shared by every instance of this activity; each call to initView
	 * reassigns it.
	 */
	private static EditText chargeGridEdit;
	private EditText inviteEdit;
	/**
	 * Appended to the path of getFilesDir() in clearWebViewCache to form one of the directories it
	 * deletes.
	 */
	private static final String webCacheDir="/webcache";
	private ChargeBean chargeBean;
	/**
	 * String form of the configured default amount, used to preselect a matching tag; it stays
	 * empty until applyChargeBean runs.
	 */
	private String defaultAmount = "";
	private GridView moneyGrid;
	/**
	 * Adapter over moneyReasons; every mutation of that list or of an item's select flag is
	 * followed by notifyDataSetChanged so the grid redraws.
	 */
	private MoneyReasonsAdapter moneyAdapter;
	/**记录充值金额*/
	private String money;
	
	private SwitchView switchView2;
	/**标记是否开启套餐充值*/
	private static boolean packEnabled = false;
	/**充值数据*/
	private String packAmount = "";
	/**
	 * Comma-separated amount tags for the mode shown when the switch is off; packAmount holds the
	 * tags for the switch-on mode.
	 */
	private String packAmountPT = "";
	/**
	 * Filled from app.getVersionName() in initData and sent as the suffix of every triggerby
	 * parameter, for example "android" followed by that value.
	 */
	private String userId = "";
	/** 充值额Grid*/
	private List<MoneyReasons> moneyReasons = new ArrayList<MoneyReasons>();
	private Button alirechargeButton;
	/**
	 * Starts true, follows the switch, and is forced false when the configuration's pack switch is
	 * 1. It decides whether requests carry saleCode and channelCode, which endpoint the card and
	 * UnionPay requests use, and how grid clicks behave.
	 */
	private boolean useGiftPack = true;
	/**
	 * 是否从订单页跳转
	 */
	private boolean comeFromOrder = false;
	
	private final int requestCode = 101;
	/**
	 * ButterKnife.bind in onCreate fills these annotated fields, so they are null before that
	 * call; tvRechargeMoney, tvGive and tvAll show the amount, bonus and total written by
	 * updateGiftAmount.
	 */
	@BindView(R.id.tv_account_protocol)
	TextView tvAccountProtocol;
	@BindView(R.id.tv_all)
	TextView tvAll;
	@BindView(R.id.tv_rechargeMoney)
	TextView tvRechargeMoney;
	@BindView(R.id.tv_give)
	TextView tvGive;
	@BindView(R.id.ll_zs_view)
    LinearLayout llZsView;
	@BindView(R.id.zengsong_money_notice)
	TextView zengsongMoneyNotice;
	private ImageView cancelImage = null;
	private LinearLayout visaLayout;
	private LinearLayout wxPayLayout;
	private LinearLayout unionPayLayout;
	private LinearLayout alipayLayout;
	/**
	 * Taken from app.getPays() in onCreate; initPayDialog hides each payment row whose flag equals
	 * "0".
	 */
	private Pays pays;
	/**
	 * Replaced with a new menu on every showChargeDialog call, so dismissDialog only acts on the
	 * most recent one.
	 */
	private BottomPopupMenu chargeDialog = null;
	
	private boolean selected = false;
	private TextView zengsongText;
	
	/**
	 * Free-form amount field. Its text becomes the charge amount only while selectedIndex is -1.
	 */
	private BackKeyEditText otherMoneyEdit = null;
	private LinearLayout otherMoneyUnit = null;
	private TextView otherMoneyUnitText = null;
	private  RelativeLayout linkErrorView;
	private  TextView linkErrorButton;
	private WebView webView = null;
	private ScrollView scrollView;
	
	/**
	 * -1 means the free-form field is the active source of the amount; any other value is an index
	 * into moneyReasons.
	 */
	private int selectedIndex = -1;
	
	/**
	 * Amount passed in by the launching intent, rounded up. A positive value prefills the
	 * free-form field and blocks default selection in the first loadMoneyTagsQuiet call, which
	 * then resets it to 0.
	 */
	private double needPrice = 0;
	
	/**
	 * Carries the stored token as a request header when the description page is loaded into
	 * webView.
	 */
	private Map webHeaders=new HashMap<String, String>();
	
	
	/**
	 * what codes for the Handler; runAlipay sends SDK_PAY_FLAG with the SDK result map as obj.
	 */
	private static final int SDK_PAY_FLAG = 1;
    private static final int SDK_CHECK_FLAG = 2;
    /**
     * Last Alipay charge response, set in requestAlipay before the SDK starts; the Handler reads
     * its pay code when reporting the result.
     */
    private AlipayChargeBean alipayBean;
    private int zeroCount=0;

    /**
     * Built on the thread that constructs the activity, the main thread, so messages posted from
     * the Alipay worker thread are handled where views can be touched.
     */
    private Handler handler = new Handler(new Handler.Callback() {
                public boolean handleMessage(Message msg) {
                    switch (msg.what) {
                        default:
                            return false;

                        case SDK_PAY_FLAG: {
                            // The SDK result map is wrapped and parsed so its status string can be
                            // compared below.
                            AlipayResult alipayResult = new AlipayResult((Map<String, String>) msg.obj);
                            alipayResult.parseResult();
                            String resultStatus = alipayResult.getResultStatus();
                            String notice = null;
                            int i;
                            // Maps the status string to a local code and a notice; any status not
                            // listed falls to 4000 with a failure notice. For example "6001" gives
                            // i = 6001, the cancel message, and a report with behaviorstatus 6001.
                            if (TextUtils.equals(resultStatus, "9000")) {
                                i = 9000;
                                notice = AccountActivity.this.getResources().getString(R.string.acconut_notice_paysuccess);
                            }else if (TextUtils.equals(resultStatus, "8000")) {
                            	i = 8000;
                            	notice = "支付结果确认中";
                            }else if (TextUtils.equals(resultStatus, "6001")) {
                            	i = 6001;
                            	notice = AccountActivity.this.getResources().getString(R.string.acconut_notice_paycancel);
                            } else if (TextUtils.equals(resultStatus, "6002")) {
                            	i = 6002;
                            	notice = "网络连接出错";
                            } else {
                                i = 4000;
                                notice = "支付失败";
                            }
                            
                            showPayNotice(notice);
                            // Both 9000 and 8000 schedule a balance fetch after 5000 ms; only 9000
                            // also rebuilds the amount grid.
                            if(i==9000 || i==8000){
                            	handler.postDelayed(new Runnable() {
									
									@Override
									public void run() {
										fetchAmount();
									}
								}, 5000);
                            }
                            if(i==9000){
                            	reloadMoneyOptions();
                            }
                            // 200 is the channel code this class sends for Alipay reports; the
                            // WeChat report in payReceiver sends 100.
                            reportPayResult(i, "", alipayBean.getPayCode(),200);
                            break;
                        }

                        case SDK_CHECK_FLAG: {
                            Toast.makeText(AccountActivity.this, "检查结果为：" + msg.obj, 0).show();
                        }
                    }
					// Returning false makes the Handler fall through to its own handleMessage,
					// which does nothing for a plain Handler.
					return false;
                }
            });
        
	/**
	 * Returns the free-form field to its unselected look and empties it; the empty text reaches
	 * updateGiftAmount through the text watcher, where parsing "" throws and the catch only clears
	 * the bonus notice.
	 */
	private void resetOtherMoney(){
		otherMoneyUnit.setBackgroundResource(R.drawable.orange_bkg_exchange_unpress);
		otherMoneyUnitText.setBackgroundResource(R.drawable.gray_bkg_charge_other_right_unselect);
		otherMoneyEdit.setTextColor(getResources().getColor(R.color.black_333333));
		otherMoneyEdit.setCursorVisible(false);
		otherMoneyEdit.setText("");
	}
	
	/**
	 * Sets a six-character limit before writing money followed by a unit suffix, so the suffix
	 * fits beside a five-digit amount; the field's text watcher sets the limit back to five on the
	 * next change.
	 */
	private void fillOtherMoney(){
		otherMoneyEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(6) });
		otherMoneyEdit.setText(money + "元");
	}
	
	
	/**
	 * Handles the pay_result extra for any request code; a null intent shows nothing. Values other
	 * than success, fail and cancel leave the notice text empty.
	 */
	@Override
	protected void onActivityResult(int requestCode, int resultCode, Intent data) {
		super.onActivityResult(requestCode, resultCode, data);
		String payResultString = "";
		if (null != data) {
			String payResult = data.getExtras().getString("pay_result");
			if (payResult.equalsIgnoreCase("success")) {
				payResultString = getResources().getString(R.string.acconut_notice_paysuccess);
				// The grid is rebuilt before the notice appears, and the balance is refetched five
				// seconds later below.
				reloadMoneyOptions();
			} else if (payResult.equalsIgnoreCase("fail")) {
				payResultString = getResources().getString(R.string.acconut_notice_payfail);
			} else if (payResult.equalsIgnoreCase("cancel")) {
				payResultString = getResources().getString(R.string.acconut_notice_paycancel);
			}
			showPayNotice(payResultString);
			if (payResult.equalsIgnoreCase("success")) {
				handler.postDelayed(new Runnable() {
					
					@Override
					public void run() {
						fetchAmount();
					}
				}, 5000);
			}
		}
	}

	/**
	 * A fresh bottom menu is inflated each time; initPayDialog must run before show so the rows
	 * are filtered and wired.
	 */
	private void showChargeDialog() {
        chargeDialog = new BottomPopupMenu(this, R.layout.charge_select_dialog);
        View view = chargeDialog.getContentView();
        initPayDialog(view);
        chargeDialog.show();
	}
	
	/**
	 * Must run after setContentView and after readIntentExtras, because the needPrice branch below
	 * reads the value set there.
	 */
	private void initView() {
		leftButton.setOnClickListener(this);
		middleButton.setText("充值");
		rightButton.setVisibility(View.GONE);
		rightButton.setText("说明");
		rightButton.setTextColor(getResources().getColor(R.color.black_333333));
		rightButton.setOnClickListener(this);
		linkErrorButton  =(TextView)findViewById(R.id.link_error_but);
		gridNoticeText = (TextView)findViewById(R.id.new_charge_gridView_notice);
		zengsongText = (TextView)findViewById(R.id.tv_zengsong_txt);
		linkErrorView = (RelativeLayout)findViewById(R.id.link_error_view);
		
		chargeGridEdit = (EditText)findViewById(R.id.charge_gv_edit);
		inviteEdit = (EditText)findViewById(R.id.charge_invite_edit);
		alirechargeButton = (Button)findViewById(R.id.account_alirecharge);
		scrollView = (ScrollView)findViewById(R.id.charge_scrollview);
		otherMoneyEdit = (BackKeyEditText)findViewById(R.id.charge_edit_other_money);
		otherMoneyUnit = (LinearLayout)findViewById(R.id.charge_edit_other_ll);
		otherMoneyUnitText = (TextView)findViewById(R.id.charge_edit_other_unit_tv);
		webView = (WebView)findViewById(R.id.charge_webview);
		switchView2 = (SwitchView)findViewById(R.id.account_switch_view);
		
		linkErrorButton.setOnClickListener(this);
		linkErrorView.setOnClickListener(this);
		alirechargeButton.setOnClickListener(this);
		
		// Pressing back while the free-form field is active copies its text into money, so the
		// amount is not lost when the keyboard closes.
		otherMoneyEdit.setListener(new BackKeyEditText.KeyEventListener(){

			@Override
			public void onKeyEvent(KeyEvent event) {
				if(KeyEvent.KEYCODE_BACK == event.getKeyCode()){
					if(-1 == selectedIndex){
						money = otherMoneyEdit.getText().toString().trim();
					}
				}
			}
			
		});
		// Touching the free-form field clears the grid selection and sets selectedIndex to -1.
		// Returning false lets the EditText still handle the touch for focus and the cursor.
		otherMoneyEdit.setOnTouchListener(new OnTouchListener(){
			@Override
			public boolean onTouch(View v, MotionEvent event) {
				if(-1 != selectedIndex){
					moneyReasons.get(selectedIndex).setSelect(false);
					moneyAdapter.notifyDataSetChanged();
					selectedIndex = -1;
					BICountUtil.logPageExplain(AccountActivity.this, "BALANCE_GRADEOT", null);
				}
				otherMoneyEdit.getText().toString().trim();
				otherMoneyEdit.setCursorVisible(true);
				otherMoneyUnit.setBackgroundResource(R.drawable.orange_bkg_exchange_selected);
				otherMoneyUnitText.setBackgroundResource(R.drawable.gray_bkg_charge_other_right_selected);
				otherMoneyEdit.setTextColor(getResources().getColor(R.color.orange_new));
				return false;
			}
			
		});
		// Five characters allow at most "99999" when typing whole numbers.
		otherMoneyEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
		otherMoneyEdit.setGravity(Gravity.CENTER);
		otherMoneyEdit.addTextChangedListener(new TextWatcher(){

			@Override
			public void afterTextChanged(Editable s) {
				Log.e(tag, "afterTextChanged, s = " + s.toString());
				// Reapplied on every change, which undoes the six-character limit set by
				// fillOtherMoney.
				otherMoneyEdit.setFilters(new InputFilter[] { new InputFilter.LengthFilter(5) });
				String otherValue = s.toString().trim();
				// A lone "0" is erased so an amount cannot start with zero; the setText call
				// re-enters this watcher with "" before the return.
				if(null != otherValue && (1 == otherValue.length()) && (otherValue.equals("0"))){
					otherMoneyEdit.setText("");
					return;
				}
				// Every other change recomputes the bonus and total from the typed text.
				updateGiftAmount(otherValue);
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count, int after) {
				Log.e(tag, "beforeTextChanged, s = " + s.toString() + ", start = " + start + ", count = " + count + ", after = " + after);
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before, int count) {
				Log.e(tag, "onTextChanged, s = " + s.toString() + ", start = " + start + ", before = " + before + ", count = " + count);
			}
		});

		// A positive needPrice shows the field as selected and prefilled, for example 12.3 rounded
		// up to 13.0 and shown as "13.0". chargeBean is still null at this point, so the watcher's
		// updateGiftAmount call throws and is caught; loadMoneyTagsQuiet redoes the computation
		// once the configuration arrives.
		if(needPrice > 0){
			otherMoneyUnit.setBackgroundResource(R.drawable.orange_bkg_exchange_selected);
			otherMoneyUnitText.setBackgroundResource(R.drawable.gray_bkg_charge_other_right_selected);
			otherMoneyEdit.setTextColor(getResources().getColor(R.color.orange_new));
			otherMoneyEdit.setText("" + needPrice);
			otherMoneyEdit.setCursorVisible(true);
		}else{
			otherMoneyUnit.setBackgroundResource(R.drawable.orange_bkg_exchange_unpress);
			otherMoneyUnitText.setBackgroundResource(R.drawable.gray_bkg_charge_other_right_unselect);
			otherMoneyEdit.setTextColor(getResources().getColor(R.color.black_333333));
			otherMoneyEdit.setCursorVisible(false);
		}
		
		// The left label marks the mode that loads packAmount; the right label marks the mode that
		// loads packAmountPT.
		switchView2.setLeftText("套餐充值"); // Or ON
		switchView2.setRightText("普通充值"); // Or OFF
		// Switching on loads packAmount, hides chargeGridEdit and shows the free-form field and
		// description page. Switching off clears chargeGridEdit, loads packAmountPT and hides
		// both. useGiftPack and packEnabled follow the switch.
		switchView2.setOnSwitchListener(new SwitchView.OnSwitchListener() {

			@Override
			public void onSwitch(SwitchView switchView, boolean isOn, boolean doAnimation) {
				useGiftPack = isOn;
				if(useGiftPack){
					 switchView2.setLeftTextColor(Color.WHITE);
					 switchView2.setRightTextColor(Color.GRAY);
					 // loadMoneyTagsQuiet rebuilds the list and resets the selection and the shown
					 // bonus for the new mode.
					 loadMoneyTagsQuiet(packAmount, defaultAmount);
					 setOtherVisible(false);
					 packEnabled = true;
					 otherMoneyEdit.setVisibility(View.VISIBLE);
					 webView.setVisibility(View.VISIBLE);
					}else{
					 packEnabled = false;
					 switchView2.setLeftTextColor(Color.GRAY);
					 switchView2.setRightTextColor(Color.WHITE);
					 chargeGridEdit.setText("");
					 loadMoneyTagsQuiet(packAmountPT,defaultAmount);
					 otherMoneyEdit.setVisibility(View.GONE);
					 webView.setVisibility(View.GONE);
					}
				// The keyboard is hidden after either mode change.
				CommonUtil2.hideSoftInput(AccountActivity.this, AccountActivity.this);
			}
			
		});
		
		moneyAdapter=new MoneyReasonsAdapter(this, moneyReasons);
		moneyGrid = (GridView) findViewById(R.id.new_charge_gridView_money);
		moneyGrid.setAdapter(moneyAdapter);
		final ViewTreeObserver gridObserver = moneyGrid.getViewTreeObserver();
		// Sizes otherMoneyUnit to the text view of the first grid cell so the "other" box matches
		// the cells. The listener stays registered until the grid has at least one child, then
		// removes itself.
		gridObserver.addOnGlobalLayoutListener(new OnGlobalLayoutListener(){

			@Override
			public void onGlobalLayout() {
				// The observers got before the views were attached are dead by now.
				ViewTreeObserver gridObserver = moneyGrid.getViewTreeObserver();
				if(moneyGrid.getChildCount() > 0){
					View child = moneyGrid.getChildAt(0);
					child = child.findViewById(R.id.money_grid_text);
					LayoutParams lpa = otherMoneyUnit.getLayoutParams();
					int width = child.getWidth();
					lpa.width = width;
					lpa.height = child.getHeight();
					otherMoneyUnit.setLayoutParams(lpa);
					otherMoneyUnit.setGravity(Gravity.CENTER);
					// A dead observer cannot be modified. removeOnGlobalLayoutListener exists only
					// from JELLY_BEAN, so older levels use the earlier method name.
					if (gridObserver.isAlive()) {
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							gridObserver.removeGlobalOnLayoutListener(this);
						} else {
							gridObserver.removeOnGlobalLayoutListener(this);
						}
					}
				}
			}
			
		});
		
		final ViewTreeObserver textObserver = otherMoneyEdit.getViewTreeObserver();
		// Matches the free-form field's height to the first grid cell. It changes the existing
		// params object in place rather than calling setLayoutParams.
		textObserver.addOnGlobalLayoutListener(new OnGlobalLayoutListener(){

			@Override
			public void onGlobalLayout() {
				ViewTreeObserver textObserver = otherMoneyEdit.getViewTreeObserver();
				if(moneyGrid.getChildCount() > 0){
					View child = moneyGrid.getChildAt(0);
					child = child.findViewById(R.id.money_grid_text);
					LayoutParams lpa = otherMoneyEdit.getLayoutParams();
					lpa.height = child.getHeight();
					otherMoneyEdit.setGravity(Gravity.CENTER);
					if (textObserver.isAlive()) {
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							textObserver.removeGlobalOnLayoutListener(this);
						} else {
							textObserver.removeOnGlobalLayoutListener(this);
						}
					}
				}
			}
			
		});
		
		final ViewTreeObserver observer = otherMoneyEdit.getViewTreeObserver();
		// Does the same height matching just before drawing. It returns true so the frame is still
		// drawn, and removes itself once the grid has children.
		observer.addOnPreDrawListener(new OnPreDrawListener() {
			@Override
			public boolean onPreDraw() {
				ViewTreeObserver observer = otherMoneyEdit.getViewTreeObserver();
				if(moneyGrid.getChildCount() > 0){
					View child = moneyGrid.getChildAt(0);
					child = child.findViewById(R.id.money_grid_text);
					LayoutParams lpa = otherMoneyEdit.getLayoutParams();
					lpa.height = child.getHeight();
					otherMoneyEdit.setGravity(Gravity.CENTER);
					if (observer.isAlive()) {
						if (Build.VERSION.SDK_INT < Build.VERSION_CODES.JELLY_BEAN) {
							observer.removeOnPreDrawListener(this);
						} else {
							observer.removeOnPreDrawListener(this);
						}
					}
				}
				return true;
			}
		});
		
		// Limits the typed amount to five integer digits and two decimals, showing a notice when
		// it trims. For example "123456" becomes "12345" with the maximum message, and "12.345"
		// becomes "12.34" with the decimal notice.
		chargeGridEdit.addTextChangedListener(new TextWatcher() {

			@Override
			public void afterTextChanged(Editable s) {
				money = s.toString().toString().trim();
				boolean haveFuckingNotice = false;
				String fuckingNotice = null;
				if (null != money) {
					int indexOfDot = money.lastIndexOf(".");
					// The second branch cuts to the first five characters, so "123456.7" becomes
					// "12345" and the fraction is dropped.
					if (indexOfDot < 0 && money.length() > 5) {
						money = money.substring(0, 5);
						fuckingNotice = getString(R.string.account_txt_charge_max_msg);
						haveFuckingNotice = true;
						// setText re-enters this watcher with the shortened text, which then needs
						// no trimming.
						chargeGridEdit.setText(money);
					} else if (indexOfDot >= 0
							&& money.substring(0, indexOfDot).length() > 5) {
						money = money.substring(0, 5);
						fuckingNotice = getString(R.string.account_txt_charge_max_msg);
						haveFuckingNotice = true;
						chargeGridEdit.setText(money);
					}
					// Recomputed because the text may have just been shortened above.
					indexOfDot = money.lastIndexOf(".");
					// 保留小数点位数
					if (indexOfDot >= 0
							&& money.subSequence(indexOfDot + 1, money.length()).length() > 2) {
						money = money.substring(0, indexOfDot + 3);
						fuckingNotice = getString(R.string.account_txt_charge_notice);
						haveFuckingNotice = true;
					}
					// Whichever notice was set last is shown, and the trimmed text is written back
					// into the field.
					if (haveFuckingNotice) {
						AlertDialogHelper dialog = new AlertDialogHelper() {
						};
						dialog.showConfirmDialogNoCancel(
								AccountActivity.this,
								getString(R.string.notice),
								fuckingNotice);
						chargeGridEdit.setText(money);
					}
				}
			}

			@Override
			public void beforeTextChanged(CharSequence s, int start, int count,
					int after) {
			}

			@Override
			public void onTextChanged(CharSequence s, int start, int before,
					int count) {
			}

		});
		
		// In pack mode a click records selectedIndex, hides the keyboard, resets the free-form
		// field and takes the tag. In the other mode selectedIndex is left unchanged; the last
		// cell blanks money and shows chargeGridEdit, and any other cell hides it.
		moneyGrid.setOnItemClickListener(new OnItemClickListener() {
			@Override
			public void onItemClick(AdapterView<?> parent, View v, int position,
					long id) {
				if (useGiftPack) {
					selectedIndex = position;
					MoneyReasons reasons = (MoneyReasons) parent
							.getItemAtPosition(position);
					InputMethodManager imm = (InputMethodManager) getApplicationContext()
							.getSystemService(Context.INPUT_METHOD_SERVICE);

					if (imm.isActive()) {
						imm.hideSoftInputFromWindow(
								AccountActivity.this.getCurrentFocus()
										.getWindowToken(), 0);
					}

					otherMoneyEdit.setCursorVisible(false);
					otherMoneyEdit.setHint("其它");
					// Clearing the field runs its watcher with "". The bonus shown last is
					// therefore the one from the updateGiftAmount call at the end of this method.
					otherMoneyEdit.setText("");
					otherMoneyUnit
							.setBackgroundResource(R.drawable.orange_bkg_exchange_unpress);
					otherMoneyUnitText
							.setBackgroundResource(R.drawable.gray_bkg_charge_other_right_unselect);
					otherMoneyEdit.setTextColor(getResources().getColor(
							R.color.black_333333));
					money = reasons.getMoneyTags();
				}else{
					if(position != parent.getCount() - 1){
						MoneyReasons reasons = (MoneyReasons) parent
								.getItemAtPosition(position);
						money = reasons.getMoneyTags();
						
						setOtherVisible(false);
					}else{
						money = "";
						setOtherVisible(true);
					}
				}
				// Only the clicked position keeps its select flag.
				selectMoneyItem(position);
				// The event name is the prefix plus the tag, for example "BALANCE_GRADE100".
				BICountUtil.logPageExplain(AccountActivity.this, "BALANCE_GRADE" + moneyReasons.get(position).getMoneyTags(), null);
				updateGiftAmount(moneyReasons.get(position).getMoneyTags());
			}
		});
	}
	
	/**
	 * Registered in initData and unregistered in onDestroy. "com.orderpay" carries a WeChat
	 * retcode; "com.pay" only triggers a balance refresh.
	 */
	private BroadcastReceiver payReceiver = new BroadcastReceiver() {

		@Override
		public void onReceive(Context context, Intent intent) {
			// "com.orderpay", "com.pay"
			if (intent.getAction().equalsIgnoreCase("com.orderpay")) {
				// A missing extra reads as -100 and falls into the failure branch. 0 reports 9000,
				// -2 reports 6001, and anything else reports 4000.
				int retCode = intent.getIntExtra("retcode", -100);
				int reportRetCode=0;
				// Confirming the result dialog closes the screen only when it was opened from an
				// order.
				AlertDialogHelper dialog = new AlertDialogHelper() {
					@Override
					public void onConfirm() {
						if (comeFromOrder) {
							finish();
						}
					}
				};
				if (retCode == 0) {
					reportRetCode=9000;
					reloadMoneyOptions();
					dialog.showConfirmDialogNoCancel(AccountActivity.this, "支付结果", "支付成功");
					handler.postDelayed(new Runnable() {
						
						@Override
						public void run() {
							fetchAmount();
						}
					}, 5000);
				} else if (-2 == retCode) {
					reportRetCode = 6001;
					dialog.showConfirmDialogNoCancel(AccountActivity.this, "支付结果", "用户取消支付");
				} else {
					reportRetCode = 4000;
					dialog.showConfirmDialogNoCancel(AccountActivity.this, "支付结果", "支付失败");
				}
				
				// The report is sent only if a WeChat charge response was stored by requestWxPay.
				if(wxBean!=null){
					reportPayResult(reportRetCode, "",wxBean.getPayCode(),100);
				}
				
			}else if (intent.getAction().equalsIgnoreCase("com.pay")) {
				fetchAmount();
			}
		}
	};
	
	
	/**
	 * 微信支付回调数据
	 */
	private WxChargeBean wxBean;
	/**
	 * 请求发送微信支付
	 */
	private void requestWxPay() {
		// Stops with a toast when WeChat is not installed. Otherwise it posts amount and mode to
		// one endpoint in both modes; pack mode adds saleCode and channelCode.
		IWXAPI api = WeChatHelper.getApi(this);
        if(api.isWXAppInstalled()){
        	Map<String, Object> map = new HashMap<String, Object>();
        	map.put("triggerby", "android" + userId);
        	map.put("money", money);
        	map.put("isTaocan", String.valueOf(packEnabled));
        	String wxPayUrl = ApiUrls.WXPAY_CHARGE;
        	if(useGiftPack){
        		putSaleCode(map);
        		map.put("channelCode", chargeBean.getChannelCode());
        	}
    		LoadingDialogUtils.showLoading(AccountActivity.this, getString(R.string.app_loading));

    		LoadingDialogUtils.initLoading();
        	HttpClient.getInstance().postAsync(wxPayUrl, map, WxChargeBean.class, new ResultCallback() {
    			public void onSuccess(int statusCode, HttpResponse response) {
    				LoadingDialogUtils.dismissLoading();
    				WxChargeBean bean = (WxChargeBean) response
    						.getData();
    				boolean have = false;
    				// Payment starts only when data is present, status is 1 and retcode is "0".
    				// Any other non-null response toasts its message and then also runs onFailure,
    				// so two toasts appear; a null response runs only onFailure.
    				if(bean != null){
    					wxBean=bean;
    					if(null != bean.getData() && bean.getStatus() == 1 && bean.getData().getRetcode().equals("0")){
    						sendWxPay(bean.getData());
    						have = true;
    					}
    					if(!have){
    						showToast(bean.getMsg());
    					}
    				}
    				if(!have){
    					onFailure(-1, response);
    				}
    			}
    			@Override
    			public void onFailure(int statusCode, HttpResponse response) {
    				LoadingDialogUtils.dismissLoading();
    				// A 500 status is reported as a timeout and any other status as a send
    				// failure; the same split is used by every charge request.
    				if(response.getStatusCode() == 500){
    					showToast("请求超时");
    				}else{
    					showToast("充值请求发送失败！");				
    				}
    			}
    		});
        }else{
            Toast.makeText(this, "您未安装微信，请先安装。", Toast.LENGTH_LONG).show();
        }
	}
	
	
	/**
	 * The receiver is registered before the configuration request, so payment broadcasts are
	 * caught from the start.
	 */
	private void initData(){
		// Placeholder until requestYeepay stores a server response.
		yeepayBean = new NewYeepayChargeBean();
		IntentFilter intentFilter = new IntentFilter();
		intentFilter.addAction("com.orderpay");
		intentFilter.addAction("com.pay");
		registerReceiver(payReceiver, intentFilter);
		
		userId = app.getVersionName();

		loadChargeConfig();
		// The protocol line is rendered from HTML with a colored span; clicking it opens
		// AccountProtocolActivity through onClick.
		tvAccountProtocol.setText(Html.fromHtml("点击充值，即表示您已阅读并同意<font color=#fea805>《充值协议》</font>"));
		tvAccountProtocol.setOnClickListener(this);
	}
	
	/**
	 * Order matters: the layout must be set before ButterKnife.bind, and readIntentExtras must run
	 * before initView. app.setPageNumber(0) resets the counter that requestAlipay turns into
	 * disablePayDirect.
	 */
	@Override
	public void onCreate(Bundle savedInstanceState){
		super.onCreate(savedInstanceState);
		setContentView(R.layout.new_layout_account);
		ButterKnife.bind(this);
		app.setPageNumber(0);
		// The token is read once here, so later loads of the description page reuse this value.
		webHeaders.put("token", FenbeTraApplication.getInstance().getStoredToken());
		getWindow().setSoftInputMode(WindowManager.LayoutParams.SOFT_INPUT_STATE_HIDDEN);
		pays = app.getPays();
		readIntentExtras();
		initView();
		initData();
	}
	
	/**
	 * Pending delayed balance fetches are removed so none run after the screen is gone.
	 */
	@Override
	protected void onDestroy() {
		super.onDestroy();
		
		unregisterReceiver(payReceiver);
		handler.removeCallbacksAndMessages(null);
	}
	
	/**
	 * The balance is requested every time the screen becomes visible, including the first start
	 * alongside the configuration request.
	 */
	@Override
	public void onResume() {
		super.onResume();
		fetchAmount();
	}
	
	/**
	 * Reverses showNetworkError once the configuration arrives.
	 */
	private void showContent(){
		scrollView.setVisibility(View.VISIBLE);
		alirechargeButton.setVisibility(View.VISIBLE);
		linkErrorView.setVisibility(View.GONE);
		
	}

	/**
	 * Picks the tag list matching the current mode and clears the free-form field.
	 */
	private void reloadMoneyOptions() {
		loadMoneyTags(packEnabled ? packAmount : packAmountPT, defaultAmount);
		resetOtherMoney();
	}
	
	/**
	 * An index outside the list, such as -1, clears every flag.
	 */
	private void selectMoneyItem(int index){
		for(int i = 0; i < moneyReasons.size(); i++){
			if(index != i){
				moneyReasons.get(i).setSelect(false);
			}else{
				moneyReasons.get(i).setSelect(true);
			}
		}
		moneyAdapter.notifyDataSetChanged();
	}

	/**
	 * 按支付方式发起充值：0信用卡，1银联，2支付宝，3微信
	 *
	 * @param payType
	 */
	private void payByType(int payType) {

		// Card payment opens CreditActivity when there is no menu data or getYhkNum() is 0;
		// otherwise it confirms and then calls requestYeepay. The menu stays open until that
		// confirmation; the other types dismiss it right after sending their request.
		switch (payType) {
			case 0:
				if(app.getMenuData()!=null){
					if(app.getMenuData().getYhkNum()==0){
						startActivity(new Intent(this,CreditActivity.class));
						}
					else{
						AlertDialogHelper dialog = new AlertDialogHelper() {

							@Override
							public void onConfirm() {
								requestYeepay();
								dismissDialog();
							}
						};
						dialog.showConfirmDialog(this, getResources().getString(R.string.notice), getResources().getString(R.string.acconut_notice_paytype_epay));
				
				
					}
				}
				else{
					startActivity(new Intent(this,CreditActivity.class));
				}
				

				break;
			case 1:
				requestUnionPay();
				dismissDialog();
				break;
			case 2:
				requestAlipay(money);
				dismissDialog();
				break;
			case 3:
				requestWxPay();
				dismissDialog();
				break;
		}
	}
	
	/**
	 * Skipped while the activity is finishing so no dialog is attached to a closing window;
	 * confirming closes the screen only for order launches.
	 */
	private void showPayNotice(String msg) {
		if (isFinishing()) {
			return;
		}
		new AlertDialogHelper() {
			
			@Override
			public void onConfirm() {
				if (comeFromOrder) {
					finish();
				}
			}
		}.showConfirmDialogNoCancel(this, getResources().getString(R.string.acconut_notice_payresult), msg);
	}
	
	/**
	 * Copies the bonus tiers into a map sorted by ascending key and scans from the largest key
	 * down; the first key not above the amount gives the bonus. With tiers {100: 10, 500: 80} and
	 * "300", key 500 is skipped and key 100 gives bonus 10.0. Below every key, the bonus is 0.
	 */
	private void updateGiftAmount(String money){
		try{
			Map map = new TreeMap<Integer, Integer>(new Comparator<Integer>() {

				@Override
				public int compare(Integer lhs, Integer rhs) {
					return lhs.compareTo(rhs);
				}
			});
			// With no configuration, chargeBean is null and this throws. The catch then clears the
			// notice and leaves the previous labels, because the labels are set only after parsing
			// succeeds.
			map.putAll(chargeBean.getZengsongMoney());
			double temp = Double.parseDouble(money);
			Object[] os = map.keySet().toArray();
			tvRechargeMoney.setText(temp + "");
			tvGive.setText("0");
			tvAll.setText(temp + "");
			// With an empty tier map the loop never runs, and the labels keep the plain amount,
			// "0" and the unformatted amount.
			for (int i = os.length - 1; i >= 0; i--) {
				if (temp >= Double.parseDouble(os[i] + "")) {
					double dd = Double
							.parseDouble(((Integer) map.get(os[i])).toString());
					tvGive.setText(dd + "");
					tvAll.setText(MoneyFormatUtils.calculateTotal(dd, temp)
							+ "");
					break;
				} else {
					tvGive.setText(0 + "");
					tvAll.setText(MoneyFormatUtils.calculateTotal(0.0, temp)
							+ "");
				}
			}
			
		}catch(Exception e){
			zengsongMoneyNotice.setText("");
		}
	}

	/**
	 * Shows the amount with a zero bonus and ignores the tiers; a parse failure leaves the labels
	 * unchanged.
	 */
	private void updateGiftAmountQuiet(String money){
		try{
			double temp = Double.parseDouble(money);
			tvRechargeMoney.setText(temp + "");
			tvGive.setText(0.0 + "");
			tvAll.setText(MoneyFormatUtils.calculateTotal(0.0, temp)
					+ "");
		}catch(Exception e){
		}
	}
	
	
	/**
	 * Safe to call when no menu was created or it is already closed.
	 */
	private void dismissDialog() {
		if (null != chargeDialog) {
			if (chargeDialog.isShowing())
				chargeDialog.dismiss();
		}
	}

	
	/**
	 * Without a network it shows the error view and a toast. Otherwise it posts an empty map; only
	 * a null result changes the screen, through onFailure's error view.
	 */
	private void fetchAmount() {

		if (!CommonUtil2.isNetworkAvailable(this)) {
            showNetworkError();
			showToast(getString(R.string.app_withoutnetwork));
			return;
		}
		Map<String, Object> map = new HashMap<String, Object>();

		LoadingDialogUtils.showLoading(AccountActivity.this, getResources().getString(R.string.app_loading));
		HttpClient.getInstance().postAsync(ApiUrls.ACCOUNT_AMOUNT, map, AmountData.class, new ResultCallback() {
			@Override
			public void onSuccess(int statusCode, HttpResponse response) {
				LoadingDialogUtils.dismissLoading();
				AmountData amountData = (AmountData) response.getData();
				
				if (null == amountData) {
					onFailure(-1, null);
				}
			}

			@Override
			public void onFailure(int statusCode, HttpResponse response) {
				LoadingDialogUtils.dismissLoading();
				showNetworkError();
			}
		});
	}

	/**
	 * needPrice is rounded up, so 12.3 becomes 13.0; a missing extra leaves it 0.
	 */
	private void readIntentExtras() {
		Intent intent = getIntent();
		Bundle extras = intent.getExtras();
		if(null != extras){
			comeFromOrder = extras.getBoolean("isComeFromOrder", false);
			needPrice = extras.getDouble("needPrice", 0);
			needPrice = Math.ceil(needPrice);
		}
	}
	
	/**
	 * On success it shows the content, stores the configuration, loads the pack description page
	 * with the token header and fills the grid through applyChargeBean. A null result or a failure
	 * shows the error view.
	 */
	private void loadChargeConfig(){
		if (!CommonUtil2.isNetworkAvailable(this)) {
            showNetworkError();
            showToast(getString(R.string.app_withoutnetwork));
			return;
		}
		LoadingDialogUtils.showLoading(AccountActivity.this, getResources().getString(R.string.payment_notice_getdata));
		Map<String, Object> map = new HashMap<String, Object>();
		HttpClient.getInstance().postAsync(ApiUrls.CHARGE_CONFIG, map, ChargeBean.class, new ResultCallback() {
			
			@Override
			public void onSuccess(int statusCode, HttpResponse response) {
				LoadingDialogUtils.dismissLoading();
				ChargeBean chargeBeanTemp = (ChargeBean) response
						.getData();
				if (null != chargeBeanTemp) {
					showContent();
					chargeBean=chargeBeanTemp;
					if(TextUtils.isEmpty(chargeBean.getDescriptionURL())){
						rightButton.setVisibility(View.GONE);
					}
					webView.loadUrl(chargeBean.getPackDescriptionUrl(),webHeaders);
					chargeBean.setPackSwitch(chargeBeanTemp.getPackSwitch());
					applyChargeBean(chargeBean);
				}else{
					onFailure(-1, null);
				}
			}
			@Override
			public void onFailure(int statusCode, HttpResponse response) {
				LoadingDialogUtils.dismissLoading();
				showNetworkError();
			}
		});
	}

	/**
	 * Reflects the last value set by any instance, since packEnabled is static.
	 */
	public static boolean isTaocanEnabled(){
		return packEnabled;
	}
	
	/**
	 * Removes the WebView databases first, then the two cache directories; a missing directory is
	 * only logged.
	 */
	public void clearWebViewCache(){
		try {
			deleteDatabase("webview.db");
			deleteDatabase("webviewCache.db");
		} catch (Exception e) {
			e.printStackTrace();
		}
		
		File externalCacheDir=new File(getFilesDir().getAbsolutePath()+webCacheDir);
		Log.e(tag, "appCacheDir path="+externalCacheDir.getAbsolutePath());
		
		File webviewCacheDir = new File(getCacheDir().getAbsolutePath()+"/webviewCache");
		Log.e(tag, "webviewCacheDir path="+webviewCacheDir.getAbsolutePath());
		
		if (webviewCacheDir.exists()) {
			deleteRecursive(webviewCacheDir);
		} else {
			Log.e(tag, "webviewCacheDir not exist");
		}
		
		// 删除webview 缓存目录
		if(externalCacheDir.exists()) {
			deleteRecursive(externalCacheDir);
		}else{
			Log.e(tag, "appCacheDir not exist");
		}
	}
	
	
	/**
	 * Clears the caches and sets a JSESSIONID cookie for the configured base URL from the access
	 * token before enabling JavaScript. LOAD_NO_CACHE makes pages load from the network.
	 */
	@SuppressLint("SetJavaScriptEnabled") private void setupWebView(){
		clearWebViewCache();
		CookieSyncManager.createInstance(this);
		CookieManager cookieManager = CookieManager.getInstance();
		cookieManager.setCookie(AppConfig.getInstance().getEnvironment().getBaseUrl()+"/", "JSESSIONID="+FenbeTraApplication.getInstance().getAccessToken());
		CookieSyncManager.getInstance().sync();

		
        webView.getSettings().setJavaScriptEnabled(true);
        webView.getSettings().setUseWideViewPort(true);
        webView.getSettings().setLoadWithOverviewMode(true);
        webView.getSettings().setAppCacheEnabled(false);

        webView.getSettings().setCacheMode(WebSettings.LOAD_NO_CACHE); 
        webView.getSettings().setLayoutAlgorithm(LayoutAlgorithm.SINGLE_COLUMN);
        webView.setVerticalScrollBarEnabled(false);  
        webView.setVerticalScrollbarOverlay(false);  
        webView.setHorizontalScrollBarEnabled(false);
        webView.setHorizontalScrollbarOverlay(false);
	}
	
	/**
	 * Uses the pack endpoint with saleCode and channelCode in pack mode and the plain endpoint
	 * otherwise.
	 */
	private void requestYeepay(){
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("triggerby", "android" + userId);
		map.put("money", money);
		String yeePayUrl;
		if(useGiftPack){
			yeePayUrl = ApiUrls.YEEPAY_PACK_CHARGE;
			putSaleCode(map);
			map.put("channelCode", chargeBean.getChannelCode());

		}else{
			yeePayUrl = ApiUrls.YEEPAY_CHARGE;
		}
		LoadingDialogUtils.showLoading(AccountActivity.this, getResources().getString(R.string.app_loading));

		LoadingDialogUtils.initLoading();
		HttpClient.getInstance().postAsync(yeePayUrl, map, NewYeepayChargeBean.class, new ResultCallback() {
			@Override
			public void onSuccess(int statusCode, HttpResponse response) {
				LoadingDialogUtils.dismissLoading();
				NewYeepayChargeBean bean = (NewYeepayChargeBean) response
						.getData();
				
				if(null != bean){
					yeepayBean = bean;
					// Status 2 shows a checking spinner and schedules a result check for the
					// returned payMainId. Status 1 is handled as an immediate success. A null
					// response only dismisses the spinner.
					if(yeepayBean.getStatus() == 2){
						LoadingDialogUtils.showLoading(AccountActivity.this, getResources().getString(R.string.app_checking));
						PayUtil.scheduleCheckPayResult(AccountActivity.this, yeepayBean.getPayMainId(), 0);
					}else if(yeepayBean.getStatus() == 1){
						String payResult = getResources().getString(R.string.acconut_notice_paysuccess);
						showPayNotice(payResult);
						handler.postDelayed(new Runnable() {
							
							@Override
							public void run() {
								fetchAmount();
							}
						}, 5000);
						reloadMoneyOptions();
					}else{
						// Any other status shows the server's message.
						showToast(yeepayBean.getMsg());
					}
				}
			}
			
			@Override
			public void onFailure(int statusCode, HttpResponse response) {
				LoadingDialogUtils.dismissLoading();
				if(response.getStatusCode() == 500){
					showToast("请求超时");
				}else{
					showToast("充值请求发送失败！");				
				}
			}	
		});
	}
	
	/**
	 * Hides the content and charge button and shows the tappable error view, whose click retries
	 * both requests.
	 */
	private void showNetworkError(){
		rightButton.setVisibility(View.GONE);
		scrollView.setVisibility(View.GONE);
		alirechargeButton.setVisibility(View.GONE);
		linkErrorView.setVisibility(View.VISIBLE);
	}

	/**
	 * 删除文件或目录(包括目录下的文件、目录)
	 *
	 * @param fileOrDirectory
	 */
	public void deleteRecursive(File fileOrDirectory) {
		// Deletes depth-first, because File.delete fails on a directory that still has entries.
		Log.e("fenbetra", "delete file path=" + fileOrDirectory.getAbsolutePath());
		if (fileOrDirectory.exists()) {
			if (fileOrDirectory.isFile()) {
				fileOrDirectory.delete();
			} else if (fileOrDirectory.isDirectory()) {
				File[] files = fileOrDirectory.listFiles();
				for (int i = 0; i < files.length; i++) {
					deleteRecursive(files[i]);
				}
			}
			fileOrDirectory.delete();
		} else {
			Log.e("fenbetra", "delete file no exists " + fileOrDirectory.getAbsolutePath());
		}
	}
	
	/**
	 * Only chargeGridEdit is toggled; the free-form field is controlled separately by the switch
	 * listener.
	 */
	private void setOtherVisible(boolean visible){
		if(visible){
			chargeGridEdit.setVisibility(View.VISIBLE);
		}else{
			chargeGridEdit.setVisibility(View.GONE);
		}
	}
	
	
	/**
	 * saleCode starts as "" and putSaleCode overwrites it in pack mode when a code is available.
	 * disablePayDirect is "" while the page number is 0; after a response sets it to 1, later
	 * requests send "1".
	 */
	private void requestAlipay(String sellerCode) {
		
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("deviceCode", FenbeTraApplication.getInstance().getMobile());
		map.put("triggerby", "android" + userId);
		map.put("money",money);
		map.put("isTaocan", String.valueOf(packEnabled));
		map.put("saleCode", "");
		app.getPageNumber();
		if(app.getPageNumber()==0){
			map.put("disablePayDirect", "");
		}
		else
			map.put("disablePayDirect", app.getPageNumber()+"");

		if(useGiftPack){
			putSaleCode(map);
			map.put("channelCode", chargeBean.getChannelCode());
		}
		LoadingDialogUtils.showLoading(AccountActivity.this, getString(R.string.app_loading));

		HttpClient.getInstance().postAsync(ApiUrls.ALIPAY_CHARGE, map, AlipayChargeBean.class, new ResultCallback() {

			@Override
			public void onSuccess(int statusCode, HttpResponse response) {
				LoadingDialogUtils.dismissLoading();
				AlipayChargeBean bean = (AlipayChargeBean) response.getData();
				if(null != bean){
					alipayBean=bean;
					// When the binding flag is "1", the response is only toasted and the SDK never
					// starts; a status other than "1" also sets the page number that changes the
					// next request.
					if(bean.getIsBandingAlipay().equals("1")){
						if(bean.getStatus().equals("1")){
							showToast(bean.getMsg());
						}
						else{
							app.setPageNumber(1);
							showToast(bean.getMsg());
						}}
					
					else{
						if("1".equals(bean.getStatus())){
							// Builds preSign&sign="S"&sign_type="T" from the three server fields,
							// quoting the signature and its type.
							String orderInfo = bean.getData().getPreSign()+"&sign=\""+ bean.getData().getSign()+"\"&sign_type="+"\""+bean.getData().getSignType()+"\"";
							runAlipay(orderInfo);
						}else{
							showToast(bean.getMsg());
						}
					}
				}
			}

			@Override
			public void onFailure(int statusCode, HttpResponse response) {
				LoadingDialogUtils.dismissLoading();
				if (response.getStatusCode() == 500) {
					showToast("请求超时");
				} else {
					showToast("充值请求发送失败！");
				}
			}

		});

	}
	
	/**
	 * 开启支付宝
	 *
	 * @param orderInfo
	 */
	private void runAlipay(final String orderInfo) {

		// payV2 blocks until the user finishes, so it runs on a new thread, and the result map
		// goes back to the main thread through handler.
		Runnable payRunnable = new Runnable() {

			@Override
			public void run() {
				PayTask alipay = new PayTask(AccountActivity.this);
				Map<String, String> result = alipay.payV2(orderInfo, true);
				alipay.getVersion();
				Message msg = new Message();
				msg.what = AccountActivity.SDK_PAY_FLAG;
				msg.obj = result;
				handler.sendMessage(msg);
			}
		};
		Thread payThread = new Thread(payRunnable);
		payThread.start();
	}
	
	
	/**
	 * 银联充值的请求
	 */
	private void requestUnionPay(){
		// In pack mode it adds saleCode and channelCode and uses the pack endpoint. Status 1
		// starts the UnionPay control, whose result returns through onActivityResult.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("money", money);
		map.put("triggerby", "android"+userId);
		String newuppayurl;
		if(useGiftPack){
			putSaleCode(map);
			map.put("channelCode", chargeBean.getChannelCode());
			newuppayurl = ApiUrls.UNIONPAY_PACK_CHARGE;
		}else{
			newuppayurl = ApiUrls.UNIONPAY_CHARGE;
		}

		LoadingDialogUtils.showLoading(AccountActivity.this, getString(R.string.app_loading));
		LoadingDialogUtils.initLoading();
		HttpClient.getInstance().postAsync(newuppayurl, map, Newuppay.class, new ResultCallback() {
			@Override
			public void onSuccess(int statusCode, HttpResponse response) {
				LoadingDialogUtils.dismissLoading();
				Newuppay bean =  (Newuppay) response
						.getData();				
				
				if (null == bean) {
					onFailure(-1, response);
				} else if (bean.getStatus()==1) {
					openUnionPay(bean.getZfCode());
				} else {
					showToast(bean.getMsg());
				}
			}
			@Override
			public void onFailure(int statusCode, HttpResponse response) {
				LoadingDialogUtils.dismissLoading();
				if(response.getStatusCode() == 500){
					showToast("请求超时");
				}else{
					showToast("充值请求发送失败！");				
				}
			}
		});
	}


	/**
     * 以交易流水号启动银联支付控件
     *
     * @param tn
     */
    private void openUnionPay(String tn)
    {
        // The server mode comes from the app configuration, so the same code can target different
        // UnionPay environments.
        com.unionpay.UPPayAssistEx.startPayByJAR(this, PayActivity.class, null, null, tn, FenbeTraApplication.getInstance().getAppConfig().getUPayServerMode());
    }

    /**
     * 加载充值金额并刷新赠送金额
     *
     * @param moneyTags
     * @param defaultMoney
     */
    private void loadMoneyTagsQuiet(String moneyTags, String defaultMoney) {
		// Always rebuilds the list. With tags "100,200,500" and default "200", index 1 is selected
		// and money becomes "200". With needPrice 13 nothing is selected, money still becomes
		// "200", and the bonus is computed for 13.0. Because selectedIndex is not changed in that
		// case, the charge button reads the free-form field when it is -1.
		String[] tags = moneyTags.split(",");
		boolean foundDefaultMoney = containsTag(defaultMoney, tags);
		moneyReasons.clear();
		if (foundDefaultMoney) {
			for (int i = 0; i < tags.length; i++) {
				MoneyReasons reasons = new MoneyReasons();
				if(defaultMoney.equals(tags[i]) && (needPrice == 0)){
					selectedIndex = i;
					reasons.setSelect(true);
				}
				reasons.setMoneyTags(tags[i]);
				moneyReasons.add(reasons);
			}
			money = defaultMoney;
		} else {
			for (int i = 0; i < tags.length; i++) {
				MoneyReasons reasons = new MoneyReasons();
				if(i == 0 && (needPrice == 0)){
					selectedIndex = 0;
					reasons.setSelect(true);
				}
				reasons.setMoneyTags(tags[i]);
				moneyReasons.add(reasons);
			}
			money = moneyReasons.get(0).getMoneyTags();
		}
		if(needPrice == 0){
			updateGiftAmount(money);
		}else{
			updateGiftAmount("" + needPrice);
			// Reset so only the first load after launch uses the intent amount.
			needPrice = 0;
		}
		moneyAdapter.notifyDataSetChanged();
	}
    

    /**
     * 加载充值金额，设置单选选中值
     *
     * @param strMoneyTags
     * @param defaultMoneyTag
     */
    private void loadMoneyTags(String strMoneyTags, String defaultMoneyTag) {
		// Rebuilds the list only when the default tag is present. Otherwise it keeps the existing
		// items and sets item 0's flag without clearing others. It neither recomputes the bonus
		// nor looks at needPrice.
		String[] moneyTags = strMoneyTags.split(",");
		boolean foundDefaultMoney = containsTag(defaultMoneyTag, moneyTags);
		if (foundDefaultMoney) {
			moneyReasons.clear();
			for (int i = 0; i < moneyTags.length; i++) {
				MoneyReasons reasons = new MoneyReasons();
				if (defaultMoneyTag.equals(moneyTags[i])) {
					selectedIndex = i;
					reasons.setSelect(true);
				}
				reasons.setMoneyTags(moneyTags[i]);
				moneyReasons.add(reasons);
			}
			money = defaultMoneyTag;
		} else if (moneyReasons != null && moneyReasons.size() > 0) {
			moneyReasons.get(0).setSelect(true);
			money = moneyReasons.get(0).getMoneyTags();
			selectedIndex = 0;
		}
		
		moneyAdapter.notifyDataSetChanged();
	}

	/**
	 * 判断字符串数组是否包含指定字符串
	 * 
	 * @param findTag 需要判断字符串
	 * @param tags 集合
	 * @return
	 */
	private boolean containsTag(String findTag, String[] tags) {
		// A null findTag matches nothing, so the result is false.
		if (null == tags || tags.length == 0) {
			return false;
		}
		boolean isContain = false;
		for (int i = 0; i < tags.length; i++) {
			if (tags[i].equals(findTag)) {
				isContain = true;
				return isContain;
			}
		}
		return isContain;
	}

	/**
	 * 支付上报
	 * 
	 * @param behaviorstatus 支付结果状态
	 * @param payMainId 支付返回主表ID
	 * @param payCode 支付中心返回的订单标识码
	 * @param payChannelCode 支付渠道
	 */
	private void reportPayResult(int behaviorstatus, String payMainId, String payCode, int payChannelCode) {
		// Both callers pass "" as payMainId. A success only dismisses the spinner, and a failure
		// toasts the server message.
		Map<String, Object> map = new HashMap<String, Object>();
		map.put("paymainid", payMainId);
		map.put("paycode", payCode);
		map.put("behaviorstatus", behaviorstatus + "");
		map.put("payChannelCode", payChannelCode+"");
		HttpClient.getInstance().postAsync(ApiUrls.PAY_RESULT_REPORT, map, PayResultBean.class, new ResultCallback() {
			@Override
			public void onSuccess(int statusCode, HttpResponse response) {
				LoadingDialogUtils.dismissLoading();
				PayResultBean bean = (PayResultBean)response.getData();
			}

			@Override
			public void onFailure(int statusCode, HttpResponse response) {
				LoadingDialogUtils.dismissLoading();
				showToast(response.getMessage());
			}
		});
	}
	
	/**
	 * Builds the WeChat request from the server's signed fields with the fixed package value; a
	 * false return from sendReq shows a failure toast. The later outcome arrives as the
	 * "com.orderpay" broadcast that payReceiver handles.
	 */
	private void sendWxPay(WxChargeBean.data data) {

        PayReq request = new PayReq();
        request.appId = data.getAppid();
        request.partnerId = data.getPartnerid();
        request.prepayId = data.getPrepayid();
        request.packageValue = "Sign=WXPay";
        request.nonceStr = data.getNoncestr();
        request.timeStamp = data.getTimestamp();
        request.sign = data.getSign();

        if (!WeChatHelper.getApi(this).sendReq(request)) {
            showToast("支付失败！");
        }

        System.out.println("request.appId=" + request.appId + ",request.partnerId =" + request.partnerId +
                "request.packageValue=" + request.packageValue +
                "request.nonceStr=" + request.nonceStr +
                "request.timeStamp=" + request.timeStamp +
                "request.sign=" + request.sign);
    }

    /**
     * 充值dialog初始化界面
     * @param parentView
     */
    private void initPayDialog(View parentView){
        // When pays is null every row stays visible; otherwise a row is hidden when its flag
        // equals "0".
        cancelImage = (ImageView) parentView.findViewById(R.id.image_share_cancle);
        parentView.findViewById(R.id.outside).setOnClickListener(new OnClickListener() {
            @Override
            public void onClick(View v) {
                dismissDialog();
            }
        });
        visaLayout = (LinearLayout) parentView.findViewById(R.id.ll_pay_visa);
        wxPayLayout = (LinearLayout) parentView.findViewById(R.id.ll_pay_wx_wap);
        unionPayLayout = (LinearLayout) parentView.findViewById(R.id.ll_pay_Unionpay);
        alipayLayout = (LinearLayout) parentView.findViewById(R.id.ll_pay_alipay_wap);


        if(pays!=null){
            if(pays.getAliPay().equals("0")){
                alipayLayout.setVisibility(View.GONE);
            }
            if(pays.getCreditPay().equals("0")){
                visaLayout.setVisibility(View.GONE);
            }

            if(pays.getUnionPay().equals("0")){
                unionPayLayout.setVisibility(View.GONE);
            }
            if(pays.getWechatPay().equals("0")){
                wxPayLayout.setVisibility(View.GONE);
            }
        }
        cancelImage.setOnClickListener(this);
        visaLayout.setOnClickListener(this);
        unionPayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wxPayLayout.setOnClickListener(this);
        unionPayLayout.setOnClickListener(this);
        alipayLayout.setOnClickListener(this);
        wxPayLayout.setOnClickListener(this);
    }


	/**
	 * Payment rows save the chosen type under the logged-in username before paying. The charge
	 * button reads the free-form field when selectedIndex is -1, then opens the menu only for
	 * amounts of at least 0.01. "0.001" and "abc" both show the zero-amount notice.
	 */
	@Override
	public void onClick(View view) {

		switch (view.getId()) {
			case R.id.button_left:
				finish();
				return;
			case R.id.ll_pay_visa://信用卡
				CacheCleaner.savePayType(UserData.getLoinInfo(this).getUsername(), OrderDetailActivity.PayType.E_PAY.ordinal());
				payByType(0);
				break;
			case R.id.ll_pay_Unionpay://银联
				CacheCleaner.savePayType(UserData.getLoinInfo(this).getUsername(), OrderDetailActivity.PayType.U_PAY.ordinal());
				payByType(1);
				break;
			case R.id.ll_pay_alipay_wap://支付宝
				CacheCleaner.savePayType(UserData.getLoinInfo(this).getUsername(), OrderDetailActivity.PayType.ALI_PAY.ordinal());
				payByType(2);
				break;
			case R.id.ll_pay_wx_wap://微信
				CacheCleaner.savePayType(UserData.getLoinInfo(this).getUsername(), OrderDetailActivity.PayType.WX_PAY.ordinal());
				payByType(3);
				break;
			case R.id.button_right:
				// The tag is set so the log call at the end of onClick records a name for this
				// button.
				if(view.getId() == R.id.button_right) {
					view.setTag(getResources().getString(R.string.BALANCE_DESC));
				}
				Intent intent = new Intent(this, CommonWebViewActivity.class);
				intent.putExtra("url", this.chargeBean.getDescriptionURL());
				intent.putExtra("title", getResources().getString(R.string.account_txt_chargenotice));
				startActivity(intent);
				break;
			case R.id.link_error_view:
			case R.id.link_error_but:
				fetchAmount();
				loadChargeConfig();
				break;
			
			case R.id.account_alirecharge:
				if(-1 == selectedIndex){
					money = otherMoneyEdit.getText().toString().trim();
				}
				if(TextUtils.isEmpty(money)){
					showToast(getResources().getString(R.string.acconut_notice_recharge));
				}else{
					try {
						Log.v(tag, "money = " + Double.valueOf(money) + ", tt = " + String.valueOf(Double.valueOf(0.01)));
						if(Double.valueOf(money) >= Double.valueOf(0.01)){
							showChargeDialog();
						}else{
							showToast(getResources().getString(R.string.acconut_notice_rechargeiszero));
						}
					} catch (NumberFormatException e) {
						showToast(getResources().getString(R.string.acconut_notice_rechargeiszero));
					}
				}
				break;

            case R.id.tv_account_protocol:
				startActivity(new Intent(this,AccountProtocolActivity.class));
				break;

			case R.id.image_share_cancle:
				dismissDialog();
				break;
		}
		// Runs for every click that reaches the end of the switch, logging the view's tag, which
		// may be null.
		BICountUtil.logPageExplain(AccountActivity.this, (String)view.getTag(), null);
	}
	
	
	/**易宝支付*/
	private NewYeepayChargeBean yeepayBean;


	/**
	 * 添加充值邀请码参数
	 */
	private void putSaleCode(Map<String,Object> map) {
		// A configured sale code takes precedence over a typed one; with neither, the map is left
		// unchanged.
		if (!TextUtils.isEmpty(chargeBean.getSaleCode())) {
			map.put("saleCode", chargeBean.getSaleCode());
		} else if (!TextUtils.isEmpty(inviteEdit.getText().toString().trim())) {
			map.put("saleCode", inviteEdit.getText().toString().trim());
		}
	}

	/**
	 * 充值平台返回的Bean，处理数据
	 */
	private void applyChargeBean(ChargeBean chargeBean1) {

		//充值说明
		gridNoticeText.setText(Html.fromHtml(String.format(
                getResources().getString(R.string.account_charge_gridView_notice),
                chargeBean1.getRechargeHints())));


		//赠送信息非空时显示赠送信息标签，否则隐藏
		if(!ArrayUtils.isAllEmpty(new String[]{chargeBean1.getZengsongTitle()})) {
			// The title label is shown only when the configuration supplies a non-empty title.
			zengsongText.setVisibility(View.VISIBLE);
			zengsongText.setText(chargeBean1.getZengsongTitle());
		}else{
			zengsongText.setVisibility(View.GONE);
		}
		
		
		//邀请码
		if(chargeBean1.getSaleCode() != null && !chargeBean1.getSaleCode().equals("") ){
			// A configured sale code is shown formatted in the invite field; without one, only a
			// hint is set.
			inviteEdit.setText(Html.fromHtml(String.format(
	                getResources().getString(R.string.account_txt_charge_hint),
	                chargeBean1.getSaleCode())));
		}else{
			inviteEdit.setHint("请输入充值邀请码");
		}

		// An edit switch of 0 locks the invite field.
		if(chargeBean1.getEditSwitch() == 0){
			inviteEdit.setEnabled(false);
		}else{
			inviteEdit.setEnabled(true);
		}
		
		//套餐充值开关
		if(chargeBean1.getPackSwitch() == 3){
			// Pack switch 3 shows the mode switch and stores both tag lists. 2 stores only
			// packAmount. 1 stores only packAmountPT and turns off useGiftPack. Any other value
			// leaves the grid empty and money unset.
			packEnabled = true;
			switchView2.setVisibility(View.VISIBLE);
			
			packAmount = chargeBean1.getPackAmount();
			packAmountPT = chargeBean1.getPackAmountPT();
			defaultAmount = String.valueOf(chargeBean1.getDefaultAmount());
			loadMoneyTagsQuiet(packAmount, defaultAmount);
		}else if(chargeBean1.getPackSwitch() == 2){
			packEnabled = true;
			
			packAmount = chargeBean1.getPackAmount();
			defaultAmount = String.valueOf(chargeBean1.getDefaultAmount());
			loadMoneyTagsQuiet(packAmount, defaultAmount);
		}else if(chargeBean1.getPackSwitch() == 1){
			packEnabled = false;
			useGiftPack = false;
			
			packAmountPT = chargeBean1.getPackAmountPT();
			defaultAmount = String.valueOf(chargeBean1.getDefaultAmount());
			loadMoneyTagsQuiet(packAmountPT, defaultAmount);
		}
	}
	
	
	

}
