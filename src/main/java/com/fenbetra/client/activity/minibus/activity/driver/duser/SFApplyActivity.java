/*
 * Shows a list of past withdrawal applications above a form that sends a new amount to a WeChat
 * account. The list comes from the URL set in initParams; when a list reply arrives while no
 * WeChat data is held, the code exchanges the Intent's code for an access token and then fetches
 * the user profile, and the openid from that exchange is needed before any submit goes out. The
 * typed amount is checked on each change against maxMoney, cut to two decimals, and sent as
 * request 1, whose success lowers maxMoney and reloads the list. Tapping a row opens
 * SFApplyDetailActivity with that row's data.
 */
package com.fenbetra.client.activity.minibus.activity.driver.duser;

import android.content.Intent;
import android.os.Bundle;
import android.support.v4.content.ContextCompat;
import android.text.Editable;
import android.text.TextWatcher;
import android.view.View;
import android.widget.EditText;
import android.widget.ImageView;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import app.util.ArrayUtils;
import app.util.ViewClickUtil;

import com.bumptech.glide.Glide;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.WXAuthData;
import com.fenbetra.client.activity.minibus.activity.data.WXUserInfoData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFApplyData;
import com.fenbetra.client.activity.minibus.activity.index.widget.GlideCircleTransform;
import com.fenbetra.client.activity.minibus.activity.widget.UpdateCallback;
import com.fenbetra.client.activity.minibus.utils.MoneyFormatUtils;
import com.fenbetra.client.base.list.TrackedGenericActivity;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.wxapi.WXPresenter;

import core.kit.app.adapter.RecyclerAdapter;
import app.http.HttpResponse;

import java.util.HashMap;
import java.util.Map;

public class SFApplyActivity extends TrackedGenericActivity<SFApplyData> {

    /**
     * Largest amount the form accepts: read from the ktxMoney extra, lowered after each successful
     * submit, and used by the text watcher's limit and by the fill-all tap.
     */
    double maxMoney;

