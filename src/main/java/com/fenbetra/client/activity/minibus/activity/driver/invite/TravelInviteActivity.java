/*
 * Shows one passenger demand (head picture, nickname, sex icon, remark, tags, price, route and
 * pickup time) above a list of orders loaded from demandTimeOrderListUrl with that demand's pickup
 * time as the demandTime parameter. Each row's invite button sends request code 1, which joins the
 * demand to that order. The footer's invite button sends request code 2, which publishes the
 * demand with only its id. Both successes post indexCompleteRefresh on RxBus, open
 * TravelMyActivity with the returned orderId and finish this screen. Any other request code is the
 * list load and goes to the base class. Every method reads the demandDetail field that initParams
 * fills from the intent.
 */
package com.fenbetra.client.activity.minibus.activity.driver.invite;

import android.content.Intent;
import android.support.v4.content.ContextCompat;
import android.support.v7.widget.RecyclerView;
import android.text.Html;
import android.text.TextUtils;
import android.view.View;
import android.widget.CheckBox;
import android.widget.LinearLayout;
import android.widget.TextView;

import butterknife.BindView;
import butterknife.ButterKnife;
import butterknife.OnClick;

import com.baidu.mapapi.model.LatLng;
import com.bumptech.glide.Glide;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.chat.ChatLauncher;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFDemandDetailData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFTodoOrderData;
import com.fenbetra.client.activity.minibus.activity.driver.travel.TravelCompleteActivity;
import com.fenbetra.client.activity.minibus.activity.driver.travel.TravelMyActivity;
import com.fenbetra.client.activity.minibus.activity.index.presenter.BindMobilePresenter;
import com.fenbetra.client.activity.minibus.activity.widget.FlowLayout;
import com.fenbetra.client.activity.minibus.utils.DateTextUtils;
import com.fenbetra.client.activity.minibus.utils.RxBus;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.BroadcastActions;
import com.fenbetra.client.base.api.ViewUtils;
import com.fenbetra.client.base.list.TrackedGenericActivity;
import com.fenbetra.client.base.listener.callback.PhoneNumberCallback;
import com.fenbetra.client.view.CircleImageView;
import com.xx.hbframe.widget.DrawableCenterTextView;
import com.xx.hbframe.widget.XSwipeRefreshLayout;

import core.kit.app.adapter.RecyclerAdapter;
import app.http.HttpResponse;
import app.util.ArrayUtils;

import java.util.HashMap;
import java.util.List;
import java.util.Map;

import org.json.JSONException;
import org.json.JSONObject;

public class TravelInviteActivity extends TrackedGenericActivity<SFTodoOrderData> {

    @Override
    public void setupViews() {
        super.setupViews();
        setBackTitle("邀Ta同行");
        // Fills the @BindView fields, so it must run before bindClientInfo, which writes straight
        // into them.
        ButterKnife.bind(this);
        bindClientInfo();
        // This footer sits in llInvite, which onSuccess shows only when the list is empty; when
        // orders exist, bindItem adds a second footer under the last row instead.
        llInvite.addView(createFooterView());
    }

    @Override
    public void initParams() {
        layoutId = R.layout.sf_activity_travel_invite;
        entityClass = SFTodoOrderData.class;
        showDivider = false;
        itemType = R.layout.sf_activity_travel_invite_item;
        url = ApiUrls.demandTimeOrderListUrl;
        // The intent must carry this extra: the next line and every later method dereference
        // demandDetail without a fallback.
        demandDetail = (SFDemandDetailData) getIntent().getSerializableExtra("SFDemandDetailData");
        params.put("demandTime", demandDetail.getDemand().getJieSongTime());
    }

