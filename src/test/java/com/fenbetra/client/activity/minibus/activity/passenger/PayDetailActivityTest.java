package com.fenbetra.client.activity.minibus.activity.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertFalse;
import static org.junit.Assert.assertTrue;

import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.widget.CheckBox;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.main.RideBooking;
import com.fenbetra.client.activity.main.fragment.SFIndexFragment;
import com.fenbetra.client.activity.minibus.MinibusTests;
import com.fenbetra.client.activity.minibus.activity.passenger.ticket.TripInfoActivity;
import com.fenbetra.client.activity.minibus.activity.passenger.ticket.TripListActivity;
import com.fenbetra.client.wxapi.WXPayEntryActivity;
import com.fenbetra.server.Minibus;
import com.fenbetra.server.StandInServer;
import com.fenbetra.server.Store;
import com.tencent.mm.opensdk.modelbase.BaseResp;
import com.tencent.mm.opensdk.modelpay.PayResp;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

@RunWith(AppTestRunner.class)
public class PayDetailActivityTest {

    @Test
    public void unpaidTicketsOpenedFromMyTripsCancelTheirPaymentOrArePaidFromTheBalanceOrInWeChat() throws Exception {
        Minibus.Trip trip = MinibusTests.trip("13900036001", MinibusTests.day(1), 18);
        SFIndexFragment tab = MinibusTests.carpoolTab("13900036002");
        Store.User passenger = StandInServer.get().store().user("13900036002");
        Minibus.Ticket ticket = MinibusTests.minibus().addTicket(trip, passenger, 1, 2);
        Minibus.Ticket byBalance = MinibusTests.minibus().addTicket(trip, passenger, 1, 2);
        Minibus.Ticket byWeChat = MinibusTests.minibus().addTicket(trip, passenger, 1, 2);
        passenger.money = 30;

        PayDetailActivity pay = payScreen(tab, 0);
        assertEquals("需支付 ￥18.0元", MinibusTests.text(pay.getWindow().getDecorView(), R.id.tv_pay_money));
        pay.findViewById(R.id.tv_cancel_pay).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppDriver.await(pay::isFinishing));
        assertEquals(4, ticket.statusPay);
        assertFalse(trip.tickets.contains(ticket));

        PayDetailActivity balance = payScreen(tab, 0);
        assertTrue(AppDriver.await(((CheckBox) balance.findViewById(R.id.cb_balance))::isChecked));
        balance.findViewById(R.id.tv_confim_pay).performClick();
        assertTrue(AppDriver.await(balance::isFinishing));
        assertEquals(TripInfoActivity.class.getName(), RideBooking.nextStarted().getComponent().getClassName());
        assertEquals(1, byBalance.statusPay);
        assertEquals(12, passenger.money, 0);

        PayDetailActivity wechat = payScreen(tab, 1);
        assertTrue(AppDriver.await(((CheckBox) wechat.findViewById(R.id.cb_wechat))::isChecked));
        wechat.findViewById(R.id.tv_confim_pay).performClick();
        assertTrue(AppDriver.await(() -> byWeChat.prepayId != null));
        MinibusTests.minibus().markPaid(byWeChat.id);
        PayResp paid = new PayResp();
        paid.errCode = BaseResp.ErrCode.ERR_OK;
        ((WXPayEntryActivity) AppDriver.open(new Intent(AppDriver.app(), WXPayEntryActivity.class))).onResp(paid);
        assertTrue(AppDriver.await(wechat::isFinishing));
        Intent info = RideBooking.nextStarted();
        assertEquals(TripInfoActivity.class.getName(), info.getComponent().getClassName());
        assertEquals(byWeChat.id, info.getStringExtra("ticketId"));
        assertEquals(12, passenger.money, 0);
    }

    /** Opens My trips from the tab, and the pay screen of the unpaid ticket in the row. */
    private static PayDetailActivity payScreen(SFIndexFragment tab, int row) {
        tab.getView().findViewById(R.id.tv_ticket).performClick();
        TripListActivity trips = (TripListActivity) AppDriver.open(RideBooking.nextStarted());
        RecyclerView list = (RecyclerView) trips.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> list.getChildCount() > row));
        assertEquals("待支付", MinibusTests.text(list.getChildAt(row), R.id.tv_status));
        list.getChildAt(row).performClick();
        return (PayDetailActivity) AppDriver.open(RideBooking.nextStarted());
    }
}
