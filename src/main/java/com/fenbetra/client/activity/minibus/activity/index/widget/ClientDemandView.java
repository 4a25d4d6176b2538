/*
 * Shows one passenger's demand card to a driver. All three constructors inflate
 * sf_view_client_demand_ll and bind fields through initView, and @OnClick sends taps on the listed
 * views to one handler. setClientDetail stores the SFDemandDetailData that the invite, phone and
 * chat actions later read, so before it is called the phone and chat taps return early and invite
 * passes null. Back, locate, submit, invite and a resolved phone number go to the
 * ClientDemandCallback set with setClientCallBack, while chat opens through ChatLauncher after a
 * login check.
 */
package com.fenbetra.client.activity.minibus.activity.index.widget;

import android.content.Context;
import android.graphics.drawable.Drawable;
import android.support.annotation.Nullable;
import android.support.v4.content.ContextCompat;
import android.text.Html;
import android.text.TextUtils;
import android.util.AttributeSet;
import android.view.LayoutInflater;
import android.view.View;
import android.widget.CheckBox;
import android.widget.ImageView;
import android.widget.LinearLayout;
import android.widget.TextView;
import android.widget.Toast;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.bumptech.glide.Glide;

import app.util.ArrayUtils;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.chat.ChatLauncher;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFDemandDetailData;
import com.fenbetra.client.activity.minibus.activity.index.presenter.BindMobilePresenter;
import com.fenbetra.client.activity.minibus.activity.widget.FlowLayout;
import com.fenbetra.client.activity.minibus.utils.LoginUtils;
import com.fenbetra.client.view.CircleImageView;

public class ClientDemandView extends LinearLayout {

    private Context context;

    @BindView(R.id.iv_back)
    ImageView ivBack;

    @BindView(R.id.iv_location)
    ImageView ivLocation;

    @BindView(R.id.tv_submit)
    TextView tvSubmit;

    @BindView(R.id.tv_stay_go)
    TextView tvStayGo;

    @BindView(R.id.iv_client_head)
    CircleImageView ivClientHead;

    @BindView(R.id.tv_client_name)
    TextView tvClientName;

    @BindView(R.id.tv_client_score)
    TextView tvClientScore;

    @BindView(R.id.tv_client_price)
    TextView tvClientPrice;

    @BindView(R.id.tv_client_content)
    TextView tvClientContent;

    @BindView(R.id.fl_client_impression)
    FlowLayout flClientImpression;

    @BindView(R.id.ll_client_invite)
    LinearLayout llClientInvite;

    @BindView(R.id.tv_client_invite)
    TextView tvClientInvite;

    @BindView(R.id.ll_client_detail)
    LinearLayout llClientDetail;

    @BindView(R.id.tv_client_im)
    TextView tvClientIm;

    @BindView(R.id.tv_client_phone)
    TextView tvClientPhone;


    public ClientDemandView(Context context) {
        super(context);
        this.context = context;
        initView();
    }

    public ClientDemandView(Context context, @Nullable AttributeSet attrs) {
        super(context, attrs);
        this.context = context;
        initView();
    }

    public ClientDemandView(Context context, @Nullable AttributeSet attrs, int defStyleAttr) {
        super(context, attrs, defStyleAttr);
        this.context = context;
        initView();
    }

    /**
     * Used without a null check by the back, locate, invite and submit taps and by a successful
     * phone lookup, so it must be set first.
     */
    private ClientDemandCallback callback;

