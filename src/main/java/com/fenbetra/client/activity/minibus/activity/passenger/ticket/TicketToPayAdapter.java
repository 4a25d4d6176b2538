/*
 * Lists the passenger's unpaid tickets: initData points the base list fragment at the
 * unpaid-ticket endpoint, and bindItem fills each row from a TicketToPayList, hiding ll_pass and
 * line2 and blanking the car style. The row's tap action depends on statusPay. A value of 0 opens
 * PayDetailActivity and 1 opens SFTripInfoActivity with the whole ticket, while 4, 9 or any other
 * value leaves the row with no tap action. The tv_see button opens a chat keyed by the order id
 * and a name derived from the shift name.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.ticket;

import android.content.Intent;
import android.view.View;
import android.widget.LinearLayout;
import android.widget.TextView;

import core.kit.app.adapter.RecyclerAdapter;
import app.http.HttpResponse;

import com.fenbetra.client.R;
import com.fenbetra.client.activity.chat.ChatLauncher;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFShiftDetailData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.TicketDetailData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.TicketToPayList;
import com.fenbetra.client.activity.minibus.activity.passenger.PayDetailActivity;
import com.fenbetra.client.base.api.ApiUrls;
import app.base.PageListFragment;

import java.util.HashMap;
import java.util.Map;

public class TicketToPayAdapter extends PageListFragment<TicketToPayList> {

    /**
     * Request id for requestTicketDetail. onSuccess drops this result instead of passing it
     * to the base handler.
     */
    private static final int REQUEST_TICKET_DETAIL = 2;

    @Override
    public void bindItem(int i, RecyclerAdapter.ViewHolder viewHolder) {
        final TicketToPayList  data = getItem(i);

        ((TextView) viewHolder.findView(R.id.tv_ticketmoney)).setText(data.getTicketPrice() + "");
        ((TextView) viewHolder.findView(R.id.tv_ride_time)).setText(data.getTicketTime() + "");
        ((LinearLayout) viewHolder.findView(R.id.ll_pass)).setVisibility(View.GONE);
        ((TextView) viewHolder.findView(R.id.line2)).setVisibility(View.GONE);

        ((TextView) viewHolder.findView(R.id.tv_start_position)).setText(data.getStartName());
        ((TextView) viewHolder.findView(R.id.tv_end_position)).setText(data.getEndName());
        ((TextView) viewHolder.findView(R.id.tv_car_style)).setText("");
        // Cleared first because rows are reused; without it, a row bound to a statusPay 4 or 9
        // ticket would keep the tap action of the ticket it last showed.
        viewHolder.getItemView().setOnClickListener(null);
        if (data.getStatusPay() == 0) {
            ((TextView) viewHolder.findView(R.id.tv_pay_state)).setText("待支付");
            viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), PayDetailActivity.class);
                    intent.putExtra("ticketId", data.getTicketId());
                    // The price goes as a String, and the extras match in name and type those sent
                    // from the history list, so PayDetailActivity treats both sources alike.
                    intent.putExtra("money", data.getTicketPrice() + "");
                    intent.putExtra("time", data.getTicketTime());
                    SFShiftDetailData.TransitListBean start = new SFShiftDetailData.TransitListBean();
                    start.setName(data.getStartName());
                    intent.putExtra("start", start);
                    SFShiftDetailData.TransitListBean end = new SFShiftDetailData.TransitListBean();
                    end.setName(data.getEndName());

                    intent.putExtra("end", end);
                    startActivity(intent);
                }
            });
        } else if (data.getStatusPay() == 1) {
            ((TextView) viewHolder.findView(R.id.tv_pay_state)).setText("已支付");
            ((TextView) viewHolder.findView(R.id.tv_use_state)).setVisibility(View.VISIBLE);
            // statusMove values other than 0, 1 and 4 leave tv_use_state with whatever text it
            // already had.
            if (data.getStatusMove() == 0) {
                ((TextView) viewHolder.findView(R.id.tv_use_state)).setText("未使用");
            } else if (data.getStatusMove() == 1) {
                ((TextView) viewHolder.findView(R.id.tv_use_state)).setText("已使用");
            } else if (data.getStatusMove() == 4) {
                ((TextView) viewHolder.findView(R.id.tv_use_state)).setText("已过期");
            }
            viewHolder.getItemView().setOnClickListener(new View.OnClickListener() {
                @Override
                public void onClick(View v) {
                    Intent intent = new Intent(getActivity(), SFTripInfoActivity.class);
                    // The whole ticket object is passed, so TicketToPayList must fit one of
                    // Intent's putExtra overloads, such as Serializable or Parcelable. The state
                    // extra is fixed at 2 for this list.
                    intent.putExtra("tickets", data);
                    intent.putExtra("state", 2);
                    startActivity(intent);
                }
            });
        } else if (data.getStatusPay() == 4) {
            ((TextView) viewHolder.findView(R.id.tv_pay_state)).setText("已作废");
        } else if (data.getStatusPay() == 9) {
            ((TextView) viewHolder.findView(R.id.tv_pay_state)).setText("已退款");
        }
        ((TextView) viewHolder.findView(R.id.tv_see)).setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                // Nothing happens when the ticket has no shift name.
                if (data != null && data.getShiftName() != null) {
                    // The chat name is built from the shift name. For example, "A-B-C" splits into
                    // A, B and C and gives "A-B", while a name with no dash such as "AB" gives
                    // "AB-".
                    if (data.getShiftName().contains("-")) {
                        String[] split = data.getShiftName().split("-");
                        ChatLauncher.openChatByUserName(getActivity(), data.getOrderId() + "", split[0] + "-" + split[1]);
                    } else {
                        ChatLauncher.openChatByUserName(getActivity(), data.getOrderId() + "", data.getShiftName() + "-");
                    }
                }

            }
        });
    }

    @Override
    public void onSuccess(int requestId, HttpResponse res) {
        // Detail results are ignored. All other ids go to the base class, whose refresh replaces
        // the list with the response data and redraws.
        if (requestId != REQUEST_TICKET_DETAIL) {
            super.onSuccess(requestId, res);
        }
    }

    /**
     * Builds a one-entry parameter map holding the ticket id and requests the detail endpoint,
     * expecting a TicketDetailData; the response comes back to onSuccess under
     * REQUEST_TICKET_DETAIL.
     */
    void requestTicketDetail(String id) {
        Map<String, Object> params = new HashMap<>();
        params.put("ticketId", id);
        request(REQUEST_TICKET_DETAIL, ApiUrls.ticketDetailUrl, params, TicketDetailData.class, true);
    }

    @Override
    public void initData() {
        // Same row layout, list key and settings as the history list; only the entity type and the
        // endpoint differ.
        recyclerViewId = R.layout.recycler_view;
        entityClass = TicketToPayList.class;
        listKey = "tickets";
        paramsEnabled = false;
        adapterType = R.layout.sf_item_stay_ticket;
        requestUrl = ApiUrls.unpayTicketUrl;
    }


}
