/*
 * Lets the user enter a credit card's number, CVN2 code, expiry date, phone number and SMS code,
 * and submits them for binding. Every tap goes through onClick. The expiry view opens a year/month
 * wheel dialog, and confirming it writes a formatted date back to that view. The send-code view
 * posts the phone number to request an SMS code. The bind view validates the input, RSA-encrypts
 * the card data with a public key bundled as a raw resource, and posts it together with the
 * session cookie. A worker thread counts down seconds and reports each tick to the handler as an
 * empty message.
 */
package com.fenbetra.client.activity.account;

import android.os.Bundle;
import android.os.Handler;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.BaseActivity;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.CommonUtils;
import com.fenbetra.client.utils.crypto.RsaUtils;
import com.fenbetra.client.view.DateWheelDialog;

import java.io.BufferedReader;
import java.io.IOException;
import java.io.InputStream;
import java.io.InputStreamReader;
import java.io.UnsupportedEncodingException;
import java.text.SimpleDateFormat;
import java.util.Calendar;
import java.util.Date;

import kankan.wheel.widget.WheelView;
import kankan.wheel.widget.adapters.NumericWheelAdapter;

import net.tsz.afinal.FinalHttp;
import net.tsz.afinal.http.AjaxParams;

public class New_UpayActivity extends BaseActivity implements View.OnClickListener {

     
    /**
     * Receives the countdown thread's messages on the thread that created this activity: 0 for
     * each tick, 1 when the count ends, and 2 from startCountdown while a count is already
     * running.
     */
    private Handler handler = new UpayHandler(this);
    // wheel view
    private WheelView dateWheel, hourWheel, minsWheel;
    /**
     * Year and month value sources for the wheels; onClick reads labels back from them at the
     * confirmed wheel positions.
     */
    private NumericWheelAdapter yearAdapter, monthAdapter;
    private DateWheelDialog dateDialog;
    private Button cancelButton, confirmButton;

    private EditText cardNumberEdit, cvn2Edit, verifyCodeEdit, phoneEdit;
    private TextView expiryText;
    private  TextView bindView;
    /**
     * Null when no countdown runs; stopCountdown clears it after interrupting the thread.
     */
    private UpayCountdownThread countdownThread;
    private final int totalSeconds = 60;
    /**
     * Written by the countdown thread, so other threads see it without synchronization; it drops
     * from 60 to 0, one step per second.
     */
    int countdown = totalSeconds;
    /**
     * Set true only by the countdown thread when it starts; startCountdown uses it to avoid
     * starting a second thread.
     */
    boolean counting = false;

    private String cardNumber, expiryDate, cvn2Code, phoneNumber, verifyCode;