    @Override
    @OnClick({R.id.tv_client_im, R.id.tv_client_phone, R.id.tv_submit})
    public void onClick(View v) {
        switch (v.getId()) {
            case R.id.tv_client_phone:
                // Fetches the passenger's bound mobile asynchronously by user id; nothing happens
                // when the demand or its user info is absent.
                if (demandDetail != null && demandDetail.getUserInfo() != null) {
                    BindMobilePresenter.loadBindMobile(this, demandDetail.getUserInfo().getUserId() + "", new PhoneNumberCallback() {
                        @Override
                        public void onResult(Object... objs) {
                            // The first result is stringified and must be non-empty and exactly 11
                            // characters to be dialled; a null result becomes "null" (4
                            // characters) and shows the failure toast.
                            String phoneNumber = objs[0] + "";
                            if (!ArrayUtils.isEmpty(phoneNumber) && phoneNumber.length() == 11) {
                                callPhone(phoneNumber);
                            } else {
                                showToast("获取号码失败!");
                            }
                        }
                    });
                }
                break;
            case R.id.tv_client_im:
                if (demandDetail != null) {
                    ChatLauncher.openChatByUserName(this, demandDetail.getUserInfo().getUserId() + "", demandDetail.getUserInfo().getUserNick());
                }
                break;
            case R.id.tv_submit:
                // Hands TravelCompleteActivity the pickup time and two SFLocationData extras, each
                // built from the demand's boarding or alighting name, address and coordinates.
                Intent intent = new Intent(getActivity(), TravelCompleteActivity.class);
                intent.putExtra("time", demandDetail.getDemand().getJieSongTime());
                SFLocationData start = new SFLocationData();
                start.setName(demandDetail.getDemand().getShangChe());
                start.setAddress(demandDetail.getDemand().getStartAddress());
                // LatLng takes latitude first, then longitude.
                start.setLatLng(new LatLng(demandDetail.getDemand().getStartLat(), demandDetail.getDemand().getStartLng()));
                intent.putExtra("start_location", start);
                SFLocationData end = new SFLocationData();
                end.setName(demandDetail.getDemand().getXiaChe());
                end.setAddress(demandDetail.getDemand().getEndAddress());
                end.setLatLng(new LatLng(demandDetail.getDemand().getEndLat(), demandDetail.getDemand().getEndLng()));
                intent.putExtra("end_location", end);
                startActivity(intent);
                break;
        }
    }

    @BindView(R.id.iv_client_head)
    CircleImageView ivClientHead;
    @BindView(R.id.tv_client_name)
    TextView tvClientName;
    @BindView(R.id.tv_client_score)
    TextView tvClientScore;
    @BindView(R.id.ll_client_detail)
    LinearLayout llClientDetail;
    @BindView(R.id.tv_client_im)
    TextView tvClientIm;
    @BindView(R.id.tv_client_phone)
    TextView tvClientPhone;
    @BindView(R.id.tv_client_price)
    TextView tvClientPrice;
    @BindView(R.id.tv_client_invite)
    TextView tvClientInvite;
    @BindView(R.id.ll_client_invite)
    LinearLayout llClientInvite;
    @BindView(R.id.tv_time)
    TextView tvTime;
    @BindView(R.id.tv_startAddr)
    TextView tvStartAddr;
    @BindView(R.id.tv_endAddr)
    TextView tvEndAddr;
    @BindView(R.id.tv_peerCount)
    TextView tvPeerCount;
    @BindView(R.id.recyclerView)
    RecyclerView recyclerView;
    @BindView(R.id.common_swipe_refresh_layout)
    XSwipeRefreshLayout commonSwipeRefreshLayout;
    @BindView(R.id.tv_null)
    DrawableCenterTextView tvNull;
    @BindView(R.id.null_swipe_refresh_layout)
    XSwipeRefreshLayout nullSwipeRefreshLayout;
    @BindView(R.id.tv_submit)
    TextView tvSubmit;
    @BindView(R.id.ll_invite)
    LinearLayout llInvite;
    @BindView(R.id.tv_remark)
    TextView tvRemark;
    @BindView(R.id.fl_client_impression)
    FlowLayout flClientImpression;

    /**
     * Set once in initParams and only read afterwards; the header, both footers and both publish
     * requests take their values from it.
     */
    private SFDemandDetailData demandDetail;

