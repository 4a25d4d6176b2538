/*
 * Hosts the IM conversation list: it sets the layout, titles the screen, then looks up the
 * ConversationListFragment by its layout id.
 */
package com.fenbetra.client.activity.chat;

import android.os.Bundle;
import android.support.v4.app.FragmentManager;

import com.fenbetra.client.R;
import com.fenbetra.client.base.list.TrackedSimpleActivity;

import jiguang.chat.activity.fragment.ConversationListFragment;

/**
 * 会话列表Activity
 */
public class ConversationListActivity extends TrackedSimpleActivity {
    private void findConversationFragment(){
        FragmentManager fManager = getSupportFragmentManager();

        // Must run after setContentView, because the fragment is found by an id from that layout;
        // the cast throws if a different fragment type holds the id.
        ConversationListFragment fg = (ConversationListFragment) fManager.findFragmentById(R.id.conversationlist);
    }

    @Override
    protected void onCreate(Bundle savedInstanceState) {
        super.onCreate(savedInstanceState);
        setContentView(R.layout.sf_chat_conversationlist);
        setBackTitle("消息中心");
        findConversationFragment();
    }
}
