/*
 * Lists the passenger's own demands from the by-customer endpoint and lets the user share, cancel
 * or open one. bindItem fills each row and maps its status to a label and cancel visibility. A row
 * tap packs the demand into an Intent for WaittingOrderActivity, started for result from the host
 * activity. A cancel sends request code 2 to the delete endpoint, and onSuccess for that code
 * shows a fixed toast and reloads the list.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.demand;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import app.http.HttpResponse;

import core.kit.app.adapter.RecyclerAdapter;

import com.baidu.mapapi.model.LatLng;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.CollectShiftData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.DemandData;
import com.fenbetra.client.base.api.ApiUrls;
import app.base.PageListFragment;
import com.fenbetra.client.wxapi.TravelShareHelper;

import java.util.HashMap;
import java.util.Map;

public class DemandOrderAdapter extends PageListFragment<DemandData> {

    @Override
    public void bindItem(int position, RecyclerAdapter.ViewHolder holder) {
        // The cast turns the base class's untyped item into the DemandData row.
        final DemandData data = (DemandData) getItem(position);
        ((TextView) holder.getView(R.id.tv_cxxq_time)).setText("" + data.getJieSongTime());
        ((TextView) holder.getView(R.id.tv_start_position)).setText("" + data.getShangChe());
        ((TextView) holder.getView(R.id.tv_end_position)).setText("" + data.getXiaChe());
        ((TextView) holder.getView(R.id.tv_cxxq_info)).setText(data.getCcrNum() + "人");
        // Here only status 1, the waiting state, shows the cancel group and its divider, while the
        // history list shows them for status 2 instead. Any status other than 0, 1, 2, 9 or 10
        // leaves visibility and the label as they were.
        if (data.getStatus() == 0) {
            ((LinearLayout) holder.getView(R.id.ll_cancel)).setVisibility(View.INVISIBLE);
            holder.getView(R.id.view).setVisibility(View.INVISIBLE);
            ((TextView) holder.getView(R.id.tv_cxxq_state)).setText("已取消");
        } else if (data.getStatus() == 1) {
            ((LinearLayout) holder.getView(R.id.ll_cancel)).setVisibility(View.VISIBLE);
            holder.getView(R.id.view).setVisibility(View.VISIBLE);
            ((TextView) holder.getView(R.id.tv_cxxq_state)).setText("待接单");
        } else if (data.getStatus() == 2) {
            ((LinearLayout) holder.getView(R.id.ll_cancel)).setVisibility(View.INVISIBLE);
            holder.getView(R.id.view).setVisibility(View.INVISIBLE);
            ((TextView) holder.getView(R.id.tv_cxxq_state)).setText("已接单");
        }else if (data.getStatus() == 9) {
            ((LinearLayout) holder.getView(R.id.ll_cancel)).setVisibility(View.INVISIBLE);
            holder.getView(R.id.view).setVisibility(View.INVISIBLE);
            ((TextView) holder.getView(R.id.tv_cxxq_state)).setText("已关闭");
        }else if (data.getStatus() == 10) {
            ((LinearLayout) holder.getView(R.id.ll_cancel)).setVisibility(View.INVISIBLE);
            holder.getView(R.id.view).setVisibility(View.INVISIBLE);
            ((TextView) holder.getView(R.id.tv_cxxq_state)).setText("已过期");
        }

        ((LinearLayout) holder.getView(R.id.ll_share)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The whole demand object is handed to TravelShareHelper, which builds the share
                // content from it.
                TravelShareHelper.shareDemand(getActivity(), data);
            }
        });

        ((LinearLayout) holder.getView(R.id.ll_cancel)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                cancelDemand("" + data.getId());
            }
        });

        // A tap anywhere on the row opens the detail screen, while the share and cancel groups
        // handle their own taps.
        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // The Intent extras carry everything the detail screen shows, so it can render
                // without fetching the demand again.
                Intent intent = new Intent(getActivity(), WaittingOrderActivity.class);
                intent.putExtra("demandId", "" + data.getId());
                intent.putExtra("time", data.getJieSongTime());
                // The start point is rebuilt from the row: the boarding name, the street as
                // address and a LatLng made from the stored latitude and longitude.
                SFLocationData startData = new SFLocationData();
                startData.setName(data.getShangChe());
                startData.setAddress(data.getStartStreetName());
                startData.setLatLng(new LatLng(Double.valueOf(data.getStartLat()), Double.valueOf(data.getStartLng())));
                intent.putExtra("start", startData);

                SFLocationData endData = new SFLocationData();
                endData.setName(data.getXiaChe());
                endData.setAddress(data.getEndStreetName());
                endData.setLatLng(new LatLng(Double.valueOf(data.getEndLat()), Double.valueOf(data.getEndLng())));
                intent.putExtra("end", endData);

                // The count and price are sent as strings, so the receiver must read them with
                // string getters.
                intent.putExtra("persons", "" + data.getCcrNum());
                intent.putExtra("price", "" + data.getPrice());
                // The request code 5001 goes to the host activity, so its onActivityResult gets
                // the result rather than this fragment's.
                getActivity().startActivityForResult(intent, 5001);
            }
        });
    }


    @Override
    public void onSuccess(int requestCode, HttpResponse response) {
        // Code 2 is the cancel request. The toast is a fixed message, and any other code goes to
        // the base class.
        if (requestCode == 2) {
            showToast("取消成功");
            // Reloading refreshes the statuses so the cancelled row loses its cancel group.
            loadData();
        } else {
            super.onSuccess(requestCode, response);
        }
    }

    /**
     * 取消需求
     */
    void cancelDemand(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", id);
        // requestQuietly is used for the cancel call, and the reply is parsed as CollectShiftData
        // like in the history list.
        requestQuietly(2, ApiUrls.deletePassengerDemandUrl, params, CollectShiftData.class);
    }

    @Override
    public void initData() {
        // This matches the history list except for the URL, which loads the current customer's
        // demands.
        recyclerViewId = R.layout.recycler_view;
        entityClass = DemandData.class;
        listKey = "page.list";
        paramsEnabled = false;
        adapterType = R.layout.sf_item_cxxq;
        requestUrl = ApiUrls.passengerDemandByCustomIdUrl;
    }
}
