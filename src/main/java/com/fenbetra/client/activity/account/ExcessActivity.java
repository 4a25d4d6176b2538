/*
 * Dialog-style activity that shows an HTML notice passed in the intent. It offers two buttons that
 * open the phone dialer and a close icon. initViews reads the login type, the "notice" and
 * "needPrice" extras and the application's message count, then wires the buttons. onClick finishes
 * the activity after each handled button. onCreate sets the window options before setContentView,
 * which requestWindowFeature requires.
 */
package com.fenbetra.client.activity.account;

import android.Manifest;
import android.app.Activity;
import android.content.Intent;
import android.content.pm.PackageManager;
import android.net.Uri;
import android.os.Bundle;
import android.support.v4.app.ActivityCompat;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.view.View;
import android.view.Window;
import android.widget.ImageView;
import android.widget.TextView;

import com.fenbetra.client.FenbeTraApplication;
import com.fenbetra.client.R;
import com.fenbetra.client.bean.data.UserData;

/**
 * 类描述：超额提示弹出框
 */
public class ExcessActivity extends Activity implements View.OnClickListener {

    private TextView rechargeButton; // 充值
    private TextView noticeText; // 充值提示信息
    private TextView callButton;
    private ImageView cancelImage;
    /**
     * Parsed from the "needPrice" extra. It stays 0 when there are no extras or the value is not
     * an integer.
     */
    private int needPrice = 0;
    /**
     * True when the last login type is 2. In that case the recharge button gets a different
     * background.
     */
    protected boolean isSpecialUser = false;

    private void initViews() {
        isSpecialUser = UserData.getLoinInfo(this).getLastLoginFromType() == 2;
        noticeText = (TextView) this.findViewById(R.id.vip_notice_info);

        rechargeButton = (TextView) this.findViewById(R.id.vip_notice_cz);
        callButton = (TextView) this.findViewById(R.id.vip_notice_bk);
        cancelImage = (ImageView) this.findViewById(R.id.vip_notice_cancel_img);
        if (isSpecialUser) {
            rechargeButton.setBackgroundResource(R.drawable.draw_submit_bg);
        }
        rechargeButton.setOnClickListener(this);
        callButton.setOnClickListener(this);
        cancelImage.setOnClickListener(this);
        // Cleared first so no layout placeholder text shows when the intent has no extras.
        noticeText.setText("");
        Bundle bundle = getIntent().getExtras();
        if (null != bundle) {
            // The notice is rendered as HTML, so tags such as bold become styled text.
            noticeText.setText(Html.fromHtml(bundle.getString("notice")));
            try {
                // For example, "120" gives 120. "12.5" or a missing value throws
                // NumberFormatException, and the catch resets the field to 0.
                needPrice = Integer.valueOf(bundle.getString("needPrice"));
            } catch (NumberFormatException e) {
                e.printStackTrace();
                needPrice = 0;
            }
        }
        // The second dial button is hidden whenever the application reports a message count above
        // zero.
        if (FenbeTraApplication.getApplicationInstance().getMessageCount() > 0) {
            callButton.setVisibility(View.GONE);
        }
    }

    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.vip_notice_cz:
                try {
                    //请求权限
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:400-555-0100");
                        intent.setData(data);
                        this.startActivity(intent);
                    }
                } catch (Exception e) {
                }
                // The activity finishes whether the dialer opened, a permission request was made,
                // or an exception was swallowed above.
                this.finish();
                break;
            // Same flow as the recharge button: check the permission, dial, then finish.
            case R.id.vip_notice_bk:
                try {
                    //请求权限
                    if (ContextCompat.checkSelfPermission(this, Manifest.permission.CALL_PHONE) != PackageManager.PERMISSION_GRANTED) {
                        ActivityCompat.requestPermissions(this, new String[]{Manifest.permission.CALL_PHONE}, 100);
                    } else {
                        Intent intent = new Intent();
                        intent.setAction(Intent.ACTION_DIAL);
                        Uri data = Uri.parse("tel:400-555-0100");
                        intent.setData(data);
                        this.startActivity(intent);
                    }
                } catch (Exception e) {
                }
                this.finish();
                break;
            case R.id.vip_notice_cancel_img:
                finish();
                break;
            case R.id.vip_notice_cancel:
                this.finish();
                break;
            case R.id.button_left:
                this.finish();
                break;
            default:
                break;
        }
    }

    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        // Touches outside the window do not close it; only the buttons and the icon do.
        setFinishOnTouchOutside(false);
        // Must come before setContentView, or Android throws.
        this.requestWindowFeature(Window.FEATURE_NO_TITLE);
        setContentView(R.layout.layout_excess);
        this.initViews();
    }

}
