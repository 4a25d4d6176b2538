/*
 * Shows the passenger's ticket history as a paged list: initData points the base list fragment at
 * the history-ticket endpoint and row layout, and bindItem fills each row from a TicketList. Rows
 * whose statusPay is 0 open PayDetailActivity with the ticket's id, price, time and start and end
 * names. Every other row gets a status title derived from statusPay and statusMove and opens
 * TripInfoActivity with that title and the ticket id. Both branches set a fresh click listener on
 * each bind, so a reused row never keeps the listener of the ticket it showed before.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.ticket;

import android.content.Intent;
import android.view.View;
import android.widget.TextView;

import core.kit.app.adapter.RecyclerAdapter;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFShiftDetailData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.TicketList;
import com.fenbetra.client.activity.minibus.activity.passenger.PayDetailActivity;
import com.fenbetra.client.base.api.ApiUrls;
import app.base.PageListFragment;

public class StayTicketAdapter extends PageListFragment<TicketList> {

    @Override
    public void bindItem(int i, RecyclerAdapter.ViewHolder viewHolder) {
        // Declared final so both click listeners can still read it after bindItem returns.
        final TicketList data = getItem(i);

        ((TextView) viewHolder.findView(R.id.tv_ticketmoney)).setText(data.getTicketPrice()+"");
        ((TextView) viewHolder.findView(R.id.tv_ride_time)).setText(data.getTicketTime()+"");
        ((TextView) viewHolder.findView(R.id.tv_start_position)).setText(data.getGetonPointName());
        ((TextView) viewHolder.findView(R.id.tv_end_position)).setText(data.getGetoffPointName());
        ((TextView) viewHolder.findView(R.id.tv_see)).setVisibility(View.GONE);
        final TextView tv_use_state=(TextView) viewHolder.findView(R.id.tv_use_state);
        // statusPay 0 is the unpaid case, and it is the only branch whose tap leads to the payment
        // screen.
        if (data.getStatusPay() == 0) {
            ((TextView) viewHolder.findView(R.id.tv_pay_state)).setText("待支付");
            viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PayDetailActivity.class);
                    intent.putExtra("ticketId", data.getTicketId());
                    // The price is sent as a String while the time is sent in whatever type
                    // getTicketTime returns, so PayDetailActivity must read each extra with the
                    // matching getter.
                    intent.putExtra("money", data.getTicketPrice() + "");
                    intent.putExtra("time", data.getTicketTime());
                    // The payment screen gets the start and end as TransitListBean objects with
                    // only the name set. These names come from getStartName and getEndName, not
                    // from the boarding and alighting point names shown in the row.
                    SFShiftDetailData.TransitListBean start = new SFShiftDetailData.TransitListBean();
                    start.setName(data.getStartName());
                    intent.putExtra("start", start);
                    SFShiftDetailData.TransitListBean end = new SFShiftDetailData.TransitListBean();
                    end.setName(data.getEndName());
                    intent.putExtra("end", end);
                    startActivity(intent);
                }
            });
        } else {
            // Default title, kept when no branch below matches. For example, statusPay 1 with
            // statusMove 2, or an unlisted statusPay such as 3, opens the trip screen with this
            // title.
            String title = "已支付";
            if (data.getStatusPay() == 1) {
                ((TextView) viewHolder.findView(R.id.tv_pay_state)).setText("已支付");
                if (data.getStatusMove() == 0) {
                    title = "未使用";
                    tv_use_state.setText("未使用");
                } else   if (data.getStatusMove() == 1) {
                    title = "已使用";
                    tv_use_state.setText("已使用");
                }  else   if (data.getStatusMove() == 4) {
                    title = "已过期";
                    tv_use_state.setText("已过期");
                }
            }else if (data.getStatusPay() == 4){
                title = "已作废";
                ((TextView) viewHolder.findView(R.id.tv_pay_state)).setText("已作废");
            }else if (data.getStatusPay() == 9){
                title = "已退款";
                ((TextView) viewHolder.findView(R.id.tv_pay_state)).setText("已退款");
            }

            // The listener can only capture an effectively final local, and title is reassigned
            // above.
            final String status = title;
            viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), TripInfoActivity.class);
                    intent.putExtra("title",status);
                    intent.putExtra("ticketId",data.getTicketId());
                    startActivity(intent);
                }
            });
        }
    }

    @Override
    public void initData() {
        recyclerViewId = R.layout.recycler_view;
        entityClass = TicketList.class;
        listKey = "tickets";
        paramsEnabled = false;
        adapterType = R.layout.sf_item_stay_ticket;
        requestUrl = ApiUrls.historyTicketUrl;
    }


}
