/*
 * Lists the passenger's pending trips through the generic list base, which loads customerTripUrl
 * into TripData rows. Each row shows departure time, route and status, and a tap is routed by
 * status. Status 1 fetches the ticket detail and opens the payment screen, 2 and 3 open
 * TripInfoActivity, and 4 fetches the demand and opens the waiting-for-order screen. The two
 * fetches use request ids 1 and 2, and other ids fall through to the base list. A tripListRefresh
 * event on RxBus, posted by TripInfoActivity after a refund or boarding confirmation, reloads the
 * list.
 */
package com.fenbetra.client.activity.minibus.activity.passenger.ticket;

import android.content.Intent;
import android.os.Bundle;
import android.text.TextUtils;
import android.view.View;
import android.widget.TextView;

import com.baidu.mapapi.model.LatLng;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.data.TripData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFLocationData;
import com.fenbetra.client.activity.minibus.activity.data.driver.SFShiftDetailData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.PassengerDemandDetailData;
import com.fenbetra.client.activity.minibus.activity.data.passenger.TicketDetailData;
import com.fenbetra.client.activity.minibus.activity.passenger.PayDetailActivity;
import com.fenbetra.client.activity.minibus.activity.passenger.demand.WaittingOrderActivity;
import com.fenbetra.client.activity.minibus.utils.DateTextUtils;
import com.fenbetra.client.activity.minibus.utils.RxBus;
import com.fenbetra.client.base.api.ApiUrls;
import com.fenbetra.client.base.api.BroadcastActions;
import com.fenbetra.client.base.list.TrackedGenericActivity;

import app.http.HttpResponse;
import core.kit.app.adapter.RecyclerAdapter;

import io.reactivex.functions.Consumer;
import io.reactivex.Observable;

import java.util.HashMap;
import java.util.Map;

public class TripListActivity extends TrackedGenericActivity<TripData> {

    @Override
    public void setupViews() {
        // The event's Boolean value is ignored; any post reloads the whole list.
        super.setupViews();
        refreshSubscription = RxBus.getInstance().register(BroadcastActions.tripListRefresh, Boolean.class);
        refreshSubscription.subscribe(new Consumer<Boolean>() {
            @Override
            public void accept(Boolean event) throws Exception {
                reload();
            }
        });
    }

    /**
     * Last tapped row. It is set before its request starts, because openWaitingOrder reads its
     * time once the demand response arrives.
     */
    TripData selectedTrip;
    /**
     * Kept so onDestroy can unregister the same observable; null if setupViews never ran.
     */
    Observable<Boolean> refreshSubscription = null;

    @Override
    public void initParams() {
        layoutId = R.layout.sf_activity_trip_list;
        entityClass = TripData.class;
        showDivider = false;
        itemType = R.layout.sf_trip_item;
        url = ApiUrls.customerTripUrl;
    }

    @Override
    public void bindItem(int position, RecyclerAdapter.ViewHolder holder) {
        final TripData item = getItem(position);
        // An empty or null estimated arrival time falls back to getJieSongTime; for example, a row
        // with no arrival time but a JieSong time shows the latter, formatted.
        String time = item.getGetonEstimateArrivalTime();
        if (TextUtils.isEmpty(time)) {
            time = item.getJieSongTime();
        }
        ((TextView) holder.getView(R.id.tv_time)).setText(DateTextUtils.formatDepartureTime(time));
        ((TextView) holder.getView(R.id.tv_shift)).setText(item.getStartName() + " → " + item.getEndName());
        ((TextView) holder.getView(R.id.tv_status)).setText(item.getStatusName());

        holder.getItemView().setOnClickListener(new View.OnClickListener() {
            @Override
            public void onClick(View v) {
                selectedTrip = item;
                // Statuses other than 1 to 4 do nothing on tap.
                switch (item.getStatus()) {
                    case 1:
                        //获取行程单支付信息
                        loadTicketDetail(item.getTicketId());
                        break;
                    case 2:
                    case 3:
                        //跳到同一个界面
                        Intent intent = new Intent(getActivity(), TripInfoActivity.class);
                        intent.putExtra("title", item.getStatusName());
                        intent.putExtra("ticketId", item.getTicketId());
                        startActivity(intent);
                        break;
                    case 4:
                        loadDemandDetail(item.getDemandId());
                        break;
                }
            }
        });
    }

