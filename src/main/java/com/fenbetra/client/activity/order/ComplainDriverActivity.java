/*
 * Lets the user either complain about the driver of an order or send general feedback, depending
 * on the "type" intent extra. onCreate runs initData first, which reads the order and checks
 * whether the last login came from type 1 or 2. It then runs initUI to set the title, filters and
 * remaining-characters counter, and finally prefills the mobile field from stored user data.
 * Submitting checks the content, the phone number and the network, then posts a parameter map to
 * one of two endpoints. The submitEnabled flag is shared by onClick, each validation branch and
 * the HTTP callbacks, and it blocks repeat submits until a result comes back.
 */
package com.fenbetra.client.activity.order;

import android.Manifest;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.Html;
import android.text.InputFilter;
import android.text.Spanned;
import android.text.TextUtils;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.bean.BaseBean;
import com.fenbetra.client.bean.OrderBean;
import com.fenbetra.client.bean.data.UserData;
import com.fenbetra.client.config.ApiUrls;
import com.fenbetra.client.utils.AlertDialogHelper;
import com.fenbetra.client.utils.BICountUtil;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.client.utils.LoadingDialogUtils;

import app.http.HttpClient;
import app.http.HttpResponse;

import java.util.HashMap;
import java.util.Map;
import java.util.regex.Pattern;

public class ComplainDriverActivity extends TitleBarActivity implements View.OnClickListener {

    private String logTag = "ComplainDriverActivity";
    private OrderBean order; // 当前订单信息
    /**
     * Caps the feedback text length and is the value the remaining-characters counter starts from.
     */
    private int maxInputLength = 200;

    private TextView submitButton;
    private int complainType;
    private EditText feedbackEdit;
    private EditText mobileEdit;
    private TextView inputCountText;

    /**
     * Cleared by the submit-button click before a request starts, and set back on every validation
     * failure and in both HTTP callbacks; while it is false, further taps on the submit button do
     * nothing.
     */
    private boolean submitEnabled = true;
    /**
     * Only decides which prefix string the character counter shows.
     */
    private boolean isDriverLogin = false;
    /**
     * Number to dial, taken from the intent; when it is null, dialPhone falls back to the
     * contact_us_tel resource.
     */
    private String cellphone;

    /**
     * Builds HTML as prefix + count + suffix, where count is the number of characters still
     * allowed, e.g. 185 after 15 characters are typed.
     */
    private void showInputCount(int count) {

        if (isDriverLogin) {
            inputCountText.setText(Html.fromHtml(getResources().getString(
                    R.string.complain_notice_inputstart_ent)
                    + count
                    + getResources().getString(R.string.complain_notice_inputend)));
        } else {
            inputCountText.setText(Html.fromHtml(getResources().getString(R.string.complain_notice_inputstart) + count
                    + getResources().getString(R.string.complain_notice_inputend)));
        }
    }

    /**
     * 初始化，获取页面传参
     */
    private void initData() {
        order = (OrderBean) getIntent().getSerializableExtra("order");

        // Login types 1 and 2 set isDriverLogin; any other value clears it.
        if (UserData.getLoinInfo(this).getLastLoginFromType() == 1 || UserData.getLoinInfo(this).getLastLoginFromType() == 2) {

            isDriverLogin = true;
        } else {

            isDriverLogin = false;
        }
    }

    /**
     * 初始化布局
     */
    private void initUI() {

        feedbackEdit = (EditText) findViewById(R.id.feedback_edittext);
        // Type 0, which is also the default when the extra is missing, means a driver complaint
        // that uses the order; any other value means general feedback.
        complainType = getIntent().getIntExtra("type", 0);
        cellphone = getIntent().getStringExtra("cellphone");
        if (complainType == 0) {
            middleButton.setText(getResources().getString(R.string.complain_title));

        } else {
            middleButton.setText(getResources().getString(R.string.feedBack_title));
            feedbackEdit.setHint(getResources().getString(R.string.feedback_notice_hint));
        }

        leftButton.setOnClickListener(this);

        rightButton.setVisibility(View.GONE);

        submitButton = (TextView) findViewById(R.id.submit_complain);
        submitButton.setOnClickListener(this);

        mobileEdit = (EditText) findViewById(R.id.edit_mobile);

        feedbackEdit.setFilters(new InputFilter[] {new InputFilter.LengthFilter(maxInputLength)});
        inputCountText = (TextView) findViewById(R.id.textView_num);
        // Shows the full 200 before any text change fires the watcher.
        showInputCount(maxInputLength);
        findViewById(R.id.contant_field).setOnClickListener(this);

        // Drops any inserted text that contains one of the punctuation characters listed in
        // addSpecialCharFilter.
        addSpecialCharFilter(feedbackEdit);

        feedbackEdit.addTextChangedListener(new TextWatcher() {

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

            }

            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {

            }

            @Override
            public void afterTextChanged(Editable s) {

                // Recomputes the remaining count from the current length, e.g. 200 - 37 = 163.
                showInputCount(maxInputLength - s.length());
            }
        });

