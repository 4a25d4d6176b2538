/*
 * Shows a paged list of the passenger's past demands from the history endpoint, one row each with
 * time, both stops, passenger count and a status label. bindItem maps each status code to a label
 * and to the visibility of the cancel controls. The cancel control sends request code 2 to the
 * delete endpoint, and onSuccess for that code shows the server's tip and reloads the list.
 * initData sets the layout, entity class, list key and URL that the PageListFragment base uses to
 * load pages.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.demand;

import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.http.HttpResponse;

import core.kit.app.adapter.RecyclerAdapter;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.passenger.CollectShiftData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.DemandData;
import com.fenbetra.client.base.api.ApiUrls;
import app.base.PageListFragment;

import java.util.HashMap;
import java.util.Map;

public class DemandListAdapter extends PageListFragment<DemandData> {

    @Override
    public void bindItem(int position, RecyclerAdapter.ViewHolder holder) {
        // The cast is needed because getItem gives back an untyped item even though the fragment
        // is declared over DemandData.
        final DemandData data = (DemandData) getItem(position);
        // This list always hides the function row, unlike the order list that shares the same item
        // layout.
        holder.getView(R.id.lv_function).setVisibility(View.GONE);
        ((TextView) holder.getView(R.id.tv_cxxq_time)).setText("" + data.getJieSongTime());
        ((TextView) holder.getView(R.id.tv_start_position)).setText("" + data.getShangChe());
        ((TextView) holder.getView(R.id.tv_end_position)).setText("" + data.getXiaChe());
        // The count label is written only for a positive count, so a row with zero keeps whatever
        // the layout or an earlier binding left there.
        if (data.getCcrNum() > 0) {
            ((TextView) holder.getView(R.id.tv_cxxq_info)).setText(data.getCcrNum() + "人");
        }
        ((TextView) holder.getView(R.id.tv_cxxq_state)).setCompoundDrawablesWithIntrinsicBounds(null, null, null, null);
        // Only status 2 makes the cancel group and its divider visible. Statuses 0, 9 and 10 also
        // hide the share group, and any other status changes none of these views. For example,
        // status 10 hides the cancel group, divider and share group and shows the expired label.
        if (data.getStatus() == 0) {
            ((LinearLayout) holder.getView(R.id.ll_cancel)).setVisibility(View.INVISIBLE);
            holder.getView(R.id.view).setVisibility(View.INVISIBLE);
            ((TextView) holder.getView(R.id.tv_cxxq_state)).setText("已取消");
            ((LinearLayout) holder.getView(R.id.ll_share)).setVisibility(View.INVISIBLE);
        } else if (data.getStatus() == 1) {
            ((LinearLayout) holder.getView(R.id.ll_cancel)).setVisibility(View.INVISIBLE);
            holder.getView(R.id.view).setVisibility(View.INVISIBLE);
            ((TextView) holder.getView(R.id.tv_cxxq_state)).setText("待接单");
        } else if (data.getStatus() == 2) {
            ((LinearLayout) holder.getView(R.id.ll_cancel)).setVisibility(View.VISIBLE);
            holder.getView(R.id.view).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_cxxq_state)).setText("已接单");
        } else if (data.getStatus() == 9) {
            ((LinearLayout) holder.getView(R.id.ll_cancel)).setVisibility(View.INVISIBLE);
            holder.getView(R.id.view).setVisibility(View.INVISIBLE);
            ((TextView) holder.getView(R.id.tv_cxxq_state)).setText("已关闭");
            ((LinearLayout) holder.getView(R.id.ll_share)).setVisibility(View.INVISIBLE);
        } else if (data.getStatus() == 10) {
            ((LinearLayout) holder.getView(R.id.ll_cancel)).setVisibility(View.INVISIBLE);
            holder.getView(R.id.view).setVisibility(View.INVISIBLE);
            ((TextView) holder.getView(R.id.tv_cxxq_state)).setText("已过期");
            ((LinearLayout) holder.getView(R.id.ll_share)).setVisibility(View.INVISIBLE);
        }

        ((LinearLayout) holder.getView(R.id.ll_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
            }
        });

        ((LinearLayout) holder.getView(R.id.ll_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The id is sent as a string because cancelDemand puts it straight into the
                // request parameters.
                cancelDemand("" + data.getId());
            }
        });
    }

    @Override
    public void onSuccess(int requestCode, HttpResponse response) {
        // Code 2 is the cancel request from cancelDemand. Every other code goes to the base class,
        // which handles the page loads.
        if (requestCode == 2) {
            CollectShiftData data = (CollectShiftData) response.getData();
            // The toast text comes from the server response rather than a fixed string.
            showToast(data.getTip());
            // The list is reloaded so the cancelled row shows its new status.
            loadData();
        } else {
            super.onSuccess(requestCode, response);
        }
    }

    /**
     * 取消需求
     */
    void cancelDemand(String id) {
        // The only parameter is the demand id. The response is parsed as CollectShiftData so
        // onSuccess can read its tip.
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        requestQuietly(2, ApiUrls.deletePassengerDemandUrl, params, CollectShiftData.class);
    }

    @Override
    public void initData() {
        // These fields must be set before the base class loads data, since they tell it which
        // layouts to inflate, how to parse rows and where to find the list in the JSON.
        recyclerViewId = R.layout.recycler_view;
        entityClass = DemandData.class;
        // The key points to the nested path in the response that holds the row array.
        listKey = "page.list";
        paramsEnabled = false;
        adapterType = R.layout.sf_item_cxxq;
        requestUrl = ApiUrls.historyPassengerDemandUrl;
    }

}