    @BindView(R.id.et_amount)
    EditText etAmount;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.iv_head)
    ImageView ivHead;

    @BindView(R.id.tv_totalMoney)
    TextView tvTotalMoney;

    @BindView(R.id.tv_tip)
    TextView tvTip;

    @BindView(R.id.tv_wxname)
    TextView tvWxname;

    /**
     * Code from the code extra; loadWxAuth exchanges it for wxAuthData, whose openid
     * submitWithdrawal requires.
     */
    private String wxCode;
    WXAuthData wxAuthData;
    WXUserInfoData wxUserInfo;

    @Override
    public void initParams() {
        // Configures the inherited list settings: screen layout, row layout, row entity type and
        // the URL the list is requested from.
        layoutId = R.layout.sf_activity_apply;
        cancelable = true;
        entityClass = SFApplyData.class;
        itemType = R.layout.sf_activity_apply_item;
        url = ApiUrls.drawCashApplyListUrl;

    }

    void loadWxAuth() {
        // The loading indicator opened here is hidden in loadWxUserInfo's callback once the
        // profile arrives.
        showLoading("正在加载微信信息...");
        new WXPresenter(this).fetchAccessToken(wxCode, new UpdateCallback() {
            @Override
            public void onUpdate(Object... data) {
                if (data != null && data[0] instanceof WXAuthData) {
                    wxAuthData = (WXAuthData) data[0];
                    // The profile lookup needs both the token and the openid from this reply, so
                    // it is chained from here.
                    loadWxUserInfo(wxAuthData.getAccess_token(), wxAuthData.getOpenid());
                }
            }
        });
    }

    void submitWithdrawal() {
        // Without an openid there is no target account, so the submit stops with a toast.
        if (wxAuthData == null || wxAuthData.getOpenid() == null) {
            showToast("微信授权失败,请稍候重试!");
            return;
        } else {
            Map<String, Object> map = new HashMap<>();
            map.put("amount", etAmount.getText().toString());
            map.put("openid", wxAuthData.getOpenid());
            // Request id 1 routes the reply to the code == 1 branches of onSuccess and onFailure,
            // apart from the list's own replies.
            request(1, ApiUrls.drawCashUrl, map, null, true);
        }
    }

    void loadWxUserInfo(String token, String openId) {
        new WXPresenter(this).fetchUserInfo(token, openId, new UpdateCallback() {
            @Override
            public void onUpdate(Object... data) {
                if (data != null && data[0] instanceof WXUserInfoData) {
                    hideLoading();
                    wxUserInfo = (WXUserInfoData) data[0];
                    showWxUserInfo(wxUserInfo);
                }
            }
        });
    }

    @Override
    public void onSuccess(int code, HttpResponse response) {
        // Withdrawal reply: with maxMoney 100 and an amount of 30, MoneyFormatUtils.subtract
        // leaves 70, the field is cleared, and the list reloads to show the new application.
        if (code == 1) {
            hideLoading();
            showToast(response.getMessage());
            maxMoney = MoneyFormatUtils.subtract(maxMoney, Double.parseDouble(etAmount.getText().toString()));
            etAmount.setText("");
            reload();
        } else {
            // Other codes belong to the base list; each such reply while neither WeChat object is
            // held starts the token fetch.
            super.onSuccess(code, response);
            if (wxAuthData == null && wxUserInfo == null)
                loadWxAuth();
        }
    }

    @OnClick({R.id.tv_totalMoney, R.id.tv_submit})
    @Override
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_totalMoney:
                // Fills the field with maxMoney as text, so 100.0 becomes "100.0", which the text
                // watcher then checks.
                etAmount.setText("" + maxMoney);
                break;
            case R.id.tv_submit:
                if (ArrayUtils.isAnyEmpty(etAmount.getText().toString())) {
                    showToast("请输入金额");
                    return;
                }
                submitWithdrawal();
                break;
        }
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle("微信提现");
        ButterKnife.bind(this);
        ViewClickUtil.setViewsClickListener(this, tvSubmit);

        // A missing ktxMoney extra leaves 0, and then the watcher never enables submit because it
        // requires maxMoney > 0.
        maxMoney = getIntent().getDoubleExtra("ktxMoney", 0.00);
        wxCode = getIntent().getStringExtra("code");
        etAmount.setHint("可提现金额￥" + maxMoney + "元");


        etAmount.addTextChangedListener(new TextWatcher() {
            @Override
            public void beforeTextChanged(CharSequence s, int start, int count, int after) {


            }

            @Override
            public void onTextChanged(CharSequence s, int start, int before, int count) {

                try {
                    // With maxMoney 50: "60" shows the tip and disables submit, "20" hides it and
                    // enables submit, and "0" disables it; text that does not parse, such as "" or
                    // ".", throws and the catch disables submit.
                    double inputDou = Double.parseDouble("" + etAmount.getText());

                    if (inputDou > maxMoney) {
                        tvTip.setVisibility(View.VISIBLE);
                        tvSubmit.setEnabled(false);
                        tvSubmit.setBackgroundColor(ContextCompat.getColor(SFApplyActivity.this, R.color.gray_regandlog));

                    } else {
                        tvTip.setVisibility(View.GONE);
                        if (maxMoney > 0 && inputDou > 0) {
                            tvSubmit.setEnabled(true);
                            tvSubmit.setBackgroundColor(ContextCompat.getColor(SFApplyActivity.this, R.color.color_yellow));
                        } else {
                            tvSubmit.setEnabled(false);
                            tvSubmit.setBackgroundColor(ContextCompat.getColor(SFApplyActivity.this, R.color.gray_regandlog));
                        }
                    }
                } catch (Exception e) {
                    tvSubmit.setEnabled(false);
                    tvSubmit.setBackgroundColor(ContextCompat.getColor(SFApplyActivity.this, R.color.gray_regandlog));
                }
            }

            @Override
            public void afterTextChanged(Editable s) {
                // Keeps at most two decimals: for "12.345" the dot is at 2, 6 - 2 - 1 = 3 > 2, so
                // delete(5, 6) removes the 5 and leaves "12.34". The delete fires the watcher
                // again, and that pass finds two decimals and changes nothing.
                String temp = s.toString();
                // 判断有几位小数点

                int posDot = temp.indexOf(".");

                if (posDot < 0) {
                    return;
                }
                if (temp.length() - posDot - 1 > 2) {
                    s.delete(posDot + 3, posDot + 4);
                }
            }
        });
    }

    /**
     * Shows the profile nickname and the head image cropped to a circle, with a default drawable
     * if loading fails; exceptions thrown while starting the Glide load are caught so the screen
     * carries on.
     */
    void showWxUserInfo(WXUserInfoData data) {
        tvWxname.setText(data.getNickname());
        try {
            Glide.with(this).load(data.getHeadimgurl())
                    .transform(new GlideCircleTransform(this)).error(R.drawable.sf_default_headpic).into(ivHead);
        } catch (Exception e) {
        }
    }

    @Override
    public void onFailure(int code, HttpResponse response) {
        // Failed withdrawal: closes the loading state and shows the server's message; other codes
        // get the base handling.
        if (code == 1) {
            hideLoading();
            showToast(response.getMessage());
        } else {
            super.onFailure(code, response);
        }
    }

    @Override
    public void bindItem(int position, RecyclerAdapter.ViewHolder holder) {
        final SFApplyData data = getItem(position);
        TextView tvAmount = (TextView) holder.getView(R.id.tv_amount);
        TextView tvDate = (TextView) holder.getView(R.id.tv_date);
        TextView tvStatus = (TextView) holder.getView(R.id.tv_status);

        tvAmount.setText("" + data.getTx_money());
        tvDate.setText("" + data.getInsert_time());
        tvStatus.setText(statusText(data.getTx_status()));

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                Intent intent = new Intent(SFApplyActivity.this, SFApplyDetailActivity.class);
                // The applyData key must match the one SFApplyDetailActivity reads with
                // getSerializableExtra.
                intent.putExtra("applyData", data);
                startActivity(intent);
            }
        });
    }

    /**
     * 5.处理中 6.提现成功 7.提现失败
     **/
    String statusText(int status) {
        // For example, 6 gives the success label, and 0 or any value outside 5 to 7 falls to the
        // default label.
        String result = "";
        switch (status) {
            case 5:
                result = "处理中";
                break;
            case 6:
                result = "提现成功";
                break;
            case 7:
                result = "提现失败";
                break;
            default:
                result = "已提交申请";
                break;
        }
        return result;
    }


}
