/*
 * Shows a points amount passed in by the caller, colored by the user's last login type. onCreate
 * reads the amount from the intent extra before initViews runs, because initViews formats that
 * value into the text fields.
 */
package com.fenbetra.client.activity.wallet;

import android.graphics.Color;
import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.TitleBarActivity;
import com.fenbetra.client.bean.data.UserData;

public class WalletAccountActivity extends TitleBarActivity implements View.OnClickListener {
    private TextView pointsNum, pointsInfo;
    private String accountNum;
    /**
     * 左按钮点击事件
     */
    @Override
    public void onClick(View view) {
        switch (view.getId()) {
            case R.id.button_left:
                finish();
                break;
        }
    }
    /**
     * 界面创建时初始化
     */
    @Override
    public void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_my_wallet_account);
        accountNum = getIntent().getStringExtra("myinfo_account_num");
        initViews();
    }
    /**
     * 初始化界面
     */
    public void initViews() {
        middleButton.setText("我的优惠积分");
        pointsNum = findViewById(R.id.preferentialpoints_num);
        pointsInfo = findViewById(R.id.preferentialpoints_info);
        leftButton.setOnClickListener(this);
        // Login types 1 and 2 both get the blue color; every other value falls through to orange.
        if (UserData.getLoinInfo(this).getLastLoginFromType() == 1) {
            pointsNum.setTextColor(Color.parseColor("#6CCFF9"));
            pointsInfo.setTextColor(Color.parseColor("#6CCFF9"));
        } else if (UserData.getLoinInfo(this).getLastLoginFromType() == 2) {
            pointsNum.setTextColor(Color.parseColor("#6CCFF9"));
            pointsInfo.setTextColor(Color.parseColor("#6CCFF9"));
        } else {
            pointsNum.setTextColor(Color.parseColor("#fea805"));
            pointsInfo.setTextColor(Color.parseColor("#fea805"));
        }
        if (accountNum != null && !accountNum.equals("")) {
            // The extra is parsed as a double and shown with two decimals, e.g. "12.5" becomes
            // "12.50".
            pointsNum.setText(String.format("%1$.2f", Double.parseDouble("" + accountNum)));
        } else {
            // With no amount, both the number and its description are blanked instead of showing
            // zero.
            pointsNum.setText("");
            pointsInfo.setText("");
        }
    }
}
