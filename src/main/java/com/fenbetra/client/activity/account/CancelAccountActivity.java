/*
 * Shows the signed-in user's account name, real name and sex from the stored login data, each
 * after a fixed Chinese label, and sets a click listener on the cancel-account text. ButterKnife
 * fills the view fields in onCreate, so the fields can only be used after bind.
 */
package com.fenbetra.client.activity.account;

import android.os.Bundle;
import android.view.View;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.base.ToolbarActivity;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.widget.CancelAccountDialog;
import com.fenbetra.client.bean.data.LoginData;
import com.fenbetra.client.bean.data.UserData;

public class CancelAccountActivity extends ToolbarActivity {

    @BindView(R.id.tv_userName)
    TextView tvUserName;
    @BindView(R.id.tv_realName)
    TextView tvRealName;
    @BindView(R.id.tv_sex)
    TextView tvSex;
    @BindView(R.id.tv_cancelAccount)
    TextView tvCancelAccount;

    void showCancelDialog(String message) {
        new CancelAccountDialog(this, message).show();
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.activity_cancel_account);
        // bind has to follow setContentView because it looks the ids up in the layout that was
        // just inflated.
        ButterKnife.bind(this);

        // The login data is read once per creation, and the lines below call getCustom() on it
        // directly, so stored login data with a custom record must exist before this screen opens.
        LoginData loginData = UserData.getLoinInfo(CancelAccountActivity.this);

        tvUserName.setText("账户名：" + loginData.getCustom().getNick());
        tvRealName.setText("真实姓名：" + loginData.getCustom().getUserName());
        // A sex value of 1 prints the male label, and any other value, 0 included, prints the
        // female label.
        tvSex.setText("性别：" + (loginData.getCustom().getSex() == 1 ? "男" : "女"));

        tvCancelAccount.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });


    }
}