        CommonUtil2.setInputFilter(feedbackEdit, maxInputLength);
    }

    private void prefillFromAccount() {
        prefillMobile();
    }

    /**
     * 用登录账号预填联系手机号
     */
    private void prefillMobile() {
        UserData data = UserData.getInfo(this);
        // The field is only overwritten when the stored user name is non-empty, so a blank account
        // leaves it empty.
        if (!TextUtils.isEmpty(data.getUserName())) {
            mobileEdit.setText(data.getUserName());
        }
    }

    private void dialPhone() {
        AlertDialogHelper confirm = new AlertDialogHelper() {
            @Override
            public void onConfirm() {
                // 判断是否有拨打电话权限
                if (ContextCompat.checkSelfPermission(ComplainDriverActivity.this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                    // Request code 100; no call is placed in this branch, so the dial only happens
                    // on a later confirm once the permission is granted.
                    ActivityCompat.requestPermissions(ComplainDriverActivity.this, new String[]{Manifest.permission.CALL_PHONE}, 100);
                } else {
                    Intent i = new Intent();
                    // ACTION_CALL places the call directly, which is why CALL_PHONE is checked
                    // first.
                    i.setAction(Intent.ACTION_CALL);

                    if (cellphone != null) {
                        i.setData(Uri.parse("tel:" + cellphone));
                    } else {
                        i.setData(Uri.parse("tel:" + getString(R.string.contact_us_tel)));
                    }
                    ComplainDriverActivity.this.startActivity(i);
                }
            }
        };
        confirm.showConfirmDialog(this,
                getResources().getString(R.string.notice), getResources()
                        .getString(R.string.myfragment_txt_callmsg));
    }

    /**
     * 提交投诉
     */
    private void submitComplaint() {

        // Each failed check re-enables the button, because the submit click disabled it before
        // calling this method.
        if (CommonUtil2.isBlank(feedbackEdit.getText().toString().trim())) {

            showToast(getResources().getString(R.string.feedBack_notice_contentisnone));
            submitEnabled = true;
            submitButton.setEnabled(submitEnabled);
            return;
        }

        // Validation uses the trimmed text, but the values posted below are the untrimmed field
        // contents.
        if (!CommonUtil2.isValidPhone(mobileEdit.getText().toString().trim())) {

            showToast(getResources().getString(R.string.complain_notice_phoneisnone));
            submitEnabled = true;
            submitButton.setEnabled(submitEnabled);
            return;
        }

        if (!CommonUtil2.isNetworkAvailable(this)) {

            showToast(getResources().getString(R.string.app_withoutnetwork));
            submitEnabled = true;
            submitButton.setEnabled(submitEnabled);
            return;
        } else {
            Map<String, Object> parameter = new HashMap<String, Object>();

            // 投诉内容
            parameter.put("content", feedbackEdit.getText().toString());
            // 联系人手机号码
            parameter.put("mobile", mobileEdit.getText().toString());

            String url;

            // A complaint adds siJiId and orderId from the order passed in the intent, so that
            // extra must be present for type 0; feedback sends the app version and appType "1"
            // instead.
            if (complainType == 0) {

                parameter.put("siJiId", String.valueOf(order.getSiJiId()));
                parameter.put("orderId", String.valueOf(order.getId()));
                // 投诉司机
                url = ApiUrls.complaintUrl;
            } else {
                parameter.put("version", AppVersion2.getVersion());
                parameter.put("appType", "1");
                //反馈
                url = ApiUrls.addFeedbackUrl;
            }

            // 显示加载中对话框
            LoadingDialogUtils.showLoading(this, getResources().getString(R.string.feedBack_notice_uploading));

            HttpClient.getInstance().postAsync(url, parameter, BaseBean.class, new HttpClient.ResultCallback() {
                @Override
                public void onFailure(int requestCode, HttpResponse response) {
                    restoreSubmitState();
                }

                @Override
                public void onSuccess(int requestCode, HttpResponse response) {
                    BaseBean baseBean = (BaseBean) response.getData();
                    // Status 1 shows the success toast and closes the screen; any other status
                    // shows the failure text followed by the server message, and the screen stays
                    // open.
                    if (baseBean.getStatus() == 1) {

                        showToast(getResources().getString(R.string.common_commit_success));

                        finish();

                    } else {
                        showToast(getResources().getString(R.string.common_commit_fail)
                                + baseBean.getMsg());
                    }

                    restoreSubmitState();

                }

                // Shared by both callbacks: it dismisses the loading dialog and makes the submit
                // button usable again.
                public void restoreSubmitState() {
                    // 关闭加载中对话框
                    LoadingDialogUtils.dismissLoading();
                    submitEnabled = true;
                    submitButton.setEnabled(submitEnabled);
                }
            });
        }
    }


    /**
     * 事件绑定函数
     */
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.button_right:
                submitComplaint();
                break;
            case R.id.submit_complain:
                // Disables the button before the request so a double tap cannot send the same
                // complaint twice.
                if (submitEnabled) {
                    submitEnabled = false;
                    submitButton.setEnabled(submitEnabled);
                    submitComplaint();
                }
                break;
            case R.id.button_left:

                finish();
                break;
            case R.id.contant_field:

                dialPhone();
                break;

            default:

                break;
        }
        // Runs after every click, including unmatched ids, and logs the view's tag, which is cast
        // to String.
        BICountUtil.logPageExplain(this, (String) v.getTag(), null);
    }

    /**
     * 创建函数
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.layout_complain_driver);
        // 初始化数据
        initData();
        // 初始化布局控件
        initUI();
        prefillFromAccount();
    }

    /**
     * Static, so it can be applied to any EditText; it replaces the field's filter array with this
     * single filter.
     */
    public static void addSpecialCharFilter(EditText et) {
        et.setFilters(new InputFilter[] {new InputFilter() {
            @Override
            public CharSequence filter(CharSequence source, int start, int end, Spanned dest, int dstart, int dend) {
                // The pattern is compiled on every edit. Any match anywhere in the inserted text
                // drops the whole insertion by returning "", while null keeps the input unchanged;
                // e.g. pasting "ok!" inserts nothing.
                Pattern pattern = Pattern.compile("[`~!@#$%^&*()+=|{}':;',\\[\\].<>/?~！@#￥%……&*（）——+|{}【】‘；：”“’。，、？]");
                if (pattern.matcher(source.toString()).find()) {
                    return "";
                }
                return null;
            }
        }});
    }

}
