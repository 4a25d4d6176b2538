package com.fenbetra.client.activity.account;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.content.Intent;
import android.view.View;
import android.widget.ListView;
import android.widget.TextView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.AppTestRunner;
import com.fenbetra.client.R;
import com.fenbetra.client.TestSessions;
import com.fenbetra.client.activity.fragement.MoreFragment;
import com.fenbetra.server.StandInServer;

import org.junit.Test;
import org.junit.runner.RunWith;

@RunWith(AppTestRunner.class)
public class FavoriteDriverActivityTest {

    @Test
    public void theMorePageListsTheDriversTheUserCollected() {
        String phone = "13800100006";
        TestSessions.logIn(phone);
        StandInServer.get().store().more.collectDriver(phone, 2001);

        MoreFragment more = (MoreFragment) AppDriver.open(new Intent(AppDriver.app(), MoreFragment.class));
        more.findViewById(R.id.driverlist_field).performClick();
        Intent started = shadowOf(more).getNextStartedActivity();
        assertEquals(FavoriteDriverActivity.class.getName(), started.getComponent().getClassName());
        FavoriteDriverActivity favorites = (FavoriteDriverActivity) AppDriver.open(started);
        ListView list = (ListView) favorites.findViewById(R.id.list_view);
        assertTrue(AppDriver.await(() -> {
            // Till the list is loaded, the row after the header is the list's footer.
            View row = list.getChildAt(list.getHeaderViewsCount());
            TextView name = row == null ? null : (TextView) row.findViewById(R.id.item_driver_name);
            return name != null && "陈建国".equals(name.getText().toString());
        }));
    }
}
