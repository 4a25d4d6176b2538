package com.fenbetra.client.activity.more;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.os.Handler;
import android.widget.EditText;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.TestSessions;
import com.fenbetra.client.activity.common.SelectAddressActivity;
import com.fenbetra.client.activity.main.home.LoginPresenter;
import com.fenbetra.client.base.api.AppConstants;
import com.fenbetra.client.utils.CommonUtil2;
import com.fenbetra.server.StandInServer;
import com.roamer.slidelistview.SlideListView;

import java.util.Map;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;
import org.robolectric.android.controller.ActivityController;
import org.robolectric.shadows.ShadowActivity;

@RunWith(AppTestRunner.class)
public class CustomAddressActivityTest {

    @Test
    public void aHomeAddressPickedThroughTheSearchIsStoredAndShown() {
        String phone = "13800100002";
        logInInGuangzhou(phone);
        CustomAddressActivity addresses = (CustomAddressActivity) AppDriver.open(new Intent(AppDriver.app(), CustomAddressActivity.class));
        SlideListView slots = (SlideListView) addresses.findViewById(R.id.listView_address);
        assertTrue(AppDriver.await(() -> slots.getAdapter() != null && slots.getAdapter().getCount() == 2));

        slots.performItemClick(null, 0, 0);
        ShadowActivity.IntentForResult pick = shadowOf(addresses).getNextStartedActivityForResult();
        assertEquals(SelectAddressActivity.class.getName(), pick.intent.getComponent().getClassName());
        Activity search = AppDriver.open(pick.intent);
        ((EditText) search.findViewById(R.id.edit)).setText("天河城");
        ListView found = (ListView) search.findViewById(R.id.list_search);
        assertTrue(AppDriver.await(() -> found.getAdapter().getCount() > 0));
        found.performItemClick(null, 0, 0);
        assertTrue(search.isFinishing());

        shadowOf(addresses).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        Map<String, Object>[] home = new Map[1];
        assertTrue(AppDriver.await(() -> (home[0] = StandInServer.get().store().more.address(phone, 1)) != null));
        assertEquals("天河城", home[0].get("shortAddress"));
        assertTrue(AppDriver.await(() -> "天**".equals(((TextView) slots.getChildAt(0).findViewById(R.id.text_name)).getText().toString())));
    }

    @Test
    public void anAddressPickedWhileTheScreenWasRecreatedIsStoredInTheTappedSlot() {
        String phone = "13800100012";
        logInInGuangzhou(phone);
        ActivityController<CustomAddressActivity> screen = Robolectric.buildActivity(CustomAddressActivity.class,
                new Intent(AppDriver.app(), CustomAddressActivity.class)).setup();
        SlideListView slots = (SlideListView) screen.get().findViewById(R.id.listView_address);
        assertTrue(AppDriver.await(() -> slots.getAdapter() != null && slots.getAdapter().getCount() == 2));
        slots.performItemClick(null, 1, 1);
        ShadowActivity.IntentForResult pick = shadowOf(screen.get()).getNextStartedActivityForResult();
        Activity search = AppDriver.open(pick.intent);
        ((EditText) search.findViewById(R.id.edit)).setText("天河城");
        ListView found = (ListView) search.findViewById(R.id.list_search);
        assertTrue(AppDriver.await(() -> found.getAdapter().getCount() > 0));
        found.performItemClick(null, 0, 0);

        // The system recreates the screen (a rotation) before the picker's result reaches it.
        screen.recreate();
        shadowOf(screen.get()).receiveResult(pick.intent, shadowOf(search).getResultCode(), shadowOf(search).getResultIntent());
        Map<String, Object>[] work = new Map[1];
        assertTrue(AppDriver.await(() -> (work[0] = StandInServer.get().store().more.address(phone, 2)) != null));
        assertEquals("天河城", work[0].get("shortAddress"));
    }

    /** The system data that the start loads (cities), the city chosen as the main screen's setCity does, and the user logged in. */
    private static void logInInGuangzhou(String phone) {
        LoginPresenter.loadMainSystemData(AppDriver.app(), 0L, new Handler(), false);
        assertTrue(AppDriver.await(() -> AppConstants.findCityByName(AppDriver.app(), "广州") != null));
        CommonUtil2.selectCity(AppDriver.app(), AppConstants.findCityByName(AppDriver.app(), "广州"), false);
        TestSessions.logIn(phone);
    }
}