    /**
     * Sent as the "source" parameter of the bind request.
     */
    private final String sourceType = "ANDROID";

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_bindupay);

        initViews();
        initWidgets();
    }

    private void initViews() {

        cardNumberEdit = (EditText) findViewById(R.id.upay_carnum);
        cvn2Edit = (EditText) findViewById(R.id.upay_cvn2);
        verifyCodeEdit = (EditText) findViewById(R.id.upay_verifycode);
        phoneEdit = (EditText) findViewById(R.id.upay_phonenum);
        expiryText = (TextView) findViewById(R.id.upay_time);
        sendCodeView = (TextView) findViewById(R.id.upay_count);
        bindView = (TextView) findViewById(R.id.upay_bind);

        titleText.setText(getResources().getString(R.string.credit_titleinfo));
        leftButton.setOnClickListener(this);
        expiryText.setOnClickListener(this);
        sendCodeView.setOnClickListener(this);
        bindView.setOnClickListener(this);
    }

    private void initWidgets() {
        this.initDateDialog();
    }

    TextView sendCodeView;


    @Override
    public void onClick(View v) {

        // The cancel and confirm ids belong to the buttons inside the date dialog, because
        // initDateDialog registers this activity as their listener too.
        switch (v.getId()) {
        case R.id.button_left:
            this.finish();
            break;
        case R.id.upay_time:
            this.dateDialog.show();
            break;
        case R.id.upay_count:
            this.requestVerifyCode();
            break;
        case R.id.upay_bind:
            this.submitBind();
            break;
        case R.id.cancel:
            this.dateDialog.dismiss();
            break;
        case R.id.confirm:
            this.dateDialog.dismiss();
            // The hour wheel holds years and the mins wheel holds months, as set up in
            // initDateDialog.
            int yearIndex = hourWheel.getCurrentItem();
            int monthIndex = minsWheel.getCurrentItem();
            String month = monthAdapter.getValue(monthIndex).toString();
            String year = yearAdapter.getValue(yearIndex).toString();
            SimpleDateFormat df = new SimpleDateFormat("");
            Calendar cal = Calendar.getInstance();
            // The day of the month stays 1, so the setMonth and setYear calls below never roll the
            // date into a following month (a 31st would spill past the end of February, for
            // example).
            cal.set(2011, 3, 1);
            Date d = cal.getTime();
            // The last character of each wheel label is cut off before parsing. The month becomes
            // zero-based for Date, so a label whose digits are 7 gives index 6, and the year is
            // stored as an offset from 1900, so 2019 becomes 119.
            d.setMonth(Integer.valueOf(month.substring(0, month.length() - 1))
                    .intValue() - 1);
            d.setYear(Integer.valueOf(year.substring(0, year.length() - 1)) - 1900);
            String expiry = df.format(d);
            expiryText.setText(expiry);
            break;
        default:
            break;
        }
    }

    /** 初始化对话框 */
    private void initDateDialog() {
        // Builds the expiry picker from the dialog's layout and reuses the hour and minute wheels
        // for year and month.
        this.dateDialog = new DateWheelDialog(this, R.layout.date_time_wheel);

        TextView textView = (TextView) this.dateDialog.getView().findViewById(
                R.id.time_title);

        this.dateWheel = (WheelView) this.dateDialog.getView().findViewById(R.id.date);
        this.hourWheel = (WheelView) this.dateDialog.getView().findViewById(R.id.hour);
        this.minsWheel = (WheelView) this.dateDialog.getView().findViewById(R.id.mins);
        this.cancelButton = (Button) this.dateDialog.getView().findViewById(
                R.id.cancel);
        this.confirmButton = (Button) this.dateDialog.getView()
                .findViewById(R.id.confirm);
        // The date wheel is hidden because an expiry needs only a year and a month.
        this.dateWheel.setVisibility(View.GONE);
        textView.setText("\u8BF7\u9009\u62E9\u6709\u6548\u671F");
        // The years run from 2015 to 2024 inclusive, and the months from 1 to 12.
        yearAdapter = new NumericWheelAdapter(this, 2015, 2024, "");
        yearAdapter.setTextColor(this.getResources().getColor(R.color.black_333333));
        yearAdapter.setTextSize(18);
        this.hourWheel.setViewAdapter(yearAdapter);
        monthAdapter = new NumericWheelAdapter(this, 1, 12, 1, "");
        monthAdapter.setTextColor(this.getResources().getColor(R.color.black_333333));
        monthAdapter.setTextSize(18);
        this.minsWheel.setViewAdapter(monthAdapter);
        // Both wheels wrap, so scrolling past 12 comes back to 1 and scrolling past 2024 comes
        // back to 2015.
        minsWheel.setCyclic(true);
        hourWheel.setCyclic(true);
        this.confirmButton.setOnClickListener(this);
        this.cancelButton.setOnClickListener(this);
    }

    /**
     * Interrupting the thread during sleep throws inside its run loop, which ends it without
     * sending the final message 1; any exception from this step is swallowed.
     */
    final void stopCountdown() {

        try {

            if (countdownThread != null) {
                countdownThread.interrupt();
            }
            countdownThread = null;

        } catch (Exception e) {

        }
    }

    /**
     * Starts a new thread only while no count is running, and greys out and disables the send-code
     * view until the handler acts on the thread's messages.
     */
    final void startCountdown() {
        if (!counting) {
            countdownThread = new UpayCountdownThread();
            countdownThread.start();
            this.sendCodeView.setEnabled(false);
            this.sendCodeView.setBackgroundColor(getResources().getColor(
                    R.color.gray_regandlog));
        } else {
            // While a count is already running, no new thread starts; message 2 is sent instead.
            handler.sendEmptyMessage(2);
        }
    }

    /**
     * Re-enables the send-code view in orange when there is no network or the phone number fails
     * the check, so the user can retry; otherwise it disables the view before posting.
     */
    private void requestVerifyCode() {
        if (!CommonUtils.isNetworkAvailable(this)) {
            showToast(this.getResources().getString(R.string.app_withoutnetwork));
            this.sendCodeView.setEnabled(true);
            this.sendCodeView.setBackgroundColor(this.getResources().getColor(
                    R.color.orange));
        } else if (!CommonUtils.isMobileNumber(this.phoneEdit.getText().toString())) {
            showToast("\u624B\u673A\u53F7\u7801\u4E0D\u6B63\u786E");
            this.sendCodeView.setEnabled(true);
            this.sendCodeView.setBackgroundColor(this.getResources().getColor(
                    R.color.orange));
        } else {
            this.sendCodeView.setEnabled(false);
            this.sendCodeView.setBackgroundColor(this.getResources().getColor(
                    R.color.gray_regandlog));
            AjaxParams params = new AjaxParams();
            params.put("mobile", this.phoneEdit.getText().toString());
            FinalHttp fh = new FinalHttp();
            // The request carries the application's current session id as a JSESSIONID cookie, so
            // the server can match it to the logged-in session.
            fh.addHeader(
                    "Cookie",
                    "JSESSIONID="
                            + FenbeTraApplication.getInstance().getSessionId());
            fh.post(ApiUrls.UPAY_SEND_CODE_URL, params,
                    new SendCodeCallback(New_UpayActivity.this, this));
        }
    }

    /**
     * Copies every input into its field first, then checks the fields in a fixed order. Only the
     * first problem found is shown as a toast. Empty fields are reported before the phone number's
     * format is checked, and the method returns true only when every field is filled and the
     * number is valid.
     */
    private boolean checkInput() {
        boolean ok = false;
        this.cardNumber = this.cardNumberEdit.getText().toString();
        this.expiryDate = expiryText.getText().toString();
        this.cvn2Code = cvn2Edit.getText().toString();
        this.phoneNumber = phoneEdit.getText().toString();
        this.verifyCode = verifyCodeEdit.getText().toString();
        if (this.cardNumber.equals("")) {
            this.showToast("\u8bf7\u8f93\u5165\u4fe1\u7528\u5361\u53f7\uFF01");
        } else if (this.expiryDate.equals("")) {
            this.showToast("\u8bf7\u8f93\u5165\u4fe1\u7528\u5361\u7684\u6709\u6548\u671F\uFF01");
        } else if (this.cvn2Code.equals("")) {
            this.showToast("\u8bf7\u8f93\u5165\u4fe1\u7528\u5361\u80cc\u9762\u7b7e\u540d\u680f\u540e3\u4f4d\u6570\uFF01");
        } else if (this.phoneNumber.equals("")) {
            this.showToast("\u8bf7\u586b\u5199\u624b\u673a\u53f7\u7801\uFF01");
        } else if (this.verifyCode.equals("")) {
            this.showToast("");
        } else if (!CommonUtils.isMobileNumber(phoneNumber)) {
            this.showToast("\u8bf7\u586b\u5199\u6b63\u786e\u7684\u624b\u673a\u53f7\u7801\uFF01");
        } else {
            ok = true;
        }

        return ok;
    }

    /**
     * Reads the public key from the raw resource, joins the card fields into a query-like string,
     * encrypts its UTF-8 bytes, and returns the result as hex. Any failure while reading or
     * encrypting propagates to the caller.
     */
    private String encryptData() throws UnsupportedEncodingException,
            Exception {
        InputStream inputStream = getResources().openRawResource(
                    R.raw.rsa_public_key_zs);
        String upayData = "" + this.cardNumber + "" + this.cvn2Code
                + "&expired=" + this.expiryDate + "&phoneNo="
                + this.phoneNumber + "&smsCode=" + this.verifyCode;

        String publicKey = readStream(inputStream);
        String encrypted = RsaUtils
                .toHexString(RsaUtils.encryptByPublicKey(upayData.getBytes("UTF-8"),
                        publicKey));
        return encrypted;
    }

    private void submitBind() {
        if (this.checkInput()) {
            // 注意需要对数据进行加密
            try {
                // If encryption throws, a toast is shown and the method returns before any request
                // is made.
                this.encryptData();
            } catch (Exception e) {

                System.err.println(e.getMessage());
                this.showToast("");
                return;
            }
            InputStream inputStream = null;

            // Each openRawResource call gives a fresh stream, which readStream closes once it has
            // read it.
            inputStream = getResources()
                    .openRawResource(R.raw.rsa_public_key_zs);

            String upayData = "" + this.cardNumber + "" + this.cvn2Code
                    + "&expired=" + this.expiryDate + "&phoneNo="
                    + this.phoneNumber + "&smsCode=" + this.verifyCode;

            String encrypted;
            try {
                String publicKey = readStream(inputStream);
                encrypted = RsaUtils
                        .toHexString(RsaUtils.encryptByPublicKey(upayData.getBytes("UTF-8"),
                                publicKey));
            } catch (Exception e) {

                System.err.println(e.getMessage());
                this.showToast("");
                return;
            }

            // The card data goes only inside "data"; the SMS code and phone number are also sent
            // as plain parameters.
            AjaxParams params = new AjaxParams();
            params.put("source", this.sourceType);
            params.put("data", encrypted);

            params.put("smsCode", verifyCode);
            params.put("phoneNo", this.phoneNumber);
           
            FinalHttp fh = new FinalHttp();
            fh.addHeader(
                    "Cookie",
                    "JSESSIONID="
                            + FenbeTraApplication.getInstance().getSessionId());
            fh.post(ApiUrls.UPAY_BIND_URL, params,
                    new BindCallback(New_UpayActivity.this, this));
        }
    }

    /**
     * Counts totalSeconds one-second ticks and notifies the handler after each decrement, so the
     * first message already carries 59.
     */
    private class UpayCountdownThread extends Thread {
        @Override
        public void run() {
            // Resets the counter at the start of every run, so a restarted count always begins
            // from 60.
            New_UpayActivity.this.countdown = 60;
            counting = true;
            try {
                for (int i = 0; i < totalSeconds; i++) {
                    New_UpayActivity.this.countdown--;
                    New_UpayActivity.this.handler.sendEmptyMessage(0);
                    sleep(1000);
                }
                // Sent only when every tick completes; an interrupt during sleep skips it.
                New_UpayActivity.this.handler.sendEmptyMessage(1);

            } catch (Exception e) {
                e.printStackTrace();
            }
        }
    }

    /**
     * Reads the whole stream as text using the platform's default charset. readLine drops the line
     * terminators, so a multi-line key comes back as one unbroken string. On an IOException it
     * returns whatever was read up to that point. The stream is closed in every case.
     */
    public String readStream(InputStream inputStream) {
        BufferedReader br = new BufferedReader(new InputStreamReader(
                inputStream));
        StringBuilder sb = new StringBuilder();
        String line = "";
        try {
            while ((line = br.readLine()) != null) {
                sb.append(line + "");
            }
        } catch (IOException e) {
            e.printStackTrace();
        } finally {
            try {
                inputStream.close();
            } catch (IOException e) {
                e.printStackTrace();
            }
        }
        return sb.toString();
    }

}