    @OnClick({R.id.iv_back, R.id.iv_location, R.id.tv_stay_go, R.id.tv_client_invite, R.id.tv_client_im, R.id.tv_client_phone, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.iv_back:
                callback.onBack();
                break;

            case R.id.iv_location:
                callback.onLocate();
                break;

            case R.id.tv_client_invite:
                callback.onInvite(demand);
                break;
            // Fetches the number asynchronously by user id. The result is turned into a string, so
            // a null data[0] becomes "null" (4 characters) and fails the 11-character check, which
            // shows a failure toast instead of calling onCallPhone.
            case R.id.tv_client_phone:
                if (demand == null) {
                    return;
                }
                if (demand == null || demand.getUserInfo() == null) {
                    return;
                }
                BindMobilePresenter.loadBindMobile(context, demand.getUserInfo().getUserId() + "", new PhoneNumberCallback() {
                    @Override
                    public void onPhoneNumber(Object... data) {
                        String phone = data[0] + "";
                        if (ArrayUtils.isEmpty(new String[]{phone}) || phone.length() != 11) {
                            Toast.makeText(context, "获取号码失败!", Toast.LENGTH_SHORT).show();
                        } else {
                            callback.onCallPhone(phone);
                        }
                    }
                });
                break;
            // Opens a chat with the demand's user only when checkLogin returns true.
            case R.id.tv_client_im:
                if (demand == null) {
                    return;
                }
                if (LoginUtils.checkLogin(context, true)) {
                    ChatLauncher.openChatByUserName(context, demand.getUserInfo().getUserId() + "", demand.getUserInfo().getUserNick());
                }
                break;

            case R.id.tv_submit:
                callback.onSubmit();
                break;
        }
    }

    public void setClientCallBack(ClientDemandCallback callback) {
        this.callback = callback;
    }

    /**
     * Set by setClientDetail and read later by the invite, phone and chat actions.
     */
    private SFDemandDetailData demand;

    /**
     * The demand, its user info and its inner demand must all be non-null. Glide loads the head
     * picture, with the default picture as placeholder and on error. A sex value of 1 puts the man
     * icon to the right of the name, and any other value puts the woman icon.
     */
    public void setClientDetail(SFDemandDetailData demand) {
        this.demand = demand;
        Glide.with(context).load(demand.getUserInfo().getUserHeadPicUrl()).centerCrop().placeholder(R.drawable.sf_default_headpic).error(R.drawable.sf_default_headpic).into(ivClientHead);
        tvClientName.setText(demand.getUserInfo().getUserNick());
        if (demand.getUserInfo().getUserSex() == 1) {
            Drawable drawable = getResources().getDrawable(R.drawable.sf_icon_man);
            tvClientName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        } else {
            Drawable drawable = getResources().getDrawable(R.drawable.sf_icon_woman);
            tvClientName.setCompoundDrawablesWithIntrinsicBounds(null, null, drawable, null);
        }
        tvClientScore.setText("");

        // Renders a red currency sign and an enlarged price, followed by the per-person, per-trip
        // suffix; a price of 30 shows as "￥30" plus that suffix.
        tvClientPrice.setText(
                Html.fromHtml("<font color=red>￥<big>" + demand.getDemand().getPrice() + "</big></font>" + "人/趟")
        );

        String content = demand.getDemand().getRemark();
        if (TextUtils.isEmpty(content)) {
            tvClientContent.setVisibility(View.GONE);
        } else {
            tvClientContent.setVisibility(View.VISIBLE);
            tvClientContent.setText(content);
        }

        // Clearing the flow layout first keeps repeated calls from stacking old tags. Tags are
        // split on commas, so "quiet,punctual" gives two gray check boxes; an empty middle entry
        // such as "a,,b" still adds a blank tag, while trailing empty entries are dropped by
        // split.
        if (!TextUtils.isEmpty(demand.getTagNames())) {
            flClientImpression.setVisibility(View.VISIBLE);
            flClientImpression.removeAllViews();
            String[] tagNames = demand.getTagNames().split(",");
            for (int i = 0; i < tagNames.length; i++) {

                View tagView = View.inflate(context, R.layout.sf_activity_travel_remark_item, null);
                CheckBox checkBox = (CheckBox) tagView.findViewById(R.id.cb_impression);
                checkBox.setBackgroundResource(R.drawable.sf_draw_gary_bg);
                checkBox.setTextColor(ContextCompat.getColor(context, R.color.gray_999999));
                checkBox.setText(tagNames[i]);
                flClientImpression.addView(tagView);
            }
        } else {
            flClientImpression.setVisibility(View.GONE);
        }
    }

    public interface ClientDemandCallback {

        void onLocate();

        void onBack();

        void onProfileClick();

        void onSubmit();

        void onInvite(SFDemandDetailData orderDetail);

        void onCallPhone(String phoneNumber);
    }

    /**
     * Inflation must come before ButterKnife.bind, which looks the views up in this layout.
     */
    private void initView() {
        LayoutInflater.from(context).inflate(R.layout.sf_view_client_demand_ll, this);
        ButterKnife.bind(this);
    }
}
