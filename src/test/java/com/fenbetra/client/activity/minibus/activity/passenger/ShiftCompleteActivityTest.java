package com.fenbetra.client.activity.minibus.activity.passenger;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Dialog;
import android.view.View;
import android.view.inputmethod.EditorInfo;
import android.view.inputmethod.InputConnection;
import android.widget.CheckBox;
import android.widget.EditText;
import android.widget.ListView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.main.RideBooking;
import com.fenbetra.client.activity.main.fragment.SFIndexFragment;
import com.fenbetra.client.activity.minibus.MinibusTests;
import com.fenbetra.client.activity.minibus.activity.passenger.demand.WaittingOrderActivity;
import com.fenbetra.server.Minibus;
import com.fenbetra.server.StandInServer;
import com.fenbetra.server.Store;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.shadows.ShadowDialog;

import java.util.List;

@RunWith(AppTestRunner.class)
public class ShiftCompleteActivityTest {

    @Test
    public void aDemandPublishedFromTheTabWaitsForADriverAndIsDeletedThere() {
        ShiftCompleteActivity complete = completeScreen("13900033001");
        EditText price = (EditText) complete.findViewById(R.id.et_price);
        assertTrue(AppDriver.await(() -> String.valueOf(price.getHint()).startsWith("建议出价")));
        price.setText("35");
        ((CheckBox) complete.findViewById(R.id.cb_agree)).setChecked(true);
        complete.findViewById(R.id.tv_submit).performClick();
        Store.User passenger = StandInServer.get().store().user("13900033001");
        assertTrue(MinibusTests.minibus().demandsOf(passenger).isEmpty());
        Dialog seats = ShadowDialog.getLatestDialog();
        assertTrue(seats.isShowing());
        ListView choices = MinibusTests.find(seats.getWindow().getDecorView(), ListView.class);
        choices.performItemClick(null, 1, 1);
        complete.findViewById(R.id.tv_submit).performClick();

        WaittingOrderActivity waiting = (WaittingOrderActivity) AppDriver.open(RideBooking.nextStarted());
        List<Minibus.Demand> demands = MinibusTests.minibus().demandsOf(passenger);
        assertEquals(1, demands.size());
        Minibus.Demand demand = demands.get(0);
        assertEquals("天河城", demand.shangChe);
        assertEquals("广州南站", demand.xiaChe);
        assertEquals(MinibusTests.day(1), demand.jieSongTime.substring(0, 10));
        assertEquals(35, demand.price, 0);
        assertEquals(2, demand.ccrNum);

        waiting.findViewById(R.id.tv_cancel).performClick();
        ShadowDialog.getLatestDialog().findViewById(R.id.btn_confirm).performClick();
        assertTrue(AppDriver.await(waiting::isFinishing));
        assertTrue(MinibusTests.minibus().demandsOf(passenger).isEmpty());
    }

    @Test
    public void specialCharactersTypedIntoTheRemarkAreLeftOut() {
        ShiftCompleteActivity complete = completeScreen("13900033002");
        EditText desc = (EditText) complete.findViewById(R.id.et_desc);
        InputConnection keyboard = desc.onCreateInputConnection(new EditorInfo());
        keyboard.commitText("准时到#", 1);
        keyboard.setComposingText("#", 1);
        assertEquals("准时到", desc.getText().toString());
    }

    /** The carpool tab's demand to 广州南站 a day on, as far as the screen that completes it. */
    private static ShiftCompleteActivity completeScreen(String phone) {
        SFIndexFragment tab = MinibusTests.carpoolTab(phone);
        RideBooking.pickPlace(tab.getActivity(), tab.getView().findViewById(R.id.tv_endAddr), "广州南站");
        MinibusTests.pickDay(1);
        View submit = tab.getView().findViewById(R.id.addressView).findViewById(R.id.tv_submit);
        assertTrue(AppDriver.await(() -> submit.getVisibility() == View.VISIBLE));
        submit.performClick();
        return (ShiftCompleteActivity) AppDriver.open(RideBooking.nextStarted());
    }
}