    @Override
    public void onSuccess(int id, HttpResponse httpResponse) {
        // The loading indicator is dismissed for every id before dispatching. Ids 1 and 2 are this
        // class's detail requests, and all others go to the base list.
        dismissLoading();
        if (id == 1) {
            //跳转等待接单界面
            PassengerDemandDetailData demandDetailData = (PassengerDemandDetailData) httpResponse.getData();
            openWaitingOrder(demandDetailData);
        } else if (id == 2) {
            //获取行程单支付信息，跳转到账单详情
            TicketDetailData ticketData = (TicketDetailData) httpResponse.getData();
            openPayDetail(ticketData);
        } else {
            super.onSuccess(id, httpResponse);
        }
    }

    void loadTicketDetail(String ticketId) {
        Map<String, Object> params = new HashMap<>();
        params.put("ticketId", ticketId);
        request(2, ApiUrls.ticketDetailUrl, params, TicketDetailData.class, true);
    }

    void loadDemandDetail(int demandId) {
        Map<String, Object> params = new HashMap<>();
        params.put("id", demandId);
        // The demand id is sent as an int under the key "id", whereas the ticket request sends a
        // string under "ticketId".
        request(1, ApiUrls.passengerDemandDetailUrl, params, PassengerDemandDetailData.class, false);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setBackTitle("待处理行程");
    }

    @Override
    protected void onDestroy() {
        // Unregisters the refresh observable so that events posted after this screen closes no
        // longer call reload.
        if (refreshSubscription != null) {
            RxBus.getInstance().unregister(BroadcastActions.tripListRefresh, refreshSubscription);
        }
        super.onDestroy();
    }

    @Override
    public void onFailure(int id, HttpResponse httpResponse) {
        // A failed detail request only shows the server message and leaves the user on the list.
        dismissLoading();
        if (id == 1 || id == 2) {
            showToast(httpResponse.getMessage());
        } else {
            super.onFailure(id, httpResponse);
        }
    }

    /**
     * Builds the waiting screen's extras from the demand, passing demandId, persons and price as
     * strings, so demand id 42 becomes "42". The time prefers selectedTrip's estimated arrival
     * time and falls back to the demand's getJieSongTime, as bindItem does.
     */
    void openWaitingOrder(PassengerDemandDetailData demandData) {
        //跳转到等待接单界面
        Intent newTrip = new Intent(this, WaittingOrderActivity.class);
        newTrip.putExtra("demandId", demandData.getValues().getValue().getId() + "");
        String time = selectedTrip.getGetonEstimateArrivalTime();
        if (TextUtils.isEmpty(time)) {
            time = demandData.getValues().getValue().getJieSongTime();
        }
        newTrip.putExtra("time", time);
        // Start and end are passed as SFLocationData carrying a name, an address and coordinates.
        SFLocationData start = new SFLocationData();
        start.setName(demandData.getValues().getValue().getShangChe());
        start.setAddress(demandData.getValues().getValue().getStartAddress());
        start.setLatLng(new LatLng(demandData.getValues().getValue().getStartLat(), demandData.getValues().getValue().getStartLng()));
        newTrip.putExtra("start", start);
        SFLocationData end = new SFLocationData();
        end.setName(demandData.getValues().getValue().getXiaChe());
        end.setAddress(demandData.getValues().getValue().getEndAddress());
        end.setLatLng(new LatLng(demandData.getValues().getValue().getEndLat(), demandData.getValues().getValue().getEndLng()));
        newTrip.putExtra("end", end);
        newTrip.putExtra("persons", demandData.getValues().getValue().getCcrNum() + "");
        newTrip.putExtra("price", demandData.getValues().getValue().getPrice() + "");
        startActivity(newTrip);
    }

    /**
     * The payment screen receives the stop names only, wrapped in TransitListBean without
     * coordinates. It also gets the ticket id, the price as a string and the driver's car info
     * object.
     */
    void openPayDetail(TicketDetailData ticketData) {
        //跳转到账单详情
        Intent intent = new Intent(this, PayDetailActivity.class);
        intent.putExtra("time", ticketData.getDetail().getGetonEstimateArrivalTime());
        SFShiftDetailData.TransitListBean start = new SFShiftDetailData.TransitListBean();
        start.setName(ticketData.getDetail().getGetonPointName());
        intent.putExtra("start", start);
        SFShiftDetailData.TransitListBean end = new SFShiftDetailData.TransitListBean();
        end.setName(ticketData.getDetail().getGetoffPointName());
        intent.putExtra("end", end);
        intent.putExtra("ticketId", ticketData.getDetail().getTicketId());
        intent.putExtra("money", ticketData.getDetail().getTicketPrice() + "");
        intent.putExtra("driver", ticketData.getDriverCarInfo());
        startActivity(intent);
    }

}
