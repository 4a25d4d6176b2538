package com.fenbetra.client.activity.chat;

import static org.junit.Assert.assertEquals;
import static org.junit.Assert.assertTrue;
import static org.robolectric.Shadows.shadowOf;

import android.app.Activity;
import android.content.Intent;
import android.support.v7.widget.RecyclerView;
import android.view.View;
import android.widget.Button;
import android.widget.EditText;
import android.widget.ListView;

import com.fenbetra.client.AppDriver;
import com.fenbetra.client.R;
import com.fenbetra.client.activity.minibus.activity.driver.DriverTests;
import com.fenbetra.client.activity.minibus.activity.driver.duser.SFTogetherListActivity;
import com.fenbetra.server.StandInServer;
import com.fenbetra.server.Store;

import jiguang.chat.activity.ChatActivity;

import org.junit.Test;
import org.junit.runner.RunWith;
import org.robolectric.Robolectric;

/** Chat: from the driver's passengers, a text sent shows in the conversation and in the list. */
@RunWith(com.fenbetra.client.AppTestRunner.class)
public class ChatTest {

    static View root(Activity activity) {
        return activity.getWindow().getDecorView();
    }

    @Test
    public void aTextSentToAPassengerShowsInTheConversationAndTheList() {
        Store.User passenger = DriverTests.login("13744440001");
        Store.User driver = DriverTests.loginDriver("13744440002");
        StandInServer.get().store().minibus.addFavourite(driver, passenger);

        SFTogetherListActivity passengers = Robolectric.buildActivity(SFTogetherListActivity.class).setup().get();
        final RecyclerView list = (RecyclerView) passengers.findViewById(R.id.recyclerView);
        assertTrue(AppDriver.await(() -> list.getChildCount() == 1));
        list.getChildAt(0).findViewById(R.id.iv_chat).performClick();
        ChatActivity chat = DriverTests.openStarted(ChatActivity.class);
        Intent chatIntent = chat.getIntent();
        DriverTests.find(root(chat), EditText.class).setText("明早七点出发");
        DriverTests.find(root(chat), Button.class).performClick();
        ListView sent = DriverTests.find(root(chat), ListView.class);
        assertEquals("明早七点出发", sent.getAdapter().getItem(sent.getAdapter().getCount() - 1));

        ConversationListActivity conversations = Robolectric.buildActivity(ConversationListActivity.class).setup().get();
        ListView all = DriverTests.find(root(conversations), ListView.class);
        String last = (String) all.getAdapter().getItem(all.getAdapter().getCount() - 1);
        assertEquals(chatIntent.getStringExtra("targetId") + "：明早七点出发", last);
    }
}
