/*
 * Runs a phone-number login screen: the user asks for an SMS verification code, the code is typed
 * in or filled from an incoming SMS, and the code is submitted with device details to log in.
 * Tapping the countdown text checks the number, starts a 60-second countdown thread and asks the
 * presenter for a code. The thread reports each tick through verifyCodeHandler, which the SMS
 * receiver is also given. If no SMS arrives, a fallback has the server supply a message, opens the
 * messaging app with it, and on return checks the code and logs in. A successful login saves the
 * user data and then either returns a result or opens the main screen.
 */
package com.fenbetra.client.activity.login;

import android.app.AlertDialog;
import android.content.ComponentName;
import android.content.Intent;
import android.content.IntentFilter;
import android.net.Uri;
import android.os.Bundle;
import android.os.Handler;
import android.os.Message;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.chat.IMAccountManager;
import com.fenbetra.client.activity.main.MainActivity;
import com.fenbetra.client.activity.main.home.LoginPresenter;
import com.fenbetra.client.activity.main.view.MainView;
import com.fenbetra.client.activity.more.AboutUsActivity;
import com.fenbetra.client.session.SessionActivity;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;
import com.fenbetra.client.bean.CheckCodeForLoginBean;
import com.fenbetra.client.bean.LoginVerifyCodeResultBean;
import com.fenbetra.client.bean.MsgForLoginBean;
import com.fenbetra.client.bean.data.LoginData;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.bean.systemdata.Citys;
import com.fenbetra.client.app.AppConfig;
import com.fenbetra.client.app.CacheCleaner;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.recever.SmsReceiver;
import com.fenbetra.client.service.SmsObserver;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;
import com.fenbetra.client.view.EditTextWithDel;
import com.fenbetra.client.view.TipDialogs;

import app.http.HttpClient;
import app.http.HttpResponse;
import com.yanzhenjie.permission.AndPermission;

import java.util.HashMap;
import java.util.Map;
import java.util.Timer;
import java.util.TimerTask;

public class RegAndLog extends SessionActivity implements MainView{
    private TextView agreeNoticeText;
    /**
     * Code later written into the code field: set from message 4 (a code read from an SMS) or from
     * the mail-for-login response in requestMailVerify.
     */
    private String verifyCode;
    private TextView getCodeButton;
    private EditTextWithDel verifyCodeEdit;
    private EditTextWithDel phoneEdit;
    private TextView timeText;
    private TextView notReceiveButton;
    private LinearLayout registerLayout;
    private LinearLayout serviceLayout;
    private LinearLayout notReceiveLayout;
    /**
     * Seconds left in the countdown. The countdown thread decrements it, message 10 displays it,
     * and startCountdown and message 1 reset it to 60.
     */
    private int countdown = COUNTDOWN_SECONDS;
    /**
     * True from startCountdown until message 1. It blocks a second countdown and gates the code
     * request in onClick and showLoading.
     */
    private boolean counting = false;
    private static String TAG = RegAndLog.class.getSimpleName();
    /**
     * Value sent as checkCode when logging in. The code field's watcher keeps it equal to the
     * field text; verifyCodeThenLogin replaces it with the server's check code.
     */
    private String checkCode = "";
    private CountdownThread countdownThread;
    private SmsReceiver smsReceiver;
    /**
     * Seconds from the server's code reply after which the "not received" option may appear. It is
     * -1 until the first successful reply.
     */
    private int smsWaitTime = -1;
    /**
     * Cleared by requestSmsCode, and never set back to true here, so onResume only acts on a mail
     * return once a code has been requested.
     */
    private boolean requestIdle = true;
    /**
     * Set while the user is away in the messaging app sending the fallback message. It is cleared
     * if that request fails and again once onResume has handled the return.
     */
    private boolean awaitingMailReturn = false;
    /**
     * Set by promptDeviceLogin so that a later showLoading call goes on to request a code.
     */
    private boolean pendingCodeRequest = false;
    private String mailAddress;
    private String mailContent;
    private final int MODE_PHONE = 0;
	private final int MODE_EMAIL = 1;
    private SmsObserver backgroundService;
    /**
     * Intent extra name. When the extra is true, a successful login sets RESULT_OK and finishes
     * instead of opening MainActivity.
     */
    public static String KEY_FOR_RESULT = "forResult";
    private AlertDialog alertDialog = null;

