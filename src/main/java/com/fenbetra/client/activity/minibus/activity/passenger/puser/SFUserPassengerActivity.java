/*
 * Passenger account screen. On creation it binds views, sends the menu row clicks to onClick and
 * requests the user's profile, which onSuccess shows as a nickname, a combined points balance and
 * a round head picture. The rows open the followed-driver list, the history tabs or the
 * other-passenger list, confirm and perform logout, or start a share. Sharing first fetches a
 * server parameter and caches it, then invites friends using the profile's mobile number and
 * nickname. It therefore depends on the profile reply having already arrived.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.puser;

import android.content.Intent;
import android.os.Bundle;
import android.view.View;
import android.widget.ImageView;
import android.widget.RelativeLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;

import app.util.CacheManager;
import app.util.ViewClickUtil;
import app.http.HttpClient;
import app.http.HttpResponse;

import com.bumptech.glide.Glide;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.passenger.CustomInfoData;
import com.fenbetra.client.activity.minibus.activity.index.widget.GlideCircleTransform;
import com.fenbetra.client.activity.minibus.activity.passenger.SFScanListActivity;
import com.fenbetra.client.activity.minibus.activity.widget.NormalDialog;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;
import com.fenbetra.client.activity.minibus.utils.LoginUtils;
import com.fenbetra.client.activity.minibus.utils.MoneyFormatUtils;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.PreferenceKeys;
import com.fenbetra.client.base.list.TrackedActivity;
import com.fenbetra.client.wxapi.TravelShareHelper;

import java.util.HashMap;
import java.util.Map;

import org.json.JSONObject;

public class SFUserPassengerActivity extends TrackedActivity {
    @BindView(R.id.btn_back)
    ImageView btnBack;
    @BindView(R.id.iv_head)
    ImageView ivHead;
    @BindView(R.id.tv_name)
    TextView tvName;
    @BindView(R.id.tv_yhjf)
    TextView tv_yhjf;
    @BindView(R.id.rv_his)
    RelativeLayout rv_his;

    @BindView(R.id.rv_share)
    RelativeLayout rvShare;
    @BindView(R.id.rv_ontheway)
    RelativeLayout rvOntheway;
    @BindView(R.id.rv_message)
    RelativeLayout rvMessage;
    @BindView(R.id.rl_exit_login)
    RelativeLayout rlExitLogin;
    @BindView(R.id.rl_other_passenger)
    RelativeLayout rlOtherPassenger;
    /**
     * Set only by the tag 1 profile reply and null until then; shareApp checks it before inviting.
     */
    private CustomInfoData customInfo;

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_activity_pas_user);
        ButterKnife.bind(this);
        initViews();
    }

    void loadCustomInfo() {
        // Tag 1 links this request to the matching branch in onSuccess.
        request(1, ApiUrls.customInfoUrl, new HashMap(), CustomInfoData.class, true, "customInfo");
    }

    void initViews() {
        ViewClickUtil.setViewsClickListener(this, btnBack, rvShare, rv_his, rlExitLogin,
                rvOntheway, rlOtherPassenger);
        loadCustomInfo();
        ivHead.setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });
    }

    @Override
    public void onSuccess(int type, HttpResponse res) {
        // Base handling runs first for every reply; after that, tag 1 fills in the header.
        super.onSuccess(type, res);
        if (type == 1) {
            customInfo = (CustomInfoData) res.getData();
            tvName.setText(customInfo.getNick());
            // The balance is the account money plus the gifted amount. For example, 12.5 and 3
            // give 15.5, which is then passed through the divide call with divisor 1 and scale 2
            // before the suffix is added.
            Double totalMoney = customInfo.getMoney() + customInfo.getZengSongMoney();
            tv_yhjf.setText(MoneyFormatUtils.divide(totalMoney, 1d, 2) + "积分可用");
            // Shows the default head picture if the load fails.
            Glide.with(this)
                    .load(customInfo.getHeadPicUrl())
                    .transform(new GlideCircleTransform(this))
                    .error(R.drawable.sf_default_headpic)
                    .into(ivHead);
        }
    }

    @Override
    public void onClick(View v) {
        super.onClick(v);
        Intent intent;
        switch (v.getId()) {
            case R.id.btn_back:
                this.finish();
                break;
            case R.id.rv_ontheway:
                intent = new Intent(this, SFCollectionActivity.class);
                startActivity(intent);
                break;
            case R.id.rv_his:
                intent = new Intent(this, SFHistoryActivity.class);
                startActivity(intent);
                break;
            case R.id.rv_share:
                shareApp();
                break;
            case R.id.rl_exit_login:
                // Logout happens only after the dialog is confirmed, and this screen is closed
                // right after it.
                new NormalDialog(this.getActivity(),
                        "您确认要退出登录吗？", new UpdateCallback() {
                    @Override
                    public void onUpdate(Object... args) {
                        LoginUtils.logout(SFUserPassengerActivity.this);
                        finish();
                    }
                }).show();
                break;
            case R.id.rl_other_passenger:
                intent= new Intent(this, SFScanListActivity.class);
                // Passes isCrossCity as the int 0 and userType as the string client; the receiving
                // screen must read them with these same keys and types.
                intent.putExtra("isCrossCity", 0);
                intent.putExtra("userType", "client");
                startActivity(intent);
                break;
        }
    }

    private void shareApp() {
        // The loading indicator is dismissed in both callbacks, and again in the catch block.
        showLoading("正在加载...");
        // 请求参数
        Map<String, Object> paramsMap = new HashMap<>();
        // Asks the server for the parameter named by this code; the reply body is parsed by hand
        // below rather than as a typed object.
        paramsMap.put("paramCode", "SHARE_INCENTIVE_FUND_RADIX");
        HttpClient.getInstance().postAsync(ApiUrls.paramValueUrl, paramsMap,
                null, new HttpClient.ResultCallback() {
                    @Override
                    public void onSuccess(int tag, HttpResponse response) {
                        dismissLoading();
                        String result = response.getBody();
                        try {
                            JSONObject res = new JSONObject(result);
                            // A reply with code 1 stores its value field. Any other code, and a
                            // reply with no code key, stores the string 0 under the same cache
                            // key.
                            if (res.has("code") && 1 == res.getInt("code")) {
                                CacheManager.getInstance(SFUserPassengerActivity.this)
                                        .put(PreferenceKeys.MainKeys.paramValueData,
                                                res.getString("value"));
                            } else {
                                CacheManager.getInstance(SFUserPassengerActivity.this)
                                        .put(PreferenceKeys.MainKeys.paramValueData,
                                                "0");
                            }
                            // The invite needs the mobile number and nickname from the profile, so
                            // tapping share before the profile reply arrives ends with the failure
                            // toast.
                            if (customInfo != null) {
                                TravelShareHelper.inviteFriend(SFUserPassengerActivity.this,customInfo.getMobile(), customInfo.getNick());
                            } else {
                                showToast("分享失败!");
                            }
                        } catch (Exception e) {
                            // A body that is not JSON, or a code 1 reply without a value field,
                            // ends up here with no toast and no invite.
                            dismissLoading();
                        }
                    }

                    @Override
                    public void onFailure(int tag, HttpResponse response) {
                        // A network failure shows the same toast as a missing profile does.
                        dismissLoading();
                        showToast("分享失败!");
                    }
                });
    }
}