    /**
     * Inflates a fresh footer on every call, so the llInvite copy and the last-row copy are
     * separate views with separate listeners. The price markup renders, for price 30, as a red
     * "￥30" with an enlarged number followed by "人/趟".
     */
    public View createFooterView() {
        View view = View.inflate(this, R.layout.sf_activity_travel_invite_item_foot, null);
        ViewUtils.setViewText(view, R.id.tv_startAddr, demandDetail.getDemand().getShangChe());
        ViewUtils.setViewText(view, R.id.tv_endAddr, demandDetail.getDemand().getXiaChe());
        // An empty pickup time leaves the footer's time view with the layout's own text.
        if (!TextUtils.isEmpty(demandDetail.getDemand().getJieSongTime())) {
            ViewUtils.setViewText(view, R.id.tv_time, DateTextUtils.formatDepartureTime(demandDetail.getDemand().getJieSongTime()));
        }
        ViewUtils.setViewText(view, R.id.tv_client_price, Html.fromHtml("<font color=red>￥<big>" + demandDetail.getDemand().getPrice() + "</big></font>人/趟"));
        view.findViewById(R.id.tv_client_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Uses a local map rather than the list's params field, so the demandTime used for
                // list loading is left untouched.
                Map<String, Object> params = new HashMap<>();
                params.put("demandId", demandDetail.getDemand().getId());
                // Request code 2 selects the "需求发布" branches in onSuccess and onFailure.
                request(2, ApiUrls.pickupPublishUrl, params, null, true);
            }
        });
        return view;
    }

    void bindClientInfo() {
        // The invite block in the header is always hidden here; inviting is done from the rows or
        // the footer.
        llClientInvite.setVisibility(View.GONE);
        // The default head picture shows while loading and also when the load fails.
        Glide.with(this).load(demandDetail.getUserInfo().getUserHeadPicUrl())
                .centerCrop()
                .placeholder(R.drawable.sf_default_headpic)
                .error(R.drawable.sf_default_headpic)
                .into(ivClientHead);
        tvClientName.setText(demandDetail.getUserInfo().getUserNick());
        // Sex 1 gets the man icon; every other value, including 0, gets the woman icon.
        if (demandDetail.getUserInfo().getUserSex() == 1) {
            tvClientName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sf_icon_man), null);
        } else {
            tvClientName.setCompoundDrawablesWithIntrinsicBounds(null, null, getResources().getDrawable(R.drawable.sf_icon_woman), null);
        }
        tvClientScore.setText("");

        // tvPeerCount shows the same red price markup as the footer, not a count.
        tvPeerCount.setText(Html.fromHtml("<font color=red>￥<big>" + demandDetail.getDemand().getPrice() + "</big></font>人/趟"));
        DateTextUtils.setDepartureText(tvTime, demandDetail.getDemand().getJieSongTime());
        tvStartAddr.setText(demandDetail.getDemand().getShangChe());
        tvEndAddr.setText(demandDetail.getDemand().getXiaChe());
        String remark = demandDetail.getDemand().getRemark();
        if (!ArrayUtils.isEmpty(remark)) {
            tvRemark.setVisibility(View.VISIBLE);
            tvRemark.setText(remark);
        } else {
            tvRemark.setVisibility(View.GONE);
        }
        if (!ArrayUtils.isEmpty(demandDetail.getTagNames())) {
            flClientImpression.setVisibility(View.VISIBLE);
            // Clearing first keeps tags from doubling if the header is bound again.
            flClientImpression.removeAllViews();
            // String.split drops trailing empty parts but keeps leading ones: "quiet,tidy," gives
            // 2 tags, while ",quiet" gives 2 with the first one blank.
            String[] names = demandDetail.getTagNames().split(",");
            for (int i = 0; i < names.length; i++) {
                View view = View.inflate(this, R.layout.sf_activity_travel_remark_item, null);
                CheckBox cb = (CheckBox) view.findViewById(R.id.cb_impression);
                // Each tag is drawn with a gray background and gray text.
                cb.setBackgroundResource(R.drawable.sf_draw_gary_bg);
                cb.setTextColor(ContextCompat.getColor(this, R.color.gray_999999));
                cb.setText(names[i]);
                flClientImpression.addView(view);
            }
        } else {
            flClientImpression.setVisibility(View.GONE);
        }

    }

    @Override
    public void bindItem(int position, RecyclerAdapter.ViewHolder holder) {
        // Fills a recycled row from the order at this position; every visibility is set in both
        // branches, so nothing lingers from the row's previous order.
        final SFTodoOrderData order = (SFTodoOrderData) getItem(position);
        TextView tvClientTime = (TextView) holder.getView(R.id.tv_time);
        DateTextUtils.setDepartureText(tvClientTime, order.getJieSongTime());
        TextView tvClientSeat = (TextView) holder.getView(R.id.tv_client_seat);
        // Free seats are capacity minus tickets sold, e.g. ccrNum 4 and ticketCount 1 show "3座".
        tvClientSeat.setText((order.getCcrNum() - order.getTicketCount()) + "座");
        TextView tvStartAddr = (TextView) holder.getView(R.id.tv_startAddr);
        tvStartAddr.setText(order.getShangChe());

        TextView tvEndAddr = (TextView) holder.getView(R.id.tv_endAddr);
        tvEndAddr.setText(order.getXiaChe());
        if (ArrayUtils.isEmpty(order.getTransitNames())) {
            holder.getView(R.id.tv_channelAddr).setVisibility(View.GONE);
        } else {
            holder.getView(R.id.tv_channelAddr).setVisibility(View.VISIBLE);
            TextView tvChannelAddr = (TextView) holder.getView(R.id.tv_channelAddr);
            tvChannelAddr.setText("途经点：" + order.getTransitNames());
        }
        // order is final so the listener sends the id of the order this row was bound to.
        holder.getView(R.id.tv_client_invite).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                sendInvite(order.getId());
            }
        });
        List<SFTodoOrderData> orders = (List<SFTodoOrderData>) getData();
        //判断是否需要底部视图
        LinearLayout llFooter = (LinearLayout) holder.getView(R.id.ll_god_hide);
        // Only the last row carries the footer. Removing old children first stops footers piling
        // up when a holder is rebound, and the GONE branch hides a footer left on a holder that
        // used to be last.
        if (position == orders.size() - 1) {
            llFooter.removeAllViews();
            llFooter.setVisibility(View.VISIBLE);
            llFooter.addView(createFooterView());
        } else {
            llFooter.setVisibility(View.GONE);
        }
    }


    /**
     * Request code 1 sends both ids, so onSuccess and onFailure take the "订单发布" branch.
     */
    void sendInvite(long orderId) {
        Map<String, Object> params1 = new HashMap<>();
        params1.put("demandId", demandDetail.getDemand().getId());
        params1.put("orderId", orderId);
        request(1, ApiUrls.orderPickupPublishUrl, params1, null, true);
    }

    @Override
    public void onSuccess(int reqCode, HttpResponse result) {
        // Built for every code but used only by codes 1 and 2.
        Intent intent = new Intent(getActivity(), TravelMyActivity.class);
        if (reqCode == 1) {//订单发布
            dismissLoading();
            try {
                // The refresh is posted before parsing, so it goes out even when the response
                // lacks orderId. In that case the JSONException is only printed, and the screen
                // neither navigates nor finishes.
                RxBus.getInstance().post(BroadcastActions.indexCompleteRefresh, 1);
                // The response data is expected to be a JSON object with a string "orderId" for
                // TravelMyActivity.
                JSONObject job = new JSONObject(result.getData().toString());
                intent.putExtra("orderId", job.getString("orderId"));
                startActivity(intent);
                showToast("邀请成功");
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else if (reqCode == 2) {//需求发布
            dismissLoading();
            try {
                RxBus.getInstance().post(BroadcastActions.indexCompleteRefresh, 1);
                JSONObject job = new JSONObject(result.getData().toString());
                intent.putExtra("orderId", job.getString("orderId"));
                startActivity(intent);
                showToast("发布并邀请成功");
                finish();
            } catch (JSONException e) {
                e.printStackTrace();
            }
        } else {
            // The base class stores the loaded rows first, and getData is read afterwards. With
            // rows present, the standalone footer is hidden because the last row carries one. With
            // none, the standalone footer shows and tvNull stays hidden.
            super.onSuccess(reqCode, result);
            List<SFTodoOrderData> orders = (List<SFTodoOrderData>) getData();
            if (orders != null && orders.size() > 0) {
                llInvite.setVisibility(View.GONE);
            } else {
                llInvite.setVisibility(View.VISIBLE);
            }
            tvNull.setVisibility(View.GONE);
        }
    }

    @Override
    public void onFailure(int reqCode, HttpResponse result) {
        // Both publish requests close the loading state and toast the server message; list-load
        // failures go to the base class.
        if (reqCode == 1) {//订单发布
            dismissLoading();
            showToast(result.getMessage());
        } else if (reqCode == 2) {//需求发布
            dismissLoading();
            showToast(result.getMessage());
        } else {
            super.onFailure(reqCode, result);
        }
    }


}