    /**
     * Shared with ResendTask, which cancels this timer after its single run.
     */
    private Timer timer = null;
    private ResendTask resendTask = null;
    private boolean returnForResult = false;
    LoginPresenter loginPresenter;


    private static final int COUNTDOWN_SECONDS = 60;

    /**
     * Counts down once per second and tells the handler when the "not received" option may be shown.
     */
    private class CountdownThread extends Thread {
        @Override
        public void run() {
            // The loop body runs exactly 60 times whatever countdown holds, so one full countdown
            // takes about a minute.
            int n = COUNTDOWN_SECONDS;
            try {
                while (n-- > 0) {
                    countdown--;
                    // Message 10 redraws the seconds text and re-evaluates the get-code button on
                    // the UI thread.
                    verifyCodeHandler.sendEmptyMessage(10);
                    Thread.sleep(1000);
                    // The threshold is 60 minus smsWaitTime plus 1. With smsWaitTime 30 it is 31,
                    // so message 3 is first sent once countdown has fallen to 31, about 29 seconds
                    // in. While smsWaitTime is still -1 the threshold is 62, which every tick
                    // meets.
                    if (countdown <= COUNTDOWN_SECONDS - smsWaitTime + 1) {
                        verifyCodeHandler.sendEmptyMessage(3);
                    }
                }
                // Sent only after all 60 ticks. An interrupt during sleep jumps to the catch and
                // skips this reset.
                verifyCodeHandler.sendEmptyMessage(1);
            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    };

    /**
     * Builds the login request from the phone field, the current checkCode and device and network
     * details, then hands it to the presenter. The callback saves the session and leaves the
     * screen.
     */
    private void submitLogin(){
        // Sent as an empty string when no city has been saved.
        String cityId ="";
        Citys savedCitys = CommonUtil2.getSavedCitys();
        if(savedCitys != null) {
            cityId =""+savedCitys.getCity_id();
        }

        final Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", phoneEdit.getText().toString());
        params.put("checkCode",checkCode);
        params.put("cityId",cityId);
        params.put("platform","Android");
        params.put("imei",FenbeTraApplication.getDeviceId2());
        params.put("channelId",FenbeTraApplication.getInstance().getUmengChannel()+"");

        String phoneModel = android.os.Build.MODEL;
        String phoneVersion = android.os.Build.VERSION.RELEASE;
        params.put("phoneModel",phoneModel);
        params.put("phoneVersion",phoneVersion);
        params.put("softVersion", FenbeTraApplication.getInstance().getVersionName());
        params.put("useNet", FenbeTraApplication.getInstance().getOperatorType() + "");
        params.put("lanIp", CommonUtil2.getIpAddress(this));

        params.put("wanIp","");
        params.put("cid", AppConfig.getClientId());
        params.put("isSiji","0");
        // The callback is expected to receive a LoginData as its first result. It runs only for a
        // successful login.
        loginPresenter.login(this, params, new PhoneNumberCallback() {

            @Override
            public void onResult(Object... results) {
                LoginData data = (LoginData)results[0];
                // The mobile number doubles as the user name in both the custom record and the
                // login data.
                data.getCustom().setUserName(data.getCustom().getMobile());
                data.setUsername(data.getCustom().getMobile());
                UserData.SaveInfo(RegAndLog.this, data.getCustom());
                FenbeTraApplication.getInstance().setMobile(data.getCustom().getMobile());
                FenbeTraApplication.getInstance().setSessionId(data.getJSESSIONID());

                CacheCleaner.saveMobile(data.getCustom().getMobile());
                data.setIslogin(true);
                // A last-login type of 1 is rewritten to 2 when the custom type is 2. This happens
                // before saving, so the stored copy carries the change.
                if (data.getLastLoginFromType() == 1
                        && data.getCustomType() == 2) {
                    data.setLastLoginFromType(2);
                }
                FenbeTraApplication.getInstance().setUserId(""+data.getCustom().getId());
                UserData.saveLoinInfo(RegAndLog.this, data);
                AppConstants.putBoolean("meta_push", true);
                showToast(getString(R.string.newlogin_success));
                // The IM account is registered under the user's numeric id, given as a string.
                IMAccountManager.registerByPhone(RegAndLog.this, "" + data.getCustom().getId());
                syncSessionCookie();
                // In both branches the activity finishes. For a result caller, the result intent
                // carries no extras.
                if (returnForResult) {
                    Intent intent = new Intent();
                    setResult(RESULT_OK, intent);
                } else {
                    Intent i = new Intent(RegAndLog.this, MainActivity.class);
                    // CLEAR_TOP with SINGLE_TOP reuses an existing MainActivity and drops the
                    // activities above it instead of stacking a new one.
                    i.setFlags(Intent.FLAG_ACTIVITY_CLEAR_TOP);
                    i.addFlags(Intent.FLAG_ACTIVITY_SINGLE_TOP);
                    startActivity(i);
                }
                RegAndLog.this.finish();
            }
        });
    }

    /**
     * Shared entry point for the get-code button and the SMS auto-fill. It shows the network-error
     * toast and skips the request when offline.
     */
    private void loginIfOnline() {
        if (!CommonUtil2.isNetworkAvailable(RegAndLog.this)) {
            showToast(getResources().getString(R.string.net_error));
        } else {
            submitLogin();
        }
    }

    /**
     * Starts at most one countdown thread. A second call while counting only sends message 2,
     * which changes the text only when counting is false.
     */
    private void startCountdown() {
        if (!counting) {
            countdown = COUNTDOWN_SECONDS;
            counting = true;
            countdownThread = new CountdownThread();
            countdownThread.start();
            // The countdown text is disabled and greyed until message 1 re-enables it.
            timeText.setEnabled(false);
            timeText.setTextColor(getResources().getColor(R.color.gray_regandlog));
        } else {
            verifyCodeHandler.sendEmptyMessage(2);
        }
    }

    /**
     * Runs after the user returns from sending the fallback message. The server is asked, by
     * mobile number alone, whether the message arrived and which check code to use.
     */
    private void verifyCodeThenLogin() {
        if (!CommonUtil2.isNetworkAvailable(RegAndLog.this)) {
            showToast(getResources().getString(R.string.net_error));
            return;
        }

        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", phoneEdit.getText().toString());

        LoadingDialogUtils.show(this, getString(R.string.loading));
        HttpClient.getInstance().postAsync(ApiUrls.CHECK_CODE_FOR_LOGIN, params, CheckCodeForLoginBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int i, HttpResponse result) {
                // On failure the dialog is only dismissed; nothing is shown and no retry follows.
                LoadingDialogUtils.dismiss();
            }
            @Override
            public void onSuccess(int i, HttpResponse result) {
                LoadingDialogUtils.dismiss();
                CheckCodeForLoginBean response = (CheckCodeForLoginBean)result.getBody();
                if (response.getStatus() == 1) {
                    verifyCodeEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
                    // setText fires the code field's watcher, which overwrites checkCode with the
                    // field text. The server's check code is therefore assigned afterwards so that
                    // it is what submitLogin sends.
                    verifyCodeEdit.setText(verifyCode);
                    verifyCodeEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(6)});
                    checkCode = response.getCheckCode();
                    submitLogin();
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * Fallback for when no SMS arrives. The server returns a destination, a message body and a
     * code, and the messaging app is opened so the user can send the message.
     */
    private void requestMailVerify() {
        if (!CommonUtil2.isNetworkAvailable(RegAndLog.this)) {
            showToast(getResources().getString(R.string.net_error));
            return;
        }
        // Set before the request so that leaving for the messaging app is recognised in onResume.
        // The failure callback clears it again.
        awaitingMailReturn = true;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", phoneEdit.getText().toString());

        LoadingDialogUtils.show(this, getString(R.string.loading));
        HttpClient.getInstance().postAsync(ApiUrls.MSG_FOR_LOGIN, params, MsgForLoginBean.class, new HttpClient.ResultCallback() {
            @Override
            public void onFailure(int i, HttpResponse result) {
                LoadingDialogUtils.dismiss();
                awaitingMailReturn = false;
            }
            @Override
            public void onSuccess(int i, HttpResponse result) {
                LoadingDialogUtils.dismiss();
                MsgForLoginBean response = (MsgForLoginBean)result.getBody();
                if (response.getStatus() == 1) {
                    mailAddress = response.getMailNet();
                    mailContent = response.getContent();
                    verifyCode = response.getCode();
                    // Leaving for the messaging app pauses this activity. Coming back triggers the
                    // delayed check in onResume.
                    sendSmsWithBody(mailAddress, mailContent);
                } else {
                    showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * Validates the number and asks the presenter for a verification code. The callback acts on
     * the reply status: 1 success, 2 a tip closed after five seconds, -9999 a device-token fetch,
     * anything else disables the button.
     */
    private void requestSmsCode() {
        if (!CommonUtil2.isNetworkAvailable(RegAndLog.this)) {
            // Shows a toast and returns before requestIdle is cleared. The countdown has already
            // been started by the caller by this point.
            showToast(getResources().getString(R.string.app_withoutnetwork));
            return;
        }

        if (!CommonUtil2.isValidMobile(phoneEdit.getText().toString())) {
            showToast("\u8bf7\u8f93\u5165\u6b63\u786e\u7684\u624b\u673a\u53f7");
            return;
        }

        // Marks that a code request has been made; onResume requires this before handling a mail
        // return.
        requestIdle = false;
        Map<String, Object> params = new HashMap<String, Object>();
        params.put("mobile", phoneEdit.getText().toString());
        params.put("imei",FenbeTraApplication.getDeviceId2());
        params.put("softVersion", FenbeTraApplication.getInstance().getVersionName());

        loginPresenter.requestVerifyCode(RegAndLog.this, params, new PhoneNumberCallback() {
            @Override
            public void onResult(Object... results) {
                LoginVerifyCodeResultBean response = (LoginVerifyCodeResultBean)results[0];
                if (response.getStatus() == 1) {
                    smsWaitTime = response.getTime();
                    // Clearing the field also fires its watcher, which sets checkCode to the same
                    // empty string.
                    checkCode = "";
                    verifyCodeEdit.setText(checkCode);
                    showToast(response.getMsg());
                    getCodeButton.setEnabled(true);
                    getCodeButton.setBackgroundColor(getResources().getColor(R.color.orange));
                } else if (response.getStatus() == 2){
                    TipDialogs.showTip(RegAndLog.this,response.getMsg());
                    // Any earlier pending close is cancelled, so only the newest tip gets the
                    // five-second close.
                    if(resendTask != null){
                        resendTask.cancel();
                    }
                    resendTask = new ResendTask();
                    resendTask.setMessageWhat(0);

                    timer = new Timer();
                    // After 5000 ms, ResendTask posts message 0, which dismisses the tip dialog.
                    timer.schedule(resendTask, 5000);
                }else if(response.getStatus() == -9999){
                    promptDeviceLogin();
                } else {
                    getCodeButton.setEnabled(false);
                    getCodeButton.setBackgroundColor(getResources().getColor(R.color.gray_regandlog));
                    showToast(response.getMsg());
                }
            }
        });
    }

    /**
     * Posts the given message to the handler once, then stops the timer.
     */
    private class ResendTask extends TimerTask{
        /**
         * Message code to post. It defaults to 0, the dismiss-tip message.
         */
        private int messageWhat = 0;
        public void setMessageWhat(int messageWhat){
            this.messageWhat = messageWhat;
        }
        @Override
        public void run() {
            // Cancelling the shared timer makes the task one-shot and releases the timer's thread.
            timer.cancel();
            Message message = new Message();
            message.what = messageWhat;
            verifyCodeHandler.sendMessage(message);
        }
    }

	/**
	 * Opens the system app-ops permission screen.
	 */
	private void openAppOpsSettings()
	{
		// Opens the system Settings app explicitly, with an extra naming the fragment to show on
		// launch.
		Intent intent = new Intent("android.intent.action.MAIN");
	    intent.setComponent(new ComponentName("com.android.settings", "com.android.settings.Settings"));
	    intent.putExtra(":android:show_fragment", "com.android.settings.applications.AppOpsSummary");
		startActivity(intent);
	}

    private void registerSmsReceiver() {
        // The receiver gets the same handler the countdown uses, so codes it reports arrive on the
        // UI thread.
        smsReceiver = new SmsReceiver(verifyCodeHandler);
        IntentFilter filter = new IntentFilter();
        filter.addAction("android.provider.Telephony.SMS_RECEIVED");
        // A high priority asks the system to deliver to this receiver early among the receivers
        // for the SMS broadcast.
        filter.setPriority(1000);
        // Registered for the activity's lifetime and unregistered in onDestroy.
        registerReceiver(smsReceiver, filter);
    }

    /**
     * Called on every countdown tick and every edit of either field, so the button's state follows
     * the form.
     */
    private void refreshGetCodeButton() {
        if (isFormFilled()) {
            getCodeButton.setBackgroundColor(getResources().getColor(R.color.orange));
            getCodeButton.setEnabled(true);
        } else {
            getCodeButton.setEnabled(false);
            getCodeButton.setBackgroundColor(getResources().getColor(R.color.gray_regandlog));
        }
    }

    /**
     * True when the code field is non-blank after trimming and the trimmed phone text is exactly
     * 11 characters. Both branches apply the same test.
     */
    private boolean isFormFilled() {
        if (!counting) {
            if (verifyCodeEdit.getText().toString().trim().length() > 0
                    && phoneEdit.getText().toString().trim().length() == 11) {
                return true;
            }
        } else {
            if (verifyCodeEdit.getText().toString().trim().length() > 0
                    && phoneEdit.getText().toString().trim().length() == 11) {
                return true;
            }
        }
        return false;
    }

    // 0: close tip dialog, 1: countdown finished, 2: reset countdown text,
    // 3: show "not received" option, 4: code read from SMS, 10: countdown tick
    private Handler verifyCodeHandler = new Handler(new Handler.Callback() {
        @Override
        public boolean handleMessage(Message msg) {
            switch (msg.what) {
                case 0:
                    TipDialogs.dismissDialog();
                    break;
                case 1:
                    // Order matters: the thread reference is dropped before counting is cleared,
                    // so a new countdown can start a fresh thread.
                    countdown = COUNTDOWN_SECONDS;
                    stopCountdown();
                    counting = false;
                    timeText.setText(getResources().getString(R.string.register_txt_regetverify));
                    timeText.setEnabled(true);
                    timeText.setTextColor(getResources().getColor(R.color.orange));
                    // The button is re-evaluated now that counting is false.
                    refreshGetCodeButton();
                    break;
                case 2:
                    if (!counting) {
                        timeText.setText(COUNTDOWN_SECONDS
                                + getResources().getString(R.string.register_txt_seconds));
                    }
                    break;
                case 3:
                    notReceiveLayout.setVisibility(View.VISIBLE);
                    break;
                case 4:
                    // The message object must be a String; any other type throws a
                    // ClassCastException here.
                    String smsCode = (String)msg.obj;
                    verifyCode = smsCode;
                    verifyCodeEdit.setText(verifyCode);
                    // Logs in immediately with the auto-filled code. The watcher has already
                    // copied it into checkCode.
                    loginIfOnline();
                    break;
                case 10:
                    String timeTextStr = countdown
                            + getResources().getString(R.string.register_txt_seconds);
                    refreshGetCodeButton();
                    timeText.setText(timeTextStr);
                    break;
                default:
                    break;
            }
            // Returning false lets the Handler also run its own handleMessage, which does nothing
            // here.
            return false;
        }
    });

    /**
     * Interrupting wakes the thread from sleep. It then ends through its catch without posting
     * message 1. Exceptions here are swallowed.
     */
    private void stopCountdown() {
        try {
            if (countdownThread != null) {
                countdownThread.interrupt();
            }
            countdownThread = null;
        } catch (Exception e) {
        }
    }

    private void initData() {
        setBackButton(getResources().getString(R.string.register_txt_title),new View.OnClickListener() {

            @Override
            public void onClick(View v) {
                finish();
            }
        });
        // Pre-fills the number saved by CacheCleaner.saveMobile on an earlier successful login.
        phoneEdit.setText(CacheCleaner.getMobile());
    }

    private void initUI() {
        notReceiveLayout = (LinearLayout)findViewById(R.id.not_recieve_getll);
        registerLayout = (LinearLayout)findViewById(R.id.newregister_ll);
        serviceLayout = (LinearLayout)findViewById(R.id.newregister_servicell);
        verifyCodeEdit = (EditTextWithDel)findViewById(R.id.newregister_edittext_verify);
        phoneEdit = (EditTextWithDel)findViewById(R.id.newregister_edittext_phone);
        notReceiveButton = (TextView)findViewById(R.id.not_recieve_getBtn);
        timeText = (TextView)findViewById(R.id.newregister_time);
        agreeNoticeText = (TextView)findViewById(R.id.agree_service_notice);
        getCodeButton = (TextView)findViewById(R.id.newregister_btn_get);

        // The activity is the click listener for all four views; onClick dispatches by view id.
        timeText.setOnClickListener(this);
        getCodeButton.setOnClickListener(this);
        agreeNoticeText.setOnClickListener(this);
        notReceiveButton.setOnClickListener(this);

        agreeNoticeText.setText(Html.fromHtml(getResources()
                .getString(R.string.newlogin_service_notice)));

        phoneEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Re-checks the button on every phone edit. The countdown text turns orange only
                // while no countdown runs.
                refreshGetCodeButton();
                if (!counting) {
                    timeText.setTextColor(getResources().getColor(R.color.orange));
                }
            }
        });

        verifyCodeEdit.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {
            }
            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {
            }
            @Override
            public void afterTextChanged(Editable s) {
                // Keeps checkCode equal to whatever is in the code field, including programmatic
                // setText calls.
                checkCode = s.toString();
                refreshGetCodeButton();
            }
        });

    }

    /**
     * Used when no stored token exists. The flag makes a later showLoading call continue into the
     * phone check and code request.
     */
    void promptDeviceLogin() {
        pendingCodeRequest = true;
        loginPresenter.fetchToken(this);
    }

    @Override
    public void onClick(View v) {

        switch (v.getId()) {
            case R.id.agree_service_notice:
            startActivity(new Intent(this, AboutUsActivity.class));
            break;
            case R.id.newregister_btn_get:
            // Submits whatever checkCode currently holds, which is normally the typed or
            // auto-filled code.
            loginIfOnline();
            break;
            case R.id.newregister_time:
            // Without a stored token, tapping fetches one instead of requesting a code.
            if (TextUtils.isEmpty(FenbeTraApplication.getInstance().getStoredToken())) {
                promptDeviceLogin();
                break;
            }
            if (!counting) {
                // Empty input and input shorter than 11 characters get different toasts. Longer
                // input passes here and is left to isValidMobile in requestSmsCode.
                if(phoneEdit.getText().toString().length() == 0 ){
                    showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                    break;
                }
                if(phoneEdit.getText().toString().length() < 11 ){
                    showToast("\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e");
                    break;
                }
                // The countdown starts before the request, so it runs even if the server then
                // rejects the number.
                startCountdown();
                requestSmsCode();
            }
            break;
            case R.id.not_recieve_getBtn:
            requestMailVerify();
            break;
            default:
            break;
        }

        // Every click, whichever branch ran, is logged with the view's tag as the page name.
        BICountUtil.logPageExplain(this, (String) v.getTag(), null);
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_newregister);

        // Defaults to false, meaning a successful login opens MainActivity.
        returnForResult = getIntent().getBooleanExtra(KEY_FOR_RESULT, false);

        loginPresenter = new LoginPresenter(this);
        // The presenter reports back through this activity's MainView methods.
        loginPresenter.attachView(this);

        // Fetches a device token on launch when none is stored, which also sets
        // pendingCodeRequest.
        if (TextUtils.isEmpty(FenbeTraApplication.getInstance().getStoredToken())) {
            promptDeviceLogin();
        }

        requestMultiplePermissions();

        initUI();
        initData();
        // Registered after the UI is built, because the receiver posts to the handler that updates
        // these views.
        registerSmsReceiver();
    }

    @Override
    public void onDestroy() {
        super.onDestroy();
        stopCountdown();
        // Balances the registration in onCreate. The countdown thread is interrupted first so it
        // posts no more ticks.
        unregisterReceiver(smsReceiver);
    }

    @Override
    public void onResume() {
        super.onResume();
        // Back from the SMS app after sending the login message: check the code after a short wait
        if (!requestIdle && awaitingMailReturn) {
            // The dialog is shown and locked for five seconds before the server is asked whether
            // the message arrived.
            LoadingDialogUtils.show(this, getString(R.string.loading));
            LoadingDialogUtils.lock();
            // A local timer, separate from the field used for tip dialogs.
            Timer timer = new Timer();
            timer.schedule(new TimerTask() {
                @Override
                public void run() {
                    // TimerTask runs on a background thread, so the dialog and network calls are
                    // moved to the UI thread.
                    runOnUiThread(new Runnable() {

                        @Override
                        public void run() {
                            LoadingDialogUtils.dismiss();
                            awaitingMailReturn = false;
                            verifyCodeThenLogin();
                        }
                    });
                }
            }, 5000);
        }
    }


    @Override
    public void showLoading() {
        // Only acts after promptDeviceLogin. It repeats the phone checks from onClick, then starts
        // the countdown and requests a code.
        if (pendingCodeRequest) {
            if (!counting) {
                if(phoneEdit.getText().toString().length() == 0 ){
                    showToast("\u8bf7\u8f93\u5165\u624b\u673a\u53f7");
                    return;
                }
                if(phoneEdit.getText().toString().length() < 11 ){
                    showToast("\u624b\u673a\u53f7\u683c\u5f0f\u4e0d\u6b63\u786e");
                    return;
                }
                startCountdown();
                requestSmsCode();
            }
        }
    }

    @Override
    public void hideLoading() {
        // Called when loading ends; it always shows the same toast.
        showToast("\u7f51\u7edc\u4e0d\u7ed9\u529b");
    }

    @Override
    public void refreshMenu() {

    }

    @Override
    protected void requestMultiplePermissions() {
        // Location, storage-read and phone-state permissions are asked for together under request
        // code 99.
        String[] permissions = {"android.permission.ACCESS_FINE_LOCATION",
                "android.permission.READ_EXTERNAL_STORAGE",
                "android.permission.READ_PHONE_STATE"};

        requestPermission(99, permissions);
    }

    @Override
    protected void requestPermission(final int requestCode, String... permissions) {
        // When everything is already granted, onPermissionGranted is called directly. It does
        // nothing here.
        if (AndPermission.hasPermission(this, permissions)) {
            onPermissionGranted(requestCode);
        } else {
            AndPermission.with(this)
                    .requestCode(requestCode)
                    .permission(permissions)
                    .send();
        }
    }

    @Override
    protected void onPermissionGranted(int requestCode) {

    }

    @Override
    public void onLoginExpired() {
        // Shows the same toast as hideLoading and takes no other action.
        showToast("\u7f51\u7edc\u4e0d\u7ed9\u529b");
    }

    private void sendSmsWithBody(String destAddr, String body) {
        // The smsto URI with an sms_body extra opens a messaging app with the recipient and text
        // filled in. The user still has to send it.
        Uri smsToUri = Uri.parse("smsto:" + destAddr);
        Intent intent = new Intent(Intent.ACTION_SENDTO, smsToUri);
        intent.putExtra("sms_body", body);
        startActivity(intent);
    }

}
