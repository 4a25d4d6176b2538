/*
 * Shows the users who viewed a passenger's demand, with avatar, nickname with sex, and when they
 * looked. Unlike the other lists it gives the base fragment an entity class and a list key, so no
 * parsing happens here; after each load the count is reported to the host activity as the viewer
 * count.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.fragment;

import android.widget.ImageView;
import android.widget.TextView;

import app.base.PageListFragment;
import app.http.HttpResponse;

import core.kit.app.adapter.RecyclerAdapter;

import com.bumptech.glide.Glide;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.passenger.VisitorData;
import com.fenbetra.client.activity.minibus.activity.passenger.demand.WaittingOrderActivity;
import com.fenbetra.client.activity.minibus.utils.DateTextUtils;
import com.fenbetra.client.base.api.ApiUrls;

import java.util.List;

/**
 * 乘客发布需求时的看过乘客
 */
public class VisitorListFragment extends PageListFragment<VisitorData> {

    public String demandId;

    @Override
    public void initData() {
        entityClass = VisitorData.class;
        adapterType = R.layout.sf_activity_demand_detail_item_kg;
        requestUrl = ApiUrls.demandVisitDetailUrl;
        listKey = "visitorInfo";
        dividerEnabled = false;
        // demandId must be set before initData, since it is copied into the parameters here.
        params.put("demandId", demandId);
    }

    @Override
    public void bindItem(int position, RecyclerAdapter.ViewHolder holder) {
        VisitorData data = getItem(position);
        Glide.with(this).load(data.getUserHeadPicUrl()).centerCrop().placeholder(R.drawable.sf_default_headpic).error(R.drawable.sf_default_headpic).into((ImageView) holder.getView(R.id.iv_client_head));
        ((TextView) holder.getView(R.id.tv_demand_name)).setText(data.getUserNick() + "[" + (data.getUserSex() == 1 ? "男" : "女") + "]");
        ((TextView) holder.getView(R.id.tv_demand_time)).setText(DateTextUtils.formatDepartureTime(data.getVisitedDate()) + "看过");
    }

    @Override
    public void onSuccess(int page, HttpResponse response) {
        super.onSuccess(page, response);
        // The host must be WaittingOrderActivity or the cast throws; it receives the size of the
        // data list after super has handled this page.
        List<VisitorData> data = getDataList();
        ((WaittingOrderActivity) getActivity()).setViewerCount(data.size());
    }
}
